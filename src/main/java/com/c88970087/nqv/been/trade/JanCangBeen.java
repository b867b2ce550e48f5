/*
 * Holds a result code, an untyped error message and a nested PositionBean describing the position
 * the response reports. Position is null until setPosition runs, and every accessor only reads or
 * replaces one field. The nested PositionBean carries a TypeCode that
 * ClosePositionBean.PositionBean in this package lacks. It has no close price, close time or gross
 * profit fields.
 */
package com.c88970087.nqv.been.trade;

/**
 * Response to opening a position.
 */
public class JanCangBeen {

    private PositionBean Position;
    private String ResultCD;
    /**
     * ErrorMsg is an Object, unlike the String ErrorMsg in ClosePositionBean, so its runtime type
     * must be checked before it is used as text.
     */
    private Object ErrorMsg;

    public Object getErrorMsg() {
        return ErrorMsg;
    }

    public PositionBean getPosition() {
        return Position;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setErrorMsg(Object errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setPosition(PositionBean position) {
        Position = position;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    /**
     * This is a separate class from ClosePositionBean.PositionBean despite the shared name. An
     * instance of one cannot be passed where the other is expected, so values must be copied field
     * by field.
     */
    public static class PositionBean {

        private int CustomerID;
        private int ID;
        private String Code;
        private String Name;
        /**
         * TypeCode sits beside Code and Name; all three are Strings and stay null until set.
         */
        private String TypeCode;
        private int BuySell;
        private int Amount;
        private String PositionTime;
        /**
         * OpenPrice and OpenCost are int, while Limit, Stop, OpenCharge and AmountPerLot are
         * double, so only the double fields keep fractional parts.
         */
        private int OpenPrice;
        private int OpenCost;
        private double Limit;
        private double Stop;
        /**
         * CloseType, BuySell, IsDeferred and IsVoucher are int codes, and no constants for them
         * are defined here.
         */
        private int CloseType;
        private int IsDeferred;
        private int IsVoucher;
        private double OpenCharge;
        private int CouponCost;
        private double AmountPerLot;
        /**
         * Independent of the outer ResultCD; neither setter keeps the two in step.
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

        public void setResultCD(String resultCD) {
            ResultCD = resultCD;
        }

        public void setStop(double stop) {
            Stop = stop;
        }

        public void setTypeCode(String typeCode) {
            TypeCode = typeCode;
        }
    }
}
