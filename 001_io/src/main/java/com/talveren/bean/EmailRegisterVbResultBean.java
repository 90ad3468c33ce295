/*
 * The SerializedName annotations map the JSON keys IsEmailAvailable and IsTelAvailable to these
 * fields for Gson; a missing key leaves its field false.
 */
package com.talveren.bean;

import com.google.gson.annotations.SerializedName;

public class EmailRegisterVbResultBean extends BaseBean {
    @SerializedName("IsEmailAvailable")
    private boolean emailAvailable;
    @SerializedName("IsTelAvailable")
    private boolean telAvailable;

    public boolean isEmailAvailable() {
        return emailAvailable;
    }

    public boolean isTelAvailable() {
        return telAvailable;
    }

}
