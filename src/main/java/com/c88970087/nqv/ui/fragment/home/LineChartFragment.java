/*
 * Shows an intraday price line for one goods type, either embedded in a home screen or full-size
 * on a detail screen, as chosen by the detail argument. initViews takes the shared presenter from
 * the host activity or parent fragment, registers a broadcast receiver and itself as a presenter
 * listener, then loads colours, pulls the current series and builds the chart in that order. Full
 * series arrive through showLine and replace the data set. Single points arrive by broadcast and
 * are appended in updateLatest. Both paths post message 1 to WeakHandler, which redraws through
 * refreshChart, and onDestroy undoes both registrations.
 */
package com.c88970087.nqv.ui.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.ui.activity.home.KChartActivity;
import com.c88970087.nqv.ui.fragment.HomeFragment;
import com.c88970087.app.ui.chart.LineChartView;
import com.app.util.NumberUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChartFragment extends BaseFragment implements LineChartView, OnChartValueSelectedListener {

    private static final String TAG = LineChartFragment.class.getSimpleName();
    private ChartPresenter presenter;
    private int hintColor;
    private int dashedColor;
    private int lineColor;
    private int shadowColor;
    private int lowTextColor;
    private int textColor;
    /**
     * Selects the host (KChartActivity when true, a HomeFragment parent otherwise) and turns on
     * zoom, drag and highlighting for the detail screen.
     */
    private boolean detail = false;

    @BindView(R.id.home_chart)
    LineChart mLineChart;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;

    /**
     * Series for any other type are ignored by updateChart and updateLatest; loadEntries falls
     * back to "AG" when this is null.
     */
    private String goodsType;
    /**
     * Holds the list passed to the data set in setupChart; updateChart later swaps the data set's
     * values without touching this field.
     */
    private List<Entry> entries;
    private LineDataSet dataSet;
    private LineData lineData;

    /**
     * 设置格式化时间
     */
    private String formatTime(float value) {
        // X values are seconds from midnight, and values past one day are wound back by 86400 so
        // the axis can run into the next morning; for example 101700 becomes 15300, giving 4 hours
        // and 15 minutes, so "04:15".
        if (value > 24 * 60 * 60) {
            value = value - 24 * 60 * 60;
        }
        int hour = (int) (value / 3600);
        int minute = (int) ((value % 3600) / 60);
        // Pattern "00" pads both parts to two digits, so 25200 s prints as "07:00".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(hour) + ":" + decimalFormat.format(minute);
    }

    private void styleAxis(AxisBase axis) {
        // Grid lines are drawn as 7-pixel dashes with 3-pixel gaps; all three axes share this
        // style, and the right axis later turns its grid off.
        DashPathEffect dashedPathEffect = new DashPathEffect(new float[]{7f, 3f}, 0f);
        axis.setEnabled(true);
        axis.setDrawAxisLine(false);
        axis.setAxisLineColor(hintColor);
        axis.setAxisLineWidth(1f);
        axis.setDrawLabels(true);
        axis.setDrawGridLines(true);
        axis.setGridLineWidth(0.5f);
        axis.setGridColor(dashedColor);
        axis.setGridDashedLine(dashedPathEffect);
    }

    /**
     * 加载实时数据
     */
    private void loadEntries() {
        // The empty list is replaced by the presenter's list; setupChart reads its size, so this
        // must run before setupChart.
        entries = new ArrayList<>();
        if (goodsType != null) {
            entries = presenter.getLineEntries(goodsType);
        } else {
            entries = presenter.getLineEntries("AG");
        }
    }

    @Override
    public void showLine(String type, List<Entry> list) {
        // Called by the presenter with a complete series; the size call means list must not be
        // null here.
        Log.e(TAG, "--------->>" + list.size());
        updateChart(type, list);
    }

    @Override
    public void showError(String errorMsg) {
        // No new points come with an error; the existing data is marked changed and a redraw is
        // queued so the chart keeps showing what it has.
        lineData.notifyDataChanged();
        handler.sendEmptyMessage(1);
    }

    /**
     * 更新图表数据
     */
    private void updateChart(String type, List<Entry> entries) {
        // Empty or null series and series for another goods type leave the chart unchanged.
        if (entries != null && entries.size() > 0) {
            if (goodsType.equals(type)) {
                xAxis = mLineChart.getXAxis();
                // The x range is moved to start at the first point, so a later series does not
                // keep the 07:00 default from setup.
                xAxis.setAxisMinimum(entries.get(0).getX());
                // Clearing and then setting the values replaces the whole line instead of
                // appending to it.
                dataSet.clear();
                dataSet.setValues(entries);
                // Attaches the data built at setup, which had none attached when it had no entries.
                mLineChart.setData(lineData);
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linechart;
    }

    /**
     * Redraw requests go through this handler so queued messages hold only a weak reference to the
     * fragment.
     */
    private WeakHandler handler = new WeakHandler(this);

    @Override
    protected void initViews() {
        // Arguments are optional; without them goodsType stays null and detail stays false.
        if (getArguments() != null) {
            goodsType = getArguments().getString("goodsType");
            detail = getArguments().getBoolean("detail");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.c88970087.nqv.fragment.home.LineChartFragment.AG");
        intentFilter.addAction("com.c88970087.nqv.ui.fragment.home.LineChartFragment.MTI");
        intentFilter.addAction("com.c88970087.nqv.ui.fragment.home.LineChartFragment.AG_LIST");
        intentFilter.addAction("com.c88970087.nqv.ui.fragment.home.LineChartFragment.WTI_LIST");
        if (detail) {
            // The cast requires the detail screen to be hosted by KChartActivity, whose presenter
            // is then shared with that screen.
            presenter = ((KChartActivity) getActivity()).getChartPresenter();
            getActivity().registerReceiver(receiver, intentFilter);
        } else {
            // The embedded chart requires a HomeFragment parent; a NullPointerException from a
            // missing parent or activity is printed and setup continues.
            HomeFragment home = (HomeFragment) getParentFragment();
            try {
                presenter = home.getPresenter();
                home.getActivity().registerReceiver(receiver, intentFilter);
                // Tapping the embedded chart opens the detail screen for the same goods type;
                // request code 1101 is what onActivityResult checks for.
                mLineChart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(home.getActivity(), KChartActivity.class);
                        intent.putExtra("goodsType", goodsType);
                        startActivityForResult(intent, 1101);
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Order matters: colours must be loaded before setupChart reads them, and entries must be
        // loaded before setupChart sizes the x axis and builds the data set.
        presenter.addListener(this);
        loadColors();
        loadEntries();
        setupChart();
    }

    private void loadColors() {
        hintColor = getColorValue(R.color.main_text_hint);
        dashedColor = getColorValue(R.color.home_chart_dashed);
        lineColor = getColorValue(R.color.home_chart_line);
        shadowColor = getColorValue(R.color.home_chart_shadow);
        lowTextColor = getColorValue(R.color.main_text_low_dark);
        textColor = getColorValue(R.color.main_text_general);
    }

    private void setupChart() {
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setDrawGridBackground(true);
        mLineChart.setGridBackgroundColor(Color.WHITE);
        mLineChart.setBackgroundColor(Color.WHITE);
        // Lets the y range follow the points that are currently visible when the chart is zoomed
        // or dragged.
        mLineChart.setAutoScaleMinMaxEnabled(true);
        // The detail chart can be zoomed horizontally and dragged; the embedded chart is fixed.
        if (detail) {
            mLineChart.setScaleXEnabled(true);
            mLineChart.setScaleYEnabled(false);
            mLineChart.setDragEnabled(true);
        } else {
            mLineChart.setScaleEnabled(false);
            mLineChart.setDragEnabled(false);
        }
        mLineChart.setNoDataText("当前时间无数据");
        mLineChart.setDrawBorders(true);
        mLineChart.setBorderWidth(1);
        mLineChart.setBorderColor(dashedColor);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.animateX(500);

        mLineChart.getLegend().setEnabled(false);

        //设置x轴
        xAxis = mLineChart.getXAxis();
        styleAxis(xAxis);
        // With no entries the x axis starts at 07:00 (25200 s); otherwise it starts at the first
        // point's x.
        int xPoint = 7 * 3600;
        if (entries != null && entries.size() > 0) {
            xPoint = (int) entries.get(0).getX();
        }
        xAxis.setAxisMinimum(xPoint);
        // 28 h 15 min is 101700 s, which formatTime shows as "04:15" the next morning.
        xAxis.setAxisMaximum(28 * 3600 + 15 * 60);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forces exactly 8 evenly spaced labels between the minimum and the maximum.
        xAxis.setLabelCount(8, true);

        xAxis.setTextColor(lowTextColor);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatTime(value);
            }
        });
        xAxis.setGranularityEnabled(false);
        //设置y轴
        leftAxis = mLineChart.getAxisLeft();
        styleAxis(leftAxis);
        // A fixed y range of high + 10 to low − 10 is set only when the presenter has both values
        // non-zero; otherwise the range stays automatic.
        if (presenter != null && presenter.getHigh(goodsType) != 0 && presenter.getLow(goodsType) != 0) {
            leftAxis.setAxisMaximum(presenter.getHigh(goodsType) + 10f);
            leftAxis.setAxisMinimum(presenter.getLow(goodsType) - 10f);
        }
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setLabelCount(5, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setXOffset(-5f);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setTextColor(lowTextColor);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Grouped whole numbers, e.g. 12345.6 is shown as "12,346".
                DecimalFormat df = new DecimalFormat("###,###,##0");
                return df.format(value);
            }
        });
        leftAxis.setSpaceTop(0f);
        //设置y轴
        rightAxis = mLineChart.getAxisRight();
        styleAxis(rightAxis);
        rightAxis.setLabelCount(5);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setTextColor(textColor);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        // Right-axis labels show the percent change from the presenter's close for this type, (v −
        // close) / close × 100; with close 4000, v = 4040 gives 1 before formatting, and a close
        // of 0 shows "0%".
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                int close = presenter.getClose(goodsType);
                if (close != 0) {
                    return NumberUtil.formatDecimal(NumberUtil.divide(v - close, close) * 100.0) + "%";
                } else {
                    return "0%";
                }
            }
        });
        rightAxis.setSpaceTop(0f);
        // This data set is the one that updateChart and updateLatest modify later, through the
        // field and through lineData respectively.
        dataSet = new LineDataSet(entries, "");
        dataSet.setHighlightEnabled(true);
        dataSet.setDrawHighlightIndicators(true);
        dataSet.setHighLightColor(lineColor);
        dataSet.setHighlightLineWidth(1f);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(shadowColor);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(0.3f);
        dataSet.setColor(lineColor);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        if (!detail) {
            // The embedded chart does not highlight values on touch; taps open the detail screen
            // instead.
            lineData.setHighlightEnabled(false);
        }
        // Data is attached only when there are points, so an empty chart shows the no-data text
        // rather than empty axes.
        if (entries.size() > 0) {
            mLineChart.setData(lineData);
        }
    }

    /**
     * Only the AG and MTI actions are handled; the two list actions are registered but match no
     * case. The MTI broadcast feeds the "WTI" type.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.c88970087.nqv.fragment.home.LineChartFragment.AG":
                        Entry agEntry = intent.getParcelableExtra("entry");
                        updateLatest("AG", agEntry);
                        break;
                    case "com.c88970087.nqv.ui.fragment.home.LineChartFragment.MTI":
                        Entry wtiEntry = intent.getParcelableExtra("entry");
                        updateLatest("WTI", wtiEntry);
                        break;
                }
            }
        }
    };

    /**
     * 刷新图表
     */
    private void refreshChart() {
        // The data change must be announced before invalidate so the chart recomputes its ranges
        // before redrawing; a NullPointerException here is printed, not thrown.
        try {
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新最新数据
     */
    public void updateLatest(String type, Entry entry) {
        // Points for other goods types are dropped.
        if (goodsType.equals(type)) {
            if (type.equals("AG")) {
                // The y range is rebuilt from the presenter's high and low with a wider margin
                // below; high 4000 and low 3900 give 3892 to 4004.
                mLineChart.getAxisLeft().setAxisMaximum(presenter.getHigh("AG") + 4f);
                mLineChart.getAxisLeft().setAxisMinimum(presenter.getLow("AG") - 8f);
            } else {
                mLineChart.getAxisLeft().setAxisMaximum(presenter.getHigh("WTI") + 4f);
                mLineChart.getAxisLeft().setAxisMinimum(presenter.getLow("WTI") - 8f);
            }
            // The first data set is the one built in setupChart; the point is appended to its end.
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSets().get(0);
            lineDataSet.addEntry(entry);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen makes the presenter show the Trade tab.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            data.getStringExtra("state");
            presenter.showTradeTab();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    private static class WeakHandler extends Handler {
        // 弱引用持有所在的 Fragment
        private Reference<LineChartFragment> fragmentRef;

        public WeakHandler(LineChartFragment fragment) {
            fragmentRef = new WeakReference<LineChartFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other queued redraw requests are removed, so a burst of updates produces a
            // single redraw.
            if (msg.what == 1) {
                if (hasMessages(1)) {
                    removeMessages(1);
                }
                // The fragment may already be collected, and in that case nothing is drawn.
                LineChartFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.refreshChart();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both unregister calls use the activity the receiver was registered on in initViews.
        presenter.removeListener(this);
        if (detail) {
            getActivity().unregisterReceiver(receiver);
        } else {
            getParentFragment().getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
