/*
 * Holds a profile reply: state and msg strings plus one DataBean, not a list, which carries the
 * user's id, nickname, avatar, loginAt and phone.
 */
package com.c88970087.nqv.been.my;

/**
 * Profile reply of /api/user/info: state, msg and the user's DataBean.
 */
public class UserInfoEntry {

    private String state;
    private String msg;
    /**
     * data is a single object, so when a reply carries none, getData() returns null and its fields
     * cannot be read without a check.
     */
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id reads as 0 if never set, and phone and loginAt are plain strings with no format check
         * or parsing here.
         */
        private int id;
        private String nickname;
        private String avatar;
        private String loginAt;
        private String phone;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLoginAt() {
            return loginAt;
        }

        public String getPhone() {
            return phone;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLoginAt(String loginAt) {
            this.loginAt = loginAt;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
