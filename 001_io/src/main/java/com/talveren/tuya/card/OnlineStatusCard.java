/*
 * Shows a device whose card needs only an online/offline panel swap and a state icon.
 * onAdapterDeviceChanged caches the status and bean, then refreshes. With status -1 the offline
 * panel is shown. Otherwise the icon drawable is looked up by name from the device's Tuya type,
 * with an "_open" suffix when the bean reports the device open.
 */
package com.talveren.tuya.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.bean.HomeAdapterDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.ui.AdapterDeviceCallback;

public class OnlineStatusCard extends RelativeLayout implements AdapterDeviceCallback {

    private Context context;

    private RelativeLayout commonLayout;
    private RelativeLayout offlineLayout;

    private TextView statusText;

    private ImageView onlineImage;

    private int status;

    private HomeAdapterDeviceBean device;
    
    private Resources resources;

    public OnlineStatusCard(Context context) {
        super(context);

        this.context = context;

        // Inflates the same layout as AlarmCard, so the view ids looked up below are shared with
        // that card.
        LayoutInflater.from(context).inflate(R.layout.tuya_item_70308,this);

        commonLayout = findViewById(R.id.tuya_card_common1);
        offlineLayout = findViewById(R.id.tuya_card_offline);
        statusText = findViewById(R.id.tuya_gateway_status1);
        onlineImage = findViewById(R.id.tuya_gateway_online1);
        
        resources = context.getResources();
    }

    @Override
    public void onAdapterDeviceChanged(String mac, int status, HomeAdapterDeviceBean device) {
        this.status = status;
        this.device = device;
        refresh();

    }

    private void refresh() {

        if (status == -1) {
            commonLayout.setVisibility(GONE);
            offlineLayout.setVisibility(VISIBLE);
        } else {
            commonLayout.setVisibility(VISIBLE);
            offlineLayout.setVisibility(GONE);

            int resId;
            // For Tuya type "t", an open device resolves "tuya_online_t_open" and a closed one
            // resolves "tuya_online_t". Only the icon changes; the background is left as the
            // layout sets it.
            if(device.isOpen())
                resId = resources.getIdentifier("tuya_online_"+device.getTuyaType()+"_open","drawable",context.getPackageName());
            else
                resId = resources.getIdentifier("tuya_online_"+device.getTuyaType(),"drawable",context.getPackageName());
            onlineImage.setImageResource(resId);
        }
    }
}
