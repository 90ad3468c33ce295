/*
 * Binds HomeManagerActivity's views from the inflated layout: bind looks up each required view by
 * id and casts it into the matching field, and routes clicks on the family-add button to btnClick.
 * unbind nulls those fields again.
 */
package io.gree.activity.familymanager.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talveren.ewpesmart.R;

public class HomeManagerActivity$$ViewBinder<T extends HomeManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.img_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'");
    target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
    view = finder.findRequiredView(source, R.id.list_home_list, "field 'homeList'");
    target.homeList = finder.castView(view, R.id.list_home_list, "field 'homeList'");
    // This button has no field; only its debounced click listener is attached, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_family_add, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnAdd = null;
    target.tvDel = null;
    target.homeList = null;
  }
}
