/*
 * setMsg writes the content field, so getContent returns whatever setMsg last stored.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class VerboseInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
    public void setMsg(String content) {
        this.content = content;
    }
}
