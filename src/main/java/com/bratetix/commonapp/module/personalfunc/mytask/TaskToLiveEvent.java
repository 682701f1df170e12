package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * A task sends the user to the live list; tag 0 closes the pages on the way.
 */
public class TaskToLiveEvent {
    public int tag;

    public TaskToLiveEvent(int tag) {
        this.tag = tag;
    }
}
