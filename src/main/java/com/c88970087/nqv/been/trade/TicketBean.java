/*
 * Holds a result code, an error message and a list of customer vouchers. Each
 * CustomerVoucherListBean carries ids, a title, a voucher type, an issue time, a validity window,
 * a status and a goods code. The list is stored and returned by reference, and every accessor only
 * reads or replaces one field without checks.
 */
package com.c88970087.nqv.been.trade;

import java.util.List;

public class TicketBean {

    private String ResultCD;
    private String ErrorMsg;

    /**
     * Null until setCustomerVoucherList is called; callers must handle both a null list and an
     * empty one.
     */
    private List<CustomerVoucherListBean> CustomerVoucherList;

    public List<CustomerVoucherListBean> getCustomerVoucherList() {
        return CustomerVoucherList;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setCustomerVoucherList(List<CustomerVoucherListBean> customerVoucherList) {
        CustomerVoucherList = customerVoucherList;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public static class CustomerVoucherListBean {
        private int ID;
        private int CustomerID;
        private String Title;
        /**
         * VoucherTypeID is a String even though ID and CustomerID are ints.
         */
        private String VoucherTypeID;
        private String GetTime;
        /**
         * GetTime, ValidStartDt and ValidEndDt are unparsed strings, so any comparison of validity
         * dates must parse them first.
         */
        private String ValidStartDt;
        private String ValidEndDt;
        /**
         * Status is an int code, and this class defines no constants for it.
         */
        private int Status;
        private String GoodsCode;

        public int getCustomerID() {
            return CustomerID;
        }

        public String getGetTime() {
            return GetTime;
        }

        public String getGoodsCode() {
            return GoodsCode;
        }

        public int getID() {
            return ID;
        }

        public int getStatus() {
            return Status;
        }

        public String getTitle() {
            return Title;
        }

        public String getValidEndDt() {
            return ValidEndDt;
        }

        public String getValidStartDt() {
            return ValidStartDt;
        }

        public String getVoucherTypeID() {
            return VoucherTypeID;
        }

        public void setCustomerID(int customerID) {
            CustomerID = customerID;
        }

        public void setGetTime(String getTime) {
            GetTime = getTime;
        }

        public void setGoodsCode(String goodsCode) {
            GoodsCode = goodsCode;
        }

        /**
         * this.ID is needed because the parameter shadows the field.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setValidEndDt(String validEndDt) {
            ValidEndDt = validEndDt;
        }

        public void setValidStartDt(String validStartDt) {
            ValidStartDt = validStartDt;
        }

        public void setVoucherTypeID(String voucherTypeID) {
            VoucherTypeID = voucherTypeID;
        }
    }
}
