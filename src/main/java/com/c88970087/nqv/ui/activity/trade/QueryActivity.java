/*
 * Shows a trading account screen: summary figures (available funds, order count, tickets, total
 * profit/loss and a derived holding-assets value) sit above a two-page pager of current positions
 * and paged position history. A TradePresenter fetches the data and calls back through the
 * PositionView methods. Most callbacks post numbered messages to the QueryHandler created in
 * initViews, which writes the shared fields and calls the refresh and update methods. Holding
 * assets are computed only after both the funds result and the profit result have arrived, with
 * delayed re-checks until they do. Real-time price broadcasts, registered in initViews and
 * unregistered in onDestroy, lead to a profit recalculation once both results are present.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.BaseVPAdapter;
import com.c88970087.nqv.adapter.HistoryPositionAdapter;
import com.c88970087.nqv.adapter.TradePositionAdapter;
import com.c88970087.nqv.base.BaseActivity;
import app.been.chart.CurLineChartEntry;
import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.trade.TradePresenter;
import com.c88970087.app.ui.trade.PositionView;
import com.app.util.NumberUtil;
import com.app.util.ToastUtil;
import com.c88970087.nqv.ui.popup.trade.TradeDeliveryPopup;
import com.c88970087.nqv.widget.DividerItemDecoration;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the refresh and load-more listener for the history page's SwipeToLoadLayout, and as the
 * PositionView that the presenter reports to.
 */
public class QueryActivity extends BaseActivity
implements OnLoadMoreListener, OnRefreshListener, PositionView {

    private static final String TAG = QueryActivity.class.getSimpleName();

    /**
     * These fields are filled by QueryActivity_ViewBinding from the layout ids and set back to
     * null by its unbind.
     */
    @BindView(R.id.title) TextView title;
    @BindView(R.id.password_login) TextView passwordLogin;
    @BindView(R.id.title_bar) FrameLayout titleBar;
    @BindView(R.id.text_assets) TextView textAssets;
    @BindView(R.id.trade_hole_assets) TextView tradeHoleAssets;
    @BindView(R.id.trade_ticket) TextView tradeTicket;
    @BindView(R.id.trade_profit_loss) TextView tradeProfitLoss;
    @BindView(R.id.trade_order_cost) TextView tradeOrderCost;
    @BindView(R.id.trade_available_funds) TextView tradeAvailableFunds;
    @BindView(R.id.trade_cur_show) TextView tradeCur;
    @BindView(R.id.trade_cur_hide) TextView tradeCurHide;
    @BindView(R.id.trade_set_show) TextView tradeSet;
    @BindView(R.id.cur_rise) ImageView curRise;
    @BindView(R.id.set_drop) ImageView setDrop;
    @BindView(R.id.trade_set_hide) TextView tradeSetHide;
    @BindView(R.id.trade_navigation) LinearLayout tradeNavigation;
    @BindView(R.id.trade_tab) TabLayout tradeTab;
    @BindView(R.id.trade_order_content) ViewPager tradeOrderContent;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.trade_big_horn) MarqueeView tradeBigHorn;
    @BindView(R.id.trade_main) LinearLayout tradeMain;

    private TradePresenter tradePresenter;//视图提供者层的引用
    private List<PositionListEntry.PositionListBean> currentPositions;//当前持仓
    private List<View> pageViews;//视图页面
    private TradeOrderPagerAdapter pagerAdapter;//分页adapter
    private RecyclerView currentList;//持仓列表
    private LinearLayout currentEmptyView;
    private TradePositionAdapter positionAdapter;//持仓列表适配器
    /**
     * Written only by handler case 1; read by updateFundsView and computeAssets.
     */
    private double availableFunds;
    /**
     * Arrives in arg1 of message 1 together with availableFunds, and is also added into
     * holdingAssets by computeAssets.
     */
    private int orderCount = 0;
    /**
     * Stored directly in showPositionSummary rather than through the handler; updateFundsView
     * shows it only once hasFundsData is set.
     */
    private int ticketCount = 0;

    /**
     * History page size: a page shorter than this sets noMoreData, and the request offset is page
     * * pageSize, so page 2 gives skip 20.
     */
    private int pageSize = 10;
    /**
     * Zero-based history page; at 0 the next showHistory result replaces the list instead of
     * appending to it.
     */
    private int page;
    private LinearLayout historyEmptyView;
    private RecyclerView historyList;
    private List<PositionHistoryEntry.PositionListBean> historyPositions;
    private HistoryPositionAdapter historyAdapter;
    private boolean noMoreData;
    /**
     * Assigned only when bindPage builds the history page; showErrorDialog, showHistory and
     * showMessage2 use it to stop its spinners.
     */
    private SwipeToLoadLayout swipeLayout;

    /**
     * Counts the delayed re-checks in handler case 3; it is reset to 0 on success or after
     * MAX_RETRY_TIMES.
     */
    private int retryCount = 0;

    /**
     * Dims the whole window (0.5) behind the delivery popup, or restores it (1.0), by changing the
     * window's alpha attribute.
     */
    private void setWindowAlpha(Float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    /**
     * The list position is captured here and handed to submitDelivery unchanged, so it must still
     * index the same row when the popup is submitted.
     */
    private void showDeliveryPopup(final int position) {
        TradeDeliveryPopup deliveryPopup = new TradeDeliveryPopup(this);
        // The window is dimmed before the popup is shown and restored in the dismiss listener, so
        // any dismissal brings alpha back to 1.
        setWindowAlpha(0.5f);
        deliveryPopup.showAtLocation(tradeMain, Gravity.BOTTOM, 0, 0);
        deliveryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        deliveryPopup.setOnJudgeMemberListener(new TradeDeliveryPopup.OnJudgeMemberListener() {
            @Override public void onSubmit(String idCard, String name, String address, String phone) {
                tradePresenter.submitDelivery(idCard, name, address, phone, position);
            }

            @Override public void onError(String message) {
                showToast2(message);
            }
        });
    }

    /**
     * 打开银行界面
     * @param type 0 充值，1 提现
     */
    private void openBankActivity(int type) {
        Intent intent = new Intent(this, BankActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    //获取界面资源
    @Override protected int getLayoutId() { return R.layout.activity_trade_query; }

    //当前持仓 历史委托
    private void initViewPager() {
        // Both flags are cleared and the summary redrawn, so the fields show zeros until both
        // presenter results arrive; the update methods do nothing unless started is set.
        hasFundsData = false;
        hasProfitData = false;
        updateFundsView();
        updateProfitView();
        updateHoldAssets();

        List<CharSequence> tabs = new ArrayList<>();

        tabs.add(getString(R.string.trade_cur_order));
        tabs.add(getString(R.string.trade_his_order));

        // Inflated without a parent; bindPage receives these views and looks up the lists inside
        // them.
        View tradeOrderContent = LayoutInflater.from(this).inflate(R.layout.item_query_position,null);
        View tradeDateContent = LayoutInflater.from(this).inflate(R.layout.fragment_date_content, null);

        pageViews = new ArrayList<>();
        pageViews.add(tradeOrderContent);
        pageViews.add(tradeDateContent);

        // Tab titles and pageViews must stay in the same order: index 0 is current positions and
        // index 1 is history, which bindPage relies on.
        pagerAdapter = new TradeOrderPagerAdapter(this, tabs);
        pagerAdapter.setPages(pageViews);
        this.tradeOrderContent.setAdapter(pagerAdapter);
        tradeTab.setupWithViewPager(this.tradeOrderContent);
    }

    /**
     * Holds the activity weakly so the adapter does not keep it alive; every bindPage call assumes
     * the activity is still reachable.
     */
    private static class TradeOrderPagerAdapter extends BaseVPAdapter<View> {
        private Reference<QueryActivity> activityRef;

        public TradeOrderPagerAdapter(QueryActivity activity, List<CharSequence> titles) {
            super(activity.getBaseContext(), titles);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Position 0 wires the current-positions page and any other position wires the history
         * page. Each branch first fills activity fields that the refresh method then uses, so the
         * findViewById assignments must come before the refresh calls.
         */
        @Override protected void bindPage(View view, int realPosition) {
            if (realPosition == 0) {
                activityRef.get().currentList = (RecyclerView) view.findViewById(R.id.trade_order_list);
                activityRef.get().currentEmptyView = (LinearLayout) view.findViewById(R.id.trade_no_list);
                activityRef.get().currentList.setLayoutManager(new LinearLayoutManager(context));
                activityRef.get().currentList.setHasFixedSize(true);
                activityRef.get().currentList.setItemAnimator(new DefaultItemAnimator());
                activityRef.get().currentList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                activityRef.get().currentList.setNestedScrollingEnabled(false);
                // The empty view starts hidden; refreshCurrentOrders sets its real visibility
                // straight away.
                activityRef.get().currentEmptyView.setVisibility(View.GONE);
                activityRef.get().refreshCurrentOrders();
            } else {
                activityRef.get().historyList = (RecyclerView) view.findViewById(R.id.swipe_target);
                activityRef.get().swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.info_date_load);
                activityRef.get().historyEmptyView = (LinearLayout) view.findViewById(R.id.trade_no_list);
                activityRef.get().historyList.setLayoutManager(new LinearLayoutManager(context));
                activityRef.get().historyList.setHasFixedSize(true);
                activityRef.get().historyList.setItemAnimator(new DefaultItemAnimator());
                activityRef.get().historyList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                activityRef.get().historyList.setNestedScrollingEnabled(false);
                // History is refreshed before setupHistoryList, so the adapter is attached by the
                // time listeners are set and the swipe layout enters its refreshing state.
                activityRef.get().refreshHistoryOrders();
                activityRef.get().setupHistoryList();
            }
        }

        @Override public void setPages(List<View> data) {
            super.setPages(data);
        }
    }

    //初始化标题
    private void initTitle() {
        back.setVisibility(View.VISIBLE);
        passwordLogin.setVisibility(View.GONE);
        title.setText(getString(R.string.trade_query_funds));
    }

    //初始化显示内容
    private void initTradeViews() {
        tradeCur.setText(getString(R.string.trade_withdrawals));
        tradeSet.setText(getString(R.string.trade_recharge));
        tradeCurHide.setVisibility(View.GONE);
        tradeSetHide.setVisibility(View.GONE);
        setDrop.setVisibility(View.GONE);
        curRise.setVisibility(View.GONE);
    }

    //设置持仓监听(平仓/交割)
    private void setPositionListeners() {
        // The close listener reads the order ID from currentPositions by row index, so the
        // adapter's row positions must match this list's order.
        positionAdapter.setClosePositionListener(new TradePositionAdapter.ClosePositionListener() {
            @Override public void onClosePosition(int position) {
                String orderNo = currentPositions.get(position).getID() + "";
                // The presenter gets both the order number and the row it came from.
                tradePresenter.closePosition(orderNo, position);
            }
        });
        positionAdapter.setDeliveryPositionListener(new TradePositionAdapter.DeliveryPositionListener() {
            @Override public void onDeliveryPosition(int position) {
                showDeliveryPopup(position);
            }
        });
    }

    //刷新当前订单
    private void refreshCurrentOrders() {
        // A null or empty list shows the empty view and is replaced by a new empty list, so the
        // adapter never receives null.
        if (currentPositions != null && currentPositions.size() > 0) {
            currentEmptyView.setVisibility(View.GONE);
            currentList.setVisibility(View.VISIBLE);
        } else {
            currentList.setVisibility(View.GONE);
            currentEmptyView.setVisibility(View.VISIBLE);
            currentPositions = new ArrayList<>();
        }
        // The first call creates the adapter and attaches the listeners once. Later calls hand
        // over currentPositions, which showPositions may have replaced with a different list
        // object.
        if (positionAdapter != null) {
            positionAdapter.setPositions(currentPositions);
        } else {
            positionAdapter = new TradePositionAdapter(this, currentPositions);
            currentList.setAdapter(positionAdapter);
            setPositionListeners();
        }
    }

    //刷新历史订单
    private void refreshHistoryOrders() {
        // Null or empty history shows the empty view; a null list starts as a new empty one.
        if (historyPositions != null && historyPositions.size() > 0) {
            historyList.setVisibility(View.VISIBLE);
            historyEmptyView.setVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.GONE);
            historyEmptyView.setVisibility(View.VISIBLE);
            if (historyPositions == null) historyPositions = new ArrayList<>();
        }

        // History keeps one list object that showHistory clears and appends to, so once the
        // adapter holds it, a notify is enough.
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        } else {
            historyAdapter = new HistoryPositionAdapter(this, historyPositions);
            historyList.setAdapter(historyAdapter);
        }
    }

    //资源初始化展示方法
    @Override protected void initViews() {
        // The handler is created before loadNotices is issued and before the pager is built,
        // because presenter callbacks post to it.
        tradePresenter = new TradePresenter(this);
        handler = new QueryHandler(this);
        IntentFilter ifs = new IntentFilter("com.c88970087.nqv.REAL_TIME_DATA");
        // Listens for real-time price broadcasts; this registration is paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(realTimeReceiver, ifs);
        tradePresenter.loadNotices();
        //分页
        initViewPager();
        //设置标题
        initTitle();
        initTradeViews();
    }

    @OnClick({R.id.back, R.id.trade_ticket, R.id.trade_cur, R.id.trade_set})
    public void onViewClicked(View view) {
        // Back returns RESULT_OK. The ticket opens the voucher screen, and recharge and withdrawal
        // open the bank screen with type 0 and 1.
        switch (view.getId()) {
            case R.id.back:
                setResult(RESULT_OK);
                finish();
                break;
            //凭证
            case R.id.trade_ticket:
                openVoucherActivity();
                break;
            //充值
            case R.id.trade_set:
                openBankActivity(0);
                break;
            //提现
            case R.id.trade_cur:
                openBankActivity(1);
                break;
        }
    }

    private void openVoucherActivity() {
        Intent intent = new Intent(this, VoucherActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override public void onStart() {
        super.onStart();
        // Account data is requested on every start, so coming back from the bank or voucher screen
        // reloads funds and profit.
        requestAccountData();
    }

    //获取账号数据
    private void requestAccountData() {
        tradePresenter.loadAccountInfo();
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initViews.
        unregisterReceiver(realTimeReceiver);
        // Queued retries would reach a screen that is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void showTabs(List<CharSequence> products) {
        // Products feed the scrolling marquee; they are ignored until started is set.
        if (!started) return;
        tradeBigHorn.startWithList(products);
    }

    @Override
    public void showErrorDialog(String message) {
        // The stored trade session is cleared before asking. Cancel, back-out and confirm all
        // finish this screen, and only confirm also opens the trade login screen.
        MyApp.getInstance().clearTradeSession();
        String addOn = "，是否跳转登录界面";
        message += addOn;
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                        QueryActivity.this.onDialogConfirmed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .create()
                .show();
        // Also stops any history refresh or load-more spinner still running from the failed
        // request.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    @Override public void onDialogConfirmed() {
        Intent intent = new Intent(this, LoginTradeActivity.class);
        startActivity(intent);
    }

    @Override public void showPositionSummary(double funds, int orders, int tickets) {
        // The ticket count is applied at once. Funds and order count travel in message 1 (obj and
        // arg1) and are applied on the handler.
        ticketCount = tickets;
        Message message = handler.obtainMessage();
        message.arg1 = orders;
        message.obj = funds;
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override public void showTotalProfit(double profit) {
        Message message = handler.obtainMessage();
        // Profit is boxed as a Double in obj, and handler case 2 casts it back.
        message.obj = profit;
        message.what = 2;
        handler.sendMessage(message);
    }

    @Override public void showPositionUpdate(int position, double floatingCost, int price) {
        Message message = handler.obtainMessage();
        // Message 5 carries the row in arg1, the price in arg2 and the floating cost in obj; the
        // handler turns them into a partial-update payload.
        message.what = 5;
        message.arg1 = position;
        message.arg2 = price;
        message.obj = floatingCost;
        handler.sendMessage(message);
    }

    @Override public void showPositions(List<PositionListEntry.PositionListBean> positions) {
        // A null result is ignored and the last list stays shown.
        if (positions != null) {
            if (currentPositions != null) {
                currentPositions.clear();
            }
            currentPositions = positions;
            // Message 4 makes refreshCurrentOrders run on the handler.
            handler.sendEmptyMessage(4);
        }
    }

    @Override public void showHistory(List<PositionHistoryEntry.PositionListBean> positions) {
        // The spinners are stopped whatever the result, so a null list still ends the refresh or
        // load-more.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        if (positions != null) {
            // A short page, for example 7 rows when pageSize is 10, marks the end, so the next
            // load-more only shows a toast.
            if (positions.size() < pageSize) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            Log.e(TAG, "-------->>" + page + "         " + historyPositions.size());
            // Page 0 comes from onRefresh and replaces the list; other pages append to it.
            if (page == 0) {
                historyPositions.clear();
            }
            historyPositions.addAll(positions);
            handler.sendEmptyMessage(6);
        }
    }

    @Override public void onPositionClosed(int row) {
        // After a close the account figures are reloaded; the row index is not used here.
        requestAccountData();
    }

    @Override public void removePosition(int index) {
        // Uses the same close path as the adapter's close listener: the order ID is looked up by
        // row.
        String orderNo = "" + currentPositions.get(index).getID();
        tradePresenter.closePosition(orderNo, index);
    }

    @Override public void showMessage2(String message) {
        // Besides showing the message, it stops the history spinners so a failed load doesn't
        // leave them running.
        super.showMessage2(message);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
    }

    /**
     * Does nothing.
     */
    @Override public void hideLoading() {

    }

    /**
     * Applies presenter results to the activity through message codes 1 to 6 and holds the
     * activity weakly. Codes 1 and 2 store the summary data, 3 checks it and computes assets, 4
     * and 6 refresh the lists, and 5 updates a single position row.
     */
    private static class QueryHandler extends Handler {
        private Reference<QueryActivity> activityRef;
        int pendingCount = 0;

        public QueryHandler(QueryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://得到账户可用资金，订单数
                    // Funds and order count arrive together. Setting hasFundsData and then posting
                    // 3 lets the check see whether profit has arrived as well.
                    activityRef.get().availableFunds = (Double) msg.obj;
                    activityRef.get().orderCount = msg.arg1;
                    activityRef.get().hasFundsData = true;
                    activityRef.get().updateFundsView();
                    sendEmptyMessage(3);
                    break;
                case 2://得到账户总盈亏
                    activityRef.get().profitLoss = (Double) msg.obj;
                    activityRef.get().hasProfitData = true;
                    activityRef.get().updateProfitView();
                    sendEmptyMessage(3);
                    break;
                case 3://判断数据，计算持仓资产并显示
                    // Both results are needed; while one is missing, the check is re-posted after
                    // 500 ms. retryCount++ compares the old value, so with a limit of 5 there are
                    // five delayed retries (counts 0 to 4) and the next failing check gives up.
                    if (!activityRef.get().hasFundsData || !activityRef.get().hasProfitData) {
                        if (activityRef.get().retryCount++ < MAX_RETRY_TIMES) {
                            sendEmptyMessageDelayed(3, 500);
                        } else {
                            activityRef.get().showToast2("网络连接异常请检查网络后重试");
                            activityRef.get().retryCount = 0;//清零
                            // After giving up, the counter is reset and account data is requested
                            // again 10 seconds later from the Timer's own thread, if the screen is
                            // still there; the Timer's thread ends after that one run.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    if (activityRef.get() != null) activityRef.get().requestAccountData();
                                }
                            }, 10000);//10秒后重新请求
                        }
                        return;
                    }
                    // Cases 1 and 2 each post a check, so once both results are in, any check
                    // still queued is dropped and the counter reset.
                    if (hasMessages(3)) removeMessages(3);
                    activityRef.get().retryCount = 0;
                    // computeAssets must set holdingAssets before updateHoldAssets formats it.
                    activityRef.get().computeAssets();
                    activityRef.get().updateHoldAssets();
                    break;
                case 4://更新列表
                    activityRef.get().refreshCurrentOrders();
                    break;
                case 5://更新列表项
                {
                    //获取数据
                    List<Object> params = new ArrayList<>();
                    int position = msg.arg1;
                    int price = msg.arg2;
                    // obj was boxed as a Double in showPositionUpdate; this cast unboxes it.
                    double floatingCost = (double) msg.obj;

                    if (params.size() > 0) {
                        params.clear();
                    }

                    //数据修改
                    params.add(floatingCost);
                    params.add(price);

                    // The list [floatingCost, price] is passed as the change payload for that row,
                    // so the adapter receives the new values along with the change notice.
                    activityRef.get().positionAdapter.notifyItemChanged(position, params);
                }
                break;
                case 6:
                    activityRef.get().refreshHistoryOrders();
                    break;
                default:
                    break;
            }

        }
    }

    //加载更多历史委托
    @Override public void onLoadMore() {
        // page is advanced before the request, so skip equals the rows already loaded: page 1
        // gives skip 10.
        if (!noMoreData) {
            page++;
            String skip = page * pageSize + "";
            tradePresenter.loadPositionHistory(skip, pageSize + "");
        } else {
            // At the end only a toast is shown and the load-more spinner is stopped here, because
            // no request will reach showHistory.
            ToastUtil.showToast(this, "已经拉到最低了");
            swipeLayout.setLoadingMore(false);
        }
    }

    //刷新历史委托
    @Override public void onRefresh() {
        // Resetting page to 0 makes showHistory replace the list rather than append to it.
        page = 0;
        String skip = page * pageSize + "";
        tradePresenter.loadPositionHistory(skip, pageSize + "");
    }

    private void setupHistoryList() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        // Starts the swipe layout in its refreshing state once both listeners are attached.
        swipeLayout.setRefreshing(true);
        historyList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and the list cannot scroll further down (direction 1), the
                // layout is put into load-more, as a pull-up would.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeLayout.setLoadingMore(true);
                }
            }
        });
    }

    private void updateFundsView() {
        // Nothing is drawn until started. Before funds data arrives, all three fields show zero
        // values.
        if (!started) return;
        String orderCountValue;
        String availableFundsValue;
        String wirVaValue;
        if (hasFundsData) {
            orderCountValue = "" + orderCount;
            availableFundsValue = NumberUtil.format(availableFunds);
            // The ticket label is the ticket string followed by " x " and the count, for example "
            // x 3".
            wirVaValue = getString(R.string.trade_ticket) + " x " + ticketCount;
        } else {
            orderCountValue = "0";
            availableFundsValue = "0";
            wirVaValue = getString(R.string.trade_ticket) + " x 0";
        }
        tradeOrderCost.setText(orderCountValue);
        tradeAvailableFunds.setText(availableFundsValue);
        tradeTicket.setText(wirVaValue);
    }

    private void updateProfitView() {
        if (!started) return;
        // The colour comes from the raw value even before data arrives: above zero uses
        // colorPrimary, while zero or below (for example 0 or -12.5) uses colorPrimaryDark.
        if (profitLoss > 0) {
            tradeProfitLoss.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tradeProfitLoss.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        String nowValue = hasProfitData ? NumberUtil.format(profitLoss) : "0";

        tradeProfitLoss.setText(nowValue);
    }

    private void updateHoldAssets() {
        if (!started) return;
        // Shown only once both results are in; otherwise "0".
        String nowValue = (hasFundsData && hasProfitData) ? NumberUtil.format(holdingAssets) : "0";

        tradeHoleAssets.setText(nowValue);
    }

    private QueryHandler handler;
    /**
     * Set by handler case 1 and cleared by initViewPager. Together with hasProfitData it gates
     * holding assets and real-time profit updates.
     */
    private boolean hasFundsData;
    private boolean hasProfitData;
    /**
     * Written by handler case 2 from the value passed to showTotalProfit.
     */
    private double profitLoss;
    private double holdingAssets;

    /**
     * For example, availableFunds 1000.0, orderCount 3 and profitLoss -50.0 give holdingAssets
     * 953.0.
     */
    private void computeAssets() {
        //持仓资产 = 可用余额+持仓金额+总盈亏
        holdingAssets = availableFunds + orderCount + profitLoss;
    }

    /**
     * Limit for handler case 3's delayed re-checks before the toast and the 10-second restart.
     */
    private final static int MAX_RETRY_TIMES = 5;
    /**
     * Handles only the action registered in initViews. The "realTimeData" parcelable goes to the
     * presenter only when both funds and profit are known.
     */
    private BroadcastReceiver realTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("com.c88970087.nqv.REAL_TIME_DATA")) {
                    CurLineChartEntry cur = intent.getParcelableExtra("realTimeData");
                    if (hasFundsData && hasProfitData)
                        tradePresenter.updateProfitByPrice(cur);
                }
            }
        }
    };
}
