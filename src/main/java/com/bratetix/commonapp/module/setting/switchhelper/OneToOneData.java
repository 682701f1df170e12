package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * The 1v1 switch and price the server accepted.
 */
public class OneToOneData {
    public boolean isOn;
    public String price;
}
