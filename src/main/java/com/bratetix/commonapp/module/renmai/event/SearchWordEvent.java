/*
 * Event holding a keyword string together with an int hashCode.
 */
package com.bratetix.commonapp.module.renmai.event;

import java.io.Serializable;

public class SearchWordEvent implements Serializable {
    public String keyWord;
    public int hashCode;
}
