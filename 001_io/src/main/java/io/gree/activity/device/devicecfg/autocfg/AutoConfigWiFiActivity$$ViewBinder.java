/*
 * Binds the WiFi-setup screen's views into the activity's fields by resource id, and makes a tap
 * on the remember-password label call the activity's checkRemember. bind must run before the
 * activity touches those fields, and unbind clears the field references again.
 */
package io.gree.activity.device.devicecfg.autocfg;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveren.ewpesmart.R;

public class AutoConfigWiFiActivity$$ViewBinder<T extends io.gree.activity.device.devicecfg.autocfg.AutoConfigWiFiActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_wifi_ssid, "field 'etWifiSsid'");
        target.etWifiSsid = finder.castView(view, R.id.et_wifi_ssid, "field 'etWifiSsid'");
        view = finder.findRequiredView(source, R.id.et_wifi_pwd, "field 'etWifiPwd'");
        target.etWifiPwd = finder.castView(view, R.id.et_wifi_pwd, "field 'etWifiPwd'");
        view = finder.findRequiredView(source, R.id.cb_remember_pwd, "field 'cbRememberPwd'");
        target.cbRememberPwd = finder.castView(view, R.id.cb_remember_pwd, "field 'cbRememberPwd'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view = finder.findRequiredView(source, R.id.cb_pwd_look, "field 'cbPwdLook'");
        target.cbPwdLook = finder.castView(view, R.id.cb_pwd_look, "field 'cbPwdLook'");
        // The label view is looked up only to attach a listener, so no field keeps it; the text
        // names the method for the lookup error message.
        view = finder.findRequiredView(source, R.id.tv_remember_pwd, "method 'checkRemember'");
        // The debouncing listener drops a click that lands right after another, so a quick double
        // tap toggles the checkbox once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.checkRemember();
            }
        });
    }

    /**
     * Only the five field references are cleared here; the click listener set on the label in bind
     * stays on that view.
     */
    @Override
    public void unbind(T target) {
        target.etWifiSsid = null;
        target.etWifiPwd = null;
        target.cbRememberPwd = null;
        target.btnCommit = null;
        target.cbPwdLook = null;
    }
}
