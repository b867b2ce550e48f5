/*
 * Callbacks for a real-name screen: a finished submission, the stored auth info and three message
 * styles.
 */
package com.c88970087.app.ui.trade;

import com.c88970087.nqv.been.trade.RealNameInfo;

public interface RealNameView {
    void showToast2(String message);

    void onRealNameSubmitted();

    void showMessage2(String message);

    void showErrorDialog(String message);

    void showAuthInfo(RealNameInfo.AuthInfoBean data);
}
