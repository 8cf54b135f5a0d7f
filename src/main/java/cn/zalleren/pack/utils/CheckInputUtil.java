package cn.zalleren.pack.utils;

import java.util.regex.Pattern;

/**
 * Input checks: mainland mobile numbers, resident ID numbers and passwords.
 */
public class CheckInputUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 11 digits starting with 13..19. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** A 15-digit number, or 18 characters whose last one matches the ISO 7064 check digit. */
    public static boolean checkIDNo(String idNo) {
        if (idNo == null) {
            return false;
        }
        if (ID_15.matcher(idNo).matches()) {
            return true;
        }
        if (!ID_18.matcher(idNo).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNo.charAt(17)) == ID_CHECK[sum % 11];
    }

    /** 6 to 20 characters without whitespace (registration asks for at least six). */
    public static boolean checkPassword(String pwd) {
        return pwd != null && pwd.matches("^\\S{6,20}$");
    }
}
