package com.ksyun.media.streamer.filter.imgtex;

/**
 * Stand-in for the KSY streamer SDK's ImgFilterBase, the base of image filters.
 */
public class ImgFilterBase {
}
