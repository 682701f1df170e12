package com.bratetix.commonapp.widget.activity.filepick.pojo;

/**
 * The document picked on the file screen.
 */
public class FileScanResult {
    public FileScanItem item;
}
