/*
 * Runnable that tells the chat adapter one message was appended at the end of chatMessages and
 * scrolls the list so that message is visible.
 */
package com.bratetix.commonapp.module.course.activity;

class NewItemScroller implements Runnable {
    final VideoPlayAvtivity activity;

    NewItemScroller(VideoPlayAvtivity avtivity) {
        activity = avtivity;
    }

    @Override
    public void run() {
        // Both calls take the last index of chatMessages, so the new message must already be in
        // the list when this runs.
        activity.chatAdapter.notifyItemInserted(activity.chatMessages.size() - 1);
        activity.msgRecyclerView.scrollToPosition(activity.chatMessages.size() - 1);
    }
}
