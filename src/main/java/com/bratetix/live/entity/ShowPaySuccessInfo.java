/*
 * Carries balance as a public string left unparsed by this class.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class ShowPaySuccessInfo implements Serializable {
    public String balance;
}
