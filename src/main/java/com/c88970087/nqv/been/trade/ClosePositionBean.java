/*
 * Models the result of closing a position: a result code, an error message and a nested
 * PositionBean with the closed position's details. The outer getters and setters only pass these
 * three fields through. Position stays null until setPosition is called, so readers must check it
 * before reading nested fields. Compared with JanCangBeen.PositionBean in this package, this
 * PositionBean adds close price, close time and gross profit and has no type code.
 */
package com.c88970087.nqv.been.trade;

public class ClosePositionBean {

    private PositionBean Position;
    private String ResultCD;
    private String ErrorMsg;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public PositionBean getPosition() {
        return Position;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setPosition(PositionBean position) {
        Position = position;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    /**
     * Plain holder for one closed position. No constructor is declared, so every numeric field is
     * 0 and every String field is null until set.
     */
    public static class PositionBean {

        private int CustomerID;
        private int ID;
        private String Code;
        private String Name;
        /**
         * BuySell, CloseType, IsDeferred and IsVoucher are int codes. This class defines no
         * constants for their values, so any meaning comes from the code that sets them.
         */
        private int BuySell;
        private int Amount;
        /**
         * PositionTime and CloseTime are kept as raw strings; no parsing or format check happens
         * here.
         */
        private String PositionTime;
        /**
         * OpenPrice, OpenCost and ClosePrice are int, while Limit, Stop, OpenCharge, AmountPerLot
         * and GrossProfit are double, so only the double fields can hold fractional values.
         */
        private int OpenPrice;
        private int OpenCost;
        private double Limit;
        private double Stop;
        private int ClosePrice;
        private int CloseType;
        private String CloseTime;
        private int IsDeferred;
        private int IsVoucher;
        private int CouponCost;
        private double OpenCharge;
        private double AmountPerLot;
        private double GrossProfit;
        /**
         * This ResultCD is separate from the outer one; the two can differ, and neither setter
         * updates the other.
         */
        private String ResultCD;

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

        public String getResultCD() {
            return ResultCD;
        }

        public double getStop() {
            return Stop;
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

        public void setGrossProfit(double grossProfit) {
            GrossProfit = grossProfit;
        }

        /**
         * Uses this.ID because the parameter has the same name as the field; without it, the
         * assignment would only set the parameter.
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

        public void setResultCD(String resultCD) {
            ResultCD = resultCD;
        }

        public void setStop(double stop) {
            Stop = stop;
        }
    }
}
