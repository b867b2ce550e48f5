package com.c88970087.nqv.config;

import android.os.Environment;

/**
 * Folders the app writes to.
 */
public class AppPaths {
    /**
     * Where saved pictures (the payment QR code) go.
     */
    public static final String SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/nqv/";
}
