/*
 * Two-outcome receiver; RequestManager calls onEmpty for missing replies and onSuccess otherwise.
 */
package com.talveren.lib.d;

public interface EmptyOrStringCallback {
    void onEmpty();

    void onSuccess(String result);
}
