/*
 * A lesson video's ids, playauth string and position, each kept as a string.
 */
package com.bratetix.commonapp.pojo.course;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public String lessionid;
    public String playauth;
    public String videoid;
    public String position;
}
