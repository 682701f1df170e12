package com.bratetix.commonapp.module.user.gift;

import com.bratetix.commonapp.pojo.gift.Gift;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gifts userid has received; gifts is null when the request failed.
 */
public class UserGiftPhotoData implements Serializable {
    public String userid;
    public ArrayList<Gift> gifts;
}
