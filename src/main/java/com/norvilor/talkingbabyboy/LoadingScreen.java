/*
 * Loads every sound and pixmap that BabyScreen uses into the static Assets fields, then switches
 * to BabyScreen. The first update shows a progress dialog on the UI thread and loads everything
 * synchronously. It then posts the dialog's dismissal and sets the new screen. Because BabyScreen
 * reads Assets in its field initializers and constructor, setScreen has to come after the last
 * load. present, pause, resume and dispose do nothing.
 */
package com.norvilor.talkingbabyboy;

import android.app.Activity;
import android.app.ProgressDialog;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Screen;

public class LoadingScreen extends Screen {
	/**
	 * Fetched in update so that loadAssets can create pixmaps with it.
	 */
	Graphics g;
	public LoadingScreen(Game game) {
		super(game);
	}

	Activity activity;
	ProgressDialog progressD;
	
	@Override
	public void update(float deltaTime) {
		 g = game.getGraphics();
		 // The game must also be an Activity, for runOnUiThread and for the dialog's context.
		 activity=(Activity) game;
		 
		 // The dialog is posted to the UI thread and not awaited. Loading continues at once; the
		 // dismiss is posted after it, so it runs once the dialog exists.
		 activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// An indeterminate dialog titled with the loading_app string and showing the
					// please_wait message; the user can cancel it.
					progressD=ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait),true);
					progressD.setCancelable(true);
				}
		 });		 
		 loadAssets();		
		 
	}

	/**
	 * Sounds are created through the game's audio and pixmaps through g. The opaque JPEG
	 * background uses RGB565, while the sprites use ARGB4444 so they keep an alpha channel.
	 */
	private void loadAssets() {
		Assets.crying=game.getAudio().newSound("crying.ogg");
		Assets.fart=game.getAudio().newSound("fart.ogg");
		Assets.laughOne=game.getAudio().newSound("laugh_one.ogg");
		Assets.laughTwo=game.getAudio().newSound("laugh_two.ogg");
		Assets.eat=game.getAudio().newSound("eating.ogg");
		Assets.playball=game.getAudio().newSound("playball.ogg");
		
		Assets.background = g.newPixmap("bg.jpg", Graphics.PixmapFormat.RGB565);
        Assets.cryingOne = g.newPixmap("crying_one.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.cryingTwo = g.newPixmap("crying_two.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.cryingThree = g.newPixmap("crying_three.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.dancingOne = g.newPixmap("dancing_one.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.dancingTwo = g.newPixmap("dancing_two.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.dancingThree = g.newPixmap("dancing_three.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.dancingFour = g.newPixmap("dancing_four.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.dancingFive = g.newPixmap("dancing_five.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.talkingOne = g.newPixmap("talking_one.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.talkingTwo = g.newPixmap("talking_two.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.talkingThree = g.newPixmap("talking_three.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.talkingFour = g.newPixmap("talking_four.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.talkingFive = g.newPixmap("talking_five.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.fartOne = g.newPixmap("fart_one.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.fartTwo = g.newPixmap("fart_two.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.fartThree = g.newPixmap("fart_three.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.listening = g.newPixmap("listening.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.feed = g.newPixmap("feed.png" , Graphics.PixmapFormat.ARGB4444);
 
        Assets.playBall = g.newPixmap("play_ball.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.playMusic = g.newPixmap("play_music.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.eatOne = g.newPixmap("eat_one.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.eatTwo = g.newPixmap("eat_two.png" , Graphics.PixmapFormat.ARGB4444);
        
        Assets.bowl = g.newPixmap("bowl.png" , Graphics.PixmapFormat.ARGB4444);
        Assets.ball = g.newPixmap("ball.png" , Graphics.PixmapFormat.ARGB4444);
         
        Assets.more = g.newPixmap("more.png" , Graphics.PixmapFormat.ARGB4444);
                      
       activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog may already be gone because the user cancelled it, so it is dismissed
				// only if it still exists and is showing.
				if (progressD != null && progressD.isShowing()) {
					progressD.dismiss();
				}
			}
       });
        
		// Set last so that BabyScreen's constructor finds every asset already loaded.
		game.setScreen(new BabyScreen(game));
	}

	@Override
	public void present(float deltaTime) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
