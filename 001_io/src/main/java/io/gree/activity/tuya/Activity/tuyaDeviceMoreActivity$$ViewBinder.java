/*
 * Connects the activity's annotated fields to the views in its inflated layout, then releases them
 * again. bind looks up each required view by resource id and casts it to the field's declared
 * type. unbind nulls the same nine fields, so bind must run before the fields are used and unbind
 * once the views are no longer needed.
 */
package io.gree.activity.tuya.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;
import com.talveren.widget.SwitchView;

public class tuyaDeviceMoreActivity$$ViewBinder<T extends tuyaDeviceMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * source, so a layout that lacks any of these nine ids stops binding at that point. castView
   * then assigns the view with the target field's own type, such as EditText for dev_name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tuya_device_more_information, "field 'dev_information'");
    target.dev_information = finder.castView(view, R.id.tuya_device_more_information, "field 'dev_information'");
    view = finder.findRequiredView(source, R.id.tuya_device_more_setting, "field 'dev_setting'");
    target.dev_setting = finder.castView(view, R.id.tuya_device_more_setting, "field 'dev_setting'");
    view = finder.findRequiredView(source, R.id.device_switch1, "field 'dev_switch1'");
    target.dev_switch1 = finder.castView(view, R.id.device_switch1, "field 'dev_switch1'");
    view = finder.findRequiredView(source, R.id.device_switch2, "field 'dev_switch2'");
    target.dev_switch2 = finder.castView(view, R.id.device_switch2, "field 'dev_switch2'");
    view = finder.findRequiredView(source, R.id.tuya_device_more_delete, "field 'dev_delete'");
    target.dev_delete = finder.castView(view, R.id.tuya_device_more_delete, "field 'dev_delete'");
    view = finder.findRequiredView(source, R.id.tuya_device_more_mid, "field 'dev_mid'");
    target.dev_mid = finder.castView(view, R.id.tuya_device_more_mid, "field 'dev_mid'");
    view = finder.findRequiredView(source, R.id.tuya_device_more_devId, "field 'dev_id'");
    target.dev_id = finder.castView(view, R.id.tuya_device_more_devId, "field 'dev_id'");
    view = finder.findRequiredView(source, R.id.tuya_device_more_area, "field 'dev_area'");
    target.dev_area = finder.castView(view, R.id.tuya_device_more_area, "field 'dev_area'");
    view = finder.findRequiredView(source, R.id.tuya_device_more_name, "field 'dev_name'");
    target.dev_name = finder.castView(view, R.id.tuya_device_more_name, "field 'dev_name'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds the views after they are
   * released.
   */
  @Override public void unbind(T target) {
    target.dev_information = null;
    target.dev_setting = null;
    target.dev_switch1 = null;
    target.dev_switch2 = null;
    target.dev_delete = null;
    target.dev_mid = null;
    target.dev_id = null;
    target.dev_area = null;
    target.dev_name = null;
  }
}
