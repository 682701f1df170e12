/*
 * One message top item: name, type, defaulton and a selected state.
 */
package com.bratetix.commonapp.pojo.message.top;

import java.io.Serializable;

public class MessageTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public boolean selected;
}
