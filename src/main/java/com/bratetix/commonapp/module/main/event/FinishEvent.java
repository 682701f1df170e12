package com.bratetix.commonapp.module.main.event;

import java.io.Serializable;

/**
 * Posted by the native home on resume; carries no fields.
 */
public class FinishEvent implements Serializable {
}
