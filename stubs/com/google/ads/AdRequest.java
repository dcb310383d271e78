package com.google.ads;

/**
 * Stand-in for the ad library's request, which carries nothing here.
 */
public class AdRequest {
}
