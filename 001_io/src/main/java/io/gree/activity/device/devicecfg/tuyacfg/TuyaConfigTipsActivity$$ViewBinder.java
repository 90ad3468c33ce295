/*
 * Connects the tips screen's annotated fields to views in its inflated layout and releases them
 * again. bind looks up each required view by resource id in the source and stores it on the
 * target. unbind clears the same seven fields, so the fields hold views only between the two
 * calls.
 */
package io.gree.activity.device.devicecfg.tuyacfg;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

public class TuyaConfigTipsActivity$$ViewBinder<T extends io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigTipsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each result is stored on the target
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent and uses the quoted field name in its error, so
    // a layout lacking any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.tv_tips_title1, "field 'tvTipsTitle'");
    target.tvTipsTitle = (TextView) finder.castView(view, R.id.tv_tips_title1, "field 'tvTipsTitle'");
    view = finder.findRequiredView(source, R.id.v_ctrl_icon, "field 'ivCtrlIcon'");
    target.ivCtrlIcon = (ImageView) finder.castView(view, R.id.v_ctrl_icon, "field 'ivCtrlIcon'");
    view = finder.findRequiredView(source, R.id.tv_ctrl_name1, "field 'tvCtrlName'");
    target.tvCtrlName = (TextView) finder.castView(view, R.id.tv_ctrl_name1, "field 'tvCtrlName'");
    view = finder.findRequiredView(source, R.id.tv_config_tips1, "field 'tvConfigTips'");
    target.tvConfigTips = (TextView) finder.castView(view, R.id.tv_config_tips1, "field 'tvConfigTips'");
    view = finder.findRequiredView(source, R.id.tv_change_tips1, "field 'tvChangeTips'");
    target.tvChangeTips = (TextView) finder.castView(view, R.id.tv_change_tips1, "field 'tvChangeTips'");
    view = finder.findRequiredView(source, R.id.rl_tip1, "field 'rlTip'");
    target.rlTip = (ScrollView) finder.castView(view, R.id.rl_tip1, "field 'rlTip'");
    // tipLayout is declared as a plain View, so it is stored without a cast and any view type with
    // this id is accepted.
    view = finder.findRequiredView(source, R.id.rl_ctrl_contain1, "field 'tipLayout'");
    target.tipLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Nulls each reference set in bind, so the target no longer holds views from the released
    // layout.
    target.tvTipsTitle = null;
    target.ivCtrlIcon = null;
    target.tvCtrlName = null;
    target.tvConfigTips = null;
    target.tvChangeTips = null;
    target.rlTip = null;
    target.tipLayout = null;
  }
}
