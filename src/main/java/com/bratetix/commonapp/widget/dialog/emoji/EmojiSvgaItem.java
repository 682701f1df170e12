/*
 * A plain data holder for one emoji: a tag and two asset paths.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

public class EmojiSvgaItem {
    public String tag;
    public String svgaassetspath;
    public String pngassetspath;
}
