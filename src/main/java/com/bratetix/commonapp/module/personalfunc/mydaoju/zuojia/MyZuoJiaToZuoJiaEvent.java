package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

/**
 * My mounts asks to open the mount shop (tag 1).
 */
public class MyZuoJiaToZuoJiaEvent {
    public int tag;
}
