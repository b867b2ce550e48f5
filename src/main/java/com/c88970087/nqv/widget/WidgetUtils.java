package com.c88970087.nqv.widget;

import java.util.List;

/**
 * Small helpers for the custom widgets.
 */
public class WidgetUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
