package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.util.ArrayList;

/**
 * Posted by FileUploader's API uploads: tempname is the URL of a single video, tempnames the URLs
 * of several files.
 */
public class UpLoadVideoApiData {
    public String tempname;
    public ArrayList<String> tempnames;
}
