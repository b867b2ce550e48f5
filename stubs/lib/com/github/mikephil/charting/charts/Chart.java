// Stand-in for MPAndroidChart's Chart (with the members of BarLineChartBase that the app calls),
// which no registry serves: holds the chart's data, axes and settings and draws them plainly in
// onDraw: grid and labels of the x axis and the left axis, the data, the border and the description.
// It has no touch gestures, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private float mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    /**
     * Stored but never read; the library rescales the y axis to the visible values when this is
     * on.
     */
    private boolean mAutoScaleMinMax;
    /**
     * The scale, drag and double-tap flags are stored but never read, as the stub handles no
     * touches; the library uses them for gestures.
     */
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoom = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        // postInvalidate, as the app may call this off the main thread.
        mData = null;
        postInvalidate();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
    }

    /**
     * Only redraws; the library animates the values in along x over durationMillis.
     */
    public void animateX(int durationMillis) {
        postInvalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        postInvalidate();
    }

    /** The stand-in shows the whole x range at once, so there is no view to move. */
    public void moveViewToX(float xValue) {
        postInvalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    /**
     * Kept but never called; the library calls it when a value is tapped.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /**
     * Empty, so children are never laid out; the library lays out its children here.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Draws the chart's own data sets between the axes' ranges; px(x) and py(y) place a value. */
    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    protected float py(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    protected void drawLines(Canvas canvas, LineData data) {
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            int count = set.getEntryCount();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            if (set.isDrawFilledEnabled() && count > 0) {
                Path fill = new Path(path);
                fill.lineTo(px(set.getEntryForIndex(count - 1).getX()), bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setPathEffect(null);
        mPaint.setTextSize(10 * density);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float[] range = mData.getRange();
        left = 0;
        top = 0;
        right = getWidth();
        bottom = getHeight() - (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? 14 * density : 0);
        xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : range[0] - mXAxis.getSpaceMin();
        xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : range[1] + mXAxis.getSpaceMax();
        // The y range fits the data tightly; by default the library pads it by the axis's
        // space-top and space-bottom percentages.
        yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : range[2];
        yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : range[3];
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        // The right axis and the legend are never drawn, whereas the library draws both when
        // enabled.
        drawAxis(canvas, mAxisLeft, false);
        drawAxis(canvas, mXAxis, true);
        drawData(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth * density);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText().length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), right - 4 * density, bottom - 4 * density, mPaint);
        }
    }

    private void drawAxis(Canvas canvas, AxisBase axis, boolean horizontal) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = Math.max(2, axis.getLabelCount());
        float min = horizontal ? xMin : yMin;
        float max = horizontal ? xMax : yMax;
        for (int i = 0; i < count; i++) {
            // Labels are spread evenly from min to max; the library rounds to tidy steps unless
            // the count is forced.
            float value = min + (max - min) * i / (count - 1);
            float pos = horizontal ? px(value) : py(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(axis.getGridLineWidth());
                mPaint.setColor(axis.getGridColor());
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                if (horizontal) {
                    canvas.drawLine(pos, top, pos, bottom, mPaint);
                } else {
                    canvas.drawLine(left, pos, right, pos, mPaint);
                }
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter() != null
                        ? axis.getValueFormatter().getFormattedValue(value, axis) : String.valueOf(value);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(axis.getTextColor());
                if (horizontal) {
                    mPaint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                    // X labels always sit at the bottom and ignore XAxis.getPosition, which the
                    // library follows.
                    canvas.drawText(label, pos, getHeight() - 2, mPaint);
                } else {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    // Y labels are drawn inside the plot; by default the library puts them
                    // outside.
                    canvas.drawText(label, left + 2, Math.max(pos - 2, mPaint.getTextSize()), mPaint);
                }
            }
        }
    }
}
