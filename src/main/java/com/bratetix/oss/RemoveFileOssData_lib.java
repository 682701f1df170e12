package com.bratetix.oss;

/**
 * Posted when a stored file is deleted; tempname is the object name that was removed.
 */
public class RemoveFileOssData_lib {
    public String tempname;
}
