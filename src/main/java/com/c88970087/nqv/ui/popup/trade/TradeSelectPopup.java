/*
 * Shows a wheel picker of trading products and reports the chosen entry and its index when the
 * user confirms. The constructor builds picker entries from a goods list and applies the starting
 * index. setupViews fills the picker with a fixed two-entry list, applies the same starting index,
 * and attaches a listener that tracks the selected text. Cancel only dismisses, while confirm
 * passes the tracked text and the picker's current index to the listener and then dismisses.
 */
package com.c88970087.nqv.ui.popup.trade;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BasePopupWindow;
import app.been.goods.GoodsListEntry;
import com.c88970087.nqv.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 选择交易品种
 */
public class TradeSelectPopup extends BasePopupWindow {
    /**
     * select is the displayed entry text and selindex is its position in the picker.
     */
    public interface OnConfirmListener {
        void onConfirm(String select, int selindex);
    }
    private OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.popup_picker)  PickerView popupPicker;

    private List<String> items;
    private int initialIndex;
    /**
     * Seeded from the initial selection and overwritten by each picker selection callback, so
     * confirm reports the last text the picker selected.
     */
    private String selectedItem;

    @Override
    protected void setupViews() {
        items = new ArrayList<>();

        items.add("银饰品（AG）");
        items.add("尿素（WTI）");

        popupPicker.setData(items);
        popupPicker.setIsLoop(false);
        popupPicker.setSelected(initialIndex);
        // Seeds the selection so that confirming without scrolling still reports the starting
        // entry.
        selectedItem = items.get(popupPicker.getCurrentSelected());
        popupPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedItem = text;
            }
        });
    }

    /**
     * Each product appears as its name plus its type code in parentheses; a name "Silver" with
     * code "AG" gives "Silver(AG)". selectedIndex is applied to the picker once these entries are
     * set.
     */
    public TradeSelectPopup(Context context, int selectedIndex, List<GoodsListEntry.GoodsListBean> goodsList) {
        super(context);
        this.initialIndex = selectedIndex;

        items = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            String itemString = goodsList.get(i).getName() + "(" + goodsList.get(i).getTypeCode() + ")";
            items.add(itemString);
        }
        popupPicker.setData(items);
        popupPicker.setSelected(initialIndex);
        selectedItem = items.get(popupPicker.getCurrentSelected());
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_trade_select;
    }

    @OnClick({R.id.popup_cancel, R.id.popup_sure}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.popup_cancel:
                dismiss();
                break;
            case R.id.popup_sure:
                if (listener != null) {
                    // The text comes from the tracked selection, while the index is read from the
                    // picker at click time.
                    listener.onConfirm(selectedItem, popupPicker.getCurrentSelected());
                }
                dismiss();
                break;
        }
    }
}
