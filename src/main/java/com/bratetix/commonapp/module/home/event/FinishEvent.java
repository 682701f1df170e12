package com.bratetix.commonapp.module.home.event;

import java.io.Serializable;

/**
 * Posted by the Flutter screens on resume; carries no fields.
 */
public class FinishEvent implements Serializable {
}
