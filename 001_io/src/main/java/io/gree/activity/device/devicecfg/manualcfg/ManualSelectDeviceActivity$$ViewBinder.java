/*
 * Finds the SSID field and the Next button in the inflated layout and stores them in the
 * activity's fields. findRequiredView makes binding fail if either id is missing. unbind clears
 * both references.
 */
package io.gree.activity.device.devicecfg.manualcfg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

public class ManualSelectDeviceActivity$$ViewBinder<T extends ManualSelectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_device_ssid, "field 'etDeviceSsid'");
    target.etDeviceSsid = finder.castView(view, R.id.et_device_ssid, "field 'etDeviceSsid'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  /**
   * Nulls both fields so the views are no longer held after unbinding.
   */
  @Override public void unbind(T target) {
    target.etDeviceSsid = null;
    target.btnNext = null;
  }
}
