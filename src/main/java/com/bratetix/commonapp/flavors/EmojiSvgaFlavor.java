package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

import java.util.ArrayList;

/**
 * The room's emoji set: the tags of R.array.emoji_svga, each with its art in assets/emoji (a
 * placeholder picture that stands for the animation too). No dice set stands in the tree.
 */
public class EmojiSvgaFlavor {
    public static ArrayList<EmojiSvgaItem> getSvgaEmojis(Resources resources) {
        ArrayList<EmojiSvgaItem> list = new ArrayList<>();
        for (String tag : resources.getStringArray(R.array.emoji_svga)) {
            EmojiSvgaItem item = new EmojiSvgaItem();
            item.tag = tag;
            item.svgaassetspath = "emoji/" + tag + ".png";
            item.pngassetspath = "emoji/" + tag + ".png";
            list.add(item);
        }
        return list;
    }

    public static EmojiSvgaItem getEmojiSvga(Resources resources, String tag) {
        for (EmojiSvgaItem item : getSvgaEmojis(resources)) {
            if (item.tag.equals(tag)) {
                return item;
            }
        }
        return null;
    }

    public static EmojiSvgaItem getShaiziSvga(Resources p0, String p1) {
        return null;
    }

}
