package com.bratetix.commonapp.module.zuojia;

/**
 * Asks the screens that show mounts to load them again.
 */
public class ZuoJiaQueryData {
}
