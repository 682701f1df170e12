/*
 * Switch settings holding only push_on, stored as a string.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class Switchs implements Serializable {
    public String push_on;
}
