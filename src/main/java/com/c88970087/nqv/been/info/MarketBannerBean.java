/*
 * Carries a banner reply: the outer object holds the state and msg strings and the list, and each
 * DataBean gives one banner's id, thumb and title.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

/**
 * Banner reply of /api/article/slide/search: state, msg and one DataBean per banner.
 */
public class MarketBannerBean {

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
        // The stored list itself is returned, not a copy, so changes made through it alter this
        // bean.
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
         * id is a primitive int, so a banner without one reads as 0 rather than null.
         */
        private int id;
        private String thumb;
        private String title;

        public int getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
