/*
 * Shows a candlestick chart with up to three moving-average lines drawn over it in one
 * MPAndroidChart CombinedChart. initViews reads the period and goods type from the arguments,
 * registers this fragment as the view of the activity's ChartPresenter, styles the chart and asks
 * the presenter for data. The presenter answers through showCandles, which rebuilds the combined
 * data and posts a refresh through ChartHandler. The MA check boxes add or remove line sets
 * through setMaVisible, which posts the same refresh. onDestroy detaches the view and unregisters
 * the broadcast receiver that initViews registered.
 */
package com.c88970087.nqv.ui.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.ui.activity.home.KChartActivity;
import com.c88970087.app.ui.chart.CandleChartView;
import com.app.util.DateHelper;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CandleChartFragment extends BaseFragment implements CandleChartView{

    private static final String TAG = CandleChartFragment.class.getSimpleName();

    /*K线图标版*/
    @BindView(R.id.frag_candle)
    CombinedChart mCombinedChart;

    /*MA线切换*/
    @BindView(R.id.chart_ma5)
    CheckBox chartMa5;
    @BindView(R.id.chart_ma10)
    CheckBox chartMa10;
    @BindView(R.id.chart_ma20)
    CheckBox chartMa20;

    /**
     * The last MA line sets passed to showCandles, in order MA5, MA10, MA20; setMaVisible reads
     * them by index 0, 1 and 2. It stays null until initViews creates it, and showCandles draws
     * nothing while it is null.
     */
    private List<ILineDataSet> maLines;

    /**
     * Period code as a string; formatAxisLabel uses it to choose how x labels are formatted, and
     * showCandles overwrites it with the period it receives.
     */
    private String klineType;
    private String goodsType;

    private int blackColor;
    private int goodBackColor;
    private int textColor;
    private int dashedColor;
    private int increaseColor;
    private int decreaseColor;

    /**
     * Refresh requests are posted through this handler rather than redrawing at once, so several
     * requests made close together end in one redraw.
     */
    private ChartHandler handler = new ChartHandler(this);

    private ChartPresenter presenter;

    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    /**
     * Listens for the four actions added in initViews. Only K_CHART does anything, and all it does
     * is log.
     */
    private BroadcastReceiver kChartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction() != null){
                switch (intent.getAction()) {
                    case "com.c88970087.nqv.ui.fragment.home.CandleChartFragment.K_CHART" : {
                        Object extra;
                        try {
                            // Reading a serializable extra can throw if the payload cannot be
                            // deserialized, so a bad broadcast is dropped here instead of crashing
                            // the receiver.
                            extra = intent.getSerializableExtra("entry");
                        } catch (RuntimeException e) {
                            break;
                        }
                        if (extra instanceof ArrayList) {
                            ArrayList<?> mCandleEntries = (ArrayList<?>) extra;
                            // Checks the element type before casting, because the extra is only
                            // known to be some ArrayList.
                            if (!mCandleEntries.isEmpty() && mCandleEntries.get(0) instanceof CandleEntry) {
                                Log.e(TAG,"-------->"+((CandleEntry) mCandleEntries.get(0)).getOpen());
                            }
                        }
                        break;
                    }
                    // These actions are registered but nothing is done with them here.
                    case "com.c88970087.nqv.ui.fragment.home.CandleChartFragment.MA_5" : {
                        break;
                    }
                    case "com.c88970087.nqv.ui.fragment.home.CandleChartFragment.MA_10" : {
                        break;
                    }
                    case "com.c88970087.nqv.ui.fragment.home.CandleChartFragment.MA_20" : {

                        break;
                    }
                }
            }
        }
    };

    /**
     * Holds the fragment only through a weak reference, so a message still queued does not keep a
     * destroyed fragment in memory.
     */
    private static class ChartHandler extends Handler {

        private Reference<CandleChartFragment> fragmentRef;

        public ChartHandler(CandleChartFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                /*合并排队中的重复刷新消息*/
                if (hasMessages(1)) {
                    removeMessages(1);
                }
                // The fragment may have been collected or its chart unbound by now, and in either
                // case the refresh is skipped.
                CandleChartFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.mCombinedChart != null) {
                    fragment.refreshChart();
                }
            }
        }
    }

    /**
     * K线图缩放
     *
     * 根据数据量计算X轴缩放比例，如
     * 128条数据 --> 20
     * 242条数据 --> 38
     */
    private float scaleBarWidth(float dataCount) {
        final float DATA_COUNT = 20;

        // The data count divided by 127, times 20: 128 bars give about 20.16 and 242 bars about
        // 38.11. So the zoom limit grows in proportion to the number of bars.
        return dataCount / 127 * DATA_COUNT;
    }

    /**
     * X坐标轴标签格式转换
     */
    private String formatAxisLabel(List<String> xValue, float value) {
        String str;
        // Positions outside the list, such as -0.5 from the half-bar space at the left edge, are
        // shown as the raw float text.
        if ( (xValue.size()-1) < value || value < 0) {
            str = value + "";
        } else {
            switch (klineType) {
                case "2":
                case "3":
                case "4": {
                    // The cast truncates toward zero, so a position of 3.7 takes its label from
                    // index 3.
                    str = DateHelper.formatTime(xValue.get((int) value));
                    break;
                }
                case "5": {
                    str = DateHelper.formatDate(xValue.get((int) value));
                    break;
                }
                case "6": {
                    str = DateHelper.formatMonth(xValue.get((int) value));
                    break;
                }
                default: {
                    // Any period code other than 2 to 6 gets this fixed label for every bar.
                    str = "00:00";
                    break;
                }
            }
        }
        return str;
    }

    /**
     * XAxis、YAxis网格线样式
     */
    private void styleGrid(AxisBase axis) {
        // Dash pattern of 7 pixels drawn and 3 pixels skipped, with no phase offset.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{7,3}, 0);

        axis.setEnabled(true);
        axis.setDrawAxisLine(false);
        axis.setDrawLabels(true);
        axis.setGridLineWidth(0.5f);
        axis.setGridColor(dashedColor);
        axis.setGridDashedLine(pathEffect);
    }

    /**
     * CandleData样式
     */
    private void styleCandleSet(CandleDataSet candleDataSet) {
        candleDataSet.setIncreasingColor(increaseColor);
        candleDataSet.setDecreasingColor(decreaseColor);
        // A bar whose close equals its open is drawn in the rising color.
        candleDataSet.setNeutralColor(increaseColor);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setShadowWidth(0.7f);
        candleDataSet.setHighlightEnabled(true);
        candleDataSet.setDrawValues(false);
        candleDataSet.setHighlightLineWidth(1f);
        candleDataSet.setDrawHighlightIndicators(true);
        // Candles are scaled against the left axis, which is the one that shows labels; the right
        // axis hides its labels.
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setDrawHorizontalHighlightIndicator(false);
    }

    private void initMaToggles() {
        // The boxes are checked before the listeners are attached, so this startup state does not
        // call setMaVisible.
        chartMa5.setChecked(true);
        chartMa10.setChecked(true);
        chartMa20.setChecked(true);

        chartMa5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMaVisible(5, isChecked);
            }
        });

        chartMa10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMaVisible(10, isChecked);
            }
        });

        chartMa20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMaVisible(20, isChecked);
            }
        });
    }

    /**
     * Colors are read once in initViews, before setupChart, which uses dashedColor and textColor.
     */
    private void loadColors() {
        blackColor = getColorValue(R.color.main_black);
        goodBackColor = getColorValue(R.color.home_good_back);
        dashedColor = getColorValue(R.color.home_chart_dashed);

        textColor = getColorValue(R.color.main_text_low_dark);
        increaseColor = getColorValue(R.color.chart_k_increase);
        decreaseColor = getColorValue(R.color.chart_k_decrease);
    }

    /**
     * The result comes back through showCandles, so maLines must already exist when this runs, and
     * initViews creates it first.
     */
    private void requestData() {
        presenter.loadCandleChart(goodsType, klineType);
    }

    private void setupChart() {
        Description description = new Description();
        description.setText("");
        //不显示图表描述
        mCombinedChart.setDescription(description);
        // Only horizontal zoom is allowed; combined with auto min/max, the y range follows the
        // bars that are visible.
        mCombinedChart.setScaleXEnabled(true);
        //不放大y轴
        mCombinedChart.setScaleYEnabled(false);
        //自动对图表视图最大最小值更新
        mCombinedChart.setAutoScaleMinMaxEnabled(true);
        //是否画四条边线
        mCombinedChart.setDrawBorders(true);
        mCombinedChart.setBorderWidth(1f);
        //设置边框颜色
        mCombinedChart.setBorderColor(dashedColor);
        //允许拖动
        mCombinedChart.setDragEnabled(true);
        mCombinedChart.setDoubleTapToZoomEnabled(false);
        mCombinedChart.setNoDataText("网络连接异常，请重新尝试连接网络！");
        mCombinedChart.animateXY(500, 500);

        mCombinedChart.getLegend().setEnabled(false);

        //X坐标轴的样式
        xAxis = mCombinedChart.getXAxis();
        styleGrid(xAxis);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(4);
        xAxis.setTextColor(textColor);

        // Half a bar of padding on each side keeps the first and last candles from being cut off
        // at the chart edges.
        xAxis.setSpaceMin(0.5F);
        xAxis.setSpaceMax(0.5f);

        //左Y坐标轴样式
        leftAxis = mCombinedChart.getAxisLeft();
        styleGrid(leftAxis);
        // Forces exactly five evenly spaced labels, which may fall on values that are not round.
        leftAxis.setLabelCount(5,true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setXOffset(-10f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(textColor);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // Whole numbers with thousands grouping, rounded half-even: 12345.6 is shown as
                // "12,346".
                DecimalFormat mFormat = new DecimalFormat("###,###,##0");
                return mFormat.format(v);
            }
        });

        //右Y坐标轴样式
        rightAxis = mCombinedChart.getAxisRight();
        // The right axis is drawn with no line, no grid and no labels.
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setGridColor(goodBackColor);

        /*点击事件监听器*/
        mCombinedChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
                if (e instanceof CandleEntry) {
                    CandleEntry kEntry = (CandleEntry)e;
                    // Change relative to the open: an open of 100 and a close of 102.5 give 0.025,
                    // which the percent format shows as "2.5%".
                    float value = (kEntry.getClose() - kEntry.getOpen()) / kEntry.getOpen() ;
                    NumberFormat percentInstance = NumberFormat.getPercentInstance();
                    percentInstance.setMaximumFractionDigits(2);
                    String percent = percentInstance.format(Double.valueOf(String.valueOf(value)));
                    Log.e(TAG, "最高"+kEntry.getHigh()+" 最低"+kEntry.getLow()+" 开盘"+kEntry.getOpen()+" 收盘"+kEntry.getClose()+" 涨跌幅"+percent);
                }
            }

            @Override
            public void onNothingSelected() {}
        });
    }

    /**
     * Recomputes axis ranges from the current data, then redraws. It is only called from
     * ChartHandler.
     */
    private void refreshChart() {
        mCombinedChart.notifyDataSetChanged();
        mCombinedChart.invalidate();
    }

    /**
     * Adds or removes the stored MA line set that matches 5, 10 or 20 in the chart's current line
     * data, then posts a refresh. Any other maType changes nothing but still posts a refresh.
     */
    public void setMaVisible(int maType, boolean isChecked) {
        Log.e(TAG, "---------->>"+maType+"    "+isChecked);
        switch (maType) {
            case 5 : {
                // If showCandles supplied no line set for this MA, the method returns at once and
                // posts no refresh.
                if(maLines.size() <= 0)
                    return;

                if (!isChecked) {
                    mCombinedChart.getLineData().removeDataSet(maLines.get(0));
                } else {
                    mCombinedChart.getLineData().addDataSet(maLines.get(0));
                }
                break;
            }
            case 10 : {
                if(maLines.size() <= 1)
                    return;

                if (!isChecked) {
                    mCombinedChart.getLineData().removeDataSet(maLines.get(1));
                } else {
                    mCombinedChart.getLineData().addDataSet(maLines.get(1));
                }
                break;
            }
            case 20 : {
                if(maLines.size() <= 2)
                    return;

                if (!isChecked) {
                    mCombinedChart.getLineData().removeDataSet(maLines.get(2));
                } else {
                    mCombinedChart.getLineData().addDataSet(maLines.get(2));
                }
                break;
            }
        }

        // Posted rather than drawn at once; ChartHandler drops any extra queued refreshes.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void showCandles(String period, final List<String> xValue, List<CandleEntry> candleEntries, ILineDataSet... lines) {
        // Stored before the x formatter is installed, because that formatter reads klineType each
        // time it draws a label.
        klineType = period;

        // Returns without drawing if called before initViews has created the list.
        if (maLines != null)
            maLines.clear();
        else
            return;
        // Clears the previous data, so the new series replaces it instead of being merged into it.
        mCombinedChart.clear();

        //保存MA线数据集
        for (int i = 0; i < lines.length; i++) {
            // Every passed set is stored, including null entries, so the index positions still
            // match MA5, MA10 and MA20.
            maLines.add(lines[i]);
        }

        CandleDataSet candleDataSet = new CandleDataSet(candleEntries, "");
        //CandleData样式
        styleCandleSet(candleDataSet);

        CombinedData combinedData =  new CombinedData();

        CandleData candleData = new CandleData(candleDataSet);

        /*绘制MA线，可以通过点击切换显示*/
        LineData lineData = new LineData();

        //X坐标轴格式重写
        mCombinedChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axis) {
                // Captures this call's xValue, so labels always follow the latest series.
                return formatAxisLabel(xValue, v);
            }
        });

        // Clears any fixed axis bounds, so the ranges are computed again from the new data.
        mCombinedChart.getXAxis().resetAxisMinimum();
        mCombinedChart.getXAxis().resetAxisMaximum();
        mCombinedChart.getAxisLeft().resetAxisMaximum();
        mCombinedChart.getAxisLeft().resetAxisMinimum();

        // Only sets whose box is checked are drawn, so a line hidden by the user stays hidden
        // after new data arrives.
        if(chartMa5.isChecked() && lines.length > 0 && lines[0] != null)
            lineData.addDataSet(lines[0]);
        if(chartMa10.isChecked() && lines.length > 1 && lines[1] != null)
            lineData.addDataSet(lines[1]);
        if(chartMa20.isChecked() && lines.length > 2 && lines[2] != null)
            lineData.addDataSet(lines[2]);

        combinedData.setData(lineData);
        combinedData.setData(candleData);

        mCombinedChart.setData(combinedData);

        // Scrolls the view so the most recent bar is in sight.
        mCombinedChart.moveViewToX(xValue.size() - 1);

        com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler = mCombinedChart.getViewPortHandler();
        // Sets the zoom limit from the bar count through scaleBarWidth, so longer series can be
        // zoomed in further.
        viewPortHandler.setMaximumScaleX(scaleBarWidth(xValue.size()));
        Matrix matrix = viewPortHandler.getMatrixTouch();
        // Resets the touch matrix to show the whole series, and the next step zooms in from there.
        viewPortHandler.fitScreen(matrix);

        // Doubles the horizontal zoom and leaves the vertical scale alone; the refresh posted next
        // redraws with it.
        matrix.postScale(2F, 1F);

        /*刷新图表*/
        handler.sendEmptyMessage(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_candlechart;
    }

    @Override
    protected void initViews() {
        // The integer argument "index" becomes the period code as a string, for example 5 becomes
        // "5".
        klineType = "" + getArguments().getInt("index");
        goodsType = getArguments().getString("goodsType");
        //获取页面的Presenter并注册当前视图
        KChartActivity activity = (KChartActivity) getActivity();
        presenter = activity.getChartPresenter();
        if (presenter != null) {
            presenter.setChartView(this);
        }

        // Created before requestData, because showCandles returns early while the list is null.
        maLines = new ArrayList<ILineDataSet>();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.c88970087.nqv.ui.fragment.home.CandleChartFragment.K_CHART");
        filter.addAction("com.c88970087.nqv.ui.fragment.home.CandleChartFragment.MA_5");
        filter.addAction("com.c88970087.nqv.ui.fragment.home.CandleChartFragment.MA_10");
        filter.addAction("com.c88970087.nqv.ui.fragment.home.CandleChartFragment.MA_20");
        // Registered on the activity, so onDestroy must unregister it there exactly once.
        getActivity().registerReceiver(kChartReceiver, filter);

        loadColors();

        requestData();

        setupChart();

        // Runs after setupChart, so the chart is already styled when the check boxes are set up.
        initMaToggles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the view so the presenter no longer calls back into a destroyed fragment.
        if (presenter != null) {
            presenter.setChartView(null);
        }
        getActivity().unregisterReceiver(kChartReceiver);
    }
}
