/*
 * Holds one ranked room user, with "1"-flag strings for guard and guizhu, a top3 code mapped to a
 * display rank, and rankState for movement.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RoomTopUser implements Serializable {
    public String userid;
    public String guizhu;
    public String nickname;
    public String guard;
    public String top3;
    public String total_ticket;
    /** 1 moved up, -1 moved down, 0 kept its place since the strip's last bind. */
    public int rankState;
    public String sign_no;

    public String avatar_frame;//头像框

    public boolean isGuard() {
        return "1".equals(guard);
    }

    public boolean isTop3() {
        int topRank = getTopRank();
        if (topRank <= 3) {
            return true;
        }
        return false;
    }

    /**
     * Maps top3 "1" to 3, "2" to 2 and "3" to 1, and anything else, including null, to 4. As a
     * result isTop3 is true for any of the three codes.
     */
    public int getTopRank() {
        if ("1".equals(top3)) {
            return 3;
        }
        if ("2".equals(top3)) {
            return 2;
        }
        if ("3".equals(top3)) {
            return 1;
        }
        return 4;
    }

    public boolean isGuiZu() {
        return "1".equals(guizhu);
    }

}
