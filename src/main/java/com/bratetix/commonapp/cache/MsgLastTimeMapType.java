package com.bratetix.commonapp.cache;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type of the message last-read-time map.
 */
public class MsgLastTimeMapType extends TypeToken<HashMap<String, String>> {
}
