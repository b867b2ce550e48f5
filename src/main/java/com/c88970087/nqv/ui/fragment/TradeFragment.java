/*
 * Shows a trading account screen with the account summary figures, a notice marquee and a list of
 * open positions, and starts the account actions behind its buttons. The presenter reports back
 * through the PositionView callbacks, and most of those only post a Message to FragmentHandler.
 * The handler then stores the values and redraws the views on its own thread. Total assets are
 * drawn only once both the funds flag and the profit flag are set. Real-time price broadcasts go
 * to the presenter only in that same state. initViews must run before any callback, because it
 * creates the presenter and the handler.
 */
package com.c88970087.nqv.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.TradePositionAdapter;
import com.c88970087.nqv.base.BaseFragment;
import app.been.chart.CurLineChartEntry;
import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.trade.TradePresenter;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.trade.AuthenticationActivity;
import com.c88970087.nqv.ui.activity.trade.BankActivity;
import com.c88970087.nqv.ui.activity.trade.JanCangActivity;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.c88970087.nqv.ui.activity.trade.QueryActivity;
import com.c88970087.nqv.ui.activity.trade.RetrievePasswordActivity;
import com.c88970087.nqv.ui.activity.trade.VoucherActivity;
import com.c88970087.nqv.ui.activity.web.MeWebActivity;
import com.c88970087.nqv.ui.popup.trade.TradeDeliveryPopup;
import com.c88970087.app.ui.trade.PositionView;
import com.app.util.NumberUtil;
import com.c88970087.nqv.widget.DividerItemDecoration;
import com.c88970087.nqv.widget.MyRecyclerView;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TradeFragment extends BaseFragment implements PositionView {

    private static final String TAG = TradeFragment.class.getSimpleName();

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.trade_hole_assets)
    TextView tradeHoleAssets;
    @BindView(R.id.trade_profit_loss)
    TextView tradeProfitLoss;
    @BindView(R.id.trade_order_cost)
    TextView tradeOrderCost;
    @BindView(R.id.trade_available_funds)
    TextView tradeAvailableFunds;
    @BindView(R.id.trade_big_horn)
    MarqueeView tradeBigHorn;
    @BindView(R.id.trade_order_list)
    MyRecyclerView tradeOrderList;
    @BindView(R.id.trade_no_list)
    LinearLayout tradeNoList;
    @BindView(R.id.trade_navigation)
    LinearLayout tradeNavigation;
    @BindView(R.id.trade_ticket)
    TextView tradeTicket;
    @BindView(R.id.trade_main)
    LinearLayout tradeMain;

    private TradePresenter tradePresenter;
    private FragmentHandler messageHandler;
    private TradePositionAdapter positionAdapter;

    /**
     * Fields written by handler cases 1 and 2. The refresh methods show "0" in place of these
     * while their loaded flag is false.
     */
    private int orderCount = 0;
    private int ticketCount = 0;
    private double profitLoss;
    private double availableFunds;
    private double totalAssets;
    /**
     * These two flags are cleared together in resetAccountViews and set by handler cases 1 and 2.
     * Case 3 and the real-time receiver both require both flags to be true.
     */
    private boolean fundsLoaded;
    private boolean profitLoaded;

    /**
     * Replaced by reference in showPositions. Adapter callbacks pass row indexes into this list,
     * so an index is read against whatever list is current at click time.
     */
    private List<PositionListEntry.PositionListBean> positionList;
    private MainActivity mainActivity;
    /**
     * Counts the delayed case-3 checks. It is reset to 0 on success and after the handler gives
     * up.
     */
    private int retryCount = 0;

    /**
     * Price updates are dropped until both flags are true. Because resetAccountViews clears the
     * flags, updates also pause during every reload.
     */
    private BroadcastReceiver realTimeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("com.c88970087.nqv.REAL_TIME_DATA")) {
                CurLineChartEntry realTimeData = intent.getParcelableExtra("realTimeData");
                if (fundsLoaded && profitLoaded) {
                    tradePresenter.updateProfitByPrice(realTimeData);
                }
            }
        }
    };

    /**
     * Ten views are wired to this method by TradeFragment_ViewBinding. The request codes matter to
     * onActivityResult: 1201 is treated apart, and every other code (1101 and 1) reloads the
     * account on RESULT_OK.
     */
    @OnClick({R.id.trade_ticket, R.id.trade_cur, R.id.trade_set, R.id.trade_query, R.id.trade_recharge,
            R.id.trade_withdrawals, R.id.trade_help_feedback, R.id.trade_retrieve_pwd,
            R.id.trade_real_authentication, R.id.trade_go_back})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.trade_ticket:
                openVoucherActivity();
                break;
            case R.id.trade_cur:
                intent = new Intent(getActivity(), JanCangActivity.class);
                // Both order types open the same screen with request 1101. A RESULT_OK for it
                // re-runs resetAccountViews in onActivityResult.
                intent.putExtra("orderType", 4097);
                startActivityForResult(intent, 1101);
                break;
            case R.id.trade_set:
                intent = new Intent(getActivity(), JanCangActivity.class);
                intent.putExtra("orderType", 4098);
                startActivityForResult(intent, 1101);
                break;
            case R.id.trade_query:
                openQuery();
                break;
            case R.id.trade_recharge:
                // Recharge and withdrawals open the same BankActivity. They differ only in the
                // "type" extra, 0 or 1.
                openBankActivity(0);
                break;
            case R.id.trade_withdrawals:
                openBankActivity(1);
                break;
            case R.id.trade_help_feedback:
                openHelpFeedback();
                break;
            case R.id.trade_retrieve_pwd:
                openRetrievePassword();
                break;
            case R.id.trade_real_authentication:
                openAuthentication();
                break;
            case R.id.trade_go_back:
                onGoBack();
                break;
            default:
                break;
        }
    }

    private void onGoBack() {
        tradePresenter.exitTrade();
    }

    private void openAuthentication() {
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        startActivity(intent);
    }

    /**
     * A RESULT_OK for request 1201 leads to the login screen instead of a reload.
     */
    private void openRetrievePassword() {
        Intent intent = new Intent(getContext(), RetrievePasswordActivity.class);
        startActivityForResult(intent, 1201);
    }

    private void openHelpFeedback() {
        Intent intent = new Intent(getActivity(), MeWebActivity.class);
        intent.putExtra("url", "dealHelp");
        startActivity(intent);
    }

    private void openQuery() {
        Intent intent = new Intent(getActivity(), QueryActivity.class);
        // Request code 1 reaches the else branch of onActivityResult, so a RESULT_OK from the
        // query screen reloads the account views.
        startActivityForResult(intent, 1);
    }

    private void openBankActivity(int type) {
        Intent intent = new Intent(getActivity(), BankActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void openVoucherActivity() {
        Intent intent = new Intent(getActivity(), VoucherActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Clearing both flags first makes the three refresh calls show "0" placeholders, and it stops
     * real-time forwarding until fresh values arrive. Only after that does loadData request new
     * data.
     */
    private void resetAccountViews() {
        fundsLoaded = false;
        profitLoaded = false;
        refreshOrderSummary();
        refreshProfitLoss();
        refreshTotalAssets();
        loadData();
        tradeOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        tradeOrderList.setHasFixedSize(true);
        tradeOrderList.setItemAnimator(new DefaultItemAnimator());
        // The count check stops repeated resets from stacking one divider decoration per call.
        if (tradeOrderList.getItemDecorationCount() == 0)
            tradeOrderList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        tradeOrderList.setNestedScrollingEnabled(false);
        refreshOrderList();
    }

    /**
     * Dims the whole activity window: 0.5 while the delivery popup is shown and 1 on dismiss.
     * FLAG_DIM_BEHIND is added on every call and is never cleared here.
     */
    private void setWindowAlpha(Float alpha) {
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    private void initTitle() {
        back.setVisibility(View.GONE);
        passwordLogin.setVisibility(View.GONE);
        title.setText(getString(R.string.trade_platform));
    }

    private void showDeliveryPopup(int position) {
        TradeDeliveryPopup popup = new TradeDeliveryPopup(getContext());
        setWindowAlpha(0.5f);
        popup.showAtLocation(tradeMain, Gravity.BOTTOM, 0, 0);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popup.setOnJudgeMemberListener(new TradeDeliveryPopup.OnJudgeMemberListener() {
            @Override
            public void onSubmit(String idCard, String name, String address, String phone) {
                // The row position is passed along, so submitDelivery can tell which position the
                // form belongs to.
                tradePresenter.submitDelivery(idCard, name, address, phone, position);
            }

            @Override
            public void onError(String info) {
                showToast2(info);
            }
        });
    }

    /**
     * Presenter callbacks reach the fragment only through this handler. It holds the fragment by
     * WeakReference, so queued or delayed messages do not keep it alive. Because it uses the
     * no-argument Handler constructor, it runs on the looper of the thread that called initViews.
     * Message codes: 1 is the funds summary (obj is a Double for available funds, arg1 is the
     * order count); 2 is the total profit (obj is a Double); 3 checks whether total assets can be
     * computed; 4 refreshes the position list; 5 updates one row (arg1 is the position, arg2 is
     * the price, obj is a Double for profit).
     */
    private static class FragmentHandler extends Handler {
        int counter = 0;
        private Reference<TradeFragment> fragmentRef;

        public FragmentHandler(TradeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The cast unboxes msg.obj. That works because showPositionSummary boxes a
                    // double into a Double.
                    fragmentRef.get().availableFunds = (double) msg.obj;
                    fragmentRef.get().orderCount = msg.arg1;
                    fragmentRef.get().fundsLoaded = true;
                    fragmentRef.get().refreshOrderSummary();
                    // Cases 1 and 2 each queue a check. Whichever result arrives second finds both
                    // flags true.
                    sendEmptyMessage(3);
                    break;
                case 2:
                    fragmentRef.get().profitLoss = (double) msg.obj;
                    fragmentRef.get().profitLoaded = true;
                    fragmentRef.get().refreshProfitLoss();
                    sendEmptyMessage(3);
                    break;
                case 3:
                    // total assets need both funds and profit; retry until both have arrived
                    if (fragmentRef.get().fundsLoaded && fragmentRef.get().profitLoaded) {
                        // Say funds arrive first: that check finds profit missing and schedules a
                        // retry 500 ms later. When profit then arrives, its check succeeds and
                        // removes the pending retry, so totals are computed once.
                        if (hasMessages(3)) {
                            removeMessages(3);
                        }
                        fragmentRef.get().retryCount = 0;
                        fragmentRef.get().calculateTotalAssets();
                        fragmentRef.get().refreshTotalAssets();
                    } else {
                        // Post-increment lets retryCount pass as 0 through 9. That allows up to
                        // ten retries 500 ms apart, about five seconds, before the value 10 leads
                        // to the error branch.
                        if (fragmentRef.get().retryCount++ < 10) {
                            sendEmptyMessageDelayed(3, 500L);
                        } else {
                            // Shows a network error message and starts the retry count over.
                            fragmentRef.get().showMessage2("网络连接异常请检查网络后重试");
                            fragmentRef.get().retryCount = 0;
                            // The reload starts 10,000 ms later and runs on the Timer's own
                            // thread, not on this handler's thread, if the fragment is still
                            // there; the Timer's thread ends after that one run.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    if (fragmentRef.get() != null) fragmentRef.get().loadData();
                                }
                            }, 10 * 1000);
                        }
                    }
                    break;
                case 4:
                    fragmentRef.get().refreshOrderList();
                    break;
                case 5:
                    // The adapter receives this list as the partial-update payload for one row,
                    // with profit first and price second. The row rebinds from the payload instead
                    // of fully redrawing.
                    List payloads = new ArrayList();
                    // arg1 and arg2 are ints, so the price reaches the adapter as an int, while
                    // profit travels boxed in obj.
                    int position = msg.arg1;
                    int price = msg.arg2;
                    double profit = (double) msg.obj;
                    if (payloads.size() > 0){
                        payloads.clear();
                    }
                    payloads.add(profit);
                    payloads.add(price);
                    fragmentRef.get().positionAdapter.notifyItemChanged(position, payloads);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from resetAccountViews, onPositionClosed, onHiddenChanged and the handler's delayed
     * Timer task.
     */
    private void loadData() {
        tradePresenter.loadAccountInfo();
    }

    private void refreshOrderSummary() {
        // Nothing is written while the fragment is hidden. The values stay in the fields and are
        // shown on the next call.
        if (isVisible()) {
            String count;
            String funds;
            String ticket;
            if (fundsLoaded) {
                count = orderCount + "";
                funds = NumberUtil.formatMoney(availableFunds);
                // For example, with orderCount 3 and ticketCount 2, the cost view shows "3" and
                // the ticket view shows the ticket label followed by " x 2".
                ticket = getString(R.string.trade_ticket) + " x " + ticketCount;
            } else {
                count = "0";
                funds = "0";
                ticket = getString(R.string.trade_ticket) + " x 0";
            }
            tradeOrderCost.setText(count);
            tradeAvailableFunds.setText(funds);
            tradeTicket.setText(ticket);
        }
    }

    private void refreshProfitLoss() {
        if (isVisible()) {
            // A positive profit gets colorPrimary, and zero or a loss gets colorPrimaryDark. The
            // color is chosen from profitLoss even while profitLoaded is false.
            if (profitLoss > 0) {
                tradeProfitLoss.setTextColor(getColorValue(R.color.colorPrimary));
            } else {
                tradeProfitLoss.setTextColor(getColorValue(R.color.colorPrimaryDark));
            }
            String value = profitLoaded ? NumberUtil.formatMoney(profitLoss) : "0";
            tradeProfitLoss.setText(value);
        }
    }

    private void refreshTotalAssets() {
        if (isVisible()) {
            String value = fundsLoaded && profitLoaded ? NumberUtil.formatMoney(totalAssets) : "0";
            tradeHoleAssets.setText(value);
        }
    }

    private void calculateTotalAssets() {
        // Only handler case 3 calls this, and only after both flags are set, so all three inputs
        // come from the current load.
        totalAssets = availableFunds + orderCount + profitLoss;
    }

    @Override
    public void showTotalProfit(double totalProfit) {
        Message msg = messageHandler.obtainMessage();
        msg.obj = totalProfit;
        msg.what = 2;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void showPositionSummary(double availableFunds, int orderCount, int ticketCount) {
        // Unlike the two values carried in the message, ticketCount is written directly on the
        // caller's thread, before the handler redraws the summary.
        this.ticketCount = ticketCount;
        Message msg = messageHandler.obtainMessage();
        msg.arg1 = orderCount;
        msg.obj = availableFunds;
        msg.what = 1;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade;
    }

    /**
     * The presenter and handler must exist before resetAccountViews calls loadData, because its callbacks
     * post to messageHandler. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void initViews() {
        tradePresenter = new TradePresenter(this);
        messageHandler = new FragmentHandler(this);
        mainActivity = (MainActivity) getActivity();
        IntentFilter realTimeIntent = new IntentFilter("com.c88970087.nqv.REAL_TIME_DATA");
        getActivity().registerReceiver(realTimeReceiver, realTimeIntent);
        tradePresenter.loadNotices();
        resetAccountViews();
        initTitle();
        showEmptyState();
    }

    private void showEmptyState() {
        tradeNavigation.setVisibility(View.VISIBLE);
        tradeNoList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDialogConfirmed() {
        Intent intent = new Intent(getActivity(), LoginTradeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPositionClosed(int row) {
        // The row itself is not used. Any closed position triggers a full account reload.
        loadData();
    }

    @Override
    public void showPositionUpdate(int payload, double profit, int price) {
        Message msg = messageHandler.obtainMessage();
        msg.what = 5;
        msg.arg1 = payload;
        msg.arg2 = price;
        msg.obj = profit;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void hideLoading() {
        MyApp.getInstance().clearTradeSession();
        mainActivity.selectHomeTab();
    }

    @Override
    public void showPositions(List<PositionListEntry.PositionListBean> orderlist) {
        if (orderlist != null) {
            if (positionList != null) {
                positionList.clear();
            }
            positionList = orderlist;
            messageHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void removePosition(int position) {
        String rowId = positionList.get(position).getID() + "";
        tradePresenter.closePosition(rowId, position);
    }

    @Override
    public void showHistory(List<PositionHistoryEntry.PositionListBean> positionListBeans) {

    }

    private void refreshOrderList() {
        // A non-empty list shows the list view and reinstalls the click listeners.
        // setPositionListeners uses positionAdapter, so the adapter must already exist on this
        // path.
        if (positionList != null && positionList.size() > 0) {
            tradeNoList.setVisibility(View.GONE);
            tradeOrderList.setVisibility(View.VISIBLE);
            setPositionListeners();
        } else {
            tradeOrderList.setVisibility(View.GONE);
            tradeNoList.setVisibility(View.VISIBLE);
            // A null or empty list is swapped for a new empty ArrayList, so the adapter never
            // receives null.
            positionList = new ArrayList<>();
        }
        // The first call creates the adapter and attaches it. Later calls hand the current list to
        // the existing adapter.
        if (positionAdapter != null) {
            positionAdapter.setPositions(positionList);
        } else {
            positionAdapter = new TradePositionAdapter(getContext(), positionList);
            tradeOrderList.setAdapter(positionAdapter);
        }
    }

    private void setPositionListeners() {
        positionAdapter.setClosePositionListener(new TradePositionAdapter.ClosePositionListener() {

            @Override
            public void onClosePosition(int position) {
                String rowId = positionList.get(position).getID() + "";
                tradePresenter.closePosition(rowId, position);
            }
        });

        positionAdapter.setDeliveryPositionListener(new TradePositionAdapter.DeliveryPositionListener() {
            @Override
            public void onDeliveryPosition(int position) {
                showDeliveryPopup(position);
            }
        });
    }

    /**
     * Skipped when the fragment is not attached to an activity.
     */
    @Override
    public void showTabs(List<CharSequence> summary) {
        if (getActivity() != null) {
            tradeBigHorn.startWithList(summary);
        }
    }

    @Override
    public void showErrorDialog(String info) {
        // The session is cleared before the dialog appears. Every way out, whether the cancel
        // button, the confirm button or cancelling the dialog, returns to the home tab. Only
        // confirm then opens the login screen through onDialogConfirmed.
        MyApp.getInstance().clearTradeSession();
        String message = info + "，是否跳转登录界面";
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //返回首页
                        mainActivity.selectHomeTab();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mainActivity.selectHomeTab();
                        onDialogConfirmed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mainActivity.selectHomeTab();
                    }
                })
                .create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1201 with RESULT_OK opens login. Any other request with RESULT_OK redraws
        // and reloads through resetAccountViews, and results that are not RESULT_OK do nothing.
        if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), LoginTradeActivity.class);
            startActivity(intent);
        } else {
            if (resultCode == Activity.RESULT_OK) {
                resetAccountViews();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews. Both use the fragment's current
        // activity.
        getActivity().unregisterReceiver(realTimeReceiver);
        // Queued retries would reach a fragment that is gone.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads each time the fragment becomes visible. The flags are not cleared here, so the
        // previous figures stay on screen until the new results replace them.
        if (!hidden) {
            loadData();
        }
        super.onHiddenChanged(hidden);
    }
}
