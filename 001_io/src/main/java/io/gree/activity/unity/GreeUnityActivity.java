/*
 * Runs the AR player screen. It plays a bundled guide video over the Unity view, keeps the screen
 * on while in the foreground, and asks for camera permission on Android 6.0 and up. Value changes
 * arrive in OnValueChange as JSON holding ApiID and Args. Each one is turned into a device command
 * string, saved through the DataManager together with the mac from the launching Intent, and then
 * dispatched to a per-feature method that only logs. The remaining capitalized public methods
 * either log, open WebViewActivity, or end the screen through backAction.
 */
package io.gree.activity.unity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.util.ResourceUtil;
import com.hiar.sdk.unity.HiARPlayerActivity;

import io.gree.activity.home.HomeActivity;
import io.gree.activity.webview.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GreeUnityActivity extends HiARPlayerActivity {

    /**
     * Read once in onCreate from the "mac" extra and passed with every saved command. It is null
     * if the extra is missing.
     */
    private String mac;
    private VideoView videView;
    private PowerManager.WakeLock wakeLock;
    /**
     * These are the ApiID values expected in OnValueChange JSON, shared by getCmdById and the
     * dispatch switch.
     */
    private final int PowerSwitchCallback = 0;
    private final int TemperatureCallback = 1;
    private final int WindSpeedCallback = 2;
    private final int ACModeCallback = 3;
    private final int LightCallback = 4;
    private final int RotationCallback = 5;

    /**
     * The wake lock is only created here; it is acquired in onResume and released in onPause. The
     * video is added with addContentView so it sits on top of the player's own content.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = manager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "tag");
        mac = getIntent().getStringExtra("mac");
        System.out.println("--- mac  --" + (mac== null?"":mac));

        // 6.0及以上版本的手机要动态获取相机权限
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        }

        videView = new VideoView(this);
        addContentView(videView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Places the video surface above the Unity surface, so the guide is not hidden behind the
        // AR view.
        videView.setZOrderMediaOverlay(true);
        StartPlay(videView);
    }

    /**
     * Plays the raw guide resource through an android.resource URI. Playback starts in onPrepared
     * because VideoView prepares asynchronously after setVideoURI. On completion the view becomes
     * GONE, uncovering the AR content.
     */
    private void StartPlay(final VideoView view){
        System.out.println("--------  StartPlayer  --------");
        String path = "android.resource://" + getPackageName() + "/" + R.raw.guide;
        if (view.isPlaying()){
            view.stopPlayback();
        }
        view.setVideoURI(Uri.parse(path));
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                view.setVisibility(View.GONE);
            }
        });
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each acquire here is matched by the release in onPause, so the screen is held on only
        // while the Activity is in the foreground.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();

        wakeLock.release();
    }

    public void WebView(String WebViewUrl) {
        System.out.println("--- WebView  --"+ WebViewUrl);
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("url","http://mall.example");
        intent.putExtra("title",ResourceUtil.getStringById(R.string.GR_Gree_Mall));
        startActivity(intent);
    }

    public void VideoPlayer(String VideoAddress) {
        System.out.println("--- VideoPlayer  --");
    }

    public void GreeInfo(String UInfo) {
        System.out.println("--- GreeInfo  --");
    }

    public void Return() {
        System.out.println("--- Return  --");
        backAction();
    }

    public void BackKeyDown() {
        System.out.println("--- BackKeyDown  --");
        backAction();
    }

    /**
     * Pauses the Unity player before finish. Return and BackKeyDown both end up here, while
     * BackKey and BackKeyUp only log.
     */
    public void backAction(){
        mUnityPlayer.pause();
        finish();
    }

    public void BackKey() {
        System.out.println("--- BackKey  --");
    }

    public void BackKeyUp() {
        System.out.println("--- BackKeyUp  --");
    }

    /**
     * Expects a string such as {"ApiID":1,"Args":26} and posts the work to the UI thread. A
     * missing ApiID gives -1 and returns before anything is saved. A missing Args becomes -1 and
     * is still turned into a command. The command is saved before the switch, so an ApiID outside
     * 0 to 5 saves an empty string and then matches no case.
     */
    public void OnValueChange(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jb = new JSONObject(json);
                    int ApiID = jb.optInt("ApiID", -1);
                    if (ApiID == -1)
                        return;
                    int Args = jb.optInt("Args", -1);
                    // For ApiID 1 and Args 26 this gives {"opt":["SetTem"],"p":[26],"t":"cmd"}.
                    String communicationCmd = getCmdById(ApiID, Args);
                    GreeApplaction.getDataManager().saveCommand(mac,communicationCmd);

                    switch (ApiID)
                    {
                        case PowerSwitchCallback:
                            // Only Args 1 counts as on; any other value passes false.
                            onPowerSwitchCallback(Args == 1 ? true : false);
                            break;
                        case TemperatureCallback:
                            onTemperatureCallback(Args);
                            break;
                        case WindSpeedCallback:
                            onWindSpeedCallback(Args);
                            break;
                        case ACModeCallback:
                            onACModeCallback(Args);
                            break;
                        case LightCallback:
                            onLightCallback(Args == 1 ? true : false);
                            break;
                        case RotationCallback:
                            onRotationCallback(Args);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onPowerSwitchCallback(boolean bOn){
        System.out.println("--- onPowerSwitchCallback  --"+bOn);
    }

    public void onTemperatureCallback(int nTempChangeValue){
        System.out.println("--- onTemperatureCallback  --"+nTempChangeValue);
    }

    public void onWindSpeedCallback(int nWindSpeed){
        System.out.println("--- onWindSpeedCallback  --"+nWindSpeed);
    }

    public void onACModeCallback(int nACMode){
        System.out.println("--- onACModeCallback  --"+nACMode);
    }

    public void onLightCallback(boolean bOn){
        System.out.println("--- onLightCallback  --"+bOn);
    }

    public void onRotationCallback(int nRotationSpeed){
        System.out.println("--- onRotationCallback  --"+nRotationSpeed);
    }

    /**
     * Args is written into the p array unchanged, except for the mode remap. Any id without a
     * branch, including RotationCallback, returns the empty string.
     */
    private String getCmdById(int id,int Args){
        String strCmd="";
        if (id==PowerSwitchCallback){
            strCmd = getCmd("[\"Pow\"]","["+Args+"]");
        }else if (id==TemperatureCallback){
            strCmd = getCmd("[\"SetTem\"]","["+Args+"]");
        }else if (id==WindSpeedCallback){
            strCmd = getFanCmd(Args);
        }else if (id==ACModeCallback){
            // 将Unity端的模式值转换为设备的模式值
            if (Args==1) {
                // For example, Unity mode 1 becomes 4 and 0 becomes 1; every other value is sent
                // unchanged.
                Args+=3;
            }else if (Args==0){
                Args++;
            }
            strCmd = getCmd("[\"Mod\"]","["+Args+"]");
        }else if (id==LightCallback){
            strCmd = getCmd("[\"Lig\"]","["+Args+"]");
        }
        return strCmd;
    }

    /**
     * Maps one fan value onto three fields. Values 1 to 5 set WdSpd to that value and clear Tur
     * and Quiet, 6 sets only Tur, 0 sets only Quiet, and anything else gives an empty string. For
     * example, Args 3 gives {"opt":["WdSpd","Tur","Quiet"],"p":[3,0,0],"t":"cmd"}.
     */
    private String getFanCmd(int Args){
        String strCmd="";
        if (Args==1||Args==2||Args==3||Args==4||Args==5){
            strCmd = getCmd("[\"WdSpd\",\"Tur\",\"Quiet\"]","["+Args+",0,0]");
        }else if (Args==6){
            strCmd = getCmd("[\"Tur\",\"Quiet\"]","[1,0]");
        }else if (Args==0){
            strCmd = getCmd("[\"Tur\",\"Quiet\"]","[0,1]");
        }
        return strCmd;
    }

    /**
     * Builds the JSON by plain concatenation, so both arguments must already be JSON array text;
     * nothing is escaped or checked.
     */
    private String getCmd(String opt,String p){
        return "{\"opt\":"+opt+",\"p\":"+p+",\"t\":\"cmd\"}";
    }

    // 相机权限
    private  String[] permissions = {Manifest.permission.CAMERA};
    private static final int REQUEST_CAMERA = 123;

    /**
     * When the permission is denied, or the camera app op is ignored even though it was granted,
     * HomeActivity is started, but this Activity is not finished here. An empty grantResults is
     * ignored.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == REQUEST_CAMERA && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 相机权限被拒绝或被系统限制时返回首页
            if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || !isCheckOp())) {
                startActivity(new Intent(GreeUnityActivity.this, HomeActivity.class));
            }
        }
    }

    /**
     * The request is skipped only when the runtime permission is granted and the camera app op is
     * not ignored; if either check fails, requestCameraPermission runs.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermissions() {
        System.out.println("---Show camera button pressed. Checking permission.");

        if(checkCameraPermission() && isCheckOp()){
            //如果已经有权限则直接跳过
            return;
        }else {
            requestCameraPermission();
        }
    }

    /*检测是否已经授予相机权限*/
    private boolean  checkCameraPermission(){
        int cameraPermissionCheck = ActivityCompat.checkSelfPermission(GreeUnityActivity.this,
                Manifest.permission.CAMERA);

        return cameraPermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /*开始提交请求权限*/
    private void startRequestPermission(){
        ActivityCompat.requestPermissions(GreeUnityActivity.this, permissions, REQUEST_CAMERA);
    }

    /* 显示权限申请对话框 */
    private void showDialogTipUserRequestPermission() {
        // The dialog is not cancelable: the positive button requests the permission and the
        // negative one finishes the Activity.
        new AlertDialog.Builder(GreeUnityActivity.this)
                .setTitle("相机权限不可用")
                .setMessage("由于AR扫描需要开启摄像头 ，\n所以需要开启相机权限")
                .setPositiveButton("立即开启", (dialog, which) -> startRequestPermission())
                .setNegativeButton("取消", (dialog, which) -> finish()).setCancelable(false).show();
    }

    /*检测系统是否忽略了本应用的相机操作*/
    @SuppressLint("NewApi")
    private boolean isCheckOp(){
        // Only MODE_IGNORED counts as blocked; every other mode returns true.
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int checkOp = appOpsManager.checkOp("android:camera", android.os.Process.myUid(), getPackageName());
        if(checkOp == AppOpsManager.MODE_IGNORED){
            return false;
        }
        return true;
    }

    private void requestCameraPermission() {

        System.out.println("requestCameraPermission CAMERA permission has NOT been granted. Requesting permission.");

        // shouldShowRequestPermissionRationale is true after an earlier denial without the
        // never-ask-again choice, so the explaining dialog comes first. Otherwise the system
        // request is made directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(GreeUnityActivity.this, Manifest.permission.CAMERA)) {
            //没有权限，显示权限说明对话框
            System.out.println("requestCameraPermission Displaying camera permission rationale to provide additional context.");
            showDialogTipUserRequestPermission();
        } else {
            //没有权限，直接请求相机权限
            System.out.println("requestCameraPermission else");
            startRequestPermission();
        }

    }

}
