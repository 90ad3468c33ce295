/*
 * Displays an alarm-type device as a home-screen card. The adapter pushes a status code and a
 * device bean through onAdapterDeviceChanged, which stores both and redraws. A status of -1 swaps
 * in the offline panel. Any other value shows the main panel, whose icon and background depend on
 * whether the bean reports the device open.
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

public class AlarmCard extends RelativeLayout implements AdapterDeviceCallback {
    private Context context;

    private RelativeLayout commonLayout;
    private RelativeLayout offlineLayout;

    private TextView statusText;

    private ImageView iconImage;

    private Resources resources;

    /**
     * Last status pushed by the adapter. Only -1 is treated specially, meaning offline.
     */
    private int status;

    private HomeAdapterDeviceBean device;

    public AlarmCard(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.tuya_item_70308,this);

        commonLayout = findViewById(R.id.tuya_card_common1);
        offlineLayout = findViewById(R.id.tuya_card_offline);

        statusText = findViewById(R.id.tuya_gateway_status1);

        iconImage = findViewById(R.id.tuya_gateway_online1);

        resources = context.getResources();
    }

    @Override
    public void onAdapterDeviceChanged(String mac, int status, HomeAdapterDeviceBean device) {
        this.status = status;
        this.device = device;
        refresh();
    }

    /**
     * The device bean is read only on the online branch, so a null bean is tolerated when status
     * is -1 but not for any other status.
     */
    private void refresh() {
        if (status == -1) {
            commonLayout.setVisibility(GONE);
            offlineLayout.setVisibility(VISIBLE);
        } else {
            commonLayout.setVisibility(VISIBLE);
            offlineLayout.setVisibility(GONE);

            // The open and closed states each pair an icon with a matching card background, so
            // both must change together.
            if(device.isOpen()) {
                iconImage.setImageResource(R.drawable.tuya_online_sgbj_open);
                commonLayout.setBackgroundResource(R.drawable.tuya_cardbg_ywbj2);
            } else  {
                iconImage.setImageResource(R.drawable.tuya_online_sgbj);
                commonLayout.setBackgroundResource(R.drawable.tuya_cardbg_ywbj);
            }
        }
    }

}
