package com.bratetix.commonapp.module.livelist.gameshow;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Game shows, a head item before each category.
 */
public class GameShowListStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
