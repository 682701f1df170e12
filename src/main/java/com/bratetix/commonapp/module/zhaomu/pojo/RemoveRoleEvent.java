/*
 * Has no fields, so an instance signals only through its class.
 */
package com.bratetix.commonapp.module.zhaomu.pojo;

import java.io.Serializable;

public class RemoveRoleEvent implements Serializable {
}
