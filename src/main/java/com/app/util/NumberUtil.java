package com.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Exact decimal arithmetic for money and prices, and their display forms.
 */
public class NumberUtil {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * a / b to 10 decimal places.
     */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double ratio(int a, int b) {
        return divide(a, b);
    }

    /**
     * Two decimal places, e.g. 12.5 gives "12.50".
     */
    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatDecimal(double value) {
        return format(value);
    }

    public static String formatPercent(double value) {
        return format(value);
    }

    /**
     * Grouped thousands with two decimal places, e.g. 12345.6 gives "12,345.60".
     */
    public static String formatMoney(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }
}
