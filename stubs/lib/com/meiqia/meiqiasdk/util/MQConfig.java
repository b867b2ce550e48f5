// Stand-in for the Meiqia chat SDK's MQConfig, which no registry serves. Chat is a service that
// can't be had here: init only records the app key and reports success with a client id.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public class MQConfig {

    static String appKey;

    public static void init(Context context, String key, OnInitCallback callback) {
        appKey = key;
        callback.onSuccess(UUID.randomUUID().toString());
    }
}
