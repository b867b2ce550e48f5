/*
 * Two-way asynchronous result: a typed success value or an error string.
 */
package com.shop.api;

public interface DataCallback<T> {
    void onSuccess(T result);
    void onFailure(String error);
}
