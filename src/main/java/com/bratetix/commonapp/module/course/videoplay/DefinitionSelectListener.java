/*
 * Links the control bar's definition picker to the player's definitionPopup: a selection request
 * loads the offered descriptions and the current one, then shows the popup anchored at the tapped
 * view; dismissal hides it.
 */
package com.bratetix.commonapp.module.course.videoplay;

import android.view.View;

import java.util.List;

class DefinitionSelectListener implements ControlView.ControlDefinitionListener {
    final AliyunVodPlayerView playerView;

    DefinitionSelectListener(AliyunVodPlayerView view) {
        playerView = view;
    }

    @Override
    public void onSelected(View anchor, List<String> desrList, String currentDefinitionDesr) {
        playerView.definitionPopup.setDefinitions(desrList, currentDefinitionDesr);
        playerView.definitionPopup.showAtView(anchor);
    }

    @Override
    public void onDismiss() {
        playerView.definitionPopup.hide();
    }
}
