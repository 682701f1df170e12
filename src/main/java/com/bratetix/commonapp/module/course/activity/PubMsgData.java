/*
 * Wraps one PublicMsg in a Serializable object so it can be passed as a single value.
 */
package com.bratetix.commonapp.module.course.activity;

import com.bratetix.live.entity.PublicMsg;

import java.io.Serializable;

public class PubMsgData implements Serializable {
    public PublicMsg publicMsg;
}
