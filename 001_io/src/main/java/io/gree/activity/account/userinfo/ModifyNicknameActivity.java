/*
 * Screen for adding or editing the nickname. The current nickname arrives in the "nickname" intent
 * extra and picks both the title and the starting text. Save trims the field and hands it to
 * NicknamePresenter, which answers through NicknameView with the loading dialog, toasts and
 * finishActivity. The toolbar hides the back button and shows Cancel and Save texts instead;
 * Cancel just finishes.
 */
package io.gree.activity.account.userinfo;

import android.text.TextUtils;
import android.view.View;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.TextChangedListenerEditText;

import io.gree.activity.account.userinfo.presenter.NicknamePresenter;
import io.gree.activity.account.userinfo.view.NicknameView;

public class ModifyNicknameActivity extends ToolBarActivity implements NicknameView {

    private NicknamePresenter presenter;

    private LoadingDialog dialog;

    private TextChangedListenerEditText etEditNickname;//昵称

    private String nickname;//之前昵称

    private String preInputString; //默认输入内容


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void initView() {
        presenter = new NicknamePresenter(this, this);
        dialog = new LoadingDialog(this);

        etEditNickname = (TextChangedListenerEditText) findViewById(R.id.et_edit_name);

        nickname = getIntent().getStringExtra("nickname");

        // A null or empty extra means there is no nickname yet, so the field starts blank under
        // the Add title.
        if (TextUtils.isEmpty(nickname) || nickname.equals("")) {
            toolBarBuilder.setTitle(getString(R.string.GR_Add_NickName));
        } else {
            toolBarBuilder.setTitle(getString(R.string.GR_Edit_NickName));
            etEditNickname.setPreInputString(nickname);
            // Toasts are switched off only while the field is filled in code, then turned back on.
            // The cursor is then placed after the last character of the name.
            etEditNickname.setShowToast(false);
            etEditNickname.setText(nickname);
            etEditNickname.setSelection(etEditNickname.getText().toString().length());
            etEditNickname.setShowToast(true);
        }

        // This message is handed to the field for its own toast on nickname length.
        etEditNickname.setToastString(getString(R.string.GR_Warning_NickName_Length));

        toolBarBuilder.setBackVisibility(View.GONE);

        toolBarBuilder.setLeftText(getString(R.string.GR_Cancel));

        toolBarBuilder.setRightText(getString(R.string.GR_Save));

        // Holds the starting text: the passed nickname, or the field's own content when none was
        // passed.
        preInputString = etEditNickname.getText().toString();

        setLister();
    }

    private void setLister() {
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are dropped before the presenter sees the name, so
                // an all-space entry reaches it as an empty string.
                String trim = etEditNickname.getText().toString().trim();
                presenter.saveNickname(trim);
            }
        });

        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void showToast(int resId) {
        ToastHelper.showToastRes(this, resId);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }
}
