/*
 * Holds the fault message view and offers one helper that passes a time string through
 * StringUtils.formatDate with identical yyyy-MM-dd HH:mm:ss patterns.
 */
package io.gree.activity.faultmessage.presenter;

import com.talveren.lib.util.StringUtils;

import io.gree.activity.faultmessage.view.FaultMessageView;

public class FaultMessagePresenter {
    private FaultMessageView view;

    public FaultMessagePresenter(FaultMessageView view) {
        this.view = view;
    }

    public String normalizeTime(String vl) {
        return StringUtils.formatDate(vl, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
    }
}
