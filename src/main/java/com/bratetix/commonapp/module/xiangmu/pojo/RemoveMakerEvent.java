/*
 * Serializable event that carries a single company item.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import java.io.Serializable;

public class RemoveMakerEvent implements Serializable {
    public CompanyItem item;
}
