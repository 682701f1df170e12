/*
 * One rank top item; only a defaulton of exactly "1" reports true from isDefaultOn.
 */
package com.bratetix.commonapp.pojo.rank.top;

import java.io.Serializable;

public class RankTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public boolean selected;

    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
