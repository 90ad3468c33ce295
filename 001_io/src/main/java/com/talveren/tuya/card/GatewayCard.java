/*
 * Renders a gateway-style device card whose artwork is chosen at runtime from drawable names built
 * from the device's Tuya type. Updates arrive through onAdapterDeviceChanged, which caches the
 * status and bean and calls refresh. Status -1 shows the offline panel. Any other status shows the
 * main panel, resizes the icon by model id and loads the type-specific icon and background.
 */
package com.talveren.tuya.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.bean.HomeAdapterDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.ui.AdapterDeviceCallback;

public class GatewayCard extends RelativeLayout implements AdapterDeviceCallback {
    private Context context;

    private RelativeLayout commonLayout;
    private RelativeLayout offlineLayout;

    private TextView statusText;

    private ImageView onlineImage;

    private Resources resources;

    private int status;

    private HomeAdapterDeviceBean device;

    public GatewayCard(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.tuya_item_gateway,this);

        commonLayout = findViewById(R.id.tuya_card_common1);
        offlineLayout = findViewById(R.id.tuya_card_offline);

        onlineImage = findViewById(R.id.tuya_gateway_online1);

        statusText = findViewById(R.id.tuya_gateway_status1);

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

            // The icon height is set in raw pixels on the existing layout params, which are then
            // reapplied so the view is laid out again. Model "70301" gets 43 and every other model
            // gets 134.
            ViewGroup.LayoutParams layoutParams = onlineImage.getLayoutParams();
            // The comparison calls equals on getMid's result, so the bean must supply a model id
            // on this path.
            if(device.getMid().equals("70301"))
                layoutParams.height = 43;
            else
                layoutParams.height = 134;
            onlineImage.setLayoutParams(layoutParams);

            // Card background and icon are looked up by the device's Tuya type
            int resId = resources.getIdentifier("tuya_cardbg_"+device.getTuyaType(),"drawable",context.getPackageName());
            // For a type of, say, "x", this resolves drawable "tuya_online_x" in the app package.
            // Both lookups use the same suffix, so the icon and background stay paired.
            int onlineResId = resources.getIdentifier("tuya_online_"+device.getTuyaType(),"drawable",context.getPackageName());
            onlineImage.setImageResource(onlineResId);
            commonLayout.setBackgroundResource(resId);

        }
    }
}
