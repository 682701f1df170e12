/*
 * Empty serializable event; it carries no data, so only its type matters.
 */
package com.bratetix.commonapp.module.renmai.event;

import java.io.Serializable;

public class GoAddUserEvent implements Serializable {
}
