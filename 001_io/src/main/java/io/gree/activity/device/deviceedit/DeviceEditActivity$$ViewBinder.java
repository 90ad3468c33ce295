/*
 * Connects DeviceEditActivity's view fields to the views of the inflated screen. bind finds each
 * view by resource id, converts it to the field's declared type and stores it on the target.
 * unbind sets the same fields back to null, so the activity stops holding those views once its
 * screen is torn down. The quoted "field '…'" texts only label errors; they play no part in the
 * binding itself.
 */
package io.gree.activity.device.deviceedit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

/**
 * The type parameter accepts DeviceEditActivity or a subclass, so a subclass can reuse this
 * binder. The fields it writes are package-visible in the activity and must stay that way for
 * these direct assignments to compile.
 */
public class DeviceEditActivity$$ViewBinder<T extends DeviceEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each lookup in turn. findRequiredView fails with the quoted description when
    // the id is absent from the source, and castView converts the result to the field's declared
    // type. A layout missing any of these ids therefore fails while the screen is being bound, not
    // later in a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_macAddress, "field 'tvMacAddress'");
    target.tvMacAddress = finder.castView(view, R.id.tv_macAddress, "field 'tvMacAddress'");
    view = finder.findRequiredView(source, R.id.tv_bar_code, "field 'tvBarcode'");
    target.tvBarcode = finder.castView(view, R.id.tv_bar_code, "field 'tvBarcode'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.et_deviceName, "field 'etDeviceName'");
    target.etDeviceName = finder.castView(view, R.id.et_deviceName, "field 'etDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_firmwareVersion, "field 'tvFirmwareVersion'");
    target.tvFirmwareVersion = finder.castView(view, R.id.tv_firmwareVersion, "field 'tvFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.btn_delDevice, "field 'btnDelDevice'");
    target.btnDelDevice = finder.castView(view, R.id.btn_delDevice, "field 'btnDelDevice'");
    view = finder.findRequiredView(source, R.id.tv_tvPluginVer, "field 'tv_tvPluginVer'");
    target.tv_tvPluginVer = finder.castView(view, R.id.tv_tvPluginVer, "field 'tv_tvPluginVer'");
    view = finder.findRequiredView(source, R.id.tv_macMid, "field 'tvMid'");
    target.tvMid = finder.castView(view, R.id.tv_macMid, "field 'tvMid'");
    view = finder.findRequiredView(source, R.id.ll_device_name, "field 'linearLayoutDevice'");
    target.linearLayoutDevice = finder.castView(view, R.id.ll_device_name, "field 'linearLayoutDevice'");
    view = finder.findRequiredView(source, R.id.ll_fu_version, "field 'versionLinearLayout'");
    target.versionLinearLayout = finder.castView(view, R.id.ll_fu_version, "field 'versionLinearLayout'");
    // The four divider lines are plain View fields, so the found view is assigned as is, without
    // castView. In initView, all four are hidden for mid "5001".
    view = finder.findRequiredView(source, R.id.v_line_device, "field 'lineDevice'");
    target.lineDevice = view;
    view = finder.findRequiredView(source, R.id.v_line_version, "field 'lineVersion'");
    target.lineVersion = view;
    view = finder.findRequiredView(source, R.id.v_line_divider, "field 'lineDivider'");
    target.lineDivider = view;
    view = finder.findRequiredView(source, R.id.v_line_divider_t, "field 'lineDividert'");
    target.lineDividert = view;
    view = finder.findRequiredView(source, R.id.tv_zonename, "field 'zoneName'");
    target.zoneName = finder.castView(view, R.id.tv_zonename, "field 'zoneName'");
    view = finder.findRequiredView(source, R.id.ll_zone, "field 'zoneLinearLayout'");
    target.zoneLinearLayout = finder.castView(view, R.id.ll_zone, "field 'zoneLinearLayout'");
    view = finder.findRequiredView(source, R.id.tv_roomname, "field 'roomName'");
    target.roomName = finder.castView(view, R.id.tv_roomname, "field 'roomName'");
    // The three third-party rows are bound as LinearLayout. DeviceEditActivity.setLister attaches
    // click listeners to thirdAmazon and thirdGoogle, and isShowThirdPartyPartners changes
    // thirdPartyPartners' visibility, so all three must be bound before initView runs.
    view = finder.findRequiredView(source, R.id.third_party_google, "field 'thirdGoogle'");
    target.thirdGoogle = finder.castView(view, R.id.third_party_google, "field 'thirdGoogle'");
    view = finder.findRequiredView(source, R.id.third_party_amazon, "field 'thirdAmazon'");
    target.thirdAmazon = finder.castView(view, R.id.third_party_amazon, "field 'thirdAmazon'");
    view = finder.findRequiredView(source, R.id.third_Party_Partners, "field 'thirdPartyPartners'");
    target.thirdPartyPartners = finder.castView(view, R.id.third_Party_Partners, "field 'thirdPartyPartners'");
  }

  @Override
  public void unbind(T target) {
    // Clears all 20 fields that bind assigned, in the same order. After this, any code in the
    // activity that still reads one of these fields sees null.
    target.tvMacAddress = null;
    target.tvBarcode = null;
    target.tvArea = null;
    target.etDeviceName = null;
    target.tvFirmwareVersion = null;
    target.btnDelDevice = null;
    target.tv_tvPluginVer = null;
    target.tvMid = null;
    target.linearLayoutDevice = null;
    target.versionLinearLayout = null;
    target.lineDevice = null;
    target.lineVersion = null;
    target.lineDivider = null;
    target.lineDividert = null;
    target.zoneName = null;
    target.zoneLinearLayout = null;
    target.roomName = null;
    target.thirdGoogle = null;
    target.thirdAmazon = null;
    target.thirdPartyPartners = null;
  }
}
