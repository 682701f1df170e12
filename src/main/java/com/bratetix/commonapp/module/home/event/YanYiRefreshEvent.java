/*
 * Field-less serializable event; its type alone is the signal.
 */
package com.bratetix.commonapp.module.home.event;

import java.io.Serializable;

public class YanYiRefreshEvent implements Serializable {
}
