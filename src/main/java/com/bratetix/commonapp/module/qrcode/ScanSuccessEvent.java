package com.bratetix.commonapp.module.qrcode;

/**
 * The server took a scanned PC-login code (v5/scan/scanSuccess).
 */
public class ScanSuccessEvent {
}
