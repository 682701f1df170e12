package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player's SVGACallback: what an SVGAImageView reports while playing.
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
