/*
 * Holds a reply listing: the outer object carries the state and msg texts and the list, and each
 * nested DataBean holds one reply's userName, userAvatar, createAt and content, all as strings.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

/**
 * Reply list of /api/article/reply/search: state, msg and one DataBean per reply.
 */
public class ArticleReplayBean {

    /**
     * state and msg get no check here, and a field that is never set stays null.
     */
    private String state;
    private String msg;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * createAt is kept as the text that was set, with no date parsing, so any formatting or
     * comparison is left to the reader of the bean.
     */
    public static class DataBean {

        private String userAvatar;
        private String userName;
        private String createAt;
        private String content;

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getContent() {
            return content;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
