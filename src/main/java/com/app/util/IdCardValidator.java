package com.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number: 18 characters, a valid birth date and the ISO 7064
 * check digit (15-digit numbers of the first generation are accepted when allowOld is true).
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Returns id itself when it is valid, otherwise the text of the error.
     */
    public static String validate(String id, boolean allowOld) {
        if (id == null || id.length() == 0) {
            return "请输入您的身份证号码";
        }
        String upper = id.toUpperCase(Locale.ROOT);
        if (allowOld && upper.matches("\\d{15}")) {
            return validBirth("19" + upper.substring(6, 12)) ? id : "身份证号码的出生日期无效";
        }
        if (!upper.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位";
        }
        if (!validBirth(upper.substring(6, 14))) {
            return "身份证号码的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (upper.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != upper.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return id;
    }

    private static boolean validBirth(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(yyyyMMdd);
            return birth.before(new Date()) && birth.after(format.parse("19000101"));
        } catch (ParseException e) {
            return false;
        }
    }
}
