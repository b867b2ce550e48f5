/*
 * Hosts four tabs (Home, Trade, Info, My) in a FragmentSwitcher driven by a RadioGroup, whose
 * check changes run onCheckedChanged. Trade and My need login first: the previous tab goes into
 * tabBeforeLogin, a login screen is started for a result, and onActivityResult shows the tab or
 * restores the old one for onResume to re-check and display. currentTab holds a button's view id,
 * not a fragment index, and is kept in the saved state. The activity also binds MainService and
 * passes its binder to the Home fragment, starts the push SDK after permission checks, and offers
 * a voucher popup to users without a login id.
 */
package com.c88970087.nqv.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.config.MyApp;
import com.app.span.FragmentSwitcher;
import com.c88970087.nqv.server.MainService;
import com.c88970087.nqv.server.PushIntentService;
import com.c88970087.nqv.server.PushService;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.fragment.HomeFragment;
import com.c88970087.nqv.ui.fragment.InfoFragment;
import com.c88970087.nqv.ui.popup.my.VoucherPopup;
import com.app.util.DeviceUtil;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * APP首页
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.main_rg)
    RadioGroup mainRg;
    @BindView(R.id.main_parent)
    RelativeLayout mainParent;

    /**
     * The order fixes the fragment indexes used by the showXTab methods, 0 Home, 1 Trade, 2 Info,
     * 3 My, and must match the numeric tag on each radio button that onResume reads.
     */
    private String[] tabNames = new String[]{"Home", "Trade", "Info", "My"};
    /**
     * View id of the checked tab button, or -1 before any tab is set; onResume skips re-checking
     * while it is -1.
     */
    private int currentTab = -1;
    /**
     * The tab to return to when a login screen started from checkTradeLogin or goToLogin ends
     * without success.
     */
    private int tabBeforeLogin;

    /**
     * Created in initViews; onServiceConnected and onResume both rely on it being set by then.
     */
    private FragmentSwitcher fragmentSwitcher;

    //窗口透明度设置
    private void setWindowAlpha(Float alpha) {
        // Alpha 0.5 dims the window while the voucher popup is shown and 1 restores it on dismiss;
        // FLAG_DIM_BEHIND is never cleared, so it stays added after restoring.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //未登录时弹出
    private void showVoucherIfNotLoggedIn() {
        // A null or empty login id counts as logged out.
        if (MyApp.getInstance().getUserInfo().getLoginId() == null ||
                MyApp.getInstance().getUserInfo().getLoginId().length() < 1) {
            showVoucherPopup();
        }
    }

    //展示代金券弹窗
    private void showVoucherPopup() {
        VoucherPopup voucherPopup = new VoucherPopup(MainActivity.this);
        setWindowAlpha(0.5f);
        voucherPopup.showAtLocation(mainParent, Gravity.CENTER, 0, 0);
        // onCloseClicked does nothing here because the dismiss listener below restores the window
        // alpha; the login button starts the user login flow.
        voucherPopup.setOnPopupClickListener(new VoucherPopup.OnPopupClickListener() {
            @Override
            public void onCloseClicked() {
            }

            @Override
            public void onLoginClicked() {
                goToLogin();
            }
        });
        voucherPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private Intent serviceIntent;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        //连接时实例化主service对象并将其传递给homeFragment进行相应操作
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // If Home is not the current fragment, the binder goes to fragment index 0, which is
            // cast to HomeFragment.
            serviceBinder = (MainService.ServiceBinder) service;
            if (fragmentSwitcher.getCurrentFragment() instanceof HomeFragment)
                ((HomeFragment) fragmentSwitcher.getCurrentFragment()).setService(serviceBinder);
            else
                ((HomeFragment) fragmentSwitcher.getFragment(0)).setService(serviceBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private MainService.ServiceBinder serviceBinder;

    //推送服务初始化
    private void initPush() {
        PackageManager pkgManager = getPackageManager();

        // 读写 sd card 权限, android6.0 起需要运行时申请
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean wifiPermission =
                pkgManager.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean networkPermission =
        pkgManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // When the permissions are requested, push initialization waits for
        // onRequestPermissionsResult with request code 0; otherwise it starts here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneSatePermission || !wifiPermission || !networkPermission) {
            requestStoragePermissions();
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        }
        // This request reuses code 0, so its result also goes through the push initialization
        // branch of onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
        }
        // 注册接收推送数据的 IntentService
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);

        Log.e(TAG, "------------>>" + DeviceUtil.getDeviceInfo(MainActivity.this));
    }

    //检查是否登录交易
    private void checkTradeLogin() {
        // A user logged into the app goes to trade login (code 1102); otherwise to user login
        // (code 1101), whose success then opens the My tab rather than Trade.
        tabBeforeLogin = currentTab;
        if (MyApp.getInstance().isLoggedIn())
            startActivityForResult(new Intent(MainActivity.this, LoginTradeActivity.class), 1102);
        else
            goToLogin();
    }

    //跳转至登录界面
    private void goToLogin() {
        tabBeforeLogin = currentTab;
        // tabBeforeLogin is set here too, so a login started from the voucher popup can also
        // restore the tab.
        startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), 1101);
    }

    /**
     * These only swap fragments by tabNames index and leave the radio group as it is, so callers
     * keep the checked button in step themselves.
     */
    private void showMyTab() {
        fragmentSwitcher.switchTo(3);
    }

    private void showInfoTab() {
        fragmentSwitcher.switchTo(2);
    }

    private void showTradeTab() {
        fragmentSwitcher.switchTo(1);
    }

    private void showHomeTab() {
        fragmentSwitcher.switchTo(0);
    }

    private void requestStoragePermissions() {
        // 申请存储、电话状态及网络相关权限，请求码 0.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_WIFI_STATE,Manifest.permission.ACCESS_NETWORK_STATE}, 0);
    }

    //切换到交易页
    public void selectTradeTab() {
        // Checking the button before setting currentTab lets onCheckedChanged perform the actual
        // switch and login checks while currentTab still holds the tab to return to. setChecked
        // reports the change once, where mainRg.check would report it twice.
        ((RadioButton) mainRg.findViewById(R.id.main_trade)).setChecked(true);
        currentTab = R.id.main_trade;
    }

    //进行Fragment切换
    public void selectInfoTab(int position) {
        // check runs onCheckedChanged, which shows fragment 2; position 0 then selects its market
        // tab and any other value its event tab.
        currentTab = R.id.main_info;
        mainRg.check(currentTab);
        InfoFragment infoFragment = (InfoFragment) fragmentSwitcher.getFragment(2);
        if (position == 0)
            infoFragment.selectMarketTab();
        else
            infoFragment.selectEventTab();
    }

    //生命周期中的创建
    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Reads the id written by onSaveInstanceState under "current"; a saved -1 leaves
        // currentTab unchanged.
        if (savedInstanceState != null && savedInstanceState.getInt("current") != -1)
            currentTab = savedInstanceState.getInt("current");
    }

    public void selectHomeTab() {
        // check runs onCheckedChanged, which shows fragment 0 and sets currentTab again.
        currentTab = R.id.main_home;
        mainRg.check(currentTab);
    }

    @Override
    protected int getLayoutId() {
        // With BIND_AUTO_CREATE the service is created if needed; the binder arrives later in
        // serviceConnection.onServiceConnected.
        serviceIntent = new Intent(MainActivity.this, MainService.class);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        initPush();
        fragmentSwitcher = new FragmentSwitcher(R.id.main_group, tabNames, getSupportFragmentManager());
        mainRg.setOnCheckedChangeListener(this);
        // check runs onCheckedChanged for Home; currentTab and showHomeTab are then set directly
        // as well.
        mainRg.check(R.id.main_home);
        currentTab = R.id.main_home;
        showHomeTab();

        // Posting through mainParent shows the popup, anchored to that view, 500 ms after
        // initViews.
        mainParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVoucherIfNotLoggedIn();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both login screens must put a non-null "state" extra on RESULT_OK; "fail" restores
        // tabBeforeLogin and re-checks its button, which runs onCheckedChanged for that tab.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 1102) {//判断交易登录
                if (data.getStringExtra("state").equals("fail")) {
                    currentTab = tabBeforeLogin;
                    if (mainRg != null)
                        mainRg.check(currentTab);
                    return;
                }
                showTradeTab();
            } else if (requestCode == 1101) {//判断用户登录
                if (data.getStringExtra("state").equals("fail")) {
                    currentTab = tabBeforeLogin;
                    if (mainRg != null)
                        mainRg.check(currentTab);
                    return;
                }

                // If My is not yet checked, checking it runs onCheckedChanged first, which shows
                // My when isLoggedIn now holds; showMyTab then runs again directly.
                if (mainRg.getCheckedRadioButtonId() == R.id.main_my)
                    showMyTab();
                else {
                    mainRg.check(R.id.main_my);
                    showMyTab();
                }
            }
        } else if (requestCode == 1101 || requestCode == 1102) {
            // A login screen closed without a result counts as "fail"; onResume checks the tab.
            currentTab = tabBeforeLogin;
        }
    }

    private long lastBackPressTime = -1;

    @Override
    public void onBackPressed() {
        Log.e(TAG, "------>>" + lastBackPressTime);
        //比较当前Fragment,回到主界面
        if (currentTab != R.id.main_home)
            selectHomeTab();
        else {
            // Example: a first press at time 1000 stores it and shows the toast; a press at 2500
            // is 1500 ms later and finishes; a press at 4000 is 3000 ms later, so it restarts the
            // window and toasts again. A non-Home tab is switched to Home without touching the
            // timestamp.
            if (lastBackPressTime == -1) {
                lastBackPressTime = System.currentTimeMillis();
                showToast2("再按一次退出程序");
            } else {
                if (System.currentTimeMillis() - lastBackPressTime < 2000)
                    finish();
                else {
                    lastBackPressTime = System.currentTimeMillis();
                    showToast2("再按一次退出程序");
                }
            }
        }
    }

    //四个Button进行点击选中切换
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a button that is now checked is handled; Trade and My may start a login instead of
        // switching fragments.
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        if (radioButton.isChecked()) {
            switch (checkedId) {
                case R.id.main_home:
                    showHomeTab();
                    break;
                case R.id.main_trade:
                    if (MyApp.getInstance().isTradeLoggedIn())//已登录交易账户
                        showTradeTab();
                    else
                        checkTradeLogin();
                    break;
                case R.id.main_info:
                    showInfoTab();
                    break;
                case R.id.main_my:
                    if (MyApp.getInstance().isLoggedIn())
                        showMyTab();
                    else
                        goToLogin();
                    break;
            }
            // currentTab is updated after the switch so checkTradeLogin and goToLogin record the
            // previous tab. Example: on Home, tapping My while logged out saves main_home, sets
            // currentTab to main_my and opens login; if login is cancelled, onActivityResult
            // resets currentTab to main_home and onResume re-checks Home.
            currentTab = checkedId;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, all activities are finished, the analytics agent is told of the exit,
        // and System.exit(0) ends the whole process.
        unbindService(serviceConnection);
        //释放数据相关
        MyApp.getInstance().finishAllActivities();
        MobclickAgent.onKillProcess(this);
        System.exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 covers both permission requests in initPush; push is initialized in both
        // branches, the second only adding a log line.
        if (requestCode == 0) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
            } else {
                Log.e(TAG, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some " +
                        "functions will not work");
                PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentTab != -1) {
            mainRg.check(currentTab);
            // The checked button's tag must be a numeric String giving the fragment index;
            // parseInt throws otherwise.
            fragmentSwitcher.switchTo(Integer.parseInt((String) mainRg.findViewById(currentTab).getTag()));
        }
    }

    //切换进入后台保存点击了哪个页
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab button id that onBeforeCreate reads back when the activity is recreated.
        outState.putInt("current", currentTab);
    }
}
