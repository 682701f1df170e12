/*
 * Chooses grid spans for LessonListView. A null entry, used as the bottom placeholder, fills the
 * whole row, and so does a head item when listMode is 10; every other case takes one span.
 */
package com.bratetix.commonapp.module.attention;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.course.LessonItem;

import lib.util.ListUtil;

class HeadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final LessonListView listView;

    HeadSpanSizeLookup(LessonListView listView) {
        this.listView = listView;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty or null list returns 1, so no index lookup is done.
        if (ListUtil.isEmptyOrNull(listView.lessons)) {
            return 1;
        }

        // position must be a valid index in lessons, which includes any trailing null.
        LessonItem item = listView.lessons.get(position);
        if (item == null) {//底部占位
            return listView.spanCount;
        } else {//内容
            if (listView.listMode == 10) {
                if (item.native_isHead) {// 置顶模式下，头部item独占一行
                    return listView.spanCount;
                }
            }

            return 1;
        }
    }


}
