package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player SDK's AliyunVodPlayer. Nothing is fetched or played; the app
 * sets no listener on it, so preparing a source reports nothing.
 */
public class AliyunVodPlayer {

    public void prepareAsync(AliyunPlayAuth auth) {
    }
}
