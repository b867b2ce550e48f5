/*
 * Cycles through a list of news entries one at a time in a ViewFlipper, showing each as a title
 * line with the profit amount coloured and a content line. XML attributes read in the constructor
 * set the flip interval, text styles, gravity and the pair of in and out animations. startNotices
 * stores the list and posts showNotices, which clears the children, shows entry 0 and, for more
 * than one entry, starts flipping. Each end of an in-animation then advances currentIndex
 * cyclically and fills the child that will be shown next. Children are recycled among at most
 * three slots, each tagged with its entry index for click callbacks.
 */
package com.c88970087.nqv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AnimRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.c88970087.nqv.R;
import com.app.util.DensityUtils;
import com.c88970087.nqv.been.info.GoodNewsEntry;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    /** View切换时间 */
    private int flipInterval = 3000;
    /** 文字出入动画时间 */
    private boolean hasAnimDuration = false;
    /**
     * Applied to both animations only when hasAnimDuration records that the attribute was set;
     * otherwise the animation resources keep their own durations.
     */
    private int animDuration = 1000;
    /** 标题字体大小(sp) */
    private int titleTextSize = 14;
    /** 标题文本颜色 */
    private int titleTextColor = Color.BLACK;
    /** 内容字体大小(sp) */
    private int contentTextSize = 12;
    /** 内容文本颜色 */
    private int contentTextColor = Color.GRAY;
    /** 是否单行滚动 */
    private boolean singleLine = false;
    /** 0:居左 1:居中 2：居右 */
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /** 动画类型 */
    private boolean hasAnimType = false;
    private int animType = 0;
    /** 进入动画资源 */
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    /** 退出动画资源 */
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;
    /** 数据源 */
    private List<? extends GoodNewsEntry.WishsBean> notices = new ArrayList<>();
    /** 当前显示的数据索引 */
    private int currentIndex;
    /** 设置点击事件的监听器 */
    private OnItemClickListener itemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    /** 读取自定义属性值 */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);

        // Missing attributes keep the field initializer values.
        flipInterval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);
        hasAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        singleLine = typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTitleSize)) {
            // getDimension yields pixels; they are converted back to sp because
            // TextView.setTextSize(float) takes sp.
            titleTextSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTitleSize, titleTextSize);
            titleTextSize = DensityUtils.px2sp(context, titleTextSize);
        }

        titleTextColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTitleColor, titleTextColor);

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvContentSize)) {
            contentTextSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvContentSize, contentTextSize);
            contentTextSize = DensityUtils.px2sp(context, contentTextSize);
        }

        contentTextColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvContentColor, contentTextColor);

        int gravityType = typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
        // Values other than 0, 1 and 2 leave gravity at its left, vertically centred default.
        switch (gravityType) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        hasAnimType = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        animType = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, animType);
        if (hasAnimType) {
            // Values 0 to 3 pick matching in and out animation pairs; any other value keeps the
            // bottom-in, top-out pair from the initializers.
            switch (animType) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;

                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;

                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;

                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }

        typedArray.recycle();
        // Milliseconds between automatic flips.
        setFlipInterval(flipInterval);
    }

    /** 创建通知的View */
    private LinearLayout createNoticeView(GoodNewsEntry.WishsBean notice) {
        // Reuses the child at (displayed + 1) % 3, the one the flipper shows next, and builds a
        // new layout only when that slot is empty. Example: with one child at index 0, slot 1 is
        // empty and a new layout is made, while with three children and index 2 shown, the layout
        // at 0 is refilled.
        LinearLayout layout = (LinearLayout) getChildAt((getDisplayedChild() + 1) % 3);
        if (layout == null) {
            layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(0, 15, 0, 15);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView titleTv = new TextView(getContext());//标题
            titleTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleTv.setGravity(gravity);
            titleTv.setTextColor(titleTextColor);
            titleTv.setTextSize(titleTextSize);
            titleTv.setSingleLine(singleLine);

            TextView contentTv = new TextView(getContext());//内容
            contentTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentTv.setGravity(gravity);
            contentTv.setTextColor(contentTextColor);
            contentTv.setTextSize(contentTextSize);
            contentTv.setSingleLine(singleLine);

            layout.addView(titleTv);
            layout.addView(contentTv);
        }

        // A new listener is set on each fill, reporting the tag of the view currently displayed.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调View被点击事件
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getPosition(), (LinearLayout) v);
                }
            }
        });

        // The string array must hold at least six entries, used as fixed text around the entry
        // fields.
        String[] contentArr = getResources().getStringArray(R.array.good_news);
        TextView title = (TextView) layout.getChildAt(0);
        TextView content = (TextView) layout.getChildAt(1);
        String titleText = contentArr[0] + notice.getUserName() + contentArr[1] + notice.getProfit() + contentArr[2];
        //给盈利数额着色
        SpannableString titleSpan = new SpannableString(titleText);
        // Colours the text from just after the last occurrence of the marker character up to the
        // start of the last occurrence of the third array entry, which covers the profit value;
        // with no marker character the span starts at 0.
        titleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                titleText.lastIndexOf("\u5229") + 1, titleText.lastIndexOf(contentArr[2]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(titleSpan);
        content.setText(
                (contentArr[3] + (notice.getSpecName() == null ? "" : notice.getSpecName()) + " , " + notice.getOpenPrice() + contentArr[4] + " , " + notice.getClosePrice() + "" + contentArr[5])
        );

        //给移动视图设置tag
        layout.setTag(currentIndex);

        // The tag is currentIndex as it stood at this call, so callers set the index first.
        return layout;
    }

    /** 延迟显示通知条目 */
    private void showNoticesLater(@AnimRes final int inAnim, @AnimRes final int outAnim) {
        // showNotices runs later from the view's message queue and reads whatever list is set at
        // that time.
        post(new Runnable() {
            @Override
            public void run() {
                showNotices(inAnim, outAnim);
            }
        });
    }

    /** 初始化显示通知条目 */
    private void showNotices(@AnimRes int inAnim, @AnimRes int outAnim) {
        // With every child removed, createNoticeView finds no slot to reuse and builds a fresh
        // layout for entry 0.
        removeAllViews();
        clearAnimation();//清除老的动画

        //从第一条开始轮询
        currentIndex = 0;
        addView(createNoticeView(notices.get(currentIndex)));//填入View

        // With a single entry nothing flips, and the check below only finds an in-animation left
        // from an earlier start.
        if (notices.size() > 1) {
            setAnimations(inAnim, outAnim);
            startFlipping();//开启轮询
        }

        //监听移动的条目
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Example: with three entries, finishing at index 2 moves to 3, which wraps
                    // back to 0.
                    currentIndex++;
                    //如果已经滚动到最后一条，则返回从第一条开始
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }

                    View noticeView = createNoticeView(notices.get(currentIndex));
                    // Reused layouts are already children; only a newly built one is added,
                    // growing the flipper to at most three.
                    if (noticeView.getParent() == null) {
                        addView(noticeView);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /** 设置进入和推出的动画 */
    private void setAnimations(@AnimRes int inAnim, @AnimRes int outAnim) {
        Animation animIn = AnimationUtils.loadAnimation(getContext(), inAnim);
        //如果有设置自定义的动画时间，则重新设置动画时间
        if (hasAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(getContext(), outAnim);
        if (hasAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);

    }

    /** 启动通知公告，默认设置模式 */
    public void startNotices(List<? extends GoodNewsEntry.WishsBean> notices) {
        startNoticesWithAnim(notices, inAnimRes, outAnimRes);
    }

    /** 启动通知公告，指定动画模式 */
    public void startNoticesWithAnim(List<? extends GoodNewsEntry.WishsBean> notices, @AnimRes int inAnimRes, @AnimRes int outAnimRes) {
        // Lists that WidgetUtils.isEmpty rejects are ignored and whatever is showing stays.
        if (!WidgetUtils.isEmpty(notices)) {//初始化数据源
            setNotices(notices);

            showNoticesLater(inAnimRes, outAnimRes);//延迟显示通知
        }
    }

    public List<? extends GoodNewsEntry.WishsBean> getNotices() {
        return notices;
    }

    /** 获取当前显示的View的索引 */
    public int getPosition() {
        // Reads the Integer tag set in createNoticeView on the displayed child, so a view must be
        // showing.
        return (int) getCurrentView().getTag();
    }

    /** 设置数据源 */
    public void setNotices(List<? extends GoodNewsEntry.WishsBean> notices) {
        // Stores the reference; it takes effect on the next showNotices or fill, without
        // restarting the display.
        this.notices = notices;
    }

    /** 监听滚动栏条目的点击事件 */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //点击事件的监听接口
    public interface OnItemClickListener {
        void onItemClick(int position, LinearLayout view);
    }
}
