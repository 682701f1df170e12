package com.bratetix.commonapp.util;

/**
 * Makes a chat text one line: line breaks become spaces.
 */
public class TextFilter {

    public static String filter(String text) {
        return text == null ? null : text.replaceAll("[\\r\\n]+", " ");
    }
}
