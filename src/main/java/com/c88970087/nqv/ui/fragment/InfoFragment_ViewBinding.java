/*
 * Fills InfoFragment's radio group field from the inflated view and clears it on unbind. A second
 * unbind throws because the stored fragment reference is already null.
 */
package com.c88970087.nqv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;

public class InfoFragment_ViewBinding implements Unbinder {
	private InfoFragment infoFragment;

	@UiThread
	public InfoFragment_ViewBinding(InfoFragment infoFragment, View view) {
		this.infoFragment = infoFragment;
		// Throws if the view has no rg id or that view is not a RadioGroup.
		infoFragment.rg = Utils.findRequiredViewAsType(view, R.id.rg, "field 'rg'", RadioGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		InfoFragment infoFragment = this.infoFragment;
		if(infoFragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.infoFragment = null;
			infoFragment.rg = null;
		}
	}
}
