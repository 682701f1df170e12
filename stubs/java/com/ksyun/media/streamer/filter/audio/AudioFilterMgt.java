package com.ksyun.media.streamer.filter.audio;

import java.util.List;

/**
 * Stand-in for the KSY streamer SDK's AudioFilterMgt, which holds the streamer's audio filters.
 */
public class AudioFilterMgt {

    private List filters;

    public void setFilter(List filters) {
        this.filters = filters;
    }
}
