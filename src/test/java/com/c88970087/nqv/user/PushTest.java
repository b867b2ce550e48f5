/*
 * Starts MainActivity, answers its permission request, and checks that the push SDK starts
 * PushService and delivers both the client id and a message to PushIntentService. Robolectric only
 * records service starts, so runPushIntents empties that queue, runs each PushIntentService intent
 * itself and returns the class names it saw. logged searches the error-level lines logged under
 * the tag GTIntentService, where the handlers' output is checked.
 */
package com.c88970087.nqv.user;

import android.content.Intent;
import android.util.Log;

import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.server.PushIntentService;
import com.c88970087.nqv.server.PushService;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Runs every intent the push SDK sent to PushIntentService, as the system would. */
    private static List<String> runPushIntents() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> started = new ArrayList<>();
        Intent intent;
        // The loop runs until the queue is empty, so a service started while an intent is being
        // handled is also picked up in the same call.
        while ((intent = app.getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
            if (intent.getComponent().getClassName().equals(PushIntentService.class.getName())) {
                // Creates the intent service and runs this intent through it at once, on the test
                // thread.
                Robolectric.buildIntentService(PushIntentService.class, intent).create().handleIntent();
            }
        }
        return started;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GTIntentService")) {
            // Only ERROR-level entries count; the same text at another level gives false.
            if (item.type == Log.ERROR && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainHandsBothServicesToThePushSdkWhichDeliversClientIdAndMessages() {
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the system answers the permission request, and push starts
        main.onRequestPermissionsResult(0, new String[0], new int[0]);
        List<String> started = runPushIntents();
        assertTrue(started.contains(PushService.class.getName()));
        String clientId = PushManager.getInstance().getClientid(main);
        // The client id the SDK reports must appear in the handler's log line.
        assertTrue(logged("onReceiveClientId -> clientid = " + clientId));

        // Delivers a payload under task id "task-1", then drains the queue again so the handler
        // runs.
        PushManager.getInstance().deliver(main, "task-1", "行情提醒".getBytes());
        runPushIntents();
        assertTrue(logged("----reMessageData---->>" + main.getPackageName()));
    }
}
