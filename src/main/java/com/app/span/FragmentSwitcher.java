package com.app.span;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container. Each name stands for the class
 * com.c88970087.nqv.ui.fragment.&lt;name&gt;Fragment ("Home" is HomeFragment, "info.Market" is
 * info.MarketFragment); a fragment is made on its first use and kept, hidden, afterwards.
 */
public class FragmentSwitcher {

    private static final String PACKAGE = "com.c88970087.nqv.ui.fragment.";

    private int containerId;
    private String[] names;
    private FragmentManager manager;
    private Fragment[] fragments;
    private boolean[] added;
    private int current = -1;

    public FragmentSwitcher(int containerId, String[] names, FragmentManager manager) {
        this.containerId = containerId;
        this.names = names;
        this.manager = manager;
        this.fragments = new Fragment[names.length];
        this.added = new boolean[names.length];
    }

    public void switchTo(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < names.length; i++) {
            if (i == index) {
                Fragment fragment = getFragment(i);
                if (added[i] || fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment, names[i]);
                    added[i] = true;
                }
            } else {
                Fragment other = fragments[i] != null ? fragments[i] : manager.findFragmentByTag(names[i]);
                if (other != null) {
                    transaction.hide(other);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    public Fragment getCurrentFragment() {
        return current < 0 ? null : getFragment(current);
    }

    /**
     * The fragment for index: the one the manager restored, or a new one on first use.
     */
    public Fragment getFragment(int index) {
        if (fragments[index] == null) {
            fragments[index] = manager.findFragmentByTag(names[index]);
        }
        if (fragments[index] == null) {
            try {
                fragments[index] = (Fragment) Class.forName(PACKAGE + names[index] + "Fragment").newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no fragment for " + names[index], e);
            }
        }
        return fragments[index];
    }
}
