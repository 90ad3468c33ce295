/*
 * Connects BindMailActivity's seven view fields to the views in its layout. bind finds each
 * required view by id in the given source and casts it into the matching field, and unbind sets
 * the same fields back to null. The ids and field names here must stay in step with the @Bind
 * annotations in BindMailActivity.
 */
package io.gree.activity.account.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talveren.ewpesmart.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BindMailActivity$$ViewBinder<T extends BindMailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description naming the target field, which is used when a required view
   * is absent from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mail, "field 'etMail'");
    target.etMail = finder.castView(view, R.id.et_mail, "field 'etMail'");
    view = finder.findRequiredView(source, R.id.et_mail_verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_mail_verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.btn_mail_verification, "field 'btnVerification'");
    target.btnVerification = finder.castView(view, R.id.btn_mail_verification, "field 'btnVerification'");
    view = finder.findRequiredView(source, R.id.tv_mail_timer, "field 'tvTimer'");
    target.tvTimer = finder.castView(view, R.id.tv_mail_timer, "field 'tvTimer'");
    view = finder.findRequiredView(source, R.id.cb_mail_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_mail_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.tv_mail_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_mail_agreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.btn_mail_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_mail_confirm, "field 'btnConfirm'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etMail = null;
    target.etVerification = null;
    target.btnVerification = null;
    target.tvTimer = null;
    target.cbAgree = null;
    target.tvAgreement = null;
    target.btnConfirm = null;
  }
}
