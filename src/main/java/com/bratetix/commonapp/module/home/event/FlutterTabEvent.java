package com.bratetix.commonapp.module.home.event;

import java.io.Serializable;

/**
 * Asks the Flutter home to show the page of a bottom tab (0 home, 2 find, 3 film, 4 my).
 */
public class FlutterTabEvent implements Serializable {
    public int position;
}
