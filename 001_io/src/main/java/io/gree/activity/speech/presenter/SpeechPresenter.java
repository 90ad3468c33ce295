/*
 * Runs the voice conversation for SpeechActivity. loadCommands fills the command table from the
 * device's voice file in the background. startRecognition attaches a listener to the recognizer
 * dialog that appends each recognized phrase as a user row and finds the first command whose key
 * contains it. It then builds a command JSON and sends it to the device at the view's mac. Replies
 * and failures go through showTalk, which adds a robot row, speaks it and scrolls; phrases
 * recognized before the command file has loaded find no match.
 */
package io.gree.activity.speech.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.talveren.callback.TimerListCallback;
import com.talveren.bean.GreeRetInfo;
import com.talveren.bean.TalkBean;
import com.talveren.bean.VoiceBean;
import com.talveren.bean.VoiceCmdBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import io.gree.activity.speech.adapter.TalkAdapter;
import io.gree.activity.speech.model.VoiceCmdRepository;
import io.gree.activity.speech.view.SpeechView;

import java.util.ArrayList;
import java.util.List;

public class SpeechPresenter {
    private TalkAdapter talkAdapter;
    private SpeechView speechView;
    /**
     * Starts empty and grows only through loadCommands; matching reads it in list order.
     */
    private List<VoiceCmdBean> commands = new ArrayList<VoiceCmdBean>();
    private VoiceCmdRepository repository;

    public SpeechPresenter(SpeechView view) {
        this.speechView = view;
        // The view is cast to Context, so the SpeechView passed in must also be a Context, as
        // SpeechActivity is.
        talkAdapter = new TalkAdapter((Context) view, new ArrayList<TalkBean>());
        repository = new VoiceCmdRepository();
    }

    public BaseAdapter getAdapter() {
        return talkAdapter;
    }

    public void startRecognition() {
        RecognizerDialog dialog = speechView.getDialog();
        dialog.setParameter("language", " zh_cn ");
        dialog.setParameter("accent", "mandarin");
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                String result = parseResult(recognizerResult.getResultString());
                // Only results whose flag is false are handled; results with the flag true are
                // dropped.
                if (!b) {
                    // The user's phrase is added directly rather than through showTalk, so it is
                    // listed but not spoken.
                    TalkBean talkBean = new TalkBean(result, true);
                    talkAdapter.addTalk(talkBean);
                    speechView.scrollListView(talkAdapter.getCount());
                    boolean find = false;
                    for (VoiceCmdBean voiceCmdBean : commands) {
                        // Matches when the command key contains the spoken text. The first match
                        // in file order wins, and empty spoken text matches no key.
                        if (!TextUtils.isEmpty(result) && voiceCmdBean.getKey().contains(result)) {
                            find = true;
                            String jsonCommand = buildCommandJson(voiceCmdBean.getOpt(), voiceCmdBean.getP());
                            sendCommand(jsonCommand, voiceCmdBean.getMsg());
                            break;
                        }
                    }
                    if (!find) {
                        // No key contained the phrase, so a fixed reply saying the command is not
                        // available is listed and spoken.
                        showTalk("该口令暂时未开放，请尝试其它指令", false);
                    }
                }
            }

            @Override
            public void onError(SpeechError speechError) {

            }
        });
        // The dialog's UI language follows the Context's current locale.
        dialog.setUILanguage(((Context) speechView).getResources().getConfiguration().locale);
    }


    public void loadCommands(String path) {
        repository.queryVoiceCommands(path, new TimerListCallback<List<VoiceCmdBean>>() {
            @Override
            public void onResult(List<VoiceCmdBean> result) {
                if (result != null && result.size() > 0) {
                    // Entries are appended, so a second load adds a second copy; with first-match
                    // lookup the copies change nothing.
                    commands.addAll(result);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public void sendCommand(String command, final String ok) {
        DeviceCommandApi.sendAndNotify(speechView.getMac(), command, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // Starts as the failure text and becomes ok only when a non-empty reply parses
                // with getR() equal to 200. Any other r, or an empty string, keeps the failure
                // text.
                String msg = "发送命令失败请重试";
                if (!TextUtils.isEmpty(jsonStr)) {
                    GreeRetInfo greeRetInfo = JsonUtil.fromJson2(jsonStr, GreeRetInfo.class);
                    if (greeRetInfo.getR() == 200) {
                        msg = ok;
                    }
                }
                showTalk(msg, false);
            }

            @Override
            public void onEmpty() {
                // A reply with no content gets the same failure text.
                showTalk("发送命令失败请重试", false);
            }
        });
    }

    public void showTalk(String text, boolean isAsk) {
        TalkBean talkBean = new TalkBean(text, isAsk);
        talkAdapter.addTalk(talkBean);
        // Each robot reply is both listed and read aloud through the view.
        speechView.startSpeak(text);
        speechView.scrollListView(talkAdapter.getCount());
    }

    public String buildCommandJson(String opt, String p) {
        // opt and p are inserted without quoting, so each must already be a JSON value. For
        // example, opt ["A"] and p [1] yield {"opt":["A"],"p":[1],"t":"cmd"}.
        return "{\"opt\":" + opt + ",\"p\":" + p + ",\"t\":\"cmd\"}";
    }


    public String parseResult(String Json) {
        // Joins the w of the first cw entry of every ws element, so first words "ab" and "cd" give
        // "abcd". An empty ws gives an empty string, which matches no command.
        VoiceBean voicebean = JsonUtil.fromJson2(Json, VoiceBean.class);
        StringBuffer sb = new StringBuffer();
        List<VoiceBean.WSBean> ws = voicebean.ws;
        for (VoiceBean.WSBean wsBean : ws) {
            String word = wsBean.cw.get(0).w;
            sb.append(word);
        }
        return sb.toString();
    }
}
