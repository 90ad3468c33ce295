/*
 * Holds one voice choice: its name, a byte voiceId, and whether it is selected.
 */
package com.talveren.bean;

public class VoiceEffectBean {

    private String  voiceName;
    /**
     * A boxed Boolean, so it can be null; unboxing it in a condition or a boolean assignment then
     * throws a NullPointerException.
     */
    private Boolean isSelected;
    private byte    voiceId;

    public VoiceEffectBean(String voiceName, Boolean isSelected, byte voiceId) {
        this.voiceName  = voiceName;
        this.isSelected = isSelected;
        this.voiceId    = voiceId;
    }

    public byte getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(byte voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
