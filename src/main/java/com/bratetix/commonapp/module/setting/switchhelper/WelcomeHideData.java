package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * The hide-welcome (invisible entry) switch the server accepted.
 */
public class WelcomeHideData {
    public boolean isOn;
}
