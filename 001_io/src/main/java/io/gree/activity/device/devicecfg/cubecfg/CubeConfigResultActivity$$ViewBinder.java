/*
 * Binds each view field of CubeConfigResultActivity to its view in the layout, and later clears
 * those fields. For every field, bind first looks up the id in source with findRequiredView.
 * castView then converts the found view to the field's declared type, while fields declared as
 * plain View take the found view as it is. unbind sets the same 24 fields back to null, so the
 * activity keeps no view references after it. The ids and field names here must stay in step with
 * the @Bind annotations in the activity.
 */
package io.gree.activity.device.devicecfg.cubecfg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;
import com.talveren.widget.ProgressWheel;

/**
 * The type parameter is bounded by CubeConfigResultActivity so the binder can write the activity's
 * package-visible fields directly; this works only because both classes are in the same package.
 */
public class CubeConfigResultActivity$$ViewBinder<T extends CubeConfigResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws, naming the quoted field, if the id is not found in source.
   * castView throws in the same way if the view is not of the field's type. So a layout that lacks
   * any of these ids, or holds one with a different widget type, cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_with_wifi, "field 'ivWithWifi'");
    target.ivWithWifi = finder.castView(view, R.id.iv_with_wifi, "field 'ivWithWifi'");
    view = finder.findRequiredView(source, R.id.v_icon_back, "field 'vIconBack'");
    // vIconBack is declared as plain View, so the found view is assigned without a cast; the same
    // holds for the other v-prefixed fields.
    target.vIconBack = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.v_result_display, "field 'vResultDisplay'");
    target.vResultDisplay = view;
    view = finder.findRequiredView(source, R.id.tv_result_display, "field 'tvResultDisplay'");
    target.tvResultDisplay = finder.castView(view, R.id.tv_result_display, "field 'tvResultDisplay'");
    view = finder.findRequiredView(source, R.id.pb_config, "field 'pbConfig'");
    target.pbConfig = finder.castView(view, R.id.pb_config, "field 'pbConfig'");
    view = finder.findRequiredView(source, R.id.v_search_device, "field 'vSearchDevice'");
    target.vSearchDevice = view;
    view = finder.findRequiredView(source, R.id.pw_search_device, "field 'pwSearchDevice'");
    target.pwSearchDevice = finder.castView(view, R.id.pw_search_device, "field 'pwSearchDevice'");
    view = finder.findRequiredView(source, R.id.tv_search_device, "field 'tvSearchDevice'");
    target.tvSearchDevice = finder.castView(view, R.id.tv_search_device, "field 'tvSearchDevice'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.v_register_device, "field 'vRegisterDevice'");
    target.vRegisterDevice = view;
    view = finder.findRequiredView(source, R.id.tv_register_device, "field 'tvRegisterDevice'");
    target.tvRegisterDevice = finder.castView(view, R.id.tv_register_device, "field 'tvRegisterDevice'");
    view = finder.findRequiredView(source, R.id.ll_register, "field 'llRegister'");
    target.llRegister = finder.castView(view, R.id.ll_register, "field 'llRegister'");
    view = finder.findRequiredView(source, R.id.v_finish, "field 'vFinish'");
    target.vFinish = view;
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.ll_finish, "field 'llFinish'");
    target.llFinish = finder.castView(view, R.id.ll_finish, "field 'llFinish'");
    view = finder.findRequiredView(source, R.id.sc_tips_layout, "field 'scTipsLayout'");
    target.scTipsLayout = finder.castView(view, R.id.sc_tips_layout, "field 'scTipsLayout'");
    view = finder.findRequiredView(source, R.id.btn_manual, "field 'btnManual'");
    target.btnManual = finder.castView(view, R.id.btn_manual, "field 'btnManual'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.ll_tips_layout, "field 'llTipsLayout'");
    target.llTipsLayout = finder.castView(view, R.id.ll_tips_layout, "field 'llTipsLayout'");
    // The quoted descriptions follow the field names, not the id names; for example R.id.tuya_tips
    // is reported as 'tips'. When a field is renamed, its description strings should be renamed
    // with it.
    view = finder.findRequiredView(source, R.id.tuya_device_name, "field 'tuya_deviceName'");
    target.tuya_deviceName = finder.castView(view, R.id.tuya_device_name, "field 'tuya_deviceName'");
    view = finder.findRequiredView(source, R.id.tuya_done_button, "field 'tuya_doneButton'");
    target.tuya_doneButton = finder.castView(view, R.id.tuya_done_button, "field 'tuya_doneButton'");
    view = finder.findRequiredView(source, R.id.tuya_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tuya_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.config_fail_tip, "field 'tvFailTip'");
    target.tvFailTip = finder.castView(view, R.id.config_fail_tip, "field 'tvFailTip'");
  }

  /**
   * Clears exactly the fields that bind sets, one for one, so a field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.ivWithWifi = null;
    target.vIconBack = null;
    target.tvTitle = null;
    target.vResultDisplay = null;
    target.tvResultDisplay = null;
    target.pbConfig = null;
    target.vSearchDevice = null;
    target.pwSearchDevice = null;
    target.tvSearchDevice = null;
    target.llSearch = null;
    target.vRegisterDevice = null;
    target.tvRegisterDevice = null;
    target.llRegister = null;
    target.vFinish = null;
    target.tvFinish = null;
    target.llFinish = null;
    target.scTipsLayout = null;
    target.btnManual = null;
    target.btnRetry = null;
    target.llTipsLayout = null;
    target.tuya_deviceName = null;
    target.tuya_doneButton = null;
    target.tips = null;
    target.tvFailTip = null;
  }
}
