package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.util.ArrayList;

/**
 * The users who gave the most to an anchor, posted by RelationLoader.queryContribution; list is
 * null when the request failed.
 */
public class ZhuBoTotalContribution {
    public ArrayList<RankItem> list;
}
