package com.google.ads;

/**
 * Stand-in for the ad library, which is not to be had here: an ad that AdListener is told about.
 */
public interface Ad {
}
