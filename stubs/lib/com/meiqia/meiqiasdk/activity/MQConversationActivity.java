// Stand-in for the Meiqia chat SDK's conversation screen, which no registry serves. Online chat is
// a service that can't be had here: the screen only says so.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("在线客服（演示替身，无法连接客服）");
        setContentView(text);
    }
}
