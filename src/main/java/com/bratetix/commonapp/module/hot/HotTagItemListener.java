/*
 * Opens the tag live screen through ActivityRouter when a tag item is clicked. The intent carries
 * the clicked tag and the owner's tag list as extras.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Intent;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;

class HotTagItemListener extends TagView_A.TagItemListener {
    final HotFragment3 owner;

    HotTagItemListener(HotFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(TagItem tag) {
        // The base TagItemListener handling runs first, before the routing.
        super.onItemClick(tag);
        Intent intent = new Intent();
        intent.putExtra("TAG", tag);
        intent.putExtra("TAGLIST", owner.tagList);
        ActivityRouter.of("TAGLIVEACTIVITY").start(owner.getActivity(), intent);
    }
}
