package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.util.ArrayList;

/**
 * A page of a vote rank, posted by RelationLoader.loadRank; hashCode names the screen that asked,
 * list is null when the request failed.
 */
public class UserContributionData {
    public int hashCode;
    public ArrayList<RankItem> list;
}
