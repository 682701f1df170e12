/*
 * Opens the activity registered under the router key TAGLIVEACTIVITY when a TagView_A tag is
 * tapped, after the base handling. The intent carries the tapped tag as TAG and the fragment's
 * tagItems, read at click time, as TAGLIST.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Intent;

import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;

class HotTagClickListener extends TagView_A.TagItemListener {
    final HotFragment2 fragment;

    HotTagClickListener(HotFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem item) {
        super.onTagClick(item);

        Intent intent = new Intent();
        intent.putExtra("TAG", item);
        intent.putExtra("TAGLIST", fragment.tagItems);
        ActivityRouter.of("TAGLIVEACTIVITY").start(fragment.getActivity(), intent);
    }
}
