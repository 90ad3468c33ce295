/*
 * Hosts the voice-control screen for one device, identified by the mac passed in the launch
 * Intent. It locates that device's plugin folder to load a voice command file, creates the
 * recognizer dialog for SpeechPresenter and shows the presenter's conversation list. Through
 * SpeechView it gives the presenter the mac, the dialog, list scrolling and text-to-speech. The
 * mic button opens the dialog and stops any speech in progress.
 */
package io.gree.activity.speech;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.BaseActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import io.gree.activity.speech.presenter.SpeechPresenter;
import io.gree.activity.speech.view.SpeechView;

import rx.functions.Action1;
import rx.permissions.RxPermissions;

public class SpeechActivity extends BaseActivity implements View.OnClickListener, SpeechView {
    private ListView talkListView;
    private TextView tvHint;
    private RecognizerDialog dialog;
    private ImageView voiceSpeech, speechBack;
    private SpeechPresenter presenter;
    private String mac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speech;
    }

    @Override
    protected void initView() {

        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        Intent intent = getIntent();
        if (null != intent) {
            mac = intent.getStringExtra("mac");
        }
        presenter = new SpeechPresenter(this);
        speechBack = (ImageView) findViewById(R.id.speech_back);
        voiceSpeech = (ImageView) findViewById(R.id.voic_speech);
        talkListView = (ListView) findViewById(R.id.voice_talk);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mac);
        // The command file comes from the plugin folder of this device's mid: a folder path P
        // becomes P/zh_CN_Voice.js. A device must exist for the mac, since its bean is
        // dereferenced here.
        String jsonPath = GreeApplaction.getPluginsManager().getPluginPathByMID(deviceBean.getMid()) + "/zh_CN_Voice.js";
        speechBack.setOnClickListener(this);
        voiceSpeech.setOnClickListener(this);
        presenter.loadCommands(jsonPath);
        // The dialog must exist before startRecognition runs, because that method fetches it
        // through getDialog to set its parameters and result listener.
        dialog = new RecognizerDialog(this, null);
        presenter.startRecognition();
        talkListView.setAdapter(presenter.getAdapter());
        // Requests microphone access; on grant the mic button's click listener is set to this
        // activity, and on denial only a log line is written.
        RxPermissions.getInstance(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onPermissionResult((Boolean)o);
            }

            public void onPermissionResult(Boolean hasPermission) {
                if(hasPermission){
                    voiceSpeech.setOnClickListener(SpeechActivity.this);
                }else{
                    Logger.info("TAG","no");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speech_back:
                this.finish();
                break;
            case R.id.voic_speech:
                hideHint();
                //控制顶部提示显示与隐藏
                talkListView.setVisibility(View.VISIBLE);
                // A reply still being spoken is stopped when the user starts a new query.
                showDialog();
                stopSpeak();
                break;
            default:
                break;

        }
    }

    @Override
    public void startSpeak(String msg) {
        // Configures synthesis on each call: voice xiaoyan, speed 50, volume 80 and the cloud
        // engine. Speech already playing is stopped before the new text starts.
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(this, null);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "80");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        stopSpeak();
        mTts.startSpeaking(msg, null);
    }

    public void stopSpeak() {
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(this, null);
        if (mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }
    }

    @Override
    public void scrollListView(int index) {
        talkListView.setSelection(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback and then destroys the synthesizer when the screen goes away.
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(this, null);
        stopSpeak();
        mTts.destroy();
    }

    public void hideHint() {
        tvHint.setVisibility(View.GONE);
    }

    @Override
    public String getMac() {
        return mac;
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }

    @Override
    public RecognizerDialog getDialog() {
        return dialog;
    }
}
