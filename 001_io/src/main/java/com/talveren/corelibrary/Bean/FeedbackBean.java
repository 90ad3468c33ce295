/*
 * Body for the Feedback request: who sends it (uid, token), the app and OS with their versions,
 * phone model and telBand, the note, contact fields and image strings. Every field is write-only
 * through its setter, so anything left unset stays null, or 0 for uid, when commitFeedback posts
 * the bean unchanged.
 */
package com.talveren.corelibrary.Bean;

public class FeedbackBean {
    private long uid;
    private String token;
    private String app;
    private String appVer;
    private String os;
    private String osVer;
    private String telModel;
    private String telBand;
    private String note;
    private String userName;
    private String tel;
    private String email;
    private String csld;
    /**
     * The array reference passed to setImages is kept as is, so later changes the caller makes to
     * that array show up here until the bean is serialized.
     */
    private String[] images;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setTelModel(String telModel) {
        this.telModel = telModel;
    }

    public void setTelBand(String telBand) {
        this.telBand = telBand;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCsld(String csld) {
        this.csld = csld;
    }

    public void setImages(String[] images) {
        this.images = images;
    }
}
