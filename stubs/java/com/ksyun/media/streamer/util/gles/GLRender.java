package com.ksyun.media.streamer.util.gles;

/**
 * Stand-in for the KSY streamer SDK's GLRender, the GL context its filters draw in; nothing is
 * drawn here.
 */
public class GLRender {
}
