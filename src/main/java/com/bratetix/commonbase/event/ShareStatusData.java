package com.bratetix.commonbase.event;

/**
 * Outcome of a share; 0 means still waiting.
 */
public class ShareStatusData {
    public int status;
}
