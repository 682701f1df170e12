package com.bratetix.commonapp.module.room.extra.yingxiang;

/**
 * 点评分类标签有变化
 */
public class TagListData {
}
