/*
 * Agent record with userid, nickname and usernumber, all stored as strings.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class Agent implements Serializable {
    public String userid;
    public String nickname;
    public String usernumber;
}
