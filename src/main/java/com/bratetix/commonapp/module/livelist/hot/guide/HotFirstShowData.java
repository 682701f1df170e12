package com.bratetix.commonapp.module.livelist.hot.guide;

import android.view.View;

/**
 * Posted once, when the first cell of the hot list is shown, so the guide can point at it.
 */
public class HotFirstShowData {
    public View firstItemView;
}
