/*
 * Connects AutoConfigTipsActivity's annotated fields and its next-step click to views in the
 * inflated layout. bind looks each view up by id, casts it to the field's type, assigns it to
 * target, and hooks btn_next_step to startNext. unbind sets the same nine fields back to null.
 */
package io.gree.activity.device.devicecfg.autocfg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveren.ewpesmart.R;

public class AutoConfigTipsActivity$$ViewBinder<T extends io.gree.activity.device.devicecfg.autocfg.AutoConfigTipsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is missing from source, so
        // a layout without one of these views breaks binding at once.
        view = finder.findRequiredView(source, R.id.tv_tips_title, "field 'tvTipsTitle'");
        target.tvTipsTitle = finder.castView(view, R.id.tv_tips_title, "field 'tvTipsTitle'");
        view = finder.findRequiredView(source, R.id.v_ctrl_icon, "field 'ivCtrlIcon'");
        target.ivCtrlIcon = finder.castView(view, R.id.v_ctrl_icon, "field 'ivCtrlIcon'");
        view = finder.findRequiredView(source, R.id.tv_ctrl_name, "field 'tvCtrlName'");
        target.tvCtrlName = finder.castView(view, R.id.tv_ctrl_name, "field 'tvCtrlName'");
        view = finder.findRequiredView(source, R.id.tv_config_tips, "field 'tvConfigTips'");
        target.tvConfigTips = finder.castView(view, R.id.tv_config_tips, "field 'tvConfigTips'");
        view = finder.findRequiredView(source, R.id.tv_change_tips, "field 'tvChangeTips'");
        target.tvChangeTips = finder.castView(view, R.id.tv_change_tips, "field 'tvChangeTips'");
        view = finder.findRequiredView(source, R.id.rl_tip, "field 'rlTip'");
        target.rlTip = finder.castView(view, R.id.rl_tip, "field 'rlTip'");
        view = finder.findRequiredView(source, R.id.ll_btn_ctrl, "field 'llCtrlBtn'");
        // No castView here, since llCtrlBtn and tipLayout are declared as plain View.
        target.llCtrlBtn = view;
        view = finder.findRequiredView(source, R.id.rl_ctrl_contain, "field 'tipLayout'");
        target.tipLayout = view;
        view = finder.findRequiredView(source, R.id.tv_ctrl_up, "field 'tvCtrlUp'");
        target.tvCtrlUp = finder.castView(view, R.id.tv_ctrl_up, "field 'tvCtrlUp'");
        view = finder.findRequiredView(source, R.id.btn_next_step, "method 'startNext'");
        // DebouncingOnClickListener drops clicks that come in too quickly after one it has already
        // handled, so a double tap does not start the next page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.startNext();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls only the view fields. The target can then drop these views after unbinding.
        target.tvTipsTitle = null;
        target.ivCtrlIcon = null;
        target.tvCtrlName = null;
        target.tvConfigTips = null;
        target.tvChangeTips = null;
        target.rlTip = null;
        target.llCtrlBtn = null;
        target.tipLayout = null;
        target.tvCtrlUp = null;
    }
}
