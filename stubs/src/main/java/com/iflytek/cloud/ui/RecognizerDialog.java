/*
 * Shows a centred text prompt and, while shown, runs a SpeechRecognizer created with the dialog's
 * InitListener and parameters. Only results and errors reach the listener, and only when one is
 * set; dismiss stops listening before closing.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.Locale;

/**
 * Stand-in for iFlytek MSC's RecognizerDialog (no registry serves it): a dialog that listens
 * while it shows, with a SpeechRecognizer of the same parameters, and hands the results or the
 * error to its listener.
 */
public class RecognizerDialog extends Dialog {
    private final SpeechRecognizer recognizer;
    private final TextView prompt;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        prompt = new TextView(context);
        prompt.setGravity(Gravity.CENTER);
        prompt.setPadding(48, 48, 48, 48);
        setUILanguage(Locale.getDefault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(prompt);
    }

    public void setParameter(String key, String value) {
        recognizer.setParameter(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setUILanguage(Locale locale) {
        prompt.setText("zh".equals(locale.getLanguage()) ? "请说话" : "Speak now");
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                if (listener != null) {
                    listener.onResult(result, isLast);
                }
            }

            @Override
            public void onError(SpeechError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    public void dismiss() {
        recognizer.stopListening();
        super.dismiss();
    }
}
