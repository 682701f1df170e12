package com.bratetix.commonapp.module.identy;

/**
 * Tells AgentChooseActivity that its filtered agent list changed.
 */
public class AgentListData {
}
