/*
 * Date-tabbed fragment. onCreateView inflates the tab bar and pager and calls reloadTabs.
 * reloadTabs asks the subclass for its date list and sets a new state pager adapter whose pages
 * come from createPage and whose titles are the date strings. It then links the tabs to the pager
 * and selects a page. Calling reloadTabs again rebuilds everything from a fresh date list.
 */
package com.c88970087.nqv.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.c88970087.nqv.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A tab bar over a pager with one page per date from getDateList(); createPage makes each page.
 */
public abstract class BaseNavPagerFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    private TabLayout tabs;
    private ViewPager pager;
    private List<MyDate> dates;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_pager, container, false);
        tabs = (TabLayout) view.findViewById(R.id.nav_tabs);
        pager = (ViewPager) view.findViewById(R.id.nav_pager);
        reloadTabs();
        return view;
    }

    protected abstract Fragment createPage(int position);

    protected abstract List<MyDate> getDateList();

    protected abstract int getDisplayMode();

    /**
     * Builds the pages anew (for the current display mode), keeping the selected date; at first today's.
     */
    protected void reloadTabs() {
        // Before onCreateView has run there is no pager, so the call is ignored.
        if (pager == null) {
            return;
        }
        // Only a pager that already has an adapter has a meaningful current item; -1 marks the
        // first load.
        int current = pager.getAdapter() == null ? -1 : pager.getCurrentItem();
        dates = getDateList();
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return createPage(position);
            }

            @Override
            public int getCount() {
                // The adapter reads the dates field, so it sees the list fetched in this call.
                return dates.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return dates.get(position).date;
            }
        });
        tabs.setupWithViewPager(pager);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (int i = 0; i < dates.size(); i++) {
            // On a reload the previous index is kept if the new list still reaches it. On the
            // first load the page whose date equals today's yyyy-MM-dd is selected, and with no
            // match the pager stays on page 0.
            if (current == i || (current < 0 && today.equals(dates.get(i).date))) {
                pager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * One day of the calendar, as "yyyy-MM-dd".
     */
    public static class MyDate implements Serializable {
        public String date;

        public MyDate(String date) {
            this.date = date;
        }
    }
}
