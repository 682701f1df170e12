package lib.util;

public class Base64 {

    /**
     * Decodes standard Base64 text (line breaks allowed); throws IllegalArgumentException on text
     * that is not Base64.
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""));
    }
}
