/*
 * Holds a state string and a list of DataBean items, each carrying an id, a name, a createAt text
 * and a createBy number; all accessors pass values through unchanged.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

public class MarketAllEntry {

    private String state;
    /**
     * Null until setData is called; getData returns the stored list itself, so changes made
     * through it are visible to this object.
     */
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

    public static class DataBean {

        /**
         * createAt is raw text with no date parsing, while createBy and id are ints that read 0
         * when never set.
         */
        private String createAt;
        private int createBy;
        private int id;
        private String name;

        public String getCreateAt() {
            return createAt;
        }

        public int getCreateBy() {
            return createBy;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
