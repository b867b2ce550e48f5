/*
 * Tabbed screen showing recharge, withdrawal and detail pages in a ViewPager linked to a
 * TabLayout. The intent's "type" extra picks both the title and the first page shown. Tab titles
 * come from a string array resource, with one page per entry. Pages are added in order to the
 * nested Adapter, which is attached to the pager before the tabs are linked and the start page is
 * selected.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.nqv.ui.fragment.trade.DetailsFragment;
import com.c88970087.nqv.ui.fragment.trade.RechargeFragment;
import com.c88970087.nqv.ui.fragment.trade.WithdrawalsFragment;

import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.bank_tab)
    TabLayout bankTab;
    @BindView(R.id.bank_content)
    ViewPager bankContent;
    @BindView(R.id.bank_sure)
    TextView bankSure;
    /**
     * Index of the start page, read from the "type" extra and 0 when absent.
     */
    private int selectedIndex;

    private String[] titles;
    private Adapter pagerAdapter;


    /**
     * Maps a page index to its fragment. Index 0 gives a RechargeFragment, 1 a
     * WithdrawalsFragment, and every higher index a DetailsFragment, and the last two receive the
     * index. With three titles, pages 0, 1 and 2 are recharge, withdrawals and details.
     */
    private BaseFragment createFragment(int i) {
        return i == 0 ? new RechargeFragment() :
                (i == 1) ?
                        WithdrawalsFragment.newInstance(i) :
                        DetailsFragment.newInstance(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    protected void initViews() {
        selectedIndex = getIntent().getIntExtra("type", 0);
        titles = getResources().getStringArray(R.array.bank_way);
        updateTitle();
        // The adapter must be filled before setupPager attaches it, because the tabs are built
        // from getPageTitle.
        initPagerAdapter();
        setupPager();

    }

    /**
     * setupWithViewPager builds the tabs from the attached adapter, so the adapter is set first.
     * Selecting the item last lets the linked tab follow it, and ViewPager clamps an out-of-range
     * index.
     */
    private void setupPager() {
        bankContent.setAdapter(pagerAdapter);
        bankTab.setupWithViewPager(bankContent);
        bankContent.setCurrentItem(selectedIndex);
    }

    private void initPagerAdapter() {
        pagerAdapter = new Adapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            pagerAdapter.addFragment(createFragment(i), titles[i]);
        }
    }

    /**
     * Only index 0 shows the recharge title, and any other index, including a details page, shows
     * the withdrawal title.
     */
    private void updateTitle() {
        passwordLogin.setVisibility(View.GONE);
        if (selectedIndex == 0) {
            title.setText(R.string.trade_recharge);
        } else {
            title.setText(R.string.trade_withdrawals);
        }
    }

    @OnClick({R.id.back, R.id.bank_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bank_sure:
                break;
        }
    }

    /**
     * addFragment keeps the fragment and title lists the same length, so position n in each refers
     * to the same page.
     */
    protected static class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<CharSequence> titleList = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragments.add(fragment);
            titleList.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        /**
         * The base class reuses a fragment the fragment manager already holds, or else calls
         * getItem. Either way, a withdrawals page reloads its cards each time it is instantiated.
         * The cast requires every page to be a BaseFragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            if (fragment instanceof WithdrawalsFragment) {
                ((WithdrawalsFragment) fragment).loadCards();
            }
            return fragment;
        }
    }
}
