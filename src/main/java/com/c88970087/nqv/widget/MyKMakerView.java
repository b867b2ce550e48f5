/*
 * A chart marker that, when a candle is highlighted, looks up the price item at that entry's x
 * position and shows its date, open, close, high and low in five labels from the given layout.
 */
package com.c88970087.nqv.widget;

import android.content.Context;
import android.widget.TextView;

import com.c88970087.nqv.R;
import app.been.chart.CandleChartEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

public class MyKMakerView extends MarkerView {

    private static final String TAG = MyKMakerView.class.getSimpleName();
    private TextView dateLabel;
    private TextView openLabel;
    private TextView closeLabel;
    private TextView highLabel;
    private TextView lowLabel;
    private ArrayList<CandleChartEntry.PriceItemListBean> priceItems;

    /**
     * The list is kept by reference and must have an item for every x value the chart can
     * highlight.
     */
    public MyKMakerView(Context context, int layoutResource, ArrayList<CandleChartEntry.PriceItemListBean> priceItems) {
        super(context, layoutResource);
        this.priceItems = priceItems;

        // All five ids must exist in layoutResource.
        dateLabel = findViewById(R.id.dateLabel);
        openLabel = findViewById(R.id.openLabel);
        closeLabel = findViewById(R.id.closeLabel);
        highLabel = findViewById(R.id.highLabel);
        lowLabel = findViewById(R.id.lowLabel);
    }


    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // A candle's x is its index in the price items, so the touched entry picks its own item.
        CandleChartEntry.PriceItemListBean item = priceItems.get((int) entry.getX());
        dateLabel.setText(item.getPriceDateTime());
        // Each price is shown after a fixed caption, as the value itself with no formatting.
        openLabel.setText("开盘：" + item.getOpen());
        closeLabel.setText("收盘：" + item.getClose());
        highLabel.setText("最高：" + item.getHigh());
        lowLabel.setText("最低：" + item.getLow());
    }

    @Override
    protected int getLeftPaddingOffset() {
        // Minus half the width, e.g. -60 for a 120 px wide marker.
        return -(getWidth() / 2);
    }

    @Override
    protected int getTopPaddingOffset() {
        // Minus the marker's full height, the vertical counterpart of the left offset.
        return -getHeight();
    }
}
