/*
 * Holds a nick and a canChange flag.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class WXOAuth implements Serializable {
    public String nick;
    public boolean canChange;
}
