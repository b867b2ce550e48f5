/*
 * Shows a short toast centred on the screen; setting the static enabled flag to false makes every
 * call do nothing.
 */
package com.app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    public static boolean enabled = true;
    public static void showToast(Context context, CharSequence msg) {
        if (enabled) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
