/*
 * Binds the sv_theme view into SettingActivity's svTheme field through findRequiredView, which
 * insists the view exists, and sets that field back to null on unbind.
 */
package io.gree.activity.leftmenu.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;
import com.talveren.widget.SwitchView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_theme, "field 'svTheme'");
    target.svTheme = finder.castView(view, R.id.sv_theme, "field 'svTheme'");
  }

  @Override public void unbind(T target) {
    target.svTheme = null;
  }
}
