/*
 * Shows a radio-button tab bar above a container whose child page FragmentSwitcher swaps between
 * two entries: a market page at index 0 and one shared page at index 1. initViews builds the
 * switcher and then checks the starting tab. Each newly checked tab switches the page, and the
 * event, data and holiday tabs also post a type code to that shared page. A tab requested before
 * the radio group is bound is stored and checked during setup.
 */
package com.c88970087.nqv.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.ui.fragment.info.OtherFragment;
import com.app.span.FragmentSwitcher;

public class InfoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = InfoFragment.class.getSimpleName();
    /**
     * Passed to FragmentSwitcher in this order, so index 0 is the market page and index 1 the
     * other page; switchTo uses the same indices.
     */
    private String[] fragmentNames = new String[]{
            "info.Market",
            "info.Other"
    };
    private FragmentSwitcher switcher;
    @BindView(R.id.rg)
    RadioGroup rg;

    // tab to check once the views are bound, -1 for the default tab
    private int pendingCheckedId = -1;

    private void setupRadioGroup() {
        // The listener is attached before check, so the initial check itself runs onCheckedChanged
        // and switches to the matching page.
        rg.setOnCheckedChangeListener(this);
        if (pendingCheckedId == -1) {
            rg.check(R.id.rg_market);
        } else {
            rg.check(pendingCheckedId);
        }
    }

    private void initFragments() {
        switcher = new FragmentSwitcher(R.id.info_frag_group, fragmentNames, getFragmentManager());
        switcher.switchTo(0);
    }

    /**
     * If the radio group is not bound yet, the id is stored instead, and setupRadioGroup checks it
     * later; selectMarketTab works the same way.
     */
    public void selectEventTab() {
        if (rg != null) {
            rg.check(R.id.rg_event);
        } else {
            pendingCheckedId = R.id.rg_event;
        }
    }

    public void selectMarketTab() {
        if (rg != null) {
            rg.check(R.id.rg_market);
        } else {
            pendingCheckedId = R.id.rg_market;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fargment_info;
    }

    @Override
    protected void initViews() {
        // Order matters: checking a tab calls onCheckedChanged, which uses switcher, so the
        // switcher has to exist first.
        initFragments();
        setupRadioGroup();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        // Callbacks where the button for checkedId is not checked are ignored.
        if (!rb.isChecked()) {
            return;
        }
        // rg_market maps to index 0 and every other id maps to index 1, so the event, data and
        // holiday tabs all share one OtherFragment.
        switcher.switchTo(checkedId == R.id.rg_market ? 0 : 1);

        if (switcher.getCurrentFragment() instanceof OtherFragment) {
            final OtherFragment otherFragment = (OtherFragment) switcher.getCurrentFragment();
            switch (checkedId) {
                case R.id.rg_event:
                    // setType is posted to the group's message queue, so it runs on a later pass
                    // of the UI thread instead of inside the check callback.
                    group.post(new Runnable() {
                        @Override
                        public void run() {
                            otherFragment.setType(1);
                        }
                    });
                    break;
                case R.id.rg_data:
                    group.post(new Runnable() {
                        @Override
                        public void run() {
                            otherFragment.setType(0);
                        }
                    });
                    break;
                case R.id.rg_holiday:
                    group.post(new Runnable() {
                        @Override
                        public void run() {
                            otherFragment.setType(2);
                        }
                    });
                    break;
            }
        }
    }
}
