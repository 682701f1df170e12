package com.bratetix.commonapp.cache.level;

import java.io.Serializable;

/**
 * One level and the path of its icon on the file server.
 */
public class UserLevel implements Serializable {
    public String level;
    public String realimg;
}
