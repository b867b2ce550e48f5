/*
 * Plain data holder for a trade login response: a top-level result code and error message, the
 * session identifiers, and a nested customer record. Nothing here validates or derives anything;
 * each getter returns its field as stored and each setter replaces it.
 */
package com.c88970087.nqv.been.trade;

public class TradeLoginEntry {

    private String ResultCD;
    private CustomerBean Customer;
    private String ErrorMsg;
    /**
     * Typed as Object, so it can hold any value, and callers must check or cast it before use.
     */
    private Object Sid;
    /**
     * A String session id kept apart from Sid; the two fields are independent and nothing links
     * them.
     */
    private String SessionId;

    public CustomerBean getCustomer() {
        return Customer;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public String getSessionId() {
        return SessionId;
    }

    public Object getSid() {
        return Sid;
    }

    public void setCustomer(CustomerBean customer) {
        Customer = customer;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setSid(Object sid) {
        Sid = sid;
    }

    /**
     * Static nested class, so a CustomerBean can be built and passed on without an outer
     * TradeLoginEntry; TradeApi.loginTrade delivers this type on its own.
     */
    public static class CustomerBean {

        /**
         * A primitive int, so it reads 0 until set and cannot be null.
         */
        private int ID;
        private String MemberID;
        private String LoginId;
        private String MemberNo;
        private String AgentName;
        private String AgentNo;
        private String MediacyName;
        private String MediacyNo;
        private String MemberName;
        private String RegistTime;
        /**
         * Held as a double, so decimal amounts such as 0.1 are binary approximations and sums may
         * drift slightly.
         */
        private double Balance;
        private int Coupon;
        /**
         * Separate from the outer entry's ResultCD; setting one does not change the other.
         */
        private String ResultCD;

        public int getID() {
            return ID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public String getLoginId() {
            return LoginId;
        }

        public String getMemberNo() {
            return MemberNo;
        }

        public String getAgentName() {
            return AgentName;
        }

        public String getAgentNo() {
            return AgentNo;
        }

        public String getMediacyName() {
            return MediacyName;
        }

        public String getMediacyNo() {
            return MediacyNo;
        }

        public String getMemberName() {
            return MemberName;
        }

        public String getRegistTime() {
            return RegistTime;
        }

        public double getBalance() {
            return Balance;
        }

        public int getCoupon() {
            return Coupon;
        }

        public String getResultCD() {
            return ResultCD;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public void setLoginId(String loginId) {
            LoginId = loginId;
        }

        public void setMemberNo(String memberNo) {
            MemberNo = memberNo;
        }

        public void setAgentName(String agentName) {
            AgentName = agentName;
        }

        public void setAgentNo(String agentNo) {
            AgentNo = agentNo;
        }

        public void setMediacyName(String mediacyName) {
            MediacyName = mediacyName;
        }

        public void setMediacyNo(String mediacyNo) {
            MediacyNo = mediacyNo;
        }

        public void setMemberName(String memberName) {
            MemberName = memberName;
        }

        public void setRegistTime(String registTime) {
            RegistTime = registTime;
        }

        public void setBalance(double balance) {
            Balance = balance;
        }

        public void setCoupon(int coupon) {
            Coupon = coupon;
        }

        public void setResultCD(String resultCD) {
            ResultCD = resultCD;
        }
    }
}
