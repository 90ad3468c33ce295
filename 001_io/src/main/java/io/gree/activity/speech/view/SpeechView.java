/*
 * Gives the speech presenter the recognizer dialog, list scrolling, spoken output and the target
 * device's mac.
 */
package io.gree.activity.speech.view;

import com.iflytek.cloud.ui.RecognizerDialog;

/**
 * 语音控制界面
 */
public interface SpeechView {

    RecognizerDialog getDialog();

    void scrollListView(int index);

    void startSpeak(String msg);

    String getMac();
}
