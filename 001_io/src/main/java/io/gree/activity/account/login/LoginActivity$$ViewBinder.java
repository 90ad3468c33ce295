/*
 * Connects LoginActivity's @Bind fields to views in the inflated layout, and clears them again.
 * bind looks up each id in source through the ButterKnife Finder and stores the result in the
 * matching field on target, casting wherever the field is narrower than View. unbind sets the same
 * fields to null. Keep both methods in step with the annotated fields in LoginActivity.
 */
package io.gree.activity.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

public class LoginActivity$$ViewBinder<T extends io.gree.activity.account.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails during binding, and
   * the quoted field description is used in the error. The lookups run in the order the fields are
   * declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    // Fields declared as plain View are assigned directly with no cast; vLine, vunderline and
    // vDistrictChoose follow the same pattern below.
    view = finder.findRequiredView(source, R.id.v_pwd_look, "field 'vPwdLook'");
    target.vPwdLook = view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_local_info, "field 'tvLocalInfo'");
    target.tvLocalInfo = finder.castView(view, R.id.tv_local_info, "field 'tvLocalInfo'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword'");
    target.btnForgetPassword = finder.castView(view, R.id.btn_forget_password, "field 'btnForgetPassword'");
    view = finder.findRequiredView(source, R.id.btn_facebook, "field 'ivFacebook'");
    target.ivFacebook = finder.castView(view, R.id.btn_facebook, "field 'ivFacebook'");
    view = finder.findRequiredView(source, R.id.btn_qq, "field 'ivQQ'");
    target.ivQQ = finder.castView(view, R.id.btn_qq, "field 'ivQQ'");
    view = finder.findRequiredView(source, R.id.btn_wx, "field 'ivWX'");
    target.ivWX = finder.castView(view, R.id.btn_wx, "field 'ivWX'");
    view = finder.findRequiredView(source, R.id.v_district_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.rl_show_district, "field 'rlShowDistrict'");
    target.rlShowDistrict = finder.castView(view, R.id.rl_show_district, "field 'rlShowDistrict'");
    view = finder.findRequiredView(source, R.id.rl_pwd_look, "field 'rlPwdLook'");
    target.rlPwdLook = finder.castView(view, R.id.rl_pwd_look, "field 'rlPwdLook'");
    view = finder.findRequiredView(source, R.id.tv_third_party_login, "field 'tvthirdpartylogin'");
    target.tvthirdpartylogin = finder.castView(view, R.id.tv_third_party_login, "field 'tvthirdpartylogin'");
    view = finder.findRequiredView(source, R.id.v_underline, "field 'vunderline'");
    target.vunderline = view;
    view = finder.findRequiredView(source, R.id.v_district_choose, "field 'vDistrictChoose'");
    target.vDistrictChoose = view;
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds on to the views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.vPwdLook = null;
    target.etPassword = null;
    target.tvLocalInfo = null;
    target.btnLogin = null;
    target.btnForgetPassword = null;
    target.ivFacebook = null;
    target.ivQQ = null;
    target.ivWX = null;
    target.vLine = null;
    target.rlShowDistrict = null;
    target.rlPwdLook = null;
    target.tvthirdpartylogin = null;
    target.vunderline = null;
    target.vDistrictChoose = null;
  }
}
