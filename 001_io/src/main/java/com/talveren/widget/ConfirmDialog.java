/*
 * Builds a confirmation dialog with a title, a message or custom content, an optional device list
 * and up to two buttons. initViews binds the layout's views and makes each button call the
 * matching OnButtonClickListener method and then close the dialog. The setters return the dialog
 * so calls can be chained. They use views that exist only after initViews. setButtonMode decides
 * which buttons show and swaps the right button's background to match.
 */
package com.talveren.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.base.BaseDialog;
import com.talveren.ewpesmart.R;
import com.talveren.util.ResourceUtil;

import io.gree.activity.tuya.Adapter.TuyaGatewayAdapter;

public class ConfirmDialog extends BaseDialog {

    private Button leftButton;
    private Button rightButton;
    private TextView titleView;
    private TextView messageView;
    private View divider;
    private OnButtonClickListener clickListener;
    /**
     * Protected so that subclasses can reach the root and the content area.
     */
    protected LinearLayout rootLayout;
    protected RelativeLayout contentContainer;
    private FrameLayout buttonContainer;
    private RecyclerView deviceList;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_layout;
    }

    @Override
    protected void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_dialog);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        leftButton = (Button) findViewById(R.id.btn_dialog_left);
        rightButton = (Button) findViewById(R.id.btn_dialog_right);
        contentContainer = (RelativeLayout) findViewById(R.id.fl_dialog_content);
        buttonContainer = (FrameLayout) findViewById(R.id.ll_dialog_btn);
        deviceList = (RecyclerView) findViewById(R.id.tv_device_list);
        divider = findViewById(R.id.view);
        messageView = (TextView) findViewById(R.id.tv_dialog_content);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing. dismiss follows whether or
                // not a listener is set.
                if (clickListener != null) {
                    clickListener.onLeftClick(v);
                }
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick(v);
                }
                dismiss();
            }
        });
    }

    public ConfirmDialog setTitleText(CharSequence text) {
        // Setting a title also makes the title visible, undoing an earlier hideTitle.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
        return this;
    }

    public ConfirmDialog setTitleRes(int resId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(resId);
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ConfirmDialog setCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ConfirmDialog setOnButtonClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ConfirmDialog setLeftText(String text) {
        leftButton.setText(text);
        return this;
    }

    public ConfirmDialog setLeftTextRes(int resId) {
        leftButton.setText(resId);
        return this;
    }

    public ConfirmDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public ConfirmDialog setRightTextRes(int resId) {
        rightButton.setText(resId);
        return this;
    }


    /**
     * The argument goes through ResourceUtil.getColorById before use, so it is not applied to the
     * button as-is.
     */
    public ConfirmDialog setRightTextColor(int color) {
        rightButton.setTextColor(ResourceUtil.getColorById(color));
        return this;
    }

    public ConfirmDialog setLeftTextColor(int color) {
        leftButton.setTextColor(ResourceUtil.getColorById(color));
        return this;
    }

    /**
     * 控制对话框按钮模式：0 不显示按钮，1 只显示右按钮，其他 显示左右按钮
     */
    public ConfirmDialog setButtonMode(int buttonMode) {
        // 0 hides the whole button bar. 1 keeps only the right button, without divider, and gives
        // it the bottom-corner background. Any other value, such as 2 or -1, shows both buttons
        // and the divider and uses the right-corner background.
        if (buttonMode == 0) {
            buttonContainer.setVisibility(View.GONE);
        } else if (buttonMode == 1) {
            buttonContainer.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            rightButton.setBackgroundResource(R.drawable.selector_corner_bottom);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.selector_corner_right);
        }
        return this;
    }

    public ConfirmDialog hideTitle(){
        titleView.setVisibility(View.GONE);
        return this;
    }

    public ConfirmDialog showTitle(){
        titleView.setVisibility(View.VISIBLE);
        return this;
    }
    public ConfirmDialog setContentView2(View contentView) {
        // Custom content replaces the message text: the message is hidden and the view is appended
        // to the container, so calling this twice keeps both views.
        messageView.setVisibility(View.GONE);
        contentContainer.addView(contentView);
        return this;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }
    /**
     * Unlike the other setters, this returns nothing and cannot be chained.
     */
    public void alignMessageLeft() {
        messageView.setGravity(Gravity.LEFT);
    }

    public ConfirmDialog setMessageRes(int resId) {
        messageView.setText(resId);
        return this;
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    /**
     * LinearLayoutManager built from the given context lays the rows out vertically by default.
     */
    public void setDeviceAdapter(Context context, TuyaGatewayAdapter adapter) {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        deviceList.setLayoutManager(mLayoutManager);
        deviceList.setVisibility(View.VISIBLE);
        deviceList.setAdapter(adapter);
    }

    /**
     * Clickable spans in the message respond to taps only with a LinkMovementMethod set.
     */
    public ConfirmDialog setMessageMovementMethod(LinkMovementMethod instance){
        messageView.setMovementMethod(instance);
        return this;
    }

    /**
     * 点击按钮事件接口
     */
    public interface OnButtonClickListener {
        /**
         * Called by the right button before the dialog closes.
         */
        void onRightClick(View v);

        void onLeftClick(View v);
    }

}
