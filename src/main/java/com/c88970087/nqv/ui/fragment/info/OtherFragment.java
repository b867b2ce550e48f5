/*
 * Date-tabbed pager whose pages are DateInfoFragment instances built from today's date list and
 * the current type.
 */
package com.c88970087.nqv.ui.fragment.info;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.c88970087.nqv.base.BaseNavPagerFragment;
import com.app.util.DateHelper;

import java.util.Date;
import java.util.List;

public class OtherFragment extends BaseNavPagerFragment {

    private List<MyDate> dates;
    private int type;

    @Override
    protected Fragment createPage(int position) {
        // Reads the dates stored by getDateList, so that list must already be built.
        MyDate myDate = dates.get(position);
        return DateInfoFragment.newInstance(type,myDate);
    }

    public void setType(int type) {
        // getDisplayMode returns the new type, and reloadTabs then rebuilds the tabs.
        this.type = type;
        Log.e(TAG,"-----setType---->>"+type);
        reloadTabs();
    }

    @Override
    protected List<MyDate> getDateList() {
        dates = DateHelper.createDateList(new Date());
        return dates;
    }
    @Override
    protected int getDisplayMode() {
        return type;
    }
}
