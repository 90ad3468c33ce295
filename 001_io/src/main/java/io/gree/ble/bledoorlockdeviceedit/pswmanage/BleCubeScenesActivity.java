/*
 * Lets the user link one scene to a trigger of the device given by the mac and pmac extras, or
 * remove that link. On start it fetches the existing links as JSON keyed by trigger number and,
 * for the key equal to sceneInt, takes the linked scene id and trigger id; only then does it load
 * the scene list into the adapter. Clicking a row enables the OK button. Pressing OK warns when
 * the chosen scene already appears under any key, then saves or deletes through
 * SceneLinkPresenter. Success sets result 101 and closes the screen.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.help.HelpUrls;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.LocaleUtils;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.adapter.BleCubeScenesAdapter;
import io.gree.activity.gcontrol.gcadd.CentralizedControlAddActivity;
import io.gree.activity.webview.WebViewActivity;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswManageView;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.SceneLinkPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to SceneLinkPresenter as its view, so the list and loading state come back through the
 * PswManageView methods below.
 */
public class BleCubeScenesActivity extends ToolBarActivity implements PswManageView {

    private final String TAG = "BleCubeScenesActivity";
    private RecyclerView recycler;
    private BleCubeScenesAdapter bleCubeScenesAdapter;
    /**
     * Read from the intent in initData, together with mMac, before the presenter is built, because
     * the presenter takes both.
     */
    private String mPmac;
    private String mMac;
    /**
     * Trigger number from the sceneInt extra, 0 when the extra is absent; its decimal text is the
     * key looked up in the link JSON.
     */
    private int mSceneInt;
    private SceneLinkPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Replaced whenever initDataActivity receives a list; the OK handler indexes it with
     * currentPosition.
     */
    private List<GroupCmdBean> scenesAllList = new ArrayList<>();

    int currentPosition = -1;   //当前选中的场景的位置（未选中时为-1）

    boolean mIsNeedEdit = false;   //进入后默认为创建场景不编辑场景
    private int mSceneId = -1;   //未关联场景时为-1
    /**
     * Stays 0 unless a link for mSceneInt is found, and is passed as is to saveScene and
     * deleteScene.
     */
    private int miid;  //触发器ID
    private boolean mIsSureBtnEnable = false;   //保存按钮是否可以点击
    boolean mIsChecked;     //是否关联场景
    /**
     * The whole link JSON from refreshSceneList. It stays null when the result is empty or fails
     * to parse, and then the OK handler skips the already-linked check.
     */
    private JSONObject mJObject;
    private String mNameStr;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ble_cube_scenes;
    }


    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 字体颜色深色（黑色）
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        toolBarBuilder.setTitle(getString(R.string.GR_Concentrate_Control));//设置标题的名称
        toolBarBuilder.setRightText(R.string.GR_OK);

        recycler = findViewById(R.id.list_home_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // initData has to run first, because the presenter built below takes mPmac and mMac.
        initData();
        setListner();
        // OK stays disabled until a row is clicked, which keeps its handler from indexing the list
        // while currentPosition is still -1.
        toolBarBuilder.setRightEnabled(false);
        toolBarBuilder.setRightTextColor(R.color.unclickable_color);
        loadingDialog = new LoadingDialog(this);
        presenter = new SceneLinkPresenter(this, this, mPmac, mMac);
        // Example: with sceneInt 2 and a result whose key "2" holds {"sceneId":5,"triggerId":9},
        // the screen enters edit mode with mSceneId 5 and miid 9; with no key "2" it stays in
        // create mode.
        presenter.refreshSceneList(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (result != null && !"".equals(result)) {
                        JSONObject jObject = new JSONObject(result);
                        mJObject = jObject;
                        if (jObject != null) {//先获取到json对象，对应的key 是否是需要的值
                            // Keys are trigger numbers as text, so the int is turned into a string
                            // before the lookup.
                            if (jObject.has("" + mSceneInt)) {
                                mIsNeedEdit = true;
                                // The value is read as a string and parsed again with Gson to
                                // reach its sceneId and triggerId fields.
                                JsonObject jsonObject = JsonUtil.fromJson2(jObject.getString(mSceneInt + ""), JsonObject.class);
                                mSceneId = jsonObject.get("sceneId").getAsInt();
                                miid = jsonObject.get("triggerId").getAsInt();
                            } else {
                                mIsNeedEdit = false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    presenter.loadSceneList();
                }
                // The list is requested only after the parse, so mSceneId is already set when
                // initDataActivity uses it for the naming prompt and the adapter.
                presenter.loadSceneList();
            }

            @Override
            public void onEmpty() {
                Logger.info(TAG, "onFail");//如果为空会进这个方法
                presenter.loadSceneList();
            }
        });


        TextView tvHelp = findViewById(R.id.tv_ble_help);
        tvHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BleCubeScenesActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.GR_Help));
                // The EU help page is used only when the REST host equals one fixed host name;
                // either URL gets the app language and version name appended.
                if (GreeApplaction.getApp().getCoreLib().getApiManager().getRestApiHost().equals("eu.host.example")) {
                    intent.putExtra("url", HelpUrls.helpUrlEu + LocaleUtils.getLanguage(BleCubeScenesActivity.this) + "&version=" + AppUtil.getVersionName(BleCubeScenesActivity.this));
                } else {
                    intent.putExtra("url", HelpUrls.helpUrl + LocaleUtils.getLanguage(BleCubeScenesActivity.this) + "&version=" + AppUtil.getVersionName(BleCubeScenesActivity.this));
                }

                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code: 55 reloads the scene list and any
        // other code is ignored.
        switch (resultCode) {
            case 55:
                presenter.loadSceneList();
                break;
            default:
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mMac = intent.getStringExtra("mac");
        mPmac = intent.getStringExtra("pmac");
        mSceneInt = intent.getIntExtra("sceneInt", 0);
    }

    /**
     * Looks up a drawable by name in this app's package; Resources.getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getDrawResourceID(String resName) {
        return getResources().getIdentifier(resName, "drawable", getPackageName());
    }


    /**
     * Takes a freshly loaded scene list. The naming tip appears only while no scene is linked
     * (mSceneId -1), so it can show again on each reload in create mode.
     */
    @Override
    public void initDataActivity(List<GroupCmdBean> scenesAllList) {
        this.scenesAllList = scenesAllList;
        //进入页面提示去编辑场景名称
        if (mSceneId == -1) {
            showDialog();
        }
        // The adapter is built once with the linked scene id. Later lists only go through setData,
        // so the adapter keeps the id it got first.
        if (bleCubeScenesAdapter == null) {
            bleCubeScenesAdapter = new BleCubeScenesAdapter(this, scenesAllList, mSceneId);
        } else {
            bleCubeScenesAdapter.setData(scenesAllList);
        }

        // The listener is set again on each call. A click stores the row position and its checked
        // state, then enables OK; the choice is only sent when OK is pressed.
        bleCubeScenesAdapter.setOnItemClickListener(new BleCubeScenesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isChecked) {
                //记录当前position值和是否绑定开关
                mIsChecked = isChecked;
                mIsSureBtnEnable = true;
                toolBarBuilder.setRightTextColor(R.color.black).setRightEnabled(true);
                currentPosition = position;
                Logger.info(TAG, "position=" + position);
                bleCubeScenesAdapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(bleCubeScenesAdapter);
    }


    public String getStringById(int id) {
        return getString(id);
    }

    public void showToast(int id) {
        ToastHelper.showToastRes(this, id);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only when the dialog is showing, because createLink and deleteLink can
        // complete without showLoading having been called.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Ignores the colour passed in and always applies the same fixed light status bar colour.
     */
    @Override
    protected void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, 0XFFFAFAFA);
    }


    @Override
    protected void onResume() {
        // Only redraws the rows already held when the screen returns to the front; the data is not
        // reloaded here.
        if (bleCubeScenesAdapter != null) {
            bleCubeScenesAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * An informational naming tip: both buttons only dismiss it, and nothing else changes.
     */
    private void showDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(getString(R.string.GR_Cube_Scene_TipsForName_T));
        dialog.setMessage(getString(R.string.GR_Cube_Scene_TipsForName_Content));
        dialog.setButtonMode(2);
        dialog.setLeftText(getString(R.string.GR_Cube_Scene_TipsForName_L));
        dialog.setRightText(getString(R.string.GR_Cube_Scene_TipsForName_R));
        dialog.setRightTextColor(R.color.main);
        dialog.setMessageGravity(Gravity.CENTER);

        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 跳转到编辑场景页面
     */
    @Override
    public void GoToEditSceneActivity(GroupCmdBean groupCmdBean) {

        // Opens the centralized control editor in edit mode for this scene, passing its name, id
        // and scene id, plus the whole bean as Gson JSON.
        Intent intent = new Intent(this, CentralizedControlAddActivity.class);
        intent.putExtra("INTENT_CC_ADD", groupCmdBean.getGroupname());
        intent.putExtra("INTENT_CC_ADD_EDIT", true);
        intent.putExtra("INTENT_CC_ADD_EDIT_ID", groupCmdBean.getId());
        intent.putExtra("from_home_scene", true);
        intent.putExtra("editCCSceneId_Add", groupCmdBean.getSceneId());
        intent.putExtra("cmdBean_intent", JsonUtil.toJson2(groupCmdBean));
        startActivity(intent);
    }

    private void setListner() {
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean at the last clicked row is the scene to link or unlink.
                final GroupCmdBean groupCmdBean = scenesAllList.get(currentPosition);
                if (mJObject != null) {
                    boolean sceneAlreadyLinked = false;
                    // Every key is scanned, including this trigger's own mSceneInt entry. A value
                    // that fails to parse leaves sceneId at 0 for the compare.
                    Iterator it = mJObject.keys();
                    while (it.hasNext()) {//循环json对象，查看是否有其他设备已绑定
                        String str = it.next().toString();
                        int sceneId = 0;
                        try {
                            str = mJObject.getString(str);
                            sceneId = new JSONObject(str).getInt("sceneId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (sceneId == (groupCmdBean.getSceneId())) { //说明这个场景已被绑定过，选择保存时询问是否重新绑定
                            // A match prompts only for a checked row; for an unchecked row the
                            // loop runs on and the link is deleted below.
                            if (mIsChecked) {
                                sceneAlreadyLinked = true;
                                break;
                            }
                        }
                    }
                    // The left button confirms the rebind by showing loading and saving. The right
                    // button only closes the prompt, and nothing is sent.
                    if (sceneAlreadyLinked) {
                        final ConfirmDialog dialog = new ConfirmDialog(BleCubeScenesActivity.this);
                        dialog.setMessageRes(R.string.GR_Cube_Scene_TipsForReBind_Content);
                        dialog.setRightTextRes(R.string.GR_Cube_Scene_TipsForReBind_R);
                        dialog.setLeftTextRes(R.string.GR_Cube_Scene_TipsForReBind_L);
                        dialog.setRightTextColor(R.color.main);
                        dialog.hideTitle();
                        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void onRightClick(View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onLeftClick(View view) {
                                showLoading();
                                dialog.dismiss();
                                createLink(groupCmdBean);
                            }
                        });
                        Logger.info(TAG, "弹窗");
                        dialog.show();
                    } else {
                        // No conflict was found: a checked row saves a link and an unchecked row
                        // deletes it, without the loading dialog.
                        if (mIsChecked) {
                            createLink(groupCmdBean);
                        } else {
                            deleteLink(groupCmdBean);
                        }
                    }
                } else {
                    // Without link data the conflict check is skipped, and the same
                    // checked/unchecked split applies.
                    if (mIsChecked) {
                        createLink(groupCmdBean);
                    } else {
                        deleteLink(groupCmdBean);
                    }
                }

            }

        });
    }

    /**
     * Saves through the presenter. mIsNeedEdit tells it whether a link for mSceneInt already
     * existed, and miid is the trigger id found at start. On any success other than 10700, it
     * reports success, sets result 101 and closes; onEmpty shows a generic error and keeps the
     * screen open.
     */
    private void createLink(GroupCmdBean groupCmdBean) {
        presenter.saveScene(miid, mIsNeedEdit, mIsChecked, mMac, mPmac, mSceneInt, groupCmdBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                // A result of "10700" means the user is not the owner. Loading is hidden in
                // this branch and the screen stays open.
                if (result.equals("10700")) {
                    hideLoading();
                    ToastHelper.showToastRes(BleCubeScenesActivity.this, R.string.GR_Cube_addScene_NotOwner);
                } else {
                    showToast(R.string.GR_Save_Success);
                    hideLoading();
                    setResult(101);
                    finish();
                }
            }

            @Override
            public void onEmpty() {
                hideLoading();
                showToast(android.gree.ktlib.R.string.GR_R_400);
            }
        });
    }

    /**
     * Removes the link for this trigger. Any success, whatever its result text, reports success,
     * sets result 101 and closes; onEmpty shows the generic error and keeps the screen open.
     */
    private void deleteLink(GroupCmdBean groupCmdBean) {
        presenter.deleteScene(miid, mIsChecked, mMac, mPmac, mSceneInt, groupCmdBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                showToast(R.string.GR_Save_Success);
                hideLoading();
                setResult(101);
                finish();
            }

            @Override
            public void onEmpty() {
                hideLoading();
                showToast(android.gree.ktlib.R.string.GR_R_400);
            }
        });
    }


}
