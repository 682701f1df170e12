/*
 * Grid entry for the publish screen. The path-taking constructors make a photo, and the
 * no-argument one makes a non-photo placeholder. enable starts true, and file is set only by the
 * two-argument constructor.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

public class PhotoDataItem implements Serializable {
    public boolean enable = true;
    public boolean isPhoto;
    public boolean isUrlPic;
    public String path;
    public String file;

    public PhotoDataItem() {
        this.isPhoto = false;
    }

    public PhotoDataItem(String path) {
        this.isPhoto = true;
        this.path = path;
    }

    public PhotoDataItem(String path, String file) {
        this.isPhoto = true;
        this.path = path;
        this.file = file;
    }
}
