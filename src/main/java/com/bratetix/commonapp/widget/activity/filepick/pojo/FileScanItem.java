package com.bratetix.commonapp.widget.activity.filepick.pojo;

/**
 * A document found on the device: its path, its name with extension, and the path shown.
 */
public class FileScanItem {
    public String filePath;
    public String fileName;
    public String displayPath;
}
