/*
 * Serializable event holding a list of company items plus an integer hash code.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchProducerEvent implements Serializable {
    public ArrayList<CompanyItem> list;
    public int hashCode;
}
