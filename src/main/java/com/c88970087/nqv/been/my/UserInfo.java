/*
 * Holds one user's login and trade session identifiers plus profile strings, and lets Android pass
 * the object between components as a Parcel. writeToParcel writes the eight strings in a fixed
 * order. CREATOR rebuilds an instance by calling the no-argument constructor and then
 * readFromParcel, which reads the strings back in that same order. The getters and setters only
 * read and replace fields and do no checks.
 */
package com.c88970087.nqv.been.my;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    /**
     * Every field is a String. writeString and readString carry null, so an unset field survives a
     * parcel round trip as null.
     */
    private String loginId;
    private String loginSessionId;
    private String tradeSessionId;
    private String nickName;
    private String userIcon;
    private String userId;
    private String userLoginAt;
    private String tradeLoginAt;

    public UserInfo() {
    }

    /**
     * Sets only the three identifiers; the other five fields stay null and are written to a parcel
     * as null.
     */
    public UserInfo(String loginId, String loginSessionId, String tradeSessionId) {
        this.loginId = loginId;
        this.loginSessionId = loginSessionId;
        this.tradeSessionId = tradeSessionId;
    }

    public UserInfo(String loginId, String loginSessionId, String tradeSessionId, String nickName, String userIcon, String userId, String userLoginAt, String tradeLoginAt) {
        this.loginId = loginId;
        this.loginSessionId = loginSessionId;
        this.tradeSessionId = tradeSessionId;
        this.nickName = nickName;
        this.userIcon = userIcon;
        this.userId = userId;
        this.userLoginAt = userLoginAt;
        this.tradeLoginAt = tradeLoginAt;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginSessionId() {
        return loginSessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTradeLoginAt() {
        return tradeLoginAt;
    }

    public String getTradeSessionId() {
        return tradeSessionId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLoginAt() {
        return userLoginAt;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            UserInfo info = new UserInfo();
            info.readFromParcel(in);
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
     * one method without the other shifts every later value into the wrong field.
     */
    private void readFromParcel(Parcel in) {
        loginId = in.readString();
        loginSessionId = in.readString();
        tradeSessionId = in.readString();
        nickName = in.readString();
        userIcon = in.readString();
        userId = in.readString();
        userLoginAt = in.readString();
        tradeLoginAt = in.readString();
    }

    /**
     * The field order here is the parcel order that readFromParcel depends on; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginId);
        dest.writeString(loginSessionId);
        dest.writeString(tradeSessionId);
        dest.writeString(nickName);
        dest.writeString(userIcon);
        dest.writeString(userId);
        dest.writeString(userLoginAt);
        dest.writeString(tradeLoginAt);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginSessionId(String loginSessionId) {
        this.loginSessionId = loginSessionId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTradeLoginAt(String tradeLoginAt) {
        this.tradeLoginAt = tradeLoginAt;
    }

    public void setTradeSessionId(String tradeSessionId) {
        this.tradeSessionId = tradeSessionId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLoginAt(String userLoginAt) {
        this.userLoginAt = userLoginAt;
    }
}
