/*
 * Shows the user's vouchers as one ViewPager page per goods type, with tabs. Binding MainService
 * in initViews fetches the goods list, and on success setupPages builds a page view and a
 * PageState for each entry. Loads go out through requestPage to TicketPresenter.loadVouchers and
 * come back through showVouchers or onVouchersFailed, which find the page by goods type code.
 * Picking a voucher either opens a buy popup that leads to JanCangActivity, when entryType is 0,
 * or returns the code and page index to the caller. goodsList, pageStates and adapter stay null
 * until the goods list arrives.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.VoucherVpAdapter;
import com.c88970087.nqv.base.BaseActivity;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.been.trade.TicketBean;
import com.shop.api.DataCallback;
import com.c88970087.nqv.presenter.trade.TicketPresenter;
import com.c88970087.nqv.server.MainService;
import com.c88970087.nqv.ui.popup.trade.VoucherCostPopup;
import com.c88970087.app.ui.trade.VoucherView;
import com.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity implements VoucherView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.voucher_tab)
    TabLayout voucherTab;
    @BindView(R.id.voucher_vp)
    ViewPager voucherVp;
    @BindView(R.id.voucher)
    LinearLayout voucher;
    private TicketPresenter presenter;
    private List<View> pageViews;
    private List<PageState> pageStates;
    private VoucherVpAdapter adapter;
    /**
     * Read from the "type" extra with a default of 1. Only 0 selects the buy popup in
     * onGoodsSelected.
     */
    private int entryType;
    /**
     * Page to open first, read from the "goodsType" extra. onGoodsSelected writes a page index
     * under the same key, so a result can be fed straight back in.
     */
    private int initialIndex;
    private List<GoodsListEntry.GoodsListBean> goodsList;
    /**
     * Once bound, the service fetches the goods list. A failure shows a message, and a null list
     * leaves the pages unbuilt.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MainService.ServiceBinder binder = (MainService.ServiceBinder) service;
            binder.fetchGoodsList(new DataCallback<List<GoodsListEntry.GoodsListBean>>() {
                @Override
                public void onFailure(String error) {
                    showMessage2(error);
                }

                @Override
                public void onSuccess(List<GoodsListEntry.GoodsListBean> data) {
                    if (data != null) {
                        goodsList = data;
                        setupPages();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void setupTitleBar() {
        title.setText(R.string.trade_ticket);
        passwordLogin.setVisibility(View.GONE);
    }

    //设置窗口透明度，使背景变暗
    private void setWindowAlpha(Float alpha) {
        // Dims the activity behind the popup: showCostPopup passes 0.5 and the dismiss listener
        // passes 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void setupPages() {
        List<CharSequence> titles = new ArrayList<>();
        pageViews = new ArrayList<>();
        pageStates = new ArrayList<>();
        for (GoodsListEntry.GoodsListBean bean : goodsList) {
            // A goods named "Gold" with code "AU" gives the tab title "Gold（AU）", with full-width
            // parentheses.
            titles.add(bean.getName() + "（" + bean.getTypeCode() + "）");
            View pageContent = LayoutInflater.from(this).inflate(R.layout.fragment_date_content, null);
            pageViews.add(pageContent);
            // Every page starts unloaded: count 0 and more pages allowed.
            pageStates.add(new PageState(0, false));
        }
        adapter = new VoucherVpAdapter(this, titles);
        adapter.setPages(pageViews);
        voucherVp.setAdapter(adapter);
        // The page is selected before the tabs are attached, so the tab row opens on the same
        // page.
        voucherVp.setCurrentItem(initialIndex);
        voucherTab.setupWithViewPager(voucherVp);
    }

    private void showCostPopup(String goodsCode, int position) {
        VoucherCostPopup popup = new VoucherCostPopup(this);
        setWindowAlpha(0.5f);
        // Anchored at the bottom of the root layout.
        popup.showAtLocation(voucher, Gravity.BOTTOM, 0, 0);
        popup.setOnButtonClickListener(new VoucherCostPopup.OnButtonClickListener() {
            @Override
            public void onBuyUpClick() {
                Intent intent = new Intent(VoucherActivity.this, JanCangActivity.class);
                intent.putExtra("goodsCode", goodsCode);
                // The two buttons differ only in the orderType value they pass.
                intent.putExtra("orderType", 0x1001);
                intent.putExtra("goodsType", goodsList.get(position).getTypeCode());
                startActivity(intent);
                // Finishing here removes the voucher screen, so going back from JanCangActivity
                // skips it.
                finish();
            }

            @Override
            public void onBuyDownClick() {
                Intent intent = new Intent(VoucherActivity.this, JanCangActivity.class);
                intent.putExtra("goodsCode", goodsCode);
                intent.putExtra("orderType", 0x1002);
                intent.putExtra("goodsType", goodsList.get(position).getTypeCode());
                startActivity(intent);
                finish();
            }
        });
        //popup消失时恢复窗口透明度
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * An unknown type falls back to page 0. goodsType must not be null.
     */
    private int indexOfGoods(String goodsType) {
        // The first goods whose type code matches wins.
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsType.equals(goodsList.get(i).getTypeCode())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * noMore is set true when the last batch held fewer than 10 items. After that, a load-more
     * shows a toast and stops the spinner instead of requesting. A refresh resets the page count
     * to 0.
     */
    public void requestPage(int pageIndex, boolean isLoadMore) {
        if (isLoadMore) {
            if (pageStates.get(pageIndex).noMore) {
                ToastUtil.showToast(this, "已经拉到最低了");
                adapter.stopLoading(pageIndex);
                return;
            } else {
                // The count is advanced before the request, so a page at count 2 asks for "3".
                pageStates.get(pageIndex).count++;
            }
        } else {
            pageStates.get(pageIndex).count = 0;
        }
        // The page number is sent to the presenter as a decimal string.
        presenter.loadVouchers(goodsList.get(pageIndex).getTypeCode(), "" + pageStates.get(pageIndex).count);
    }

    public void onGoodsSelected(String goodsCode, int position) {
        Log.e("TAG", "-------->>" + entryType);
        if (entryType == 0) {
            showCostPopup(goodsCode, position);
        } else {
            Intent intent = getIntent();
            intent.putExtra("goodsCode", goodsCode);
            // Returns the current page index, not the type code, under "goodsType".
            intent.putExtra("goodsType", voucherVp.getCurrentItem());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showVouchers(String goodsType, List<TicketBean.CustomerVoucherListBean> vouchers) {
        int pageIndex = indexOfGoods(goodsType);
        adapter.stopLoading(pageIndex);
        if (vouchers != null && vouchers.size() > 0) {
            adapter.showListOrEmpty(pageIndex, true);
            // A full batch of 10 keeps paging open, while 7 items closes it.
            if (vouchers.size() < 10) {
                pageStates.get(pageIndex).noMore = true;
            } else {
                pageStates.get(pageIndex).noMore = false;
            }
            // The first page (count 0) and later pages pass different flags to updateVouchers.
            if (pageStates.get(pageIndex).count == 0) {
                adapter.updateVouchers(false, vouchers, pageIndex);
            } else {
                adapter.updateVouchers(true, vouchers, pageIndex);
            }
        } else if (pageStates.get(pageIndex).count > 0) {
            // An empty later batch ends paging like a short one; the loaded vouchers stay.
            pageStates.get(pageIndex).noMore = true;
        } else {
            // An empty first batch switches the page to its empty state.
            adapter.showListOrEmpty(pageIndex, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voucher;
    }

    @Override
    protected void initViews() {
        // BIND_AUTO_CREATE starts MainService if needed. The matching unbindService is in
        // onDestroy.
        bindService(new Intent(this, MainService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        presenter = new TicketPresenter(this);
        entryType = getIntent().getIntExtra("type", 1);
        initialIndex = getIntent().getIntExtra("goodsType", 0);
        setupTitleBar();
    }

    @Override
    public void onVouchersFailed(String goodsType) {
        int pageIndex = indexOfGoods(goodsType);
        adapter.stopLoading(pageIndex);
        // A failed load-more leaves its batch to be asked for again.
        if (pageStates.get(pageIndex).count > 0) {
            // For example, a failed request for page 3 drops count back to 2, so the next
            // load-more asks for 3 again.
            pageStates.get(pageIndex).count--;
        }
    }

    @Override
    protected void onDialogConfirmed() {
        // Confirming the base class dialog sends the user to the trade login screen.
        startActivity(new Intent(this, LoginTradeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Per-page paging state: count is the page last requested, and noMore is set from the last
     * batch size.
     */
    private class PageState {
        int count;
        boolean noMore;

        public PageState(int count, boolean noMore) {
            this.count = count;
            this.noMore = noMore;
        }
    }
}
