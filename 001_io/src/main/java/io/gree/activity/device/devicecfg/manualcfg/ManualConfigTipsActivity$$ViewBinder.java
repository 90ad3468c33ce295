/*
 * Binds a ManualConfigTipsActivity to its inflated views. bind looks up each required view by id,
 * casts it to the field's declared type, stores it on the target, then wires the next-step button
 * to startNext. unbind clears the same view fields so the target stops holding them, but it leaves
 * the click listener on the button.
 */
package io.gree.activity.device.devicecfg.manualcfg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveren.ewpesmart.R;

public class ManualConfigTipsActivity$$ViewBinder<T extends ManualConfigTipsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.v_ctrl_icon, "field 'ivCtrlIcon'");
    target.ivCtrlIcon = finder.castView(view, R.id.v_ctrl_icon, "field 'ivCtrlIcon'");
    view = finder.findRequiredView(source, R.id.tv_ctrl_name, "field 'tvCtrlName'");
    target.tvCtrlName = finder.castView(view, R.id.tv_ctrl_name, "field 'tvCtrlName'");
    view = finder.findRequiredView(source, R.id.tv_config_tips, "field 'tvConfigTips'");
    target.tvConfigTips = finder.castView(view, R.id.tv_config_tips, "field 'tvConfigTips'");
    view = finder.findRequiredView(source, R.id.tv_change_tips, "field 'tvChangeTips'");
    target.tvChangeTips = finder.castView(view, R.id.tv_change_tips, "field 'tvChangeTips'");
    view = finder.findRequiredView(source, R.id.tv_tips_title, "field 'tvTipsTitle'");
    target.tvTipsTitle = finder.castView(view, R.id.tv_tips_title, "field 'tvTipsTitle'");
    view = finder.findRequiredView(source, R.id.rl_tip, "field 'rlTip'");
    target.rlTip = finder.castView(view, R.id.rl_tip, "field 'rlTip'");
    view = finder.findRequiredView(source, R.id.ll_btn_ctrl, "field 'llCtrlBtn'");
    // llCtrlBtn and tipLayout are declared as plain View, so the found view is stored without a
    // castView step.
    target.llCtrlBtn = view;
    view = finder.findRequiredView(source, R.id.rl_ctrl_contain, "field 'tipLayout'");
    target.tipLayout = view;
    view = finder.findRequiredView(source, R.id.tv_ctrl_up, "field 'tvCtrlUp'");
    target.tvCtrlUp = finder.castView(view, R.id.tv_ctrl_up, "field 'tvCtrlUp'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'startNext'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not call startNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.startNext();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivCtrlIcon = null;
    target.tvCtrlName = null;
    target.tvConfigTips = null;
    target.tvChangeTips = null;
    target.tvTipsTitle = null;
    target.rlTip = null;
    target.llCtrlBtn = null;
    target.tipLayout = null;
    target.tvCtrlUp = null;
  }
}
