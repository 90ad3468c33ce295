package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talveren.stubs.speech.SpeechInput;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek MSC's SpeechRecognizer (no registry serves it). startListening hears what
 * is said through com.talveren.stubs.speech.SpeechInput and reports on the main thread. Plain
 * dictation gives the words ({@code {"ws":[{"cw":[{"w":text}]}]}}) in a result that is not the
 * last, then an empty last one. With asr_sch "1" one last result carries the text and the
 * meaning; this stand-in understands no meaning, so it answers {@code {"text":text,"rc":4}}
 * (rc 4: not understood).
 */
public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SpeechInput.Ear ear;

    /**
     * The InitListener is never told here, while MSC calls its onInit with the result once the
     * engine is ready.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /**
     * onVolumeChanged and onEvent are never called here, while MSC reports the volume as it
     * listens.
     */
    public int startListening(final RecognizerListener listener) {
        stopListening();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        ear = new SpeechInput.Ear() {
            @Override
            public void hear(final String text) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEndOfSpeech();
                        if ("1".equals(params.get(SpeechConstant.ASR_SCH))) {
                            listener.onResult(new RecognizerResult(meaning(text)), true);
                        } else {
                            listener.onResult(new RecognizerResult(words(text)), false);
                            listener.onResult(new RecognizerResult(words(null)), true);
                        }
                    }
                });
            }

            @Override
            public void fail(final int errorCode) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new SpeechError(errorCode));
                    }
                });
            }
        };
        SpeechInput.listen(ear);
        return 0;
    }

    public void stopListening() {
        if (ear != null) {
            SpeechInput.stop(ear);
            ear = null;
        }
    }

    private static String words(String text) {
        try {
            JSONArray ws = new JSONArray();
            if (text != null) {
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text))));
            }
            return new JSONObject().put("ls", text == null).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String meaning(String text) {
        try {
            return new JSONObject().put("text", text).put("rc", 4).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
