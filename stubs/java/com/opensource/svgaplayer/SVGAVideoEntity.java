package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player's SVGAVideoEntity, a parsed animation; no frames are kept here.
 */
public class SVGAVideoEntity {

    public void release() {
    }
}
