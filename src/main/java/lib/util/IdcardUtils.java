package lib.util;

public class IdcardUtils {

    /**
     * Gender from a mainland ID number: 1 male, 0 female, -1 when it cannot be read. The gender
     * digit is the 17th of an 18-digit number and the 15th of a 15-digit one; odd means male.
     */
    public static int getGenderByIdCard(String idCard) {
        if (idCard == null) {
            return -1;
        }
        idCard = idCard.trim();
        int index;
        if (idCard.length() == 18) {
            index = 16;
        } else if (idCard.length() == 15) {
            index = 14;
        } else {
            return -1;
        }
        char c = idCard.charAt(index);
        if (c < '0' || c > '9') {
            return -1;
        }
        return (c - '0') % 2 == 1 ? 1 : 0;
    }
}
