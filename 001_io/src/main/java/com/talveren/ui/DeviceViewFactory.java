/*
 * Turns a device type code into a freshly built card View for the given context, so each call
 * returns a new instance. The codes are matched by exact, case-sensitive string equality.
 */
package com.talveren.ui;

import android.content.Context;
import android.view.View;

import com.talveren.tuya.card.AlarmCard;
import com.talveren.tuya.card.OnlineStatusCard;
import com.talveren.tuya.card.SwitchCard;
import com.talveren.tuya.card.TriStateControlCard;

public class DeviceViewFactory {

    public static View createDeviceView(Context context, String devtype) {
        View view ;

        // devtype must not be null, since equals is called on it.
        if(devtype.equals("70301")) {
            view = new com.talveren.tuya.card.GatewayCard(context);
        } else if(devtype.equals("70306")) {
            view = new com.talveren.tuya.card.TemperatureHumidityCard(context);
        } else if(devtype.equals("70308")) {
            view = new OnlineStatusCard(context);
        } else if(devtype.equals("7030E")) {
            view = new TriStateControlCard(context);
        } else if(devtype.equals("7030A")) {
            // "7030A" and "7030G" both map to SwitchCard.
            view = new SwitchCard(context);
        } else if(devtype.equals("7030G")) {
            view = new SwitchCard(context);
        } else if(devtype.equals("7030D")) {
            view = new AlarmCard(context);
        } else {
            // Any unrecognised code falls back to GatewayCard, the same card used for "70301".
            view = new com.talveren.tuya.card.GatewayCard(context);
        }

        return view ;
    }
}
