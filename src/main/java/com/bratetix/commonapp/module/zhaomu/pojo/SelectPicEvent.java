/*
 * Field-less marker; an instance carries meaning only through its class.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;

public class SelectPicEvent implements Serializable {
}
