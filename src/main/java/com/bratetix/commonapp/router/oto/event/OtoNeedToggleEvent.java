package com.bratetix.commonapp.router.oto.event;

/**
 * Asks the "me" page to turn the 1v1 switch on or off with the price.
 */
public class OtoNeedToggleEvent {
    public boolean isOn;
    public String price;
}
