package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * A task sends the user to the post feed; tag 0 closes the pages on the way.
 */
public class TaskToDynamicEvent {
    public int tag;
}
