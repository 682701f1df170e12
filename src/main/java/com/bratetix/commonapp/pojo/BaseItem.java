/*
 * Serializable class with no fields of its own.
 */
package com.bratetix.commonapp.pojo;

import java.io.Serializable;

public class BaseItem implements Serializable {
}
