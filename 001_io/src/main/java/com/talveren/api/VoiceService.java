/*
 * Interface for speech: init takes a context, the two listen methods return recognised text
 * through a callback with or without a dialog, and speak and stopSpeaking2 start and stop reading
 * text aloud.
 */
package com.talveren.api;

import android.app.Activity;
import android.content.Context;
import com.talveren.lib.d.EmptyOrStringCallback;

/**
 * 语音: 听写和朗读
 */
public interface VoiceService {

    void init(Context context);

    void listenWithDialog(Activity context, EmptyOrStringCallback callback);

    void listen(Activity context, EmptyOrStringCallback callback);

    void speak(String text);

    void stopSpeaking2();

}
