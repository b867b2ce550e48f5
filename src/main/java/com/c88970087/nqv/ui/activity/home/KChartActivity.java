/*
 * Shows a price-detail screen for the goods type named by the "goodsType" extra of the launching
 * intent. The screen has a quote header, a line or candle chart chosen with a radio group, and two
 * buttons that open an order screen or the trade login. initViews binds MainService. On
 * connection, onServiceBound takes the ChartPresenter from the binder, shows chart 0, fills the
 * header, installs the radio listener, and registers this activity so the presenter's show*
 * callbacks can update the header. Those callbacks post to the UI thread. onDestroy unbinds and
 * clears that registration.
 */
package com.c88970087.nqv.ui.activity.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.server.MainService;
import com.c88970087.nqv.ui.activity.trade.JanCangActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.fragment.home.CandleChartFragment;
import com.c88970087.nqv.ui.fragment.home.LineChartFragment;
import com.c88970087.app.ui.chart.NewsView;
import com.app.util.NumberUtil;

public class KChartActivity extends BaseActivity implements NewsView {
    /**
     * Set to true once updateQuoteViews has filled the header.
     */
    private boolean loaded;
    /**
     * Must be non-null by the time updateQuoteViews runs, because it calls equals on this value;
     * it is also passed to every presenter query, both fragments and the order screen.
     */
    private String goodsType;
    /**
     * Comes from the service binder; if that gives null, updateQuoteViews falls back to
     * ChartPresenter.getInstance(), so it is non-null once the header has been filled.
     */
    private ChartPresenter quoteManager;
    @BindView(R.id.kchart_title)
    TextView kchartTitle;
    @BindView(R.id.kchart_cur_price)
    TextView kchartCurPrice;
    @BindView(R.id.kchart_percent_price)
    TextView kchartPercent;
    @BindView(R.id.kchart_max_price)
    TextView kchartMaxPrice;
    @BindView(R.id.kchart_min_price)
    TextView kchartMinPrice;
    @BindView(R.id.kchart_open_price)
    TextView kchartOpenPrice;
    @BindView(R.id.kchart_close_price)
    TextView kchartClosePrice;
    @BindView(R.id.kchart_rg)
    RadioGroup kchartRg;
    @BindView(R.id.kchart_higher_num)
    TextView kchartHigherNum;
    @BindView(R.id.kchart_lower_num)
    TextView kchartLowerNum;
    @BindView(R.id.kchart_chart_group)
    FrameLayout kchartChartGroup;
    @BindView(R.id.kchart_chart_notice)
    TextView kchartChartNotice;
    /**
     * Radio position 0 to 5 currently shown, or -1 before any chart; positions above 1 all use
     * fragment slot 1.
     */
    private int selectedIndex = -1;
    /**
     * Slot 0 holds the line chart and slot 1 the candle chart; each is created on first use and
     * afterwards only hidden and shown.
     */
    private BaseFragment[] fragments = new BaseFragment[2];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kchart;
    }

    @Override
    protected void initViews() {
        goodsType = getIntent().getStringExtra("goodsType");
        // Binding completes asynchronously; everything that needs the presenter starts from
        // onServiceConnected.
        bindService(new Intent(this, MainService.class), serviceConnection, BIND_AUTO_CREATE);
        // This only sets the radio state, since no listener exists yet.
        kchartRg.check(R.id.kchart_instant);
    }

    @Override
    public void showCurPrice(final String price) {
        // Presenter callbacks may arrive off the UI thread; the null check skips the update once
        // unbind has cleared the views.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (kchartCurPrice != null) {
                    kchartCurPrice.setText(price);
                }
            }
        });
    }

    private void openOrder(int type) {
        Intent intent = new Intent(this, JanCangActivity.class);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("orderType", type);
        // Request code 1101 is the one onActivityResult matches.
        startActivityForResult(intent, 1101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the order screen reports RESULT_OK with a "state" extra of "ok", the same result is
        // passed on to this activity's caller, and the activity closes.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            if (data.getStringExtra("state").equals("ok")) {
                Intent intent = getIntent();
                intent.putExtra("state", "ok");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        if (quoteManager != null) {
            // Stops the presenter from calling back into a destroyed activity.
            quoteManager.setTradeInfoView(null);
        }
    }

    private void onServiceBound(MainService.ServiceBinder binder) {
        quoteManager = binder.getQuoteListener();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The order matters: updateQuoteViews guarantees quoteManager is non-null before
                // setupRadioGroup allows requestKLine to run.
                showChart(0);
                updateQuoteViews();
                // The listener is installed only after chart 0 is shown, so the initial check in
                // initViews never reaches showChart.
                setupRadioGroup();
            }
        });
        if (quoteManager != null) {
            quoteManager.setTradeInfoView(this);
        }
    }

    private void updateQuoteViews() {
        loaded = true;
        // Any value other than "AG" gets the second title.
        if (goodsType.equals("AG")) {
            kchartTitle.setText("银饰品（AG）");
        } else {
            kchartTitle.setText("尿素（WTI）");
        }
        if (quoteManager == null) {
            quoteManager = ChartPresenter.getInstance();
        }
        int max = quoteManager.getHigh(goodsType);
        int min = quoteManager.getLow(goodsType);
        int open = quoteManager.getOpen(goodsType);
        int close = quoteManager.getClose(goodsType);
        int cur = quoteManager.getCurPrice(goodsType);
        int cha = 0;
        String percent = "0%";
        // The change is current minus previous close, for example 3520 - 3500 = 20, shown as "20
        // " plus the formatted ratio times 100 and "%". A close of 0 skips the ratio and shows "0
        // 0%".
        if (close != 0) {
            cha = cur - close;
            double ratio = NumberUtil.ratio(cha, close);
            percent = NumberUtil.formatPercent(ratio*100) + "%";
        }
        kchartPercent.setText(cha + "   " + percent);

        kchartCurPrice.setText("" + cur);
        kchartMaxPrice.setText("最高 " + max);
        kchartMinPrice.setText("最低 " + min);
        kchartHigherNum.setText("" + max);
        kchartLowerNum.setText("" + min);
        kchartOpenPrice.setText("今开 " + open);
        kchartClosePrice.setText("昨收 " + close);
    }

    // Index 0 is the line chart; every index above 0 shares the candle chart fragment.
    private void showChart(int index) {
        // Selecting the shown position again does nothing.
        if (selectedIndex != index) {
            int fIndex;
            if (index > 1) {
                fIndex = 1;
            } else {
                fIndex = index;
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // The previous fragment is hidden using the same position-to-slot mapping. For
            // example, going from 2 to 3 hides and re-shows slot 1 in one transaction and then
            // requests K-line data for 3.
            if (selectedIndex != -1) {
                if (selectedIndex > 1) {
                    ft.hide(fragments[1]);
                } else {
                    ft.hide(fragments[selectedIndex]);
                }
            }
            // Must be updated before createChartFragment, which reads selectedIndex for the candle
            // arguments.
            selectedIndex = index;
            // A new fragment gets no requestKLine call; the candle fragment receives its interval
            // through its arguments instead.
            if (fragments[fIndex] == null) {
                createChartFragment(fIndex);
                ft.add(R.id.kchart_chart_group, fragments[fIndex]);
            } else {
                ft.show(fragments[fIndex]);
                // The line chart (index 0) never triggers a K-line request.
                if (index >= 1) {
                    requestKLine(index);
                }
            }
            ft.commit();
        }
    }

    /**
     * For the candle chart, "index" is selectedIndex + 1, matching requestKLine's numbering; for
     * example, choosing quarter (2) first passes 3.
     */
    private void createChartFragment(int index) {
        if (index == 0) {
            fragments[index] = new LineChartFragment();
            Bundle bundle = new Bundle();
            bundle.putString("goodsType", goodsType);
            bundle.putBoolean("detail", true);
            fragments[index].setArguments(bundle);
        } else {
            fragments[index] = new CandleChartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", selectedIndex + 1);
            bundle.putString("goodsType", goodsType);
            fragments[index].setArguments(bundle);
        }
    }

    private void requestKLine(int index) {
        // The interval is sent as position + 1, as a string; for example, hour (4) sends "5".
        quoteManager.loadChartData(goodsType, "" + (index + 1));
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MainService.ServiceBinder binder = (MainService.ServiceBinder) service;
            onServiceBound(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @OnClick({R.id.kchart_back, R.id.kchart_cur, R.id.kchart_set})
    public void onViewClicked(View view) {
        // Both trade buttons require a trade login; without one, they open the login screen, which
        // returns no result here.
        switch (view.getId()) {
            case R.id.kchart_back:
                finish();
                break;
            case R.id.kchart_cur:
                if (MyApp.getInstance().isTradeLoggedIn()) {
                    // kchart_cur and kchart_set open the same order screen and differ only in the
                    // order type value.
                    openOrder(4097);
                } else {
                    openLogin();
                }
                break;
            case R.id.kchart_set:
                if (MyApp.getInstance().isTradeLoggedIn()) {
                    openOrder(4098);
                } else {
                    openLogin();
                }
                break;
        }
    }

    private void setupRadioGroup() {
        kchartRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the six radio buttons to positions 0 to 5; any other id is ignored.
                switch (checkedId) {
                    case R.id.kchart_instant:
                        showChart(0);
                        break;
                    case R.id.kchart_minutes:
                        showChart(1);
                        break;
                    case R.id.kchart_quarter:
                        showChart(2);
                        break;
                    case R.id.kchart_halfhour:
                        showChart(3);
                        break;
                    case R.id.kchart_hour:
                        showChart(4);
                        break;
                    case R.id.kchart_day:
                        showChart(5);
                        break;
                }
            }
        });
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginTradeActivity.class);
        startActivity(intent);
    }

    /**
     * Null until the service connects.
     */
    public ChartPresenter getChartPresenter() {
        return quoteManager;
    }

    @Override
    public void showHighLow(final String high, final String low) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same labels as updateQuoteViews, but shows the strings exactly as
                // passed.
                if (kchartMinPrice != null) {
                    kchartMaxPrice.setText("最高 " + high);
                    kchartMinPrice.setText("最低 " + low);
                    kchartHigherNum.setText(high);
                    kchartLowerNum.setText(low);
                }
            }
        });
    }

    @Override
    public void showOpenClose(final String open, final String close) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (kchartOpenPrice != null) {
                    kchartOpenPrice.setText("今开 " + open);
                    kchartClosePrice.setText("昨收 " + close);
                    // The change is recomputed from the presenter's integer close and current
                    // price rather than from the close string passed in.
                    int close = quoteManager.getClose(goodsType);
                    int cur = quoteManager.getCurPrice(goodsType);
                    int cha = 0;
                    String percent = "0%";
                    if (close != 0) {
                        cha = cur - close;
                        double ratio = NumberUtil.ratio(cha, close);
                        percent = NumberUtil.formatPercent(ratio * 100) + "%";
                    }
                    kchartPercent.setText(cha + "   " + percent);
                }
            }
        });
    }
}
