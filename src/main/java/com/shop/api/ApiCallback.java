/*
 * A callback with a success value, a failure text, or a separate message.
 */
package com.shop.api;

public interface ApiCallback<T> {
    void onSuccess(T result);
    void onFailure(String error);
    void onMessage(String msg);
}
