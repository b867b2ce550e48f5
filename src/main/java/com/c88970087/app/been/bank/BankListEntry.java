/*
 * Data holder for a bank list result: a result code and error text beside a list of BankListBean
 * entries. Accessors are plain, so an unset list is null rather than empty.
 */
package com.c88970087.app.been.bank;

import java.util.List;

public class BankListEntry {

    private String ResultCD;
    private String ErrorMsg;
    private List<BankListBean> BankList;

    public String getResultCD() {
        return ResultCD;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<BankListBean> getBankList() {
        return BankList;
    }

    public void setResultCD(String resultCD) {
        ResultCD = resultCD;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setBankList(List<BankListBean> bankList) {
        BankList = bankList;
    }

    /**
     * One bank, holding only a logo and a name, both null when unset.
     */
    public static class BankListBean {
        private String Logo;
        private String Name;

        public String getLogo() {
            return Logo;
        }

        public String getName() {
            return Name;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
