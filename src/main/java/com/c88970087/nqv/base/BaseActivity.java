/*
 * Base activity with a fixed creation order. The onBeforeCreate hook runs first, then the activity
 * registers with the app object, the layout from getLayoutId is set, ButterKnife binds its views,
 * and initViews runs with them ready. onDestroy undoes the binding and the registration. It also
 * tracks whether it is started and offers a toast and a confirm/cancel dialog whose buttons call
 * overridable hooks.
 */
package com.c88970087.nqv.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.app.util.ToastUtil;
import com.c88970087.nqv.config.MyApp;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds its views, then calls initViews().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * true between onStart and onStop.
     */
    protected boolean started;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onBeforeCreate runs before setContentView, so no views exist yet inside it.
        onBeforeCreate(savedInstanceState);
        MyApp.getInstance().registerActivity(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the layout that was
        // just set.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    protected void onBeforeCreate(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Guards the case where binding never happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
        MyApp.getInstance().unregisterActivity(this);
        super.onDestroy();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * showToast2 and showMessage2 show the same toast.
     */
    public void showToast2(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showMessage2(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Each button closes the dialog and calls a hook, and both hooks do nothing here unless a
     * subclass overrides them.
     */
    public void showErrorDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogConfirmed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogCancelled();
                    }
                })
                .show();
    }

    protected void onDialogConfirmed() {
    }

    protected void onDialogCancelled() {
    }
}
