package com.talveren.stubs.speech;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the speaker and the iFlytek speech service: what is said to the device. A test
 * says a text (or makes the service fail with an error code) and the recognizer listening now
 * hears it; said while none listens, it waits for the next one. A try sets it by the system
 * property {@code speech.input} (heard by each recognizer that finds nothing waiting).
 */
public final class SpeechInput {

    /** A recognizer listening. */
    public interface Ear {
        void hear(String text);

        void fail(int errorCode);
    }

    private static final Deque<Object> WAITING = new ArrayDeque<>();
    private static Ear listening;

    private SpeechInput() {
    }

    public static void say(String text) {
        deliver(text);
    }

    public static void fail(int errorCode) {
        deliver(errorCode);
    }

    private static void deliver(Object said) {
        Ear ear;
        synchronized (SpeechInput.class) {
            ear = listening;
            listening = null;
            if (ear == null) {
                WAITING.add(said);
                return;
            }
        }
        hand(ear, said);
    }

    public static void listen(Ear ear) {
        Object said;
        synchronized (SpeechInput.class) {
            said = WAITING.poll();
            if (said == null) {
                said = System.getProperty("speech.input");
            }
            if (said == null) {
                listening = ear;
                return;
            }
        }
        hand(ear, said);
    }

    public static synchronized void stop(Ear ear) {
        if (listening == ear) {
            listening = null;
        }
    }

    private static void hand(Ear ear, Object said) {
        if (said instanceof Integer) {
            ear.fail((Integer) said);
        } else {
            ear.hear((String) said);
        }
    }
}
