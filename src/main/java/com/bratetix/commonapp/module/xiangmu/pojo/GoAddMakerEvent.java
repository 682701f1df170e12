/*
 * Empty serializable event: its type alone is the whole message.
 */
package com.bratetix.commonapp.module.xiangmu.pojo;

import java.io.Serializable;

public class GoAddMakerEvent implements Serializable {
}
