package com.bratetix.ksy;

import android.content.Context;

/**
 * A beauty version's stored settings, read and saved per app.
 */
public interface BeautyConfigImp {

    void getBeautyConfig(Context context);

    void saveBeautyConfig(Context context);
}
