/*
 * Checks an 11-character phone number and, in validatePhone, shows a short toast when the check
 * fails.
 */
package com.app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public class PhoneValidator {

    public static boolean validatePhone(Activity context, String phoneNum) {
        boolean state = false;
        if (hasLength(phoneNum, 11) && isPhoneNumber(phoneNum)) {
            state = true;
        } else {
            Toast.makeText(context, "您输入的手机号码有误,请重新输入！", Toast.LENGTH_SHORT).show();
        }
        return state;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            // The whole string must match: a 1, then one of 3, 4, 5, 7 or 8, then nine digits, so
            // only 11-digit strings pass.
            return phoneNumber.matches("[1][34578]\\d{9}");
        }
    }

    public static boolean hasLength(String name, int len) {
        return !name.isEmpty() && name.length() == len;
    }

}
