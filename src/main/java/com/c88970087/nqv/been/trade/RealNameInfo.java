/*
 * Carries a result code, an error message and a nested AuthInfoBean with one identity record. The
 * record holds an ID, name, identity number, an int state with its display name, and a comment.
 * AuthInfo is null until setAuthInfo runs, so callers must check it before reading the record.
 * Each method only reads or replaces one field.
 */
package com.c88970087.nqv.been.trade;

public class RealNameInfo {

    private AuthInfoBean AuthInfo;
    private String ResultCD;
    private String ErrorMsg;

    public AuthInfoBean getAuthInfo() {
        return AuthInfo;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setAuthInfo(AuthInfoBean authInfo) {
        AuthInfo = authInfo;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public static class AuthInfoBean {

        private int ID;
        private String Name;
        private String IdentityNo;
        /**
         * State and StateName are set separately, so nothing here keeps the name matching the
         * numeric state.
         */
        private int State;
        private String StateName;
        private String Comment;

        public String getComment() {
            return Comment;
        }

        public int getID() {
            return ID;
        }

        public String getIdentityNo() {
            return IdentityNo;
        }

        public String getName() {
            return Name;
        }

        public int getState() {
            return State;
        }

        public String getStateName() {
            return StateName;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        /**
         * this.ID is required because the parameter shadows the field.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public void setIdentityNo(String identityNo) {
            IdentityNo = identityNo;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setState(int state) {
            State = state;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }
    }
}
