/*
 * Serializable carrier of one content string, readable only through its getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RichTxtInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
