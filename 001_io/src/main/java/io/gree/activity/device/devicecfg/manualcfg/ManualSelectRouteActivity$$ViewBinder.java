/*
 * Binds the six views of the route screen to the activity's fields and makes the remember-password
 * label call checkRemember when clicked. Every lookup uses findRequiredView, so a missing id makes
 * binding fail.
 */
package io.gree.activity.device.devicecfg.manualcfg;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveren.ewpesmart.R;

public class ManualSelectRouteActivity$$ViewBinder<T extends ManualSelectRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_config_ssid, "field 'etConfigSsid'");
    target.etConfigSsid = finder.castView(view, R.id.et_config_ssid, "field 'etConfigSsid'");
    view = finder.findRequiredView(source, R.id.tv_wifi_choose, "field 'vWifiChoose'");
    target.vWifiChoose = finder.castView(view, R.id.tv_wifi_choose, "field 'vWifiChoose'");
    view = finder.findRequiredView(source, R.id.et_config_pwd, "field 'etConfigPwd'");
    target.etConfigPwd = finder.castView(view, R.id.et_config_pwd, "field 'etConfigPwd'");
    view = finder.findRequiredView(source, R.id.cb_remember_pwd, "field 'cbRememberPwd'");
    target.cbRememberPwd = finder.castView(view, R.id.cb_remember_pwd, "field 'cbRememberPwd'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.cb_pwd_look, "field 'cbPwdLook'");
    target.cbPwdLook = finder.castView(view, R.id.cb_pwd_look, "field 'cbPwdLook'");
    view = finder.findRequiredView(source, R.id.tv_remember_pwd, "method 'checkRemember'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap toggles the checkbox
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.checkRemember();
      }
    });
  }

  /**
   * Clears the six view fields. The label's click listener is never stored in a field, so there is
   * nothing here to clear for it.
   */
  @Override public void unbind(T target) {
    target.etConfigSsid = null;
    target.vWifiChoose = null;
    target.etConfigPwd = null;
    target.cbRememberPwd = null;
    target.btnCommit = null;
    target.cbPwdLook = null;
  }
}
