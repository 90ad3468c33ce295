/*
 * Connects the register screen's layout to RegisterActivity's fields. bind looks up each view by
 * resource id in the given source through the ButterKnife Finder, casts it where the field has a
 * specific widget type, and stores it on the target. unbind sets the same twenty fields back to
 * null. Every lookup is required, so a layout missing one of these ids makes bind fail instead of
 * leaving a field null.
 */
package io.gree.activity.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the field it fills, so a failed lookup or cast reports
   * which field was affected.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'etPasswordConfirm'");
    target.etPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'etPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.v_district_line, "field 'vLine'");
    // vLine, rlShowDistrict, viewDistrictBottom, vPwdLook, vConfirmPwdLook and vDistrictChoose are
    // declared as plain View, so they are assigned directly without castView.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.rl_show_district, "field 'rlShowDistrict'");
    target.rlShowDistrict = view;
    view = finder.findRequiredView(source, R.id.view_district_bottom, "field 'viewDistrictBottom'");
    target.viewDistrictBottom = view;
    // The tv_region_value id fills the field named etRegionValue, which is declared as a TextView
    // rather than an EditText.
    view = finder.findRequiredView(source, R.id.tv_region_value, "field 'etRegionValue'");
    target.etRegionValue = finder.castView(view, R.id.tv_region_value, "field 'etRegionValue'");
    view = finder.findRequiredView(source, R.id.cb_remember_agreement, "field 'cbRememberAgreement'");
    target.cbRememberAgreement = finder.castView(view, R.id.cb_remember_agreement, "field 'cbRememberAgreement'");
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.v_pwd_look, "field 'vPwdLook'");
    target.vPwdLook = view;
    view = finder.findRequiredView(source, R.id.v_confirm_pwd_look, "field 'vConfirmPwdLook'");
    target.vConfirmPwdLook = view;
    view = finder.findRequiredView(source, R.id.rl_pwd_look, "field 'rlPwdLook'");
    target.rlPwdLook = finder.castView(view, R.id.rl_pwd_look, "field 'rlPwdLook'");
    view = finder.findRequiredView(source, R.id.rl_confirm_pwd_look, "field 'rlConfirmPwdLook'");
    target.rlConfirmPwdLook = finder.castView(view, R.id.rl_confirm_pwd_look, "field 'rlConfirmPwdLook'");
    // The three third-party buttons are bound like the rest even though RegisterActivity may hide
    // them later; a hidden view still has to exist in the layout for the required lookup to
    // succeed.
    view = finder.findRequiredView(source, R.id.fb_login_view, "field 'fbLoginView'");
    target.fbLoginView = finder.castView(view, R.id.fb_login_view, "field 'fbLoginView'");
    view = finder.findRequiredView(source, R.id.qq_login_view, "field 'qqLoginView'");
    target.qqLoginView = finder.castView(view, R.id.qq_login_view, "field 'qqLoginView'");
    view = finder.findRequiredView(source, R.id.wx_login_view, "field 'wxLoginView'");
    target.wxLoginView = finder.castView(view, R.id.wx_login_view, "field 'wxLoginView'");
    view = finder.findRequiredView(source, R.id.v_district_choose, "field 'vDistrictChoose'");
    target.vDistrictChoose = view;
    view = finder.findRequiredView(source, R.id.tv_third_party_login, "field 'tvthirdpartylogin'");
    target.tvthirdpartylogin = finder.castView(view, R.id.tv_third_party_login, "field 'tvthirdpartylogin'");
  }

  /**
   * Clearing every reference lets the activity drop its views once they are torn down; any use of
   * these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.etUsername = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.vLine = null;
    target.rlShowDistrict = null;
    target.viewDistrictBottom = null;
    target.etRegionValue = null;
    target.cbRememberAgreement = null;
    target.tvUserAgreement = null;
    target.btnRegister = null;
    target.vPwdLook = null;
    target.vConfirmPwdLook = null;
    target.rlPwdLook = null;
    target.rlConfirmPwdLook = null;
    target.fbLoginView = null;
    target.qqLoginView = null;
    target.wxLoginView = null;
    target.vDistrictChoose = null;
    target.tvthirdpartylogin = null;
  }
}
