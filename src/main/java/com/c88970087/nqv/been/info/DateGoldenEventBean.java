/*
 * Holds a list of event entries on top of DateGoldenBaseEntry, each entry a nested ListBean
 * extending DateGoldenBaseEntry.ListBeen with place, people, time and content fields. Unlike the
 * economics counterpart, list here is private and reachable only through getList and setList,
 * which pass the same reference in and out.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

public class DateGoldenEventBean extends DateGoldenBaseEntry {

    /**
     * Null until setList is called; getList does not create an empty list, so callers iterating it
     * must check for null first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends DateGoldenBaseEntry.ListBeen {

        private String city;
        private String country;
        /**
         * datetime and public_time are Strings kept exactly as set; any time arithmetic needs a
         * parse done by the caller.
         */
        private String datetime;
        /**
         * determine is an int with no range check, reading 0 when never set.
         */
        private int determine;
        private String eventcontent;
        private int id;
        /**
         * note is typed Object, so whatever object is stored comes back as is, and a caller must
         * check its runtime type before casting.
         */
        private Object note;
        private String people;
        private String peoplePic;
        private String public_time;
        private String relates;
        /**
         * savetime is a long, matching the economics entries, while the text time fields stay
         * Strings.
         */
        private long savetime;
        private int star;
        private String url;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getDatetime() {
            return datetime;
        }

        public int getDetermine() {
            return determine;
        }

        public String getEventcontent() {
            return eventcontent;
        }

        public int getId() {
            return id;
        }

        public Object getNote() {
            return note;
        }

        public String getPeople() {
            return people;
        }

        public String getPeoplePic() {
            return peoplePic;
        }

        public String getPublic_time() {
            return public_time;
        }

        public String getRelates() {
            return relates;
        }

        public long getSavetime() {
            return savetime;
        }

        public int getStar() {
            return star;
        }

        public String getUrl() {
            return url;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setDetermine(int determine) {
            this.determine = determine;
        }

        public void setEventcontent(String eventcontent) {
            this.eventcontent = eventcontent;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public void setPeoplePic(String peoplePic) {
            this.peoplePic = peoplePic;
        }

        public void setPublic_time(String public_time) {
            this.public_time = public_time;
        }

        public void setRelates(String relates) {
            this.relates = relates;
        }

        public void setSavetime(long savetime) {
            this.savetime = savetime;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
