package com.bratetix.oss;

/**
 * Posted when a file is stored; tempname is the name it was uploaded under.
 */
public class UpLoadFileOssData_lib {
    public String tempname;
    public boolean isTxtFile;
}
