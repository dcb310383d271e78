/*
 * Shows a baby sprite whose animations and sounds are chosen by taps on fixed screen regions:
 * crying, laughing with dancing, farting, feeding, ball play, loading a track, or opening a store
 * search page. update turns each touch-down into one active mode flag, clearing the other flags
 * and pausing any playing track. It then advances that mode's frames every Tick seconds until a
 * per-mode time limit runs out. While no mode is animating and no feeding is under way, it runs a
 * repeating cycle through the activity listener: record, play back after 15 seconds, stop at 30.
 * present draws whatever sprite, bowl and ball positions update left behind.
 */
package com.norvilor.talkingbabyboy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nanaghartey.framework.Game;
import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Input;
import com.nanaghartey.framework.Pixmap;
import com.nanaghartey.framework.Screen;
import com.nanaghartey.framework.impl.ActivityListener;
import com.nanaghartey.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BabyScreen extends Screen {
	/**
	 * Only Running is acted on by update and present; nothing in this class ever sets Paused.
	 */
	enum GameState {
		Running, Paused;
	}

	/**
	 * These flags are static, so they keep their values from one instance to the next; the
	 * constructor resets them. shouldAnimate drives frame stepping and the timed endings.
	 */
	public static boolean TrackLoaded,shouldAnimate,TrackPlaying;
	public static int TrackState;
	/**
	 * Seconds per animation frame; 0.2 gives five frames per second.
	 */
	public static float Tick=0.2f;
	
	/**
	 * These hold System.nanoTime start points, and 0 means the timer has not started yet.
	 */
	long animTime=0,recTime=0;	
	float tickTime = 0,laughLength;
	
	ArrayList<Pixmap> cryingAnim=new ArrayList<Pixmap>(3);
	ArrayList<Pixmap> dancingAnim=new ArrayList<Pixmap>(6);
	ArrayList<Pixmap> talkingAnim=new ArrayList<Pixmap>(5);
	ArrayList<Pixmap> fartAnim=new ArrayList<Pixmap>(8);	
	ArrayList<Pixmap> eatAnim=new ArrayList<Pixmap>(2);
	
	/**
	 * This field initializer reads Assets, so the assets must be loaded before the screen is
	 * constructed.
	 */
	Pixmap baby=Assets.dancingOne;
	
	/**
	 * A tap sets one of the mode flags and clears the others, so only one mode is active at a
	 * time.
	 */
	boolean dancing,crying,farting,feeding,playingBall,ballGoneUp,recording,startRecording,recPlaying,ballGoneRight;
	
	int cryingAnimCurrentFrame=0,danceTalkAnimCurrentFrame=0,fartAnimCurrentFrame=0,eatAnimCurrentFrame=0,feedingAnimCurrentFrame=0,bowlX,bowlY,ballX,ballY;
	
	/*Indicates Ball Velocity,Initialized to 500*/
	static int ballVel=500;
	
	GameState state = GameState.Running;
	ActivityListener activityListener;
	Activity activity;
	
	/**
	 * The game must be both an ActivityListener and an Activity, or these casts throw
	 * ClassCastException.
	 */
	public BabyScreen(Game game) {
		super(game);
		this.activityListener = (ActivityListener) game;
		this.activity = (Activity) game;
		
		dancing=false;
		crying=false;
		TrackPlaying=false;
		shouldAnimate=false;
		ballGoneUp=false;
		startRecording=false;
		recPlaying=false;
		animTime = 0;
		
		bowlX = -100;
		bowlY = 820;
		ballX = 169;
		ballY = 673;
		
		cryingAnim.add(Assets.cryingOne);
		cryingAnim.add(Assets.cryingTwo);
		cryingAnim.add(Assets.cryingThree);
		
		dancingAnim.add(Assets.dancingOne);
		dancingAnim.add(Assets.dancingTwo);
		dancingAnim.add(Assets.dancingThree);
		dancingAnim.add(Assets.dancingFour);
		dancingAnim.add(Assets.dancingFive);
		
		talkingAnim.add(Assets.talkingOne);
		talkingAnim.add(Assets.talkingTwo);
		talkingAnim.add(Assets.talkingThree);
		talkingAnim.add(Assets.talkingFour);
		talkingAnim.add(Assets.talkingFive);
		
		// The fart sequence is the five talking frames followed by three fart frames, eight in
		// all, so its index wraps at 8.
		fartAnim.add(Assets.talkingOne);
		fartAnim.add(Assets.talkingTwo);
		fartAnim.add(Assets.talkingThree);
		fartAnim.add(Assets.talkingFour);
		fartAnim.add(Assets.talkingFive);
		fartAnim.add(Assets.fartOne);
		fartAnim.add(Assets.fartTwo);
		fartAnim.add(Assets.fartThree);	
		
		eatAnim.add(Assets.eatOne);
		eatAnim.add(Assets.eatTwo);	
	}
	
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		if (state == GameState.Running) {
			updateRunning(touchEvents, deltaTime);
		}
	}

	/**
	 * Handles touches first, then the idle recording cycle, bowl travel, frame stepping and ball
	 * bounce, and finally the timed end of the current mode.
	 */
	private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		
		Input.TouchEvent event=null;
		//check for touch events (type 0 is touch down)
		for (int i = 0; i < len; i++) {
			try {
				event = touchEvents.get(i);
			} catch (Exception e) {
			}
			
			//touch event is to initiate crying
			if (event.type == 0
					&& event.x >= 150 && event.x <= 367 && event.y >= 230 && event.y <= 373) {
				Assets.crying.play(1);

				shouldAnimate = true;
				
				feeding=false;
				playingBall=false;
				crying = true;
				dancing = false;
				farting=false;
				AndroidGame.Recording=false;
				
				if(TrackPlaying){
					TrackPlaying=false;
					TrackState=2;
					activityListener.pauseTrack();
				}
				bowlX = -100;
				bowlY = 820;
			}
			
			//touch event is to initiate laughing
			if (event.type == 0
					&& event.x >= 138 && event.x <= 363 && event.y >= 370 && event.y <= 505) {
				
				// Picks one of two laughs at random; laughLength is how many seconds the dancing
				// then lasts.
				if (new Random().nextInt(2) == 0) {
					Assets.laughOne.play(1);
					
					laughLength = 3;
				} else {
					Assets.laughTwo.play(1);
					laughLength = 6;
				}

				shouldAnimate = true;
				
				dancing=true;
				feeding=false;
				playingBall=false;
				crying = false;
				farting=false;
				AndroidGame.Recording=false;
				
				if(TrackPlaying){
					TrackPlaying=false;
					TrackState=2;
					activityListener.pauseTrack();
				}
				bowlX = -100;
				bowlY = 820;
			}
			
			//touch event is to initiate farting
			if (event.type == 0
					&& event.x >= 149 && event.x <= 367 && event.y >= 504 && event.y <= 584) {
				
				Assets.fart.play(1);
				shouldAnimate = true;
				
				farting=true;
				feeding=false;
				playingBall=false;
				dancing = false;
				crying=false;	
				AndroidGame.Recording=false;
				
				if(TrackPlaying){
					TrackPlaying=false;
					TrackState=2;
					activityListener.pauseTrack();
				}
				bowlX = -100;
				bowlY = 820;
			}
			
			//touch event is to initiate feeding
			if (event.type == 0
					&& event.x >= 14 && event.x <= 137 && event.y >= 675 && event.y <= 800) {
				
				// Feeding starts without animation because the bowl has to travel to the baby
				// first; the eating frames begin only when it arrives.
				shouldAnimate=false;
				
				baby=Assets.talkingThree;
														
				feeding=true;	
				playingBall=false;
				farting=false;
				dancing = false;
				crying=false;	
				AndroidGame.Recording=false;
				
				if(TrackPlaying){
					TrackPlaying=false;
					TrackState=2;
					activityListener.pauseTrack();
				}
				bowlX = -100;
				bowlY = 820;
			}
			
			//touch event is for ball playing
			if (event.type == 0
					&& event.x >= 172 && event.x <= 295 && event.y >= 675 && event.y <= 800) {
				Assets.playball.play(1);
				shouldAnimate = true;
				
				feeding=false;
				playingBall=true;		
				farting=false;
				dancing = false;
				crying=false;
				AndroidGame.Recording=false;
				
				if(TrackPlaying){
					TrackPlaying=false;
					TrackState=2;
					activityListener.pauseTrack();
				}
				bowlX = -100;
				bowlY = 820;
			}
			
			//touch event is to initiate track loading
			if (event.type == 0
					&& event.x >= 335 && event.x <= 458 && event.y >= 675 && event.y <= 800) {		
				// Loading a track stops every other mode and pauses a track that is already
				// playing.
				activityListener.loadTrack();
				if(TrackPlaying){
					TrackPlaying=false;
					TrackState=2;
					activityListener.pauseTrack();
				}
				feeding=false;
				playingBall=false;		
				farting=false;
				dancing = false;
				crying=false;	
				AndroidGame.Recording=false;
				bowlX = -100;
				bowlY = 820;
				
			}
			
			// touch event is to open the publisher's store page
			if (event.type == 0) {
				// Every touch-down resets the mode timer, so a newly chosen action gets its full
				// duration.
				animTime = 0;
				if ((event.x >= 388) && (event.x <= 481) && (event.y >= 174)
						&& (event.y <= 267)) {
					
					// startActivity is run through runOnUiThread so the store page is opened from
					// the activity's UI thread.
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://play.google.com/store/search?q=pub:Sample Apps")));
						}
					});
				}

			}
		}
		// This is the idle cycle. It starts recording once and shows the listening sprite; at 15 s
		// it plays the recording back with talking frames, switches to the listening sprite at 28
		// s, and stops at 30 s.
		if(!shouldAnimate && !feeding){
			if(!recPlaying){
				baby=Assets.listening;
			}
			// startRecording latches, so rec() is called only once per cycle.
			if(!startRecording){
				startRecording = true;
				recPlaying = false;
				if(recTime == 0){
					recTime = System.nanoTime();
				}
				try {
					activityListener.rec();
				} catch (Exception e) {
					
				}
			}
		// Seconds since recording started; nanoseconds are divided by 1e9.
		float recElapsed = ((System.nanoTime() - recTime) / 1000000000.0f);
		if(recElapsed >= 15){
			// recPlaying latches, so playRec() runs only once per cycle.
			if(!recPlaying){
				recPlaying = true;
				AndroidGame.Recording = false;
				try {
					activityListener.playRec();
				} catch (Exception e) {
					
				}
			}
		}
		
		if(recPlaying){
			tickTime += deltaTime;
			
			// Catches up on any whole ticks that have built up. For example, with tickTime 0.5 and
			// Tick 0.2 it steps twice and leaves 0.1.
			while (tickTime > Tick) {
				tickTime -= Tick;
				danceTalkAnimCurrentFrame=(++danceTalkAnimCurrentFrame)%5;
				
				baby=talkingAnim.get(danceTalkAnimCurrentFrame);	
			}
		}
		
		if(recPlaying){
			// This runs after the talking-frame loop above, so from 28 s on it replaces the
			// talking frame with the listening sprite.
			if(recElapsed >= 28){
				baby=Assets.listening;
			}
		}
		
		if(recPlaying){
			// Clearing startRecording and recTime makes the next idle frame start a new recording
			// at once.
			if(recElapsed >= 30){
				startRecording = false;
				recTime = 0;
				try {
					activityListener.stopPlaying();
				} catch (Exception e) {
					
				}
			}
		}
		}
		
		// The bowl moves from (-100,820) toward (198,448) at 130 px/s on each axis. The compound
		// assignment truncates to int, so about 2 pixels are added per frame at 0.016 s. The y leg
		// is 372 pixels, so it arrives last, after roughly 2.9 s.
		if(feeding && !shouldAnimate){
			if(bowlX < 198){
				bowlX += 130 * deltaTime;
			}else{
				bowlX = 198;
			}
			if(bowlY > 448){
				bowlY -= 130 * deltaTime;
			}else{
				bowlY = 448;
			}	
			// Once the bowl arrives, it is hidden back at its start point and the eating animation
			// and sound begin.
			if(bowlX == 198 && bowlY == 448){
				bowlX = -100;
				bowlY = 820;
				shouldAnimate = true;
				Assets.eat.play(1);
			}
		}
		
		if(shouldAnimate){
			tickTime += deltaTime;
			
			while (tickTime > Tick) {
				tickTime -= Tick;
				// Dancing, ball play and a playing track all use the five dancing frames. Crying,
				// farting and feeding each step their own index, for example crying goes 0,1,2,0.
				if(!dancing && !TrackPlaying && !playingBall){
					if(crying)
						cryingAnimCurrentFrame=(++cryingAnimCurrentFrame)%3;
					else if(farting)
						fartAnimCurrentFrame=(++fartAnimCurrentFrame)%8;
					else if(feeding)
						feedingAnimCurrentFrame=(++feedingAnimCurrentFrame)%2;					
				}else{
					danceTalkAnimCurrentFrame=(++danceTalkAnimCurrentFrame)%5;
				}	
				if(!dancing && !playingBall && !TrackPlaying){
					if(farting){
						baby=fartAnim.get(fartAnimCurrentFrame);
					}
					else if(crying){
						baby=cryingAnim.get(cryingAnimCurrentFrame);			
					}else if(feeding){
						baby=eatAnim.get(feedingAnimCurrentFrame);
					}
				}
				else {
					baby=dancingAnim.get(danceTalkAnimCurrentFrame);					
				}					
			}
			
			// The ball bounces between y 470 and 673 and between x 150 and 290 at ballVel pixels
			// per second. It is clamped at each end, where its direction flag flips.
			if(playingBall){
				if(ballGoneUp){
					if(ballY < 673){
						ballY +=  ballVel * deltaTime;
					}else{
						ballY = 673;
						ballGoneUp = false;
					}
				}else{
					if(ballY > 470){
						ballY -=  ballVel * deltaTime;
					}else{
						ballY = 470;
						ballGoneUp = true;
					}
				}
				
				if(ballGoneRight){
					if(ballX > 150){
						ballX -=  ballVel * deltaTime;
					}else{
						ballX = 150;
						ballGoneRight = false;
					}
				}else{
					if(ballX < 290){
						ballX +=  ballVel * deltaTime;
					}else{
						ballX = 290;
						ballGoneRight = true;
					}
				}
			}
												
			// The timer starts on the first animated frame after a touch-down reset it.
			if (animTime == 0) 
				animTime = System.nanoTime();
				
				float timeElapsed = ((System.nanoTime() - animTime) / 1000000000.0f);
				
				// Each mode ends after its time limit: laughLength for dancing, 5 s for farting, 6
				// s for crying and 3 s for ball play. Each leaves a fixed resting sprite.
				if(dancing==true && timeElapsed>laughLength){ 
					baby=Assets.dancingOne;
					shouldAnimate=false;
					dancing=false;
				}else if(farting==true && timeElapsed>5){
					baby=Assets.fartThree;
					shouldAnimate=false;
					farting=false;
				}else if(crying==true && timeElapsed>6){
					baby=Assets.talkingThree;
					shouldAnimate=false;
					crying=false;
				}else{					
					// When eating lasts longer than 4 s, the mode switches to farting.
					// shouldAnimate stays true and animTime restarts, so the fart animation then
					// runs for its own 5 s.
					if(feeding && timeElapsed>4){
						animTime=0;
						farting=true;
						feeding=false;
						playingBall=false;
						dancing = false;
						crying=false;
						TrackPlaying=false;
						Assets.fart.play(1);
					}else if(playingBall && timeElapsed>3){
						baby=Assets.dancingFour;
						shouldAnimate=false;
						playingBall=false;
						ballGoneUp = false;
					}
				}
		}
	}
	
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();	
		
		g.drawPixmap(Assets.background, 0, 0);
		g.drawPixmap(Assets.more, 388, 174);

		if (state == GameState.Running) {
			g.drawPixmap(baby, 83, 230);	
			if(feeding){				
				g.drawPixmap(Assets.bowl, bowlX, bowlY);				
			}else{
				if(playingBall){
					g.drawPixmap(Assets.ball, ballX, ballY);					
				}
			}
			g.drawPixmap(Assets.feed, 30, 695);
			g.drawPixmap(Assets.playBall, 184, 695);
			g.drawPixmap(Assets.playMusic, 337, 695);						
		}		
	}

	@Override
	public void pause() {
		if(TrackPlaying){
			activityListener.pauseTrack();
		}
		AndroidGame.Recording=false;
	}

	@Override
	public void resume() {
		if(TrackPlaying){
			activityListener.resumeTrack();
		}		
	}

	@Override
	public void dispose() {
	}

}
