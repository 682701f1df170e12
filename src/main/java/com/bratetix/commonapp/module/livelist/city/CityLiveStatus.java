/*
 * Holds the live items of a city list as one serializable object.
 */
package com.bratetix.commonapp.module.livelist.city;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lives of a city.
 */
public class CityLiveStatus implements Serializable {
    public ArrayList<LiveItem> livelist;
}
