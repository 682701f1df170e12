/*
 * System news entry holding a title and its date as a preformatted string.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class SysNewItem implements Serializable {
    public String title;
    public String strdate;

    public String getStrdate() {
        return strdate;
    }
}
