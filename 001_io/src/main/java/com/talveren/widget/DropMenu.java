/*
 * Shows an adapter's items as a drop-down list in a PopupWindow below an anchor view. initView
 * inflates the list, makes the popup 240dp wide with content height, and wraps the list in a
 * shadow background. show and showWithOffset do nothing when the popup is already open or the
 * adapter is null or empty. Only show also hides the keyboard and refreshes the adapter before
 * opening.
 */
package com.talveren.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talveren.bean.ShadowBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.DensityUtils;
import com.talveren.lib.util.KeyboardUtils;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ShadowBackground;

/**
 * 下拉菜单弹窗
 */
public class DropMenu {

    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private BaseAdapter adapter;

    public DropMenu(Context context, BaseAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_drop_menu, null);
        listView = (ListView) contentView.findViewById(R.id.listview);
        popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(context, 240), ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // With a background drawable set and outside touches enabled, taps outside the popup
        // dismiss it. The drawable is fully transparent.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim);
        listView.setAdapter(adapter);
        float radius = DensityUtils.dpToPx(context, 5);
        ShadowBackground.create(new ShadowBean()
                        .setShadowColor(0x77000000)
                        .setShadowRadius(DensityUtils.dpToPx(context, 5)),
                listView, radius, radius);
    }

    /**
     * width is given in dp and converted here, so later centering in showWithOffset uses the new
     * pixel width.
     */
    public void setWidth(int width) {
        popupWindow.setWidth(DensityUtils.dpToPx(context, width));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void show(View anchor) {
        if (!popupWindow.isShowing() && adapter != null && adapter.getCount() != 0) {
            // Casts the context, so show needs the menu to have been built with an Activity.
            KeyboardUtils.hideSoftInput((Activity) context);
            adapter.notifyDataSetChanged();
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void showWithOffset(View anchor) {
        // Unlike show, this neither hides the keyboard nor refreshes the adapter.
        if (!popupWindow.isShowing() && adapter != null && adapter.getCount() != 0) {
            // 相对锚点水平居中显示
            int x = anchor.getWidth() / 2 - popupWindow.getWidth() / 2;
            if (LocaleUtils.isRtl() && !LocaleUtils.isForceLtr()) {
                x = -x;
            }
            popupWindow.showAsDropDown(anchor, x, 0);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
