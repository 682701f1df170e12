/*
 * Serializable class with no fields or methods of its own.
 */
package com.bratetix.commonapp.pojo.flutter;

import java.io.Serializable;

public class ForceTiaoKuanNoEvent implements Serializable {
}
