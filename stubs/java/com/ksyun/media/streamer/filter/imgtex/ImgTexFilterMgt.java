package com.ksyun.media.streamer.filter.imgtex;

/**
 * Stand-in for the KSY streamer SDK's ImgTexFilterMgt, which holds the streamer's image filters.
 */
public class ImgTexFilterMgt {

    private ImgFilterBase filter;
    private ImgFilterBase extraFilter;

    public void setFilter(ImgFilterBase filter) {
        this.filter = filter;
    }

    public void setExtraFilter(ImgFilterBase filter) {
        this.extraFilter = filter;
    }
}
