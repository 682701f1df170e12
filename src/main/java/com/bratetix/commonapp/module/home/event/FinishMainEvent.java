package com.bratetix.commonapp.module.home.event;

import java.io.Serializable;

/**
 * Posted when the Flutter home closes for a reason other than logout; carries no fields.
 */
public class FinishMainEvent implements Serializable {
}
