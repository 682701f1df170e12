/*
 * One tag with ids, names, images and intro text, plus the drawable id, position and selected
 * state. A static helper tells whether a tag name is the follow tag.
 */
package com.bratetix.commonapp.pojo.tag;

import java.io.Serializable;

public class TagItem implements Serializable {
    public String id;
    public String name;
    public String type;
    public String img;
    public String image;
    public String intro;
    public int img_drawable_id;
    public int position;
    public boolean selected;

    /**
     * Compares with the exact, case-sensitive "follow", so a null or "Follow" name returns false.
     */
    public static boolean isFollowTag(String tagName) {
        return "follow".equals(tagName);
    }
}
