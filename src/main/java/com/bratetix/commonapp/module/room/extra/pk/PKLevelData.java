package com.bratetix.commonapp.module.room.extra.pk;

/**
 * PK rank info of a user or room (v5/person/pkrankinfo), as the server's JSON data.
 */
public class PKLevelData {
    public String userid;
    public String roomnumber;
    public String data;
}
