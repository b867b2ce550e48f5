/*
 * Holds a list of economic data entries on top of DateGoldenBaseEntry, each entry being a nested
 * ListBean that extends DateGoldenBaseEntry.ListBeen. The outer class only owns the list
 * reference; each ListBean is a plain mutable record whose getters return what its setters stored,
 * unchanged. Readings mix types: actual is a float while consensus, previous and revised are
 * Strings, so comparing them needs a conversion the caller performs.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

public class DateGoldenEconomicsBean extends DateGoldenBaseEntry {

    /**
     * list is public as well as having accessors, so direct field writes and setList replace the
     * same reference that getList returns; the list object is shared, not copied.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class extending DateGoldenBaseEntry.ListBeen, so an instance can be used
     * wherever that type is expected.
     */
    public static class ListBean extends DateGoldenBaseEntry.ListBeen {

        /**
         * actual reads 0.0f when never set, which cannot be told apart from a real reading of
         * zero; float keeps about seven significant digits, so 12345678.9 is stored as 12345679.0.
         */
        private float actual;
        /**
         * consensus, previous and revised keep the text exactly as set, including empty strings;
         * none of them is parsed here.
         */
        private String consensus;
        private String country;
        private String countryPic;
        /**
         * dataId is a String while id and datanameId are ints, so the three identifiers follow
         * different rules for defaults: dataId starts null, the others 0.
         */
        private String dataId;
        private String dataname;
        private int datanameId;
        private String datename;
        private int id;
        private String previous;
        private String publictime;
        private String revised;
        /**
         * savetime is a long, so values past the int range, such as 1500000000000, fit without
         * overflow.
         */
        private long savetime;
        /**
         * star is an int with no bounds check; any value set is returned unchanged.
         */
        private int star;
        /**
         * status_class, status_name and time_show keep underscores in both the field and accessor
         * names, so getStatus_class and the rest match their fields letter for letter.
         */
        private String status_class;
        private String status_name;
        private String time_show;
        private String timestr;
        private String title;
        private String unit;
        private String url;
        private String yingxiang;

        public float getActual() {
            return actual;
        }

        public String getConsensus() {
            return consensus;
        }

        public String getCountry() {
            return country;
        }

        public String getCountryPic() {
            return countryPic;
        }

        public String getDataId() {
            return dataId;
        }

        public String getDataname() {
            return dataname;
        }

        public int getDatanameId() {
            return datanameId;
        }

        public String getDatename() {
            return datename;
        }

        public int getId() {
            return id;
        }

        public String getPrevious() {
            return previous;
        }

        public String getPublictime() {
            return publictime;
        }

        public String getRevised() {
            return revised;
        }

        public long getSavetime() {
            return savetime;
        }

        public int getStar() {
            return star;
        }

        public String getStatus_class() {
            return status_class;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getTime_show() {
            return time_show;
        }

        public String getTimestr() {
            return timestr;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getUrl() {
            return url;
        }

        public String getYingxiang() {
            return yingxiang;
        }

        public void setActual(float actual) {
            this.actual = actual;
        }

        public void setConsensus(String consensus) {
            this.consensus = consensus;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCountryPic(String countryPic) {
            this.countryPic = countryPic;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public void setDataname(String dataname) {
            this.dataname = dataname;
        }

        public void setDatanameId(int datanameId) {
            this.datanameId = datanameId;
        }

        public void setDatename(String datename) {
            this.datename = datename;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrevious(String previous) {
            this.previous = previous;
        }

        public void setPublictime(String publictime) {
            this.publictime = publictime;
        }

        public void setRevised(String revised) {
            this.revised = revised;
        }

        public void setSavetime(long savetime) {
            this.savetime = savetime;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setStatus_class(String status_class) {
            this.status_class = status_class;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setTime_show(String time_show) {
            this.time_show = time_show;
        }

        public void setTimestr(String timestr) {
            this.timestr = timestr;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setYingxiang(String yingxiang) {
            this.yingxiang = yingxiang;
        }
    }
}
