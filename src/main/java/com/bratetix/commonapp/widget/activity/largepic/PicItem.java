package com.bratetix.commonapp.widget.activity.largepic;

import java.io.Serializable;

/**
 * A picture of the large-picture viewer: its thumbnail and large url.
 */
public class PicItem implements Serializable {
    public String thum;
    public String large;
}
