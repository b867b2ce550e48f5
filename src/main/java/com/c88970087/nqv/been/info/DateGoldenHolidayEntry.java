/*
 * Describes a holiday-list reply: the result code comes from DateGoldenBaseEntry, while ErrorMsg
 * and list are added here. Each ListBean row is also a DateGoldenBaseEntry.ListBeen, so rows can
 * be passed around as that shared base type.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

/**
 * Holiday list of /api/goldten/holidayList: ErrorMsg on failure and one ListBean per holiday.
 */
public class DateGoldenHolidayEntry extends DateGoldenBaseEntry {

    private String ErrorMsg;
    private List<ListBean> list;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * ListBeen declares no members, so code that holds a row as that base type must cast it back
     * to ListBean to read any field.
     */
    public static class ListBean extends DateGoldenBaseEntry.ListBeen {

        private int id;
        private String country;
        private String market;
        private String name;
        private String note;
        /**
         * date is stored as raw text with no parsing, and id reads as 0 when it is never set.
         */
        private String date;

        public int getId() {
            return id;
        }

        public String getCountry() {
            return country;
        }

        public String getMarket() {
            return market;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getDate() {
            return date;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
