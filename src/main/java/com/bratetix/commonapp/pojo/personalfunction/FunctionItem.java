/*
 * One personal function entry: name, tag and url, all strings.
 */
package com.bratetix.commonapp.pojo.personalfunction;

import java.io.Serializable;

public class FunctionItem implements Serializable {
    public String name;
    public String tag;
    public String url;
}
