package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.app.Application;

public class FansGroupListLoader {
    public FansGroupListLoader(Application p0) {
    }

    public void requestFGUsers(String p0) {
    }

}
