/*
 * Empty EventBus event; on receipt XuanJueUserListView reloads its user list.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import java.io.Serializable;

public class XuanJueVoteEvent implements Serializable {
}
