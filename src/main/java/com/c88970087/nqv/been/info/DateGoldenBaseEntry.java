package com.c88970087.nqv.been.info;

/**
 * Common part of the financial-calendar replies: ResultCD ("I001" on success). ListBeen is the
 * common type of their rows.
 */
public class DateGoldenBaseEntry {

    private String ResultCD;

    public String getResultCD() {
        return ResultCD;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }

    public static class ListBeen {
    }
}
