package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's SpeechConstant (no registry serves it): the parameter names and
 * values the program sets on the recognizer and the synthesizer.
 */
public class SpeechConstant {
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TEXT_ENCODING = "text_encoding";
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String ASR_PTT = "asr_ptt";
    /** "1" asks for the meaning of what was said with the text (one final result). */
    public static final String ASR_SCH = "asr_sch";
    public static final String NLP_VERSION = "nlp_version";
}
