/*
 * Shows the logged-in user's account screen: username, masked email, nickname, server region and
 * avatar, with actions for logout, password change, nickname edit, avatar change and account
 * deletion. initView binds the views and builds the presenter, then calls refreshUI and
 * setListener, and onResume repeats refreshUI and closes the screen once no user is logged in. An
 * avatar change goes through the shared AvatarPicker: the result comes in through
 * onActivityResult, and the picker's callback hands the data to AvatarPresenter. The presenter
 * reports back through the AvatarView methods implemented here. A URL avatar is downloaded once
 * and then cached as base64 in AppPreferences under the user id.
 */
package io.gree.activity.account.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.helper.AvatarPicker;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.CircleImageView;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.account.changepsw.ChangepswActivity;
import io.gree.activity.account.delete.DeleteAccountActivity;
import io.gree.activity.account.userinfo.presenter.AvatarPresenter;
import io.gree.activity.account.userinfo.view.AvatarView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的账号页面
 */
public class UserInfoActivity extends ToolBarActivity implements AvatarView {

    private CircleImageView iv_head;
    private TextView tv_username;
    private TextView tv_mail;
    private TextView tv_local;
    private TextView tv_local_info;
    private TextView tv_logout;
    private TextView tv_mp;
    private TextView tvNickname;
    private LinearLayout llNickname;
    private ImageView ivNicknameEdit;

    /**
     * Supplies the nickname and performs avatar upload and logout; it reports results back through
     * the AvatarView methods this activity implements.
     */
    private AvatarPresenter presenter;

    /**
     * Loading spinner shown and hidden by the presenter through showLoading and hideLoading; the
     * confirm dialog in showDialog is a separate local object.
     */
    private LoadingDialog dialog;
    /**
     * Written by the download thread in refreshUserAvatar and read by runnableUI on the handler's
     * thread; it stays null until a download succeeds.
     */
    private Bitmap bitmap = null;
    /**
     * Holds the base64 avatar cache keyed by user id; it is created before refreshUI runs, because
     * setLoginIcon leads into refreshUserAvatar, which reads it.
     */
    private AppPreferences mSettingHelper;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        llNickname = (LinearLayout) findViewById(R.id.ll_nickname);
        tv_username = (TextView) findViewById(R.id.tv_username);
        ivNicknameEdit = (ImageView) findViewById(R.id.iv_nickname_edit);
        // Masking asterisks, built up by whichever branch below applies.
        String stars = "";
        String name = GreeApplaction.getUserInfo().getUserName();

        // Appends the name to the label text that the layout already set, separated by " : ".
        tv_username.setText(tv_username.getText().toString() + " : " + name);
        tv_mail = (TextView) findViewById(R.id.tv_mail);
        mSettingHelper = new AppPreferences(this);

        String mail = GreeApplaction.getUserInfo().getEmail();
        String email = "";
        String beginMail = "";
        String suffixMail = "";
        // With an '@', only the part before it is masked: "abcdefg@host" gives local part length
        // 7, so 4 stars and "abc****@", and the suffix "host" is added back when the text is set.
        // A local part of three characters or fewer is kept whole.
        if (mail.contains("@")) {
            String[] split = mail.split("@");
            beginMail = split[0];
            suffixMail = split[1];
            email = beginMail + "@";
            if (beginMail.length() > 3) {
                for (int i = 0; i < beginMail.length() - 3; i++) {
                    stars = stars + "*";
                }

                email = beginMail.substring(0, 3) + stars + "@";
            }
        } else {
            // Without an '@', the first 3 and last 4 characters are kept and length minus 7 stars
            // go between: an 11-character value becomes 3 + 4 stars + 4. A value of six characters
            // or fewer leaves email empty, so only the label and separator appear.
            if (mail.length() > 6) {
                for (int i = 0; i < mail.length() - 7; i++) {
                    stars = stars + "*";
                }
                email = mail.substring(0, 3) + stars + mail.substring(mail.length() - 4, mail.length());
            }
        }
        // An empty address hides the whole mail row instead of showing a bare label.
        if (TextUtils.isEmpty(mail)) {
            this.tv_mail.setVisibility(View.GONE);
        } else {
            tv_mail.setText(tv_mail.getText().toString() + " : " + email + suffixMail);
        }
        tv_local = (TextView) findViewById(R.id.tv_local);
        tv_local_info = (TextView) findViewById(R.id.tv_local_info);
        // Initial region name; refreshUI later rewrites this text with a " : " prefix.
        tv_local_info.setText(GreeApplaction.getServerManager().getServer().getServerName());
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_mp = (TextView) findViewById(R.id.tv_mp);

        // The presenter must exist before refreshUI, which reads the nickname from it.
        presenter = new AvatarPresenter(this, this);
        dialog = new LoadingDialog(this);

        toolBarBuilder.setBackgroundColor(R.color.red_fe);
        toolBarBuilder.setTitle(R.string.GR_Personal_Detail);
        // refreshUI runs before setListener, and both need the views bound above.
        refreshUI();
        setListener();
    }

    private void setListener() {
        // The toolbar's right button opens account deletion; refreshUI decides whether that button
        // is shown.
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, DeleteAccountActivity.class);
                startActivity(intent);
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();//弹出dialog
            }
        });
        //修改密码
        tv_mp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, ChangepswActivity.class);
                startActivity(intent);
            }
        });

        llNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户类型为1时才允许修改昵称
                if (GreeApplaction.getUserInfo().getLoginType() == 1) {
                    Intent intent = new Intent(UserInfoActivity.this, ModifyNicknameActivity.class);
                    intent.putExtra("nickname", presenter.getNickname());
                    startActivity(intent);
                }
            }
        });

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户类型为1时才允许修改头像
                if (GreeApplaction.getUserInfo().getLoginType() == 1) {
                    AvatarPicker.getInstance().openPicker(UserInfoActivity.this);
                }
            }
        });
        // The picker result arrives here after onActivityResult forwards it. Non-null data is sent
        // to the presenter for upload, while null data or an empty result shows the timeout toast.
        AvatarPicker.getInstance().setCallback(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.error("PIC..........", data);
                if (data != null) {
                    presenter.uploadAvatar(data);
                } else {
                    showToast(getString(R.string.GR_Warning_Request_Timeout));
                }
            }

            @Override
            public void onEmpty() {
                showToast(getString(R.string.GR_Warning_Request_Timeout));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
        // This runs after refreshUI, so the screen is still drawn once before it closes when the
        // name is empty or the user id is not positive.
        if (TextUtils.isEmpty(GreeApplaction.getUserInfo().getUserName()) || GreeApplaction.getUserInfo().getUserId() <= 0) {
            finish();
        }
    }

    private void refreshUI() {
        // Only login type 1 gets the password button, plus the delete button outside Chinese
        // locales. Every other type loses the password and delete buttons, the nickname edit icon
        // and the username row.
        if (GreeApplaction.getUserInfo().getLoginType() == 1) {
            if (LocaleUtils.isChinese(this)) {
                toolBarBuilder.setRightVisibility(View.INVISIBLE);
            } else {
                toolBarBuilder.setRightText(R.string.GR_Delete_Account);
            }
            tv_mp.setVisibility(View.VISIBLE);
        } else {
            tv_mp.setVisibility(View.INVISIBLE);
            //不允许删除
            toolBarBuilder.setRightVisibility(View.INVISIBLE);
            //不允许修改昵称
            ivNicknameEdit.setVisibility(View.INVISIBLE);
            tv_username.setVisibility(View.INVISIBLE);
        }
        // An empty nickname is replaced by the "add nickname" prompt text.
        String nickname = presenter.getNickname();
        if (TextUtils.isEmpty(nickname) || nickname.equals("")) {
            tvNickname.setText(getString(R.string.GR_Add_NickName));
        } else {
            tvNickname.setText(nickname);
        }

        setLoginIcon();
        // The server list is refetched only when a non-empty list is already held. The label then
        // shows the current server's name with a " : " prefix.
        if (GreeApplaction.getServerManager().getServerList() != null && !GreeApplaction.getServerManager().getServerList().isEmpty()) {
            GreeApplaction.getServerManager().fetchServerList();
        }
        tv_local_info.setText(" : " + GreeApplaction.getServerManager().getServer().getServerName());
    }

    public void setLoginIcon() {
        // There are three cases: no valid user id shows the generic login icon, a user without an
        // avatar gets the default picture, and otherwise the stored avatar string is resolved by
        // refreshUserAvatar.
        String avatar = GreeApplaction.getUserInfo().getAvatar();
        if (GreeApplaction.getUserInfo().getUserId() <= 0) {
            //设置用户登录图标
            iv_head.setImageResource(R.drawable.icon_user);
        } else if (TextUtils.isEmpty(avatar) || avatar.equals("")) {
            iv_head.setImageResource(R.drawable.icon_user_pic);
        } else {
            refreshUserAvatar(avatar);
        }
    }

    public void setUserName(String name) {
        tv_username.setText(name);
    }

    public void setUserIconUrl(String url) {
        // The same default bitmap serves as FinalBitmap's image while loading and on failure.
        Bitmap default_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_user_pic);
        FinalBitmap finalBitmap = FinalBitmap.create(this);//初始化FinalBitmap模块
        finalBitmap.display(iv_head, url, default_bitmap, default_bitmap);
    }

    /**
     * Logout confirmation with the title hidden. Touching outside does not dismiss it, so the user
     * must choose Cancel, which does nothing, or OK, which logs out through the presenter.
     */
    public void showDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.GR_Sure_Login_Out);
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Cancel);
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setCancelableOnTouchOutside(false);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick(View v) {
                //什么都不用做
            }

            @Override
            public void onRightClick(View v) {
                presenter.logout();
            }
        });
        dialog.show();
    }

    public void setMail(String mail) {
        tv_mail.setText(mail);
    }

    public void setLocal(String local) {
        tv_local_info.setText(local);
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showLongToast(this, message);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the picker singleton, which finishes the pick and
        // calls the callback registered in setListener.
        AvatarPicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is a shared singleton configured with this activity's callback, so it is
        // reset when the screen is destroyed.
        AvatarPicker.getInstance().reset();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    /**
     * 更新用户头像
     */
    @Override
    public void refreshUserAvatar(String avatar) {

        // A URL avatar is served from the per-user base64 cache when present. A value that is not
        // a URL is decoded directly as base64 image data.
        if (CommonUtil.isUrl(avatar)) {
            long userId = GreeApplaction.getUserInfo().getUserId();
            final String imageUrl = avatar;
            String thirdUserAvatar = mSettingHelper.getThirdUserAvatar(userId);

            if (thirdUserAvatar == null || thirdUserAvatar.equals("")) {

                // A no-argument Handler binds to the calling thread's looper, so runnableUI later
                // runs on that thread rather than on the download thread.
                final Handler handler = new Handler();
                Thread back = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url = new URL(imageUrl);
                            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                            //设置超时
                            urlConnection.setConnectTimeout(5 * 1000);
                            //设置请求方式
                            urlConnection.setRequestMethod("GET");
                            // A non-200 reply leaves the bitmap field unchanged, but runnableUI is
                            // still posted and shows whatever that field holds, or the default
                            // icon when it is null.
                            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                InputStream inputStream = urlConnection.getInputStream();
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            }
                            handler.post(runnableUI);
                        } catch (Exception e) {
                            // On any exception nothing is posted, so the avatar view keeps its
                            // previous image.
                            Logger.error("...........", e.toString());
                        }

                    }
                });
                back.start();
            } else {
                setUserImage(thirdUserAvatar);
            }
        } else {
            setUserImage(avatar);
        }
    }

    /**
     * Runs on the handler's thread after a download. A decoded bitmap is shown and cached as
     * base64 for this user id, so later refreshes take the cache branch and skip the network.
     */
    Runnable runnableUI = new Runnable() {
        @Override
        public void run() {
            if (bitmap != null) {
                iv_head.setImageBitmap(bitmap);
                String thirdUserAvatar = CommonUtil.bitmapToBase64(bitmap);
                mSettingHelper.saveThirdUserAvatar(thirdUserAvatar, GreeApplaction.getUserInfo().getUserId());
            } else {
                iv_head.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_pic));
            }
        }
    };


    /**
     * 显示Base64编码的头像
     */
    private void setUserImage(String userAvatar) {
        // Decodes the base64 text with the DEFAULT flags, then decodes those bytes as an image and
        // shows it in the avatar view.
        byte[] decode = Base64.decode(userAvatar, Base64.DEFAULT);
        Bitmap avatarBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        BitmapDrawable bd = new BitmapDrawable(avatarBitmap);
        iv_head.setImageDrawable(bd);
    }

}
