/*
 * Carries one public mic_no string, held as text rather than a number.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class MarryLoverInfo implements Serializable {
    public String mic_no;
}
