/*
 * Binds the ListView of TuyaConfigSelectActivity to its field after the layout is set, failing if
 * the id is missing, and clears the field on unbind.
 */
package io.gree.activity.device.devicecfg.tuyacfg;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

public class TuyaConfigSelectActivity$$ViewBinder<T extends TuyaConfigSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tuya_gateway_config_list, "field 'gatewayConfigList'");
    target.gatewayConfigList = finder.castView(view, R.id.tuya_gateway_config_list, "field 'gatewayConfigList'");
  }

  @Override public void unbind(T target) {
    target.gatewayConfigList = null;
  }
}
