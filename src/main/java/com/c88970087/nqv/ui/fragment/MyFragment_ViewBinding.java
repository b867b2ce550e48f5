/*
 * Fills MyFragment's avatar, nickname and id views by resource id and routes clicks on five items
 * to its onViewClicked through debouncing listeners. The clickable views are kept in fields so
 * unbind can detach their listeners. unbind may run only once; a second call throws because the
 * fragment reference is already null.
 */
package com.c88970087.nqv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class MyFragment_ViewBinding implements Unbinder {
	private MyFragment myFragment;
	private View bagMeView;
	private View myHelpView;
	private View myOnlineView;
	private View myAboutView;
	private View myGuideView;

	@UiThread
	public MyFragment_ViewBinding(final MyFragment myFragment, View view) {
		this.myFragment = myFragment;
		View target;
		// Each lookup throws if the id is missing or the view is of the wrong class, so the given
		// view must contain all eight ids used here.
		myFragment.myIcon = Utils.findRequiredViewAsType(view, R.id.my_icon, "field 'myIcon'", ImageView.class);
		myFragment.loginNickName = Utils.findRequiredViewAsType(view, R.id.login_nick_name, "field 'loginNickName'", TextView.class);
		myFragment.loginCode = Utils.findRequiredViewAsType(view, R.id.login_id, "field 'loginCode'", TextView.class);
		// The listener passes the clicked view on, and onViewClicked picks the screen to open by
		// that view's id.
		target = Utils.findRequiredView(view, R.id.bag_me, "method 'onViewClicked'");
		bagMeView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				myFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.my_help, "method 'onViewClicked'");
		myHelpView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				myFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.my_online, "method 'onViewClicked'");
		myOnlineView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				myFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.my_about, "method 'onViewClicked'");
		myAboutView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				myFragment.onViewClicked(clickedView);
			}
		});
		target = Utils.findRequiredView(view, R.id.my_guide, "method 'onViewClicked'");
		myGuideView = target;
		target.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				myFragment.onViewClicked(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyFragment myFragment = this.myFragment;
		if(myFragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Cleared first so a later call hits the guard. The fragment's fields and each
			// listener are then released, so the views keep no reference back to the fragment.
			this.myFragment = null;
			myFragment.myIcon = null;
			myFragment.loginNickName = null;
			myFragment.loginCode = null;
			bagMeView.setOnClickListener(null);
			bagMeView = null;
			myHelpView.setOnClickListener(null);
			myHelpView = null;
			myOnlineView.setOnClickListener(null);
			myOnlineView = null;
			myAboutView.setOnClickListener(null);
			myAboutView = null;
			myGuideView.setOnClickListener(null);
			myGuideView = null;
		}
	}
}
