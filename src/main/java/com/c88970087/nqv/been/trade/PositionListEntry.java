/*
 * Wraps a list of positions with a result code and an error message typed as Object. The list
 * reference is stored and returned directly, so this object and its callers share one List. Each
 * PositionListBean holds a position's code, name, type, ids, side, size, prices, and stop and
 * limit levels. It also holds deferral and voucher flags, charges and gross profit, all as plain
 * fields with no logic.
 */
package com.c88970087.nqv.been.trade;

import java.util.List;

public class PositionListEntry {

    /**
     * Object type means the value may be any runtime type, including null, so check it before
     * treating it as a message string.
     */
    private Object ErrorMsg;
    private String ResultCD;

    /**
     * Null until setPositionList runs; iterating over it without a null check throws
     * NullPointerException.
     */
    private List<PositionListBean> PositionList;

    public Object getErrorMsg() {
        return ErrorMsg;
    }

    /**
     * Returns the shared reference, so callers that modify the list change this object's list.
     */
    public List<PositionListBean> getPositionList() {
        return PositionList;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setErrorMsg(Object errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setPositionList(List<PositionListBean> positionList) {
        PositionList = positionList;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    /**
     * Has the same fields as PositionHistoryEntry.PositionListBean except CloseTime, which it
     * lacks. The two are distinct types, so values must be copied between them field by field.
     */
    public static class PositionListBean {
        private String Code;
        private String Name;
        private String TypeCode;
        private int ID;
        private int CustomerID;
        private int Amount;
        /**
         * AmountPerLot is a double while Amount is an int; for example, Amount 2 and AmountPerLot
         * 0.1 multiply to 0.2 as a double.
         */
        private double AmountPerLot;
        private int BuySell;
        private String PositionTime;
        /**
         * OpenPrice, OpenCost and ClosePrice are ints, so they cannot carry fractions, while
         * Limit, Stop, OpenCharge and GrossProfit are doubles.
         */
        private int OpenPrice;
        private int OpenCost;
        private double Limit;
        private double Stop;
        private int ClosePrice;
        private int CloseType;
        /**
         * IsDeferred is an int code and Deferred is a double; neither setter touches the other
         * field.
         */
        private int IsDeferred;
        private double Deferred;
        private int IsVoucher;
        private int CouponCost;
        private double OpenCharge;
        private double GrossProfit;

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        public String getTypeCode() {
            return TypeCode;
        }

        public int getID() {
            return ID;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public int getAmount() {
            return Amount;
        }

        public double getAmountPerLot() {
            return AmountPerLot;
        }

        public int getBuySell() {
            return BuySell;
        }

        public String getPositionTime() {
            return PositionTime;
        }

        public int getOpenPrice() {
            return OpenPrice;
        }

        public int getOpenCost() {
            return OpenCost;
        }

        public double getLimit() {
            return Limit;
        }

        public double getStop() {
            return Stop;
        }

        public int getClosePrice() {
            return ClosePrice;
        }

        public int getCloseType() {
            return CloseType;
        }

        public int getIsDeferred() {
            return IsDeferred;
        }

        public double getDeferred() {
            return Deferred;
        }

        public int getIsVoucher() {
            return IsVoucher;
        }

        public int getCouponCost() {
            return CouponCost;
        }

        public double getOpenCharge() {
            return OpenCharge;
        }

        public double getGrossProfit() {
            return GrossProfit;
        }

        /**
         * Parameters here share their names with the fields, so every setter in this class needs
         * this. on the left side. Dropping it would assign the parameter to itself and leave the
         * field unchanged.
         */
        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTypeCode(String TypeCode) {
            this.TypeCode = TypeCode;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public void setAmountPerLot(double AmountPerLot) {
            this.AmountPerLot = AmountPerLot;
        }

        public void setBuySell(int BuySell) {
            this.BuySell = BuySell;
        }

        public void setPositionTime(String PositionTime) {
            this.PositionTime = PositionTime;
        }

        public void setOpenPrice(int OpenPrice) {
            this.OpenPrice = OpenPrice;
        }

        public void setOpenCost(int OpenCost) {
            this.OpenCost = OpenCost;
        }

        public void setLimit(double Limit) {
            this.Limit = Limit;
        }

        public void setStop(double Stop) {
            this.Stop = Stop;
        }

        public void setClosePrice(int ClosePrice) {
            this.ClosePrice = ClosePrice;
        }

        public void setCloseType(int CloseType) {
            this.CloseType = CloseType;
        }

        public void setIsDeferred(int IsDeferred) {
            this.IsDeferred = IsDeferred;
        }

        public void setDeferred(double Deferred) {
            this.Deferred = Deferred;
        }

        public void setIsVoucher(int IsVoucher) {
            this.IsVoucher = IsVoucher;
        }

        public void setCouponCost(int CouponCost) {
            this.CouponCost = CouponCost;
        }

        public void setOpenCharge(double OpenCharge) {
            this.OpenCharge = OpenCharge;
        }

        public void setGrossProfit(double GrossProfit) {
            this.GrossProfit = GrossProfit;
        }
    }
}
