/*
 * Holds three lists of untyped maps, named live, cast and college.
 */
package com.bratetix.commonapp.pojo.flutter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class SelfHistoryData implements Serializable {
    public ArrayList<Map> live;
    public ArrayList<Map> cast;
    public ArrayList<Map> college;
}
