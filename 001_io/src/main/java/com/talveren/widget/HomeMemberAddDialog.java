/*
 * Two-button dialog with a tick box. Ticking the box and pressing the right button stores
 * setMemberAddTip(false) in AppPreferences. initViews sizes the check drawable, places it by
 * layout direction, and wires the box and both buttons. Each button calls the OnMemberAddListener
 * and then closes the dialog.
 */
package com.talveren.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.talveren.base.BaseDialog;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.lib.util.DensityUtils;
import com.talveren.util.LocaleUtils;

public class HomeMemberAddDialog extends BaseDialog {

    private Button leftButton;
    private Button rightButton;
    private CheckedTextView checkBox;
    private OnMemberAddListener listener;

    public HomeMemberAddDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_member_add;
    }

    @Override
    protected void initViews() {
        checkBox = (CheckedTextView) findViewById(R.id.tv_dialog_check);
        leftButton = (Button) findViewById(R.id.btn_dialog_home_member_left);
        rightButton = (Button) findViewById(R.id.btn_dialog_home_member_right);

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.selector_checkbox_mutiple);
        // setCompoundDrawables draws nothing without bounds, so the drawable is fixed at 14dp
        // square first.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(getContext(), 14), DensityUtils.dpToPx(getContext(), 14));
        // In right-to-left layouts the box goes on the right so that it stays at the text's start.
        if (LocaleUtils.isRtl()) {
            checkBox.setCompoundDrawables(null, null, drawable, null);
        } else {
            checkBox.setCompoundDrawables(drawable, null, null, null);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle on its own, so the click flips it.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                }
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written only when a listener is set and the box is ticked. The
                // left button never writes it.
                if (listener != null) {
                    listener.onRightClick(v);
                    if (checkBox.isChecked()) {
                        AppPreferences appPreferences = new AppPreferences(getContext());
                        appPreferences.setMemberAddTip(false);
                    }
                }
                dismiss();
            }
        });
    }

    public HomeMemberAddDialog setOnMemberAddListener(OnMemberAddListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnMemberAddListener {
        void onRightClick(View v);

        void onLeftClick(View v);
    }

}
