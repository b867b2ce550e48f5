/*
 * Base fragment that inflates getLayoutId without attaching it, binds ButterKnife views to the
 * result and then calls initViews, so subclasses can use the bound views there. The binding is
 * released in onDestroyView, before the view goes away. Its four message methods all end in the
 * same null-guarded toast. A confirm/cancel dialog routes its buttons to overridable hooks.
 */
package com.c88970087.nqv.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every tab and page: inflates getLayoutId(), binds its views, then calls initViews().
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public int getColorValue(int resId) {
        // getContext is null while the fragment is detached, so calling this then fails.
        return ContextCompat.getColor(getContext(), resId);
    }

    public void showToast(String msg) {
        // The activity is null while the fragment is detached, and the toast is then dropped
        // without notice.
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showToast2(String msg) {
        showToast(msg);
    }

    public void showMessage2(String msg) {
        showToast(msg);
    }

    public void showErrorDialog(String msg) {
        // Without an activity, no dialog is shown and neither hook can run.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogConfirmed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDialogCancelled();
                    }
                })
                .show();
    }

    protected void onDialogConfirmed() {
    }

    protected void onDialogCancelled() {
    }
}
