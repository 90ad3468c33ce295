/*
 * Displays a temperature and humidity sensor card fed by onAdapterDeviceChanged, which stores the
 * status and bean and redraws. Status -1 shows the offline panel. Any other status copies the
 * bean's temperature and humidity values into the two text views and shows the main panel.
 */
package com.talveren.tuya.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.bean.HomeAdapterDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.ui.AdapterDeviceCallback;

public class TemperatureHumidityCard extends RelativeLayout implements AdapterDeviceCallback {

    private Context context;

    private RelativeLayout commonLayout;
    private RelativeLayout offlineLayout;

    private TextView temperatureText, humidityText;

    private int status;

    private HomeAdapterDeviceBean device;

    private Resources resources;

    public TemperatureHumidityCard(Context context) {
        super(context);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.tuya_item_70306,this);

        commonLayout = findViewById(R.id.tuya_card_common1);
        offlineLayout = findViewById(R.id.tuya_card_offline);

        temperatureText = findViewById(R.id.tuya_card_temperature_num);
        humidityText = findViewById(R.id.tuya_card_humidity_num);

        resources = context.getResources();
    }

    @Override
    public void onAdapterDeviceChanged(String mac, int status, HomeAdapterDeviceBean device) {
        this.status = status;
        this.device = device;
        refresh();
    }

    private void refresh() {
        // Only -1 means offline, and on that branch the reading text views are left untouched.
        if (status == -1) {
            commonLayout.setVisibility(GONE);
            offlineLayout.setVisibility(VISIBLE);
        } else {
            // A null bean is tolerated here. The texts keep their previous values while the main
            // panel is still shown.
            if(device != null) {
                temperatureText.setText(device.getTuyaTemperature());
                humidityText.setText(device.getTuyaHumidity());
            }
            commonLayout.setVisibility(VISIBLE);
            offlineLayout.setVisibility(GONE);

        }
    }
}
