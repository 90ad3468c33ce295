/*
 * Speech input and output run through the iFlytek cloud SDK. Each of the two listening entry
 * points asks for the record-audio permission through RxPermissions. Once it is granted, one shows
 * the SDK's recognizer dialog and the other runs a recognizer with no UI. Both pass only the last
 * recognition JSON to parseResult, which rewrites it as a small type/key/text JSON string for the
 * EmptyOrStringCallback. Speaking builds a synthesizer set up for cloud synthesis and first stops
 * any current playback; starting to listen also stops playback.
 */
package com.talveren.dbimpl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.talveren.api.VoiceService;
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.ConfirmDialog;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.permissions.RxPermissions;

/**
 * 语音识别与语音合成
 */
public class VoiceHelper implements VoiceService {
    @Override
    public void init(Context context) {
        // Sets up the SDK utility for the given context with the app id parameter string, which
        // the SDK factories used below depend on.
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
    }

    /**
     * Passes a null init listener; setDialogListener adds the parameters and result handling, and
     * the caller decides when to show the dialog.
     */
    private RecognizerDialog createDialog(Context context, EmptyOrStringCallback callback) {
        RecognizerDialog dialog = new RecognizerDialog(context, null);
        setDialogListener(dialog, callback);
        return dialog;
    }

    @Override
    public void listenWithDialog(final Activity context, final EmptyOrStringCallback callback) {

        // The permission result arrives later in call, so nothing is created until RECORD_AUDIO is
        // granted.
        RxPermissions.getInstance(context).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    createDialog(context, callback).show();
                    // Stops any synthesis still playing so spoken output does not overlap
                    // listening.
                    stopSpeaking2();
                } else {
                    // shouldShowRequestPermissionRationale returns false after the user chose not
                    // to be asked again, so only then is the settings dialog shown; any other
                    // denial is silent.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)) {
                        showPermissionDenied(context);
                    }
                }
            }
        });
    }

    @Override
    public void listen(final Activity context, final EmptyOrStringCallback callback) {
        RxPermissions.getInstance(context).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // Same permission flow as listenWithDialog, but recognition runs with no UI
                    // and results come through startListening's listener.
                    startListening(context, callback);
                    stopSpeaking2();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)) {
                        showPermissionDenied(context);
                    }
                }
            }
        });

    }

    private void showPermissionDenied(final Activity context) {
        // Fills the %s placeholder of the audio-permission message with the guide tip text;
        // String.replace swaps every occurrence.
        String text = ResourceUtil.getStringById(R.string.GR_Permission_Audio)
                .replace("%s", ResourceUtil.getStringById(R.string.GR_Guide_Tip3));
        // The left button does nothing and an outside touch cannot close the dialog, so only the
        // Setting button leads anywhere.
        new ConfirmDialog(context)
                .setButtonMode(1)
                .setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onRightClick(View view) {
                        // Opens the app settings so the microphone permission can be granted there
                        // by hand.
                        AppUtil.openAppSettings(context);
                    }

                    @Override
                    public void onLeftClick(View view) {

                    }
                })
                .setMessage(text)
                .setCancelableOnTouchOutside(false)
                .setRightTextRes(R.string.GR_Setting)
                .show();
    }

    @Override
    public void speak(String text) {
        // Stops current playback first so the new text replaces, rather than overlaps, what is
        // being said.
        stopSpeaking2();
        SpeechSynthesizer synthesizer = createSynthesizer();
        // The null listener means no progress or completion callbacks are received.
        synthesizer.startSpeaking(text, null);
    }

    @Override
    public void stopSpeaking2() {
        // Each createSynthesizer call goes back to the SDK factory and reapplies all parameters;
        // isSpeaking and stopSpeaking are each asked of the object that call returns.
        if (createSynthesizer().isSpeaking()) {
            createSynthesizer().stopSpeaking();
        }
    }

    /**
     * Uses the application context rather than an Activity, and reapplies every parameter on each
     * call, so changing a value here affects both speak and stopSpeaking2.
     */
    private SpeechSynthesizer createSynthesizer() {
        // 1.创建合成对象
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(GreeApplaction.getInstance(), null);
        // 2.合成参数设置
        // 设置发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        //设置语速
        mTts.setParameter(SpeechConstant.SPEED, "50");
        //设置音量
        mTts.setParameter(SpeechConstant.VOLUME, "80");
        // 设置云端
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //设置文本编码
        mTts.setParameter(SpeechConstant.TEXT_ENCODING, "GB2312");
        //设置文本类型
        mTts.setParameter("ttp", "cssml");

        return mTts;
    }

    private SpeechRecognizer createRecognizer(Context context) {
        // 1.创建SpeechRecognizer对象
        SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(context, null);
        // 2.设置听写参数
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, " zh_cn ");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // ASR_PTT 0 asks for text without punctuation; ASR_SCH 1 with NLP_VERSION 2.0 requests
        // semantic results, the source of the rc and semantic fields parseResult reads.
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        mIat.setParameter(SpeechConstant.ASR_SCH, "1");
        mIat.setParameter(SpeechConstant.NLP_VERSION, "2.0");
        return mIat;
    }

    private void setDialogListener(final RecognizerDialog dialog, final EmptyOrStringCallback callback) {
        // Mirrors the headless recognizer's parameters so both listening paths give parseResult
        // the same JSON shape; DOMAIN is not set on the dialog.
        dialog.setParameter(SpeechConstant.LANGUAGE, " zh_cn ");
        dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        dialog.setParameter(SpeechConstant.ASR_PTT, "0");
        dialog.setParameter(SpeechConstant.ASR_SCH, "1");
        dialog.setParameter(SpeechConstant.NLP_VERSION, "2.0");
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // Only the final chunk is used; partial results before it are dropped.
                if (isLast) {
                    String result = recognizerResult.getResultString();
                    if (callback != null) {
                        result = parseResult(result);
                        callback.onSuccess(result);
                    }
                    // Dismissed even when callback is null, so the dialog does not stay open after
                    // the last result.
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                if (callback != null) {
                    // Every error reports onEmpty before the dialog closes; only codes 10114 and
                    // 20002 also show a toast.
                    callback.onEmpty();
                }
                dialog.dismiss();
                if (speechError.getErrorCode() == 10114) {
                    ToastHelper.showToastRes(GreeApplaction.getInstance(), R.string.GR_Warning_Network);
                } else if (speechError.getErrorCode() == 20002) {
                    ToastHelper.showToastRes(GreeApplaction.getInstance(), R.string.GR_Warning_Request_Timeout);
                }
            }
        });
        // The dialog's own UI text follows the application's current locale.
        dialog.setUILanguage(GreeApplaction.getInstance().getResources().getConfiguration().locale);
    }

    private void startListening(Context context, final EmptyOrStringCallback callback) {
        // A new recognizer is created on each call and held only in this local.
        SpeechRecognizer recognizer = createRecognizer(context);
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                // As in the dialog path, only the last result reaches parseResult, but there is no
                // dialog to dismiss.
                if (isLast) {
                    String result = recognizerResult.getResultString();
                    if (callback != null) {
                        result = parseResult(result);
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                if (callback != null) {
                    callback.onEmpty();
                }
                // Unlike the dialog path, only code 10114 shows a toast; 20002 and all other codes
                // just report onEmpty.
                if (speechError.getErrorCode() == 10114) {
                    ToastHelper.showToastRes(GreeApplaction.getInstance(), R.string.GR_Warning_Network);
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * Gives type 1 with a key built from the semantic slots when rc is 0, otherwise type 0 with
     * the recognized text as key; text is always the recognized text.
     */
    private String parseResult(String json) {
        int type = 0;
        String key = "";
        String text = "";
        try {
            JSONObject object = new JSONObject(json);
            text = object.getString("text");
            int rc = object.getInt("rc");
            // A nonzero rc means no semantic match, so the spoken text itself becomes the key.
            if (rc == 0) {
                JSONObject semantic = object.getJSONObject("semantic");
                JSONObject slots = semantic.getJSONObject("slots");
                String attr = slots.getString("attr");
                String attrType = slots.getString("attrType");
                // Example: attr "temp", attrType "Object", attrValue {"direct":"+","offset":"1"}
                // gives key "temp+1"; a missing direct or offset counts as empty.
                if (attrType.contains("Object")) {
                    JSONObject attrValueObj = slots.getJSONObject("attrValue");
                    String direct = "";
                    String offset = "";
                    if (attrValueObj.has("direct")) {
                        direct = attrValueObj.getString("direct");
                    }
                    if (attrValueObj.has("offset")) {
                        offset = attrValueObj.getString("offset");
                    }
                    type = 1;
                    key = attr + direct + offset;
                } else {
                    type = 1;
                    // Example: attr "mode" and attrValue "cool" give key "modecool", with no
                    // separator.
                    String attrValue = slots.getString("attrValue");
                    key = attr + attrValue;
                }
            } else {
                type = 0;
                key = text;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            type = 0;
            key = text;
        }
        return buildResult(type, key, text);
    }

    private String buildResult(int type, String key, String text) {
        // JSONObject.quote adds the surrounding quotes and escapes quotes and control characters,
        // so type 1, key temp+1, text abc yields {"type":1,"key":"temp+1","text":"abc"}.
        return "{\"type\":" + type + ",\"key\":" + JSONObject.quote(key) + ",\"text\":" + JSONObject.quote(text) + "}";
    }


}
