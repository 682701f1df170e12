/*
 * Serializable class with no fields of its own.
 */
package com.bratetix.commonapp.pojo.emoticon;

import java.io.Serializable;

public class EmoticonItem implements Serializable {
}
