/*
 * Shows a switch device as a card with an on/off label and a toggle button that sends the new
 * state through the Tuya manager. onAdapterDeviceChanged derives the property key from the mac,
 * records the id and bean, and copies the open flag into on before refresh redraws. A tap reads
 * the bean's current open state and sends its inverse, with a spinner shown while waiting. On
 * success the card flips on and the bean locally.
 */
package com.talveren.tuya.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeAdapterDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.TuyaPropertiesBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ToastHelper;
import com.talveren.ui.AdapterDeviceCallback;
import com.talveren.widget.RotateImageView;

import java.util.ArrayList;
import java.util.List;

public class SwitchCard extends RelativeLayout implements AdapterDeviceCallback {

    private Context context;

    private RelativeLayout commonLayout;
    private RelativeLayout offlineLayout;

    private TextView statusText;

    private Button switchButton;

    /**
     * Drawing state that mirrors the bean's open flag. It is set from the bean on each adapter
     * update and flipped after a successful send.
     */
    private boolean on = false;

    private HomeAdapterDeviceBean device;

    private String deviceId;

    private View loadingView;

    RotateImageView progressWheel;

    /**
     * Property key sent with each toggle, re-derived from the mac on every update.
     */
    private String switchKey;
    private int position;

    private Resources resources;

    public SwitchCard(Context context) {
        super(context);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.tuya_item_7030a,this);

        commonLayout = findViewById(R.id.tuya_card_common1);
        progressWheel = findViewById(R.id.progress_wheel);
        offlineLayout = findViewById(R.id.tuya_card_offline);
        statusText = findViewById(R.id.tuya_kg_text_status);
        switchButton = findViewById(R.id.tuya_kg_button_status);
        loadingView = findViewById(R.id.layout_loading);

        resources = context.getResources();

        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value sent comes from the bean, not from on. onAdapterDeviceChanged and
                // onSuccess keep the two equal.
                boolean isOpen = device.isOpen();
                sendSwitch(isOpen);
            }
        });
    }

    /**
     * The int parameter is stored as position, and refresh compares it with -1 to pick the offline
     * panel.
     */
    @Override
    public void onAdapterDeviceChanged(String mac, int position, HomeAdapterDeviceBean device) {
        this.position = position;
        // A multi-channel switch is addressed as "<id>@<channel>"
        if(mac.contains("@"))
            switchKey = "switch_"+mac.split("@")[1];
        else
            switchKey = "switch";
        // The full mac, suffix included, is kept as the id sent with the property, while switchKey
        // carries only the channel. For "abc@2" the key is "switch_2", and a mac without "@" gets
        // plain "switch".
        deviceId = mac;
        this.device = device;
        on = device.isOpen();
        refresh();
    }

    private void refresh()  {
        if (position == -1) {
            commonLayout.setVisibility(GONE);
            offlineLayout.setVisibility(VISIBLE);
        } else {
            commonLayout.setVisibility(VISIBLE);
            offlineLayout.setVisibility(GONE);

            // When on, the label reads "On" and the button offers the opposite action, "Off". When
            // off, the two are reversed.
            if(on) {
                statusText.setText("On");
                switchButton.setText("Off");
                commonLayout.setBackgroundResource(R.drawable.tuya_cardbg_kg);
            } else  {
                statusText.setText("Off");
                switchButton.setText("On");
                commonLayout.setBackgroundResource(R.drawable.tuya_cardbg_close_kg);
            }
        }
    }

    private void sendSwitch(boolean open) {
        // The sent value is the inverse of the current state as a string: open true sends "false"
        // and open false sends "true".
        String value = open ? "false":"true";
        setLoading(true);

        List<TuyaPropertiesBean> properties = new ArrayList<>();
        properties.add(new TuyaPropertiesBean(switchKey, value));
        GreeApplaction.getTuyaManager().reportTuyaProperties(deviceId, properties, new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String content) {

                // 送控成功, 本地修改一下当前显示即可
                if(on)
                    on = false;
                else
                    on = true;
                // Toggles the local flag and the bean the next tap reads instead of reading back
                // the device, then asks the manager to resync so later adapter updates bring the
                // real state.
                device.setOpen(on);
                GreeApplaction.getTuyaManager().selectHome(GreeApplaction.getHomeManager().getCurrentHomeId());
                setLoading(false);
                refresh();
            }

            @Override
            public void onEmpty() {
                // On an empty reply neither on nor the bean changes, so the card keeps showing its
                // previous state.
                setLoading(false);
                ToastHelper.showToastRes(getContext(), R.string.GR_Warning_Request_Timeout);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        if(isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            progressWheel.startRotate();
        } else {
            loadingView.setVisibility(View.GONE);
            progressWheel.stopRotate();
        }
    }
}
