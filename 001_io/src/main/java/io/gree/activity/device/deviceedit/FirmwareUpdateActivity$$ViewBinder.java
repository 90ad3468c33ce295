/*
 * Binds the five views that FirmwareUpdateActivity uses to its fields, and clears them again. bind
 * looks up each view by id as a required view and casts it to the field's widget type. The string
 * passed with each lookup names the field for the finder's error messages. unbind sets the same
 * five fields back to null, so the activity no longer holds the views.
 */
package io.gree.activity.device.deviceedit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

public class FirmwareUpdateActivity$$ViewBinder<T extends FirmwareUpdateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView/castView pair must use the same id, or the cast would apply to a view
   * other than the one that was checked.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_firURL, "field 'etFirURL'");
    target.etFirURL = (EditText) finder.castView(view, R.id.et_firURL, "field 'etFirURL'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_latestVersion, "field 'tvLatestVersion'");
    target.tvLatestVersion = (TextView) finder.castView(view, R.id.tv_latestVersion, "field 'tvLatestVersion'");
    view = finder.findRequiredView(source, R.id.btn_firmUpdate, "field 'btnFirmUpdate'");
    target.btnFirmUpdate = (Button) finder.castView(view, R.id.btn_firmUpdate, "field 'btnFirmUpdate'");
    view = finder.findRequiredView(source, R.id.ll_lastest_version, "field 'llLastestVersion'");
    target.llLastestVersion = (LinearLayout) finder.castView(view, R.id.ll_lastest_version, "field 'llLastestVersion'");
  }

  @Override public void unbind(T target) {
    target.etFirURL = null;
    target.tvVersion = null;
    target.tvLatestVersion = null;
    target.btnFirmUpdate = null;
    target.llLastestVersion = null;
  }
}
