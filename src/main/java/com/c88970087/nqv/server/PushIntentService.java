/*
 * Receives push SDK events by extending GTIntentService, and every override only logs what
 * arrived: the service process id, a transmitted message's package name, the client id, the online
 * state and a command result. No message payload is read or acted on.
 */
package com.c88970087.nqv.server;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class PushIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("GTIntentService", "-------reService------>>" + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e("GTIntentService", "----reMessageData---->>" + gtTransmitMessage.getPkgName());
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "------reOnLine------>>" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // App id, client id, package name and action are joined in the log with no separators
        // between them.
        Log.e("GTIntentService", "------------>>" + gtCmdMessage.getAppid() + gtCmdMessage.getClientId() + gtCmdMessage.getPkgName() + gtCmdMessage.getAction());
    }
}
