/*
 * Callbacks for a user info screen: the profile bean, a saved event and three message styles.
 */
package com.c88970087.app.ui.user;

import com.c88970087.nqv.been.my.UserInfoEntry;

public interface UserInfoView {

    void showUserInfo(UserInfoEntry.DataBean userInfo);

    void showToast2(String string);

    void showMessage2(String content);

    void showMessage(String message);

    void onProfileSaved();
}
