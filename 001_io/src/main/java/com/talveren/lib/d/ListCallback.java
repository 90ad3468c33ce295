/*
 * Receiver that gets a list of strings, or onEmpty with nothing.
 */
package com.talveren.lib.d;

import java.util.List;

public interface ListCallback {
    void onList(List<String> list);

    void onEmpty();
}
