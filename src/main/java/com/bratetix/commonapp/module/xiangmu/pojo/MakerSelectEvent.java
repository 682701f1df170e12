/*
 * Serializable event that carries a list of company items.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MakerSelectEvent implements Serializable {
    public ArrayList<CompanyItem> list;
}
