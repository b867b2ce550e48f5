/*
 * Carries an account summary result: a result code, a login id, a balance and an opening charge
 * sum as doubles, and coupon, voucher and opening cost counts as ints. It also holds an error
 * message and a coupon deadline as untyped Object values. No constructor is declared, so each
 * field starts at null or zero until its setter runs, and each accessor only reads or writes its
 * field.
 */
package com.c88970087.nqv.been.trade;

/**
 * Description: 账户信息实体
 */
public class AccountInfoEntry {

    private String ResultCD;
    private double Balance;
    private int Coupon;
    private int CustomerVoucherCount;
    private String LoginId;
    private int OpenCostSum;
    private double OpenChargeSum;
    /**
     * ErrorMsg and CouponDeadline are Object, so callers must check the runtime type before
     * treating either one as text.
     */
    private Object ErrorMsg;
    private Object CouponDeadline;

    public double getBalance() {
        return Balance;
    }

    public int getCoupon() {
        return Coupon;
    }

    public Object getCouponDeadline() {
        return CouponDeadline;
    }

    public int getCustomerVoucherCount() {
        return CustomerVoucherCount;
    }

    public Object getErrorMsg() {
        return ErrorMsg;
    }

    public String getLoginId() {
        return LoginId;
    }

    public double getOpenChargeSum() {
        return OpenChargeSum;
    }

    public int getOpenCostSum() {
        return OpenCostSum;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public void setCoupon(int coupon) {
        Coupon = coupon;
    }

    public void setCouponDeadline(Object couponDeadline) {
        CouponDeadline = couponDeadline;
    }

    public void setCustomerVoucherCount(int customerVoucherCount) {
        CustomerVoucherCount = customerVoucherCount;
    }

    public void setErrorMsg(Object errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setLoginId(String loginId) {
        LoginId = loginId;
    }

    public void setOpenChargeSum(double openChargeSum) {
        OpenChargeSum = openChargeSum;
    }

    public void setOpenCostSum(int openCostSum) {
        OpenCostSum = openCostSum;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }
}
