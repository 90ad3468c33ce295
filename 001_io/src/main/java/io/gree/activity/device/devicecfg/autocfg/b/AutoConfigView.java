/*
 * Callbacks a presenter drives during automatic device configuration: start of progress, toasts
 * and tips, success with device MACs, failure, and a domestic-region query.
 */
package io.gree.activity.device.devicecfg.autocfg.b;

import java.util.List;

/**
 * Callbacks the auto config result screen gives to AutoConfigPresenter.
 */
public interface AutoConfigView {

    void startUpdate();

    /**
     * Takes a string resource id.
     */
    void showToast(int msg);

    void showConfigTips(String tips);

    void configOk(List<String> macs);

    void configFail();

    boolean isDomestic();
}
