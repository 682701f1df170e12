/*
 * On a click, shows a toast of projectLinkedHint plus a fixed suffix when saveParams has a
 * project; with no project the click does nothing.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.view.View;

class ProjectIntroClickListener implements View.OnClickListener {
    final PublishXuanJueActivity activity;

    ProjectIntroClickListener(PublishXuanJueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.saveParams.hasProject()){
            activity.showToast(activity.projectLinkedHint+"填写剧情简介");
        }
    }
}
