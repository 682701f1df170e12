/*
 * Serializable banner record whose app_open string decides the kind of target; a null or unknown
 * app_open makes both checks return false.
 */
package com.bratetix.commonapp.module.home.event;

import java.io.Serializable;

public class BannerItem implements Serializable {

    public String id;
    public String title;

    public String url;

    public String app_open;
    public String status;
    public String rank;
    public String created_at;
    public String updated_at;
    public String banner;

    public boolean isLivePage() {
        return "live_page".equals(app_open);
    }

    public boolean isXuanJue() {
        return "activitys".equals(app_open);
    }

}
