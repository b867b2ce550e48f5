/*
 * Carries an article-list reply: the outer object holds state, msg and the list, and each DataBean
 * row pairs an article's id, thumb and title with its userName, userAvatar and createAt.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

/**
 * Article list reply of /api/article/search: state, msg and one DataBean per article.
 */
public class MarketDetailBean {

    private String state;
    private String msg;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The list is returned as stored, not copied, and it stays null until setData() runs.
     */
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

    public static class DataBean {

        /**
         * id is an int and reads as 0 when a row lacks it, while each String field stays null.
         */
        private int id;
        private String thumb;
        private String userAvatar;
        private String title;
        private String userName;
        /**
         * createAt is kept as text and never parsed here, so a caller that needs a time value must
         * parse it itself.
         */
        private String createAt;

        public int getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }
    }
}
