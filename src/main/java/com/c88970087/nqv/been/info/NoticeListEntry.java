/*
 * Holds a ResultCD string and a list of NoticeListBean notices, each with an ID, Title, Content
 * and StartDate. Field names are capitalised, and accessors such as getID and getResultCD mirror
 * them exactly.
 */
package com.c88970087.nqv.been.info;

import java.util.List;

public class NoticeListEntry {

    private String ResultCD;
    /**
     * NoticeList stays null until setNoticeList is called, and the getter hands back that same
     * list rather than a copy.
     */
    private List<NoticeListBean> NoticeList;

    public String getResultCD() {
        return ResultCD;
    }

    public List<NoticeListBean> getNoticeList() {
        return NoticeList;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }

    public void setNoticeList(List<NoticeListBean> NoticeList) {
        this.NoticeList = NoticeList;
    }

    public static class NoticeListBean {

        private String Content;
        private int ID;
        /**
         * StartDate is plain text with no parsing here, so any date comparison needs a conversion
         * the caller performs.
         */
        private String StartDate;
        private String Title;

        public String getContent() {
            return Content;
        }

        public int getID() {
            return ID;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getTitle() {
            return Title;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
