package com.c88970087.nqv.been.home;

import java.util.List;

/**
 * Splash images (/api/config/startImage) and home banners (/api/config/banner): state "ok" and the
 * pictures in data.
 */
public class LunchBean {

    private String state;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A picture: size is "width*height", url its address. resId is a local drawable, used when
     * there is no url.
     */
    public static class DataBean {

        private String size;
        private String url;
        private int resId;

        public DataBean(int resId) {
            this.resId = resId;
        }

        public String getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public int getResId() {
            return resId;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
