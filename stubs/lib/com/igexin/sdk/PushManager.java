// Stand-in for the Getui push SDK's PushManager, which no registry serves. A push server can't be
// had here: once initialized and given the app's intent service (in either order) the stand-in
// gives this install a client id and reports it, with the online state, to that service;
// deliver() hands it a message, as the push channel would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
        initialized = true;
        online(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        online(context);
    }

    private void online(Context context) {
        if (initialized && intentService != null) {
            send(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
            send(context, new Intent().putExtra(GTIntentService.EXTRA_ONLINE, true));
        }
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("cid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", id).apply();
        }
        return id;
    }

    /**
     * A message from the push channel for this app.
     */
    public void deliver(Context context, String taskId, byte[] payload) {
        send(context, new Intent().putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private void send(Context context, Intent intent) {
        if (intentService != null) {
            context.startService(intent.setClass(context, intentService));
        }
    }
}
