package com.bratetix.commonapp.module.dynamic.activity.event;

import java.io.Serializable;

/**
 * The scroll state of the home post list (RecyclerView.SCROLL_STATE_IDLE or _DRAGGING).
 */
public class DyListScrollStatusData implements Serializable {
    public int status;
}
