package com.bratetix.commonapp.flavors;

import android.content.res.Resources;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import java.util.ArrayList;

public class EmojiSvgaFlavor {
    public static ArrayList<EmojiSvgaItem> getSvgaEmojis(Resources p0) {
        return null;
    }

    public static EmojiSvgaItem getEmojiSvga(Resources p0, String p1) {
        return null;
    }

    public static EmojiSvgaItem getShaiziSvga(Resources p0, String p1) {
        return null;
    }

}
