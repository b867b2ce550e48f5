/*
 * Application subclass holding process-wide state: a static self-reference, the user's login id
 * and session ids cached in a UserInfo and mirrored to a "userInfo" preference store, a set of
 * registered activities that can be finished together, and three independent countdowns.
 * attachBaseContext sets up the Sophix patch manager before onCreate asks it to query for patches.
 * onCreate stores the instance and restores sessions before the first-run check, because that
 * check reads the store restoreUserSessions creates. getInstance returns null until onCreate has
 * run.
 */
package com.c88970087.nqv.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.c88970087.nqv.been.my.UserInfo;
import com.app.span.PrefsHelper;
import com.app.util.ToastUtil;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

public class MyApp extends Application {
    private static MyApp instance;

    private PrefsHelper store;
    public boolean firstRun;
    private UserInfo userInfo;

    private Set<Activity> activities = new HashSet<>();

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * -1 marks a countdown that is not running; getCountdownRemaining resets an expired one back
     * to -1.
     */
    private long countdownEnd0 = -1;
    private long countdownEnd1 = -1;
    private long countdownEnd2 = -1;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Fallback used when the package lookup throws, since the exception is swallowed and the
        // version stays "1.0.0".
        String version = "1.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        // Must run in attachBaseContext so the manager is set up before onCreate calls
        // queryAndLoadNewPatch.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(version)
                .setSecretMetaData(null, null, null)
                .setAesKey(null)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 12: 新补丁需要重启后生效
                        if (code == 12) {
                            ToastUtil.showToast(getApplicationContext(), "当前补丁已经配置完毕，请重启后更新");
                        }
                    }
                }).initialize();
    }

    private void initUmengAnalytics() {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.EScenarioType type = MobclickAgent.EScenarioType.E_UM_NORMAL;
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "", type));
    }

    private void initMeiqia() {
        //美洽初始化
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
            @Override
            public void onSuccess(String customerId) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    private void restoreUserSessions() {
        // The only place the store is created on the normal start path; onCreate reads isFirstRun
        // from it right after this call.
        store = new PrefsHelper(this, "userInfo");
        String loginId =  store.getString("loginId");
        String loginSessionId = store.getString("loginSessionId");
        String tradeSessionId = store.getString("tradeSessionId");
        userInfo = new UserInfo(loginId, loginSessionId, tradeSessionId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SophixManager.getInstance().queryAndLoadNewPatch();

        instance = this;
        // Has to precede the isFirstRun read below, which would otherwise find store unassigned.
        restoreUserSessions();
        initMeiqia();
        initUmengAnalytics();

        // Defaults to true when the key is missing, and the else-free write below then stores
        // false, so only the first launch sees true.
        firstRun = store.getBoolean("isFirstRun", true);
        if (firstRun) {
            Log.d("debug", "第一次运行");
            store.saveAll(new PrefsHelper.PrefEntry("isFirstRun", false));
        } else {
            Log.d("debug", "不是第一次运行");
        }
    }

    public void startCountdownOne(int seconds) {
        // Stores an absolute end time; for example seconds = 60 sets the end 60000 ms after now.
        countdownEnd1 = System.currentTimeMillis() + seconds * 1000;
    }

    public void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Updates the in-memory UserInfo for the three session keys, then persists every entry,
     * including keys not matched here. Those three values are cast to String, so any other value
     * type throws ClassCastException.
     */
    public boolean saveUserInfo(PrefsHelper.PrefEntry... entries) {
        for (PrefsHelper.PrefEntry entry : entries) {
            switch (entry.key) {
                case "loginSessionId":
                    userInfo.setLoginSessionId((String) entry.value);
                    break;
                case "tradeSessionId":
                    userInfo.setTradeSessionId((String) entry.value);
                    break;
                case "loginId":
                    userInfo.setLoginId((String) entry.value);
                    break;
            }
        }

        if (store != null) {
            return store.saveAll(entries);
        } else {
            // If the store does not exist yet, this creates it and saves through a recursive call,
            // but the recursive result is dropped and this call returns false.
            store = new PrefsHelper(MyApp.this, "userInfo");
            saveUserInfo(entries);
            return false;
        }
    }

    public void finishAllActivities() {
        // Finishes every registered activity still in the set; null entries are skipped.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void startCountdownZero(int seconds) {
        countdownEnd0 = System.currentTimeMillis() + seconds * 1000;
    }

    public UserInfo getUserInfo() {
        // The empty UserInfo is not stored, so changes made to it are lost.
        if (userInfo == null) {
            return new UserInfo();
        }
        return userInfo;
    }

    public void startCountdownTwo(int seconds) {
        countdownEnd2 = System.currentTimeMillis() + seconds * 1000;
    }

    /**
     * Returns whole seconds left, truncated toward zero. For example, an end 5500 ms ahead gives
     * 5; with under one second left the result is 0 and the countdown is cleared. Any tag other
     * than 0, 1 or 2 returns 0.
     */
    public int getCountdownRemaining(int tag) {
        switch (tag) {
            case 0:
                if (countdownEnd0 == -1) return 0;
                int second0 = (int) ((countdownEnd0 - System.currentTimeMillis()) / 1000);
                if (second0 <= 0) {
                    countdownEnd0 = -1;
                    return 0;
                }
                return second0;
            case 1:
                if (countdownEnd1 == -1) return 0;
                int second1 = (int) ((countdownEnd1 - System.currentTimeMillis()) / 1000);
                if (second1 <= 0) {
                    countdownEnd1 = -1;
                    return 0;
                }
                return second1;
            case 2:
                if (countdownEnd2 == -1) return 0;
                int second2 = (int) ((countdownEnd2 - System.currentTimeMillis()) / 1000);
                if (second2 <= 0) {
                    countdownEnd2 = -1;
                    return 0;
                }
                return second2;
        }
        return 0;
    }

    public boolean isLoggedIn() {
        // Logged in needs both a login session id and a login id; the trade session is not checked
        // here.
        return userInfo != null && userInfo.getLoginSessionId() != null && userInfo.getLoginId() != null;
    }

    public boolean isTradeLoggedIn() {
        // Trade login needs the login id and a trade session id, independent of the login session.
        return userInfo != null && userInfo.getLoginId() != null && userInfo.getTradeSessionId() != null;
    }

    /**
     * Clears both session ids from the store and from memory but keeps loginId, and returns true
     * whatever the removals report.
     */
    public boolean clearSessions() {
        store.remove("loginSessionId");
        store.remove("tradeSessionId");
        userInfo.setLoginSessionId(null);
        userInfo.setTradeSessionId(null);
        return true;
    }

    /**
     * Unlike clearSessions, this returns the store's own result for the removal.
     */
    public boolean clearTradeSession() {
        userInfo.setTradeSessionId(null);
        return store.remove("tradeSessionId");
    }
}
