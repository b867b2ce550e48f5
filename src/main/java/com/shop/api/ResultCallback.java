/*
 * A callback that passes the result together with its code and message.
 */
package com.shop.api;

public interface ResultCallback<T> {
    void notifyResult(T result, String code, String msg);
    void notifyError(String error);
}
