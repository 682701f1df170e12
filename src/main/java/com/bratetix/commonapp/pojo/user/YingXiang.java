/*
 * Serializable type with no fields.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class YingXiang implements Serializable {
}
