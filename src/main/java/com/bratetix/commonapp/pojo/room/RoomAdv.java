/*
 * Serializable room image entry used in RoomInfo.img_list, with no fields.
 */
package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

public class RoomAdv implements Serializable {
}
