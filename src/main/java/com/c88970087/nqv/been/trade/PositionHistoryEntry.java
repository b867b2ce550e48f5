/*
 * Wraps a list of past positions with a result code and a String error message. PositionList is
 * handed out and replaced as the same List reference, so changes a caller makes to the returned
 * list show up in this object. Each PositionListBean holds one position's identifiers, side,
 * sizes, open and close prices, stop and limit levels, and deferral, voucher, charge and profit
 * figures. Nothing in this class computes or checks any of these values.
 */
package com.c88970087.nqv.been.trade;

import java.util.List;

public class PositionHistoryEntry {

    private String ErrorMsg;
    private String ResultCD;
    /**
     * Null until setPositionList is called. An empty list and a missing list are distinct states,
     * and callers must handle both before iterating.
     */
    private List<PositionListBean> PositionList;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public List<PositionListBean> getPositionList() {
        return PositionList;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    /**
     * Stores the caller's list as-is, so later edits to that list by the caller change what
     * getPositionList returns.
     */
    public void setPositionList(List<PositionListBean> positionList) {
        PositionList = positionList;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    /**
     * Unlike PositionListEntry.PositionListBean in this package, this class also has CloseTime.
     * The two are separate types and are not interchangeable.
     */
    public static class PositionListBean {

        private String Code;
        private String Name;
        private String TypeCode;
        private int ID;
        private int CustomerID;
        /**
         * Amount is an int count while AmountPerLot is a double, so multiplying them yields a
         * double; for example, Amount 3 with AmountPerLot 0.5 gives 1.5.
         */
        private int Amount;
        private double AmountPerLot;
        private int BuySell;
        /**
         * PositionTime and CloseTime stay unparsed strings.
         */
        private String PositionTime;
        /**
         * OpenPrice, OpenCost and ClosePrice are whole numbers, while Limit, Stop, OpenCharge,
         * Deferred and GrossProfit are doubles.
         */
        private int OpenPrice;
        private int OpenCost;
        private double Limit;
        private double Stop;
        private int ClosePrice;
        private int CloseType;
        private String CloseTime;
        /**
         * IsDeferred is an int code and Deferred is a double amount. They are set independently,
         * so nothing ties a zero code to a zero amount.
         */
        private int IsDeferred;
        private double Deferred;
        private int IsVoucher;
        private int CouponCost;
        private double OpenCharge;
        private double GrossProfit;

        public int getAmount() {
            return Amount;
        }

        public double getAmountPerLot() {
            return AmountPerLot;
        }

        public int getBuySell() {
            return BuySell;
        }

        public int getClosePrice() {
            return ClosePrice;
        }

        public String getCloseTime() {
            return CloseTime;
        }

        public int getCloseType() {
            return CloseType;
        }

        public String getCode() {
            return Code;
        }

        public int getCouponCost() {
            return CouponCost;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public double getDeferred() {
            return Deferred;
        }

        public double getGrossProfit() {
            return GrossProfit;
        }

        public int getID() {
            return ID;
        }

        public int getIsDeferred() {
            return IsDeferred;
        }

        public int getIsVoucher() {
            return IsVoucher;
        }

        public double getLimit() {
            return Limit;
        }

        public String getName() {
            return Name;
        }

        public double getOpenCharge() {
            return OpenCharge;
        }

        public int getOpenCost() {
            return OpenCost;
        }

        public int getOpenPrice() {
            return OpenPrice;
        }

        public String getPositionTime() {
            return PositionTime;
        }

        public double getStop() {
            return Stop;
        }

        public String getTypeCode() {
            return TypeCode;
        }

        public void setAmount(int amount) {
            Amount = amount;
        }

        public void setAmountPerLot(double amountPerLot) {
            AmountPerLot = amountPerLot;
        }

        public void setBuySell(int buySell) {
            BuySell = buySell;
        }

        public void setClosePrice(int closePrice) {
            ClosePrice = closePrice;
        }

        public void setCloseTime(String closeTime) {
            CloseTime = closeTime;
        }

        public void setCloseType(int closeType) {
            CloseType = closeType;
        }

        public void setCode(String code) {
            Code = code;
        }

        public void setCouponCost(int couponCost) {
            CouponCost = couponCost;
        }

        public void setCustomerID(int customerID) {
            CustomerID = customerID;
        }

        public void setDeferred(double deferred) {
            Deferred = deferred;
        }

        public void setGrossProfit(double grossProfit) {
            GrossProfit = grossProfit;
        }

        /**
         * this.ID is needed because the parameter shadows the field.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public void setIsDeferred(int isDeferred) {
            IsDeferred = isDeferred;
        }

        public void setIsVoucher(int isVoucher) {
            IsVoucher = isVoucher;
        }

        public void setLimit(double limit) {
            Limit = limit;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setOpenCharge(double openCharge) {
            OpenCharge = openCharge;
        }

        public void setOpenCost(int openCost) {
            OpenCost = openCost;
        }

        public void setOpenPrice(int openPrice) {
            OpenPrice = openPrice;
        }

        public void setPositionTime(String positionTime) {
            PositionTime = positionTime;
        }

        public void setStop(double stop) {
            Stop = stop;
        }

        public void setTypeCode(String typeCode) {
            TypeCode = typeCode;
        }
    }
}
