/*
 * Serializable event whose only payload is a single RenMaiItem.
 */
package com.bratetix.commonapp.module.renmai.event;

import java.io.Serializable;

public class RemoveUserEvent implements Serializable {
    public RenMaiItem item;
}
