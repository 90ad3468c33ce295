/*
 * Wraps a mesh access message as a config status message that can pass through an Android Parcel.
 * The parcel carries only the AccessMessage: writeToParcel writes it as one value, and CREATOR
 * reads it back and rebuilds the object through the constructor, which copies the message
 * parameters and then runs the empty parse.
 */
package com.tuya.smart.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.transport.ConfigStatusMessage;

public class ParcelableConfigStatus extends ConfigStatusMessage implements Parcelable {

    private static final String TAG = ParcelableConfigStatus.class.getSimpleName();

    /**
     * Every instance reports this fixed opcode, whatever message it wraps.
     */
    private static final int OPCODE = 32842;

    public static final Creator<ParcelableConfigStatus> CREATOR = new Creator<ParcelableConfigStatus>() {
        @Override
        public ParcelableConfigStatus createFromParcel(final Parcel in) {
            // The AccessMessage class loader lets readValue resolve that class; this single read
            // mirrors the single write in writeToParcel.
            final AccessMessage accessMessage = (AccessMessage) in.readValue(AccessMessage.class.getClassLoader());
            return new ParcelableConfigStatus(accessMessage);
        }

        @Override
        public ParcelableConfigStatus[] newArray(final int size) {
            return new ParcelableConfigStatus[size];
        }
    };

    public ParcelableConfigStatus(final AccessMessage accessMessage) {
        super(accessMessage);
        parameters = accessMessage.getParameters();
        parseStatusParameters();
    }

    /**
     * This status carries nothing that needs parsing.
     */
    @Override
    public final void parseStatusParameters() {
    }

    /**
     * Returns the opcode of the message.
     */
    @Override
    public int getOpCode() {
        return OPCODE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the wrapped message is written, so parameters are rebuilt from it by the
        // constructor when the object is read back.
        dest.writeValue(message);
    }
}
