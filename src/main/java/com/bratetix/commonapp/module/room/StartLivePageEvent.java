/*
 * Empty serializable type that carries no data of its own.
 */
package com.bratetix.commonapp.module.room;

import java.io.Serializable;

public class StartLivePageEvent implements Serializable {
}
