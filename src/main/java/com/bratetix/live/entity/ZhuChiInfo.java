/*
 * Public userid, avatar and nickname strings describing one user.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class ZhuChiInfo implements Serializable {
    public String userid;
    public String avatar;
    public String nickname;
}
