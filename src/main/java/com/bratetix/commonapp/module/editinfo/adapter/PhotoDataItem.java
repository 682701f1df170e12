package com.bratetix.commonapp.module.editinfo.adapter;

/**
 * One tile of the edit-info picture grid: a photo (photoType 0 picture, 2 avatar, 3 cover) or,
 * when isPhoto is false, the "add" tile.
 */
public class PhotoDataItem {
    public boolean isPhoto;
    public boolean isUrlPath;
    public boolean enable = true;
    public int photoType;
    public String path;
    public String file;

    public PhotoDataItem() {
    }

    public PhotoDataItem(String path) {
        this.isPhoto = true;
        this.path = path;
    }
}
