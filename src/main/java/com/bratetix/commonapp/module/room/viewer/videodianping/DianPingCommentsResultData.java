/*
 * Plain holder of two public, mutable fields; list stays null until a caller assigns it.
 */
package com.bratetix.commonapp.module.room.viewer.videodianping;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import java.util.ArrayList;

/**
 * 名师点评列表结果，hashCode 为请求方
 */
public class DianPingCommentsResultData {
    public int hashCode;
    public ArrayList<CommentItem> list;
}
