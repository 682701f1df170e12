/*
 * An entry with an id and a name, serializable so it fits in an intent.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class JiaZuItem implements Serializable {
    public String id;
    public String name;
}
