/*
 * Callback base with empty defaults for a picked tag and for closing.
 */
package com.bratetix.commonapp.module.room.taglist;

public class TagSelectListener {
    public void onTagPicked(String topic,String id) {

    }

    public void onClosed() {
    }
}
