package com.bratetix.commonapp.util;

import android.content.Context;
import android.widget.Toast;

import com.bratetix.commonapp.R;

/**
 * Checks a profile text (nickname, school, speciality) before it is saved: emoji and other
 * characters outside the basic plane are refused with a toast.
 */
public class NickChecker {

    public static boolean check(Context context, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isSurrogate(text.charAt(i))) {
                Toast.makeText(context, R.string.nick_checker_invalid, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
