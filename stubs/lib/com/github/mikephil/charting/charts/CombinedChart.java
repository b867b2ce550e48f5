// Stand-in for MPAndroidChart's CombinedChart, which no registry serves: holds candle and line data
// and draws the candles (shadow line and body) with the lines over them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends Chart<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    @Override
    protected void drawData(Canvas canvas) {
        CandleData candles = getCandleData();
        if (candles != null) {
            for (CandleDataSet set : candles.getDataSets()) {
                float half = set.getEntryCount() > 1
                        ? Math.abs(px(set.getEntryForIndex(1).getX()) - px(set.getEntryForIndex(0).getX())) * 0.35f : 4f;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    CandleEntry e = set.getEntryForIndex(i);
                    boolean up = e.getClose() > e.getOpen();
                    boolean down = e.getClose() < e.getOpen();
                    mPaint.setColor(up ? set.getIncreasingColor() : down ? set.getDecreasingColor() : set.getNeutralColor());
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(set.getShadowWidth());
                    float x = px(e.getX());
                    canvas.drawLine(x, py(e.getHigh()), x, py(e.getLow()), mPaint);
                    mPaint.setStyle(up ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
                    float bodyTop = py(Math.max(e.getOpen(), e.getClose()));
                    float bodyBottom = py(Math.min(e.getOpen(), e.getClose()));
                    canvas.drawRect(x - half, bodyTop, x + half, Math.max(bodyBottom, bodyTop + 1), mPaint);
                }
            }
        }
        // Lines go over the candles here; the library's default draw order puts candles after
        // lines, so the candles cover them.
        drawLines(canvas, getLineData());
    }
}
