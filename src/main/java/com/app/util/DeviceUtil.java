/*
 * Collects device identifiers and handles runtime permissions. getDeviceInfo takes the telephony
 * id when hasPermission reports READ_PHONE_STATE as granted. It also reads the first line of a
 * network interface address file and, as a last resort, ANDROID_ID, and returns them as a JSON
 * string with the keys mac and device_id. checkPermissions works on its own: it checks the storage
 * and camera grants and, when one is missing, requests all entries of PERMISSIONS.
 */
package com.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceUtil {
    /**
     * Requested together by checkPermissions, which checks only the write-storage and camera
     * entries but asks for all three, read-storage included.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    // device id falls back from the telephony id to the MAC address, then to ANDROID_ID
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            // Without the grant the telephony id stays null, so the MAC and ANDROID_ID fallbacks
            // below take over.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
                Log.e("TAG", "---------devicesId------->>" + device_id);
            }

            String mac = null;
            FileReader fstream = null;
            try {
                // If the wlan0 file is missing, eth0 is tried; if that is missing too, the
                // FileNotFoundException reaches the outer catch and the whole method returns null.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            if (fstream != null) {
                BufferedReader localBufferedReader = null;
                try {
                    localBufferedReader = new BufferedReader(fstream, 1024);
                    // Only the first line is kept; an IOException here leaves mac null.
                    mac = localBufferedReader.readLine();
                } catch (IOException e) {

                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (localBufferedReader != null) {
                        try {
                            localBufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // org.json removes the key when the value is null, so the output has no mac entry when
            // nothing was read.
            json.put("mac", mac);

            // TextUtils.isEmpty treats null and "" alike, so an empty telephony id is also
            // replaced by a non-empty MAC.
            if (TextUtils.isEmpty(device_id) && !TextUtils.isEmpty(mac)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Below Android M it returns true, since permissions are granted at install. From M on it
     * returns false when write-storage or camera is missing and starts an asynchronous request
     * tagged with requestCode; the answer arrives later in the activity's permission-result
     * callback, not in this return value.
     */
    public static boolean checkPermissions(Activity context, int requestCode) {
        boolean status = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED
                    || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                status = false;
                ActivityCompat.requestPermissions(context, PERMISSIONS, requestCode);
            }
        }
        return status;
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean isAllowed = false;
        // From M on, Context.checkSelfPermission is looked up and called by reflection; any
        // failure in lookup or invocation leaves the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> contextClass = Class.forName("android.content.Context");
                Method method = contextClass.getMethod("checkSelfPermission", String.class);
                int result = (Integer) method.invoke(context, permission);
                isAllowed = result == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {

            }
        } else {
            // Before M, asks the package manager whether this app's own package holds the
            // permission.
            int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
            isAllowed = result == PackageManager.PERMISSION_GRANTED;
        }
        return isAllowed;
    }

}
