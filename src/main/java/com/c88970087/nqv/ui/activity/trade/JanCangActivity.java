/*
 * Builds the order form for opening a position on one goods type and sends the order. initViews
 * reads the goods type, voucher code and order type from the launching intent, applies the theme,
 * then initGoodsSelection finds the goods in the chart presenter's list and calls resetOrder,
 * which empties costOptions and asks the order presenter for that goods' cost options. showGoods,
 * the GoodsDetailsView callback, stores the list and redraws. The shared fields costIndex,
 * lotCount, voucherCode, discountRate and deliveryChecked drive every calc method, the voucher
 * display and submitOrder. Live prices arrive by broadcast only between onResume and onPause.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import app.been.chart.CurLineChartEntry;
import app.been.goods.GoodsDetailsEntry;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.presenter.trade.TradeOrderPresenter;
import com.c88970087.nqv.ui.popup.trade.TradeSelectPopup;
import com.c88970087.app.ui.trade.GoodsDetailsView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 建仓页面
 */
public class JanCangActivity extends BaseActivity implements GoodsDetailsView {

    private static final String logTag = JanCangActivity.class.getSimpleName();

    /**
     * Lots (份) in the order; every per-lot fee is multiplied by it, and clampLotCount bounds it to
     * the current option's minLot..maxLot, or 1..20 when no option is loaded.
     */
    private int lotCount = 1;
    private TradeSelectPopup goodsSelectPopup;
    private ChartPresenter chartPresenter;

    /**
     * Indexed by the integer tag of the checked orderGroup button; discountRate keeps the String
     * form, so the first entry becomes "0.0", which submitOrder sends as no discount (null).
     */
    private float[] discountRates = {0.00f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f};
    //默认折扣
    private String discountRate;
    //手数 品种
    @BindView(R.id.order_goods_indicator)
    ImageView orderGoodsIndicator;
    @BindView(R.id.order_goods_type)
    TextView orderGoodsType;
    @BindView(R.id.order_goods_price)
    TextView orderGoodsPrice;
    @BindView(R.id.order_cost_count)
    TextView orderCostCount;
    /**
     * Code of the chosen experience voucher, from the intent extra "goodsCode" or from the voucher
     * page's result; null or empty means no voucher, and it is matched against each cost option's
     * code.
     */
    private String voucherCode;
    //折扣选择group
    @BindView(R.id.order_group)
    RadioGroup orderGroup;

    @BindView(R.id.order_1)
    RadioButton order1;
    @BindView(R.id.order_2)
    RadioButton order2;
    @BindView(R.id.order_3)
    RadioButton order3;
    @BindView(R.id.order_4)
    RadioButton order4;
    @BindView(R.id.order_5)
    RadioButton order5;

    @BindView(R.id.order_cost)
    RadioButton orderCost;
    @BindView(R.id.order_cost_price)
    TextView orderCostPrice;
    @BindView(R.id.order_actual_price)
    TextView orderActualPrice;
    @BindView(R.id.order_service_charge)
    TextView orderServiceCharge;

    @BindView(R.id.order_cost_nine)
    RadioButton orderCostNine;
    @BindView(R.id.order_cost_ninety)
    RadioButton orderCostNinety;
    @BindView(R.id.order_cost_twentyFive)
    RadioButton orderCostTwentyFive;
    @BindView(R.id.order_cost_sevenHundred)
    RadioButton orderCostSevenHundred;
    @BindView(R.id.order_cost_group)
    RadioGroup orderCostGroup;
    @BindView(R.id.order_recharge)
    TextView orderRecharge;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.order_voucher)
    TextView orderVoucher;
    @BindView(R.id.order_delivery_check)
    CheckBox orderDeliveryCheck;
    @BindView(R.id.order_delivery_price)
    TextView orderDeliveryPrice;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.order_parent)
    RelativeLayout orderParent;
    @BindView(R.id.order_attention)
    TextView orderAttention;
    @BindView(R.id.voucher_del)
    ImageView voucherDel;

    /**
     * From the intent extra "orderType" (default 0); the value 0x1001 picks the "cur" theme, and
     * its low four bits become the order type sent on submit.
     */
    private int orderType;
    /**
     * Type code of the current goods; defaults to "AG", filters the price broadcasts and locates
     * goodsIndex in goodsList.
     */
    private String goodsType;
    /**
     * Mirrors the deferred-fee check box; when false the daily fee is shown as 0, and the flag is
     * passed with the order.
     */
    private boolean deliveryChecked;
    /**
     * Index into costOptions and into the children of orderCostGroup; the four cost buttons map to
     * 0..3.
     */
    private int costIndex;
    private int goodsIndex;
    /**
     * Cost options for the current goods, set by showGoods; resetOrder empties it, so the calc
     * methods return "0" until a new list arrives.
     */
    private List<GoodsDetailsEntry.GoodsListBean> costOptions;
    private List<GoodsListEntry.GoodsListBean> goodsList;
    /**
     * Per-lot deposits shown on the cost buttons while no options are loaded.
     */
    private float[] fallbackCosts = {0, 0, 0, 0};
    private String priceLabel;
    private String shareLabel;
    private String dayLabel;
    /**
     * Takes only broadcasts whose "goodsType" extra equals the current goodsType and shows the
     * entry's current price; a missing entry is ignored.
     */
    private BroadcastReceiver realTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && goodsType.equals(intent.getStringExtra("goodsType"))) {
                CurLineChartEntry entry = intent.getParcelableExtra("realTimeData");
                if (entry == null) {
                    return;
                }
                int price = entry.getCurPrice();
                showRealTimePrice(price + ""); //更新数值
            }
        }
    };

    private TradeOrderPresenter orderManager;

    /**
     * Dims this window to 0.5 alpha while the goods popup is shown and restores 1 on dismiss.
     * Confirming a goods with a different type code switches goodsType and goodsIndex, clears the
     * voucher and calls resetOrder to reload its options; confirming the current goods changes
     * nothing.
     */
    private void showGoodsSelectPopup() {
        goodsSelectPopup = new TradeSelectPopup(this, goodsIndex, goodsList);
        setWindowAlpha(0.5f);
        goodsSelectPopup.showAtLocation(orderParent, Gravity.BOTTOM, 0, 0);
        goodsSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        goodsSelectPopup.setOnConfirmListener(new TradeSelectPopup.OnConfirmListener() {
            @Override
            public void onConfirm(final String msg, final int index) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!goodsType.equals(goodsList.get(index).getTypeCode())) {
                            goodsType = goodsList.get(index).getTypeCode();
                            goodsIndex = index;
                            orderGoodsType.setText(msg);
                            String price = chartPresenter.getCurPrice(msg) + "";
                            orderGoodsPrice.setText(price);
                            // Cleared before resetOrder so refreshVoucherState hides the voucher
                            // row for the new goods.
                            voucherCode = null;
                            resetOrder();
                        }
                    }
                });
            }
        });
    }

    /**
     * Two decimals with digit grouping, e.g. 1234.5 gives "1,234.50" and 0 gives "0.00".
     */
    private String formatMoney(double money) {
        DecimalFormat format = new DecimalFormat("###,##0.00");
        return format.format(money);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setWindowAlpha(Float alpha) {
        // Adds FLAG_DIM_BEHIND and sets alpha on this activity's window attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void showRealTimePrice(final String price) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderGoodsPrice.setText(price);
            }
        });
    }

    /**
     * Takes goodsList from the chart presenter, asking it to load when it has none. The search
     * below reads goodsList directly, so it must be non-null by then; the last entry whose type
     * code equals goodsType wins, and with no match goodsIndex keeps its prior value (0 on first
     * use).
     */
    private void initGoodsSelection() {
        if (chartPresenter != null) {
            goodsList = chartPresenter.getGoodsList();
            if (goodsList == null) {
                chartPresenter.loadGoodsList();
            }
        }
        for (int i = 0; i < goodsList.size(); i++) {
            String goodsTitle = goodsList.get(i).getTypeCode();
            if (goodsType.equals(goodsTitle)) {
                goodsIndex = i;
            }
        }
        // Starts on the first cost option with no discount ("0.0").
        costIndex = 0;
        discountRate = discountRates[costIndex] + "";
        // Draws with whatever options exist, then resetOrder empties them and requests the options
        // for this goods.
        refreshOrderViews();
        resetOrder();
    }

    /**
     * When a voucher code is set, moves costIndex to the first option with that code (unchanged if
     * none matches) and labels the voucher with that option's deposit. Checking the button at
     * costIndex runs the cost listener once it is installed and the selection changes.
     * orderCostGroup must have a child at costIndex.
     */
    private void refreshCostSelection() {
        if (costOptions != null && costOptions.size() > 0) {
            if (voucherCode != null && voucherCode.length() > 0) {
                for (int i = 0; i < costOptions.size(); i++) {
                    if (costOptions.get(i).getCode().equals(voucherCode)) {
                        costIndex = i;
                        break;
                    }
                }
                String ticket = costOptions.get(costIndex).getDepositFee() + "元/份体验券 *1";
                orderVoucher.setText(ticket);
            }
            int childId = orderCostGroup.getChildAt(costIndex).getId();
            orderCostGroup.check(childId);
            refreshVoucherState();
        }
    }

    /**
     * 刷新订单信息
     */
    private void refreshOrderViews() {
        // Shows "name(code)" and the current price, sets the default lot count, writes the four
        // amounts as text, checks the deferred-fee box, labels each cost button with its per-lot
        // deposit, then applies the voucher through refreshCostSelection.
        String typeName = goodsList.get(goodsIndex).getName();
        String typeCode = goodsList.get(goodsIndex).getTypeCode();
        String goodsTitle = typeName + "(" + typeCode + ")";
        orderGoodsType.setText(goodsTitle);
        String curPrice = chartPresenter.getCurPrice(goodsList.get(goodsIndex).getTypeCode()) + "";
        orderGoodsPrice.setText(curPrice);
        String lots;
        String costPrice;
        String actualPrice;
        String serviceCharge;
        String deliveryPrice;
        if (costOptions != null && costOptions.size() > 0) {
            //默认手数等于最小手数
            lotCount = costOptions.get(costIndex).getMinLot();
            // The first two goods start four lots above minLot, e.g. minLot 1 gives "5份"; the
            // value is not bounded here, clampLotCount does that when refreshOrderPrices runs.
            if (goodsIndex == 0 || goodsIndex == 1) {
                lotCount += 4;
            }
            lots = lotCount + "份";
            costPrice = calcDepositTotal() + "元";
            actualPrice = calcActualPrice() + "元";
            serviceCharge = "含" + calcServiceCharge() + "元手续费";
            deliveryPrice = calcDeliveryFee() + "元/天";
        } else {
            // Without options the default is 1 lot, or 5 for the first two goods, and all amounts
            // show as zero.
            lotCount = 1;
            if (goodsIndex == 0 || goodsIndex == 1) {
                lotCount += 4;
            }
            lots = lotCount + "份";
            costPrice = formatMoney(0) + "元";
            actualPrice = formatMoney(0) + "元";
            serviceCharge = "含" + formatMoney(0) + "元手续费";
            deliveryPrice = "0元/天";
        }
        //默认勾选
        orderDeliveryCheck.setChecked(true);
        deliveryChecked = true;
        orderCostPrice.setText(costPrice);
        orderActualPrice.setText(actualPrice);
        orderServiceCharge.setText(serviceCharge);
        orderDeliveryPrice.setText(deliveryPrice);

        //各档位显示每份保证金
        for (int i = 0; i < orderCostGroup.getChildCount(); i++) {
            RadioButton option = (RadioButton) orderCostGroup.getChildAt(i);
            String cost = "0元/份";
            if (costOptions != null && costOptions.size() > 0) {
                // Buttons beyond the option list keep "0元/份".
                if (i < costOptions.size()) {
                    cost = costOptions.get(i).getDepositFee() + "元/份";
                }
            } else {
                if (i < fallbackCosts.length) {
                    cost = fallbackCosts[i] + "元/份";
                }
            }
            orderCostCount.setText(lots);
            option.setText(cost);
        }
        refreshCostSelection();
    }

    /**
     * (deposit + opening fee + closing fee) per lot times lotCount, e.g. 8 + 1 + 1 at 5 lots gives
     * "50.00"; returns "0" with no option at costIndex.
     */
    private String calcActualPrice() {
        String price = "0";
        if (costOptions != null && costIndex < costOptions.size()) {
            double actualPrice = costOptions.get(costIndex).getDepositFee()
                    + costOptions.get(costIndex).getOpenChargeFee(); //建仓fee
            actualPrice += costOptions.get(costIndex).getCloseChargeFee();
            actualPrice *= lotCount;
            price = formatMoney(actualPrice);
        }
        return price;
    }

    /**
     * (opening fee + closing fee) times lotCount, e.g. (1 + 1) × 5 gives "10.00".
     */
    private String calcServiceCharge() {
        String price = "0";
        if (costOptions != null && costIndex < costOptions.size()) {
            double charge = costOptions.get(costIndex).getOpenChargeFee();
            charge += costOptions.get(costIndex).getCloseChargeFee();
            charge *= lotCount;
            price = formatMoney(charge);
        }
        return price;
    }

    /**
     * Per-lot deposit times lotCount, e.g. 8 × 5 gives "40.00".
     */
    private String calcDepositTotal() {
        String price = "0";
        if (costOptions != null && costIndex < costOptions.size()) {
            double deposit = costOptions.get(costIndex).getDepositFee() * lotCount;
            price = formatMoney(deposit);
        }
        return price;
    }

    /**
     * Daily deferred fee per lot times lotCount, e.g. 0.5 × 5 gives "2.50".
     */
    private String calcDeliveryFee() {
        String price = "0";
        if (costOptions != null && costIndex < costOptions.size()) {
            double fee = costOptions.get(costIndex).getDeferredFee() * lotCount;
            price = formatMoney(fee);
        }
        return price;
    }

    /**
     * 重置订单
     */
    private void resetOrder() {
        // Back to the first option; emptying costOptions before refreshOrderViews keeps the
        // previous goods' fees off screen until showGoods delivers the new list for
        // goodsList[goodsIndex].
        costIndex = 0;
        orderCostGroup.check(R.id.order_cost_nine);
        if (costOptions != null) {
            costOptions.clear();
        }
        refreshOrderViews();
        orderManager.loadGoodsList(goodsList.get(goodsIndex).getTypeCode());
    }


    private void applyOrderTheme() {
        // 0x1001 gets the "cur" drawables, colours and title; any other value gets the "sel" set.
        if (orderType == 0x1001) {
            orderCostNine.setBackgroundResource(R.drawable.order_cost_cur);
            orderCostNine.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            orderCostNinety.setBackgroundResource(R.drawable.order_cost_cur);
            orderCostNinety.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            orderCostTwentyFive.setBackgroundResource(R.drawable.order_cost_cur);
            orderCostTwentyFive.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            orderCostSevenHundred.setBackgroundResource(R.drawable.order_cost_cur);
            orderCostSevenHundred.setTextColor(getResources().getColorStateList(R.color.order_text_cur));

            orderGroup.setBackgroundResource(R.drawable.order_bg_shape_cur);
            orderCost.setBackgroundResource(R.drawable.order_checked_cur);
            orderCost.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            order1.setBackgroundResource(R.drawable.order_checked_cur);
            order1.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            order2.setBackgroundResource(R.drawable.order_checked_cur);
            order2.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            order3.setBackgroundResource(R.drawable.order_checked_cur);
            order3.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            order4.setBackgroundResource(R.drawable.order_checked_cur);
            order4.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            order5.setBackgroundResource(R.drawable.order_checked_cur);
            order5.setTextColor(getResources().getColorStateList(R.color.order_text_cur));
            title.setText(R.string.cur_order);
            orderVoucher.setTextColor(getResources().getColorStateList(R.color.order_voucher_cur));
            orderRecharge.setBackgroundResource(R.color.colorPrimary);
        } else {
            orderCostNine.setBackgroundResource(R.drawable.order_cost_sel);
            orderCostNine.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            orderCostNinety.setBackgroundResource(R.drawable.order_cost_sel);
            orderCostNinety.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            orderCostTwentyFive.setBackgroundResource(R.drawable.order_cost_sel);
            orderCostTwentyFive.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            orderCostSevenHundred.setBackgroundResource(R.drawable.order_cost_sel);
            orderCostSevenHundred.setTextColor(getResources().getColorStateList(R.color.order_text_sel));

            orderGroup.setBackgroundResource(R.drawable.order_bg_shape_sel);
            orderCost.setBackgroundResource(R.drawable.order_checked_sel);
            orderCost.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            order1.setBackgroundResource(R.drawable.order_checked_sel);
            order1.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            order2.setBackgroundResource(R.drawable.order_checked_sel);
            order2.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            order3.setBackgroundResource(R.drawable.order_checked_sel);
            order3.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            order4.setBackgroundResource(R.drawable.order_checked_sel);
            order4.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            order5.setBackgroundResource(R.drawable.order_checked_sel);
            order5.setTextColor(getResources().getColorStateList(R.color.order_text_sel));
            title.setText(R.string.settle_order);
            orderVoucher.setTextColor(getResources().getColorStateList(R.color.order_voucher_sel));
            orderRecharge.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }

    private void initTexts() {
        priceLabel = getString(R.string.order_price);
        shareLabel = getString(R.string.order_share);
        dayLabel = getString(R.string.order_day);

        // Text is appended, not set, so each call adds the lines again; initViews calls it once.
        String[] attentionArr = getResources().getStringArray(R.array.order_attention);
        for (int i = 0; i < attentionArr.length; i++) {
            orderAttention.append(attentionArr[i]);
            if (i != (attentionArr.length - 1)) { //最后一个不需要换行
                orderAttention.append("\n");
            }
        }
    }

    private void setupListeners() {
        // Initial states are set before the listeners are attached, so these calls run no handler
        // and discountRate stays "0.0".
        orderDeliveryCheck.setChecked(true);
        orderGroup.check(R.id.order_cost);
        deliveryChecked = true;
        orderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View rb = group.findViewById(checkedId);
                // The tag must be a decimal index into discountRates (0..5).
                String tag = rb.getTag().toString();
                if (tag != null) {
                    int index = Integer.parseInt(tag);
                    discountRate = discountRates[index] + "";
                }
            }
        });

        orderCostGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each cost button sets its costIndex and recalculates every amount.
                switch (checkedId) {
                    case R.id.order_cost_nine:
                        costIndex = 0;
                        refreshOrderPrices();
                        break;
                    case R.id.order_cost_ninety:
                        costIndex = 1;
                        refreshOrderPrices();
                        break;
                    case R.id.order_cost_twentyFive:
                        costIndex = 2;
                        refreshOrderPrices();
                        break;
                    case R.id.order_cost_sevenHundred:
                        costIndex = 3;
                        refreshOrderPrices();
                        break;
                }
            }
        });

        orderDeliveryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //是否显示递延费用
                deliveryChecked = isChecked;
                refreshDeliveryFee();
            }
        });
    }

    /**
     * Clamps first so all amounts use the bounded lot count. On the UI thread, as from the click
     * and check handlers, runOnUiThread runs each update at once, so refreshVoucherState's zero
     * amounts replace the ones just written.
     */
    private void refreshOrderPrices() {
        clampLotCount();
        refreshCostPrice();
        refreshActualPrice();
        refreshServiceCharge();
        refreshVoucherState();
        refreshDeliveryFee();
    }

    private void refreshDeliveryFee() {
        // The text is built from the current fields before posting to the UI thread.
        final String deliveryPrice = calcDeliveryFee() + "元/天";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deliveryChecked) {
                    orderDeliveryPrice.setText(deliveryPrice);
                } else {
                    orderDeliveryPrice.setText("0元/天");
                }
            }
        }); //计算递延费用
    }

    private void refreshCostPrice() {
        final String costPrice = calcDepositTotal() + "元";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderCostPrice.setText(costPrice);
            }
        }); //计算保证金
    }

    private void refreshActualPrice() {
        final String actualPrice = calcActualPrice() + "元";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderActualPrice.setText(actualPrice);
            }
        }); //计算实际支付
    }

    private void refreshServiceCharge() {
        final String serviceCharge = "含" + calcServiceCharge() + "元手续费";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderServiceCharge.setText(serviceCharge);
            }
        }); //计算手续费
    }

    /**
     * 体验券状态更新
     */
    private void refreshVoucherState() {
        // With a voucher code set, the voucher is selected only once costOptions holds an entry
        // at costIndex with that code.
        if (voucherCode != null && voucherCode.length() > 0) {
            // Voucher row shown and the delete icon put in its selected state.
            orderVoucher.setVisibility(View.VISIBLE);
            voucherDel.setSelected(true);
            //判断是否是体验券
            String code = costOptions != null && costIndex < costOptions.size() ? costOptions.get(costIndex).getCode() : null;
            if (voucherCode.equals(code)) {
                String costPrice = formatMoney(0) + "元";
                String actualPrice = formatMoney(0) + "元";
                String serviceCharge = "含" + formatMoney(0) + "元手续费";
                orderVoucher.setSelected(true);
                orderCostPrice.setText(costPrice);
                orderActualPrice.setText(actualPrice);
                orderServiceCharge.setText(serviceCharge);
                // Forcing one lot makes refreshDeliveryFee below, and a later submitOrder, use a
                // single lot.
                lotCount = 1;
                orderCostCount.setText("1份");
                refreshDeliveryFee(); //递延费用
            } else {
                orderVoucher.setSelected(false);
            }
        } else {
            // No voucher: the row is hidden and the icon deselected.
            orderVoucher.setVisibility(View.INVISIBLE);
            voucherDel.setSelected(false);
        }
    }

    private void openVoucherPage() {
        // Passes goodsIndex, not the type code, under "goodsType"; the result returns through
        // onActivityResult with request code 0x1102.
        Intent vaUI = new Intent(JanCangActivity.this, VoucherActivity.class);
        vaUI.putExtra("type", 1);
        vaUI.putExtra("goodsType", this.goodsIndex);
        startActivityForResult(vaUI, 0x1102);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Sends nothing unless an option exists at costIndex; its code identifies the goods for an
        // ordinary order.
        if (costOptions != null && costIndex < costOptions.size()) {
            String goodsCode = costOptions.get(costIndex).getCode();
            // Low four bits of orderType, e.g. 0x1001 gives "1" and 0 gives "0".
            String orderTypes = (orderType & 0xf) + "";
            String goodsLots = lotCount + "";
            //已选择体验券时按体验券下单
            if (voucherCode != null && voucherCode.length() > 0 && orderVoucher.isSelected()) {
                if (discountRate.equals("0.0")) {
                    // Voucher orders pass the voucher code in place of the goods code and go
                    // through openVoucherPosition.
                    orderManager.openVoucherPosition(voucherCode, orderTypes, goodsLots, null, null, deliveryChecked);
                } else {
                    orderManager.openVoucherPosition(voucherCode, orderTypes, goodsLots, null, discountRate, deliveryChecked);
                }
            } else {
                //建仓
                if (discountRate.equals("0.0")) {
                    orderManager.openPosition(goodsCode, orderTypes, goodsLots, null, null, deliveryChecked);
                } else {
                    orderManager.openPosition(goodsCode, orderTypes, goodsLots, null, discountRate, deliveryChecked);
                }
            }
        } else {
            // With no cost option at costIndex nothing is submitted; the options are requested again.
            resetOrder(); //重新加载商品列表
        }
    }

    /**
     * Bounds lotCount to the option's minLot..maxLot, or to exactly 1 when that option carries the
     * voucher code, or to 1..20 with no option. E.g. maxLot 10 and lotCount 11 after an add gives
     * 10; lotCount 0 after a reduce with minLot 1 gives 1. The max is tested first, so the min
     * applies only when the count is not above it.
     */
    private void clampLotCount() {
        int lotMax = 1;
        int lotMin = 1;
        if (costOptions != null && costIndex < costOptions.size()) {
            if (voucherCode != null && voucherCode.length() > 1 &&
                    costOptions.get(costIndex).getCode().equals(voucherCode)) {
                lotCount = 1;
            } else {
                lotMin = costOptions.get(costIndex).getMinLot();
                lotMax = costOptions.get(costIndex).getMaxLot();
            }
        } else {
            lotMin = 1;
            lotMax = 20;
        }
        if (lotCount > lotMax) {
            lotCount = lotMax;
        } else if (lotCount < lotMin) {
            lotCount = lotMin;
        }
        //刷新UI
        final String lots = lotCount + "份";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderCostCount.setText(lots);
            }
        });
    }

    @Override
    public void onOrderPlaced() {
        // Returns the launching intent with "state" = "ok" as RESULT_OK and closes.
        Intent data = getIntent();
        data.putExtra("state", "ok");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showGoods(List<GoodsDetailsEntry.GoodsListBean> list) {
        // The list is stored even when null or empty; then only a message is shown and the calc
        // methods return "0".
        costOptions = list;
        if (list != null && list.size() > 0) {
            refreshOrderViews();
        } else {
            showMessage2("数据连接异常！");
        }
    }

    @Override
    public void openRecharge() {
        // Opens BankActivity with type 0.
        Intent bankUI = new Intent(this, BankActivity.class);
        bankUI.putExtra("type", 0);
        startActivity(bankUI);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void showErrorDialog(String msg) {
        super.showErrorDialog(msg);
    }

    @Override
    protected void initViews() {
        // Extras are read and both presenters set before initGoodsSelection, since it uses
        // chartPresenter and resetOrder calls orderManager; listeners come last.
        goodsType = getIntent().getStringExtra("goodsType");
        if (goodsType == null) {
            goodsType = "AG";
        }
        voucherCode = getIntent().getStringExtra("goodsCode"); //体验券code
        // Logs the voucher code at error level.
        Log.e(logTag, "------------------------->>"+voucherCode);

        orderType = getIntent().getIntExtra("orderType", 0);
        chartPresenter = ChartPresenter.getInstance();
        orderManager = TradeOrderPresenter.getInstance();
        orderManager.setOrderView(this);
        applyOrderTheme();
        initGoodsSelection();
        initTexts();
        setupListeners();
    }

    @Override
    protected void onDialogConfirmed() {
        // Opens the trade login page after the base dialog is confirmed.
        startActivity(new Intent(this, LoginTradeActivity.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the voucher page's result. A different goods index reloads its options
        // through resetOrder; the same index redraws so the new voucher code is applied to the
        // loaded options. goodsType is then taken from goodsList at the new index.
        if (requestCode == 0x1102 && resultCode == RESULT_OK) {
            int selectedIndex = data.getIntExtra("goodsType", 0);
            voucherCode = data.getStringExtra("goodsCode");
            if (selectedIndex != goodsIndex) { //商品选择发生变化，重新加载
                goodsIndex = selectedIndex;
                resetOrder(); //加载商品详情
            } else {
                refreshOrderViews();
            }
            goodsType = goodsList.get(goodsIndex).getTypeCode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so each register has one unregister.
        unregisterReceiver(realTimeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.c88970087.nqv.REAL_TIME_DATA");
        // From Android 13 the receiver is registered as not exported, so other apps' broadcasts do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(realTimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(realTimeReceiver, filter);
        }
    }

    @OnClick({R.id.order_cost_add, R.id.order_cost_reduce, R.id.order_recharge, R.id.back, R.id.order_ticket, R.id.order_goods_select, R.id.voucher_del})
    public void onViewClicked(View view) {
        // Lot add and reduce change lotCount without bounds and rely on refreshOrderPrices to
        // clamp it. voucher_del clears a set voucher or opens the voucher page when none is set;
        // order_recharge submits the order.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_ticket:
                openVoucherPage();
                break;
            case R.id.voucher_del:
                //切换 del 及选择体验券
                if (voucherCode != null && voucherCode.length() > 0) {
                    voucherCode = null;
                    refreshOrderPrices(); //刷新UI
                } else {
                    openVoucherPage();
                }
                break;
            case R.id.order_goods_select:
                showGoodsSelectPopup();
                break;
            case R.id.order_cost_reduce:
                lotCount--;
                refreshOrderPrices();
                break;
            case R.id.order_cost_add:
                lotCount++;
                refreshOrderPrices();
                break;
            case R.id.order_recharge:
                submitOrder();
                break;
        }
    }
}
