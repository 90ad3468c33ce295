/*
 * Loading dialog whose text line is shown only when a non-empty message is given.
 */
package com.talveren.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talveren.base.BaseDialog;
import com.talveren.ewpesmart.R;

public class LoadingDialog extends BaseDialog {

    private TextView infoView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_layout;
    }

    @Override
    protected void initViews() {
        infoView = (TextView) findViewById(R.id.tv_loading_info);
    }

    public LoadingDialog setInfo(String info) {
        // Null or empty info puts back the GR_Loading string but hides the line, so setInfo("")
        // shows no text at all.
        if (!TextUtils.isEmpty(info)) {
            infoView.setText(info);
            setInfoVisible(true);
        } else {
            infoView.setText(R.string.GR_Loading);
            setInfoVisible(false);
        }
        return this;
    }

    /**
     * Resolves the id and then goes through setInfo, so an empty resource string also hides the
     * line.
     */
    public LoadingDialog setInfoRes(int id){
        return setInfo(getContext().getResources().getString(id));
    }

    public void setInfoVisible(boolean visible) {
        infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
