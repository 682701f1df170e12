/*
 * Static string helpers: an emptiness check, an http(s) prefix check, UTF-8 form encoding, copying
 * plain text to the system clipboard, and comma joining. The methods are independent and share no
 * state.
 */
package lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class StringUtil {

    public static boolean isEmptyOrNull(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isURL(String str) {
        if (str == null) {
            return false;
        }
        String lower = str.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static String encodeURL(String url) {
        try {
            // Form encoding turns spaces into "+" and escapes "/", so "a b/c" gives "a+b%2Fc".
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback returns the input unencoded only in
            // theory.
            return url;
        }
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is null; only the text is set.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Joins the items with commas.
     */
    public static String stringList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
