/*
 * Presents a device with three command buttons (open, pause and close), each sending a value for
 * the "control" property through the Tuya manager. The card listens for its own button clicks and
 * for adapter updates. onAdapterDeviceChanged stores the status used for the offline check and the
 * bean whose mac addresses each command. A command shows the loading overlay until the manager
 * answers, then either redraws or shows a timeout toast. No command changes local state, so the
 * card tracks no open or closed position.
 */
package com.talveren.tuya.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public class TriStateControlCard extends RelativeLayout implements View.OnClickListener, AdapterDeviceCallback {

    private Context context;

    private RelativeLayout commonLayout;
    private RelativeLayout offlineLayout;

    private LinearLayout openLayout, pauseLayout, closeLayout;

    private TextView statusText;

    /**
     * Only -1 is meaningful here; it selects the offline panel.
     */
    private int status;

    private HomeAdapterDeviceBean device;

    private View loadingView;

    RotateImageView progressWheel;

    public TriStateControlCard(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.tuya_item_7030e,this);

        commonLayout = findViewById(R.id.tuya_card_common1);
        progressWheel = findViewById(R.id.progress_wheel);
        offlineLayout = findViewById(R.id.tuya_card_offline);

        statusText = findViewById(R.id.tuya_gateway_status1);

        openLayout = findViewById(R.id.tuya_kg_open);
        pauseLayout = findViewById(R.id.tuya_kg_pause);
        closeLayout = findViewById(R.id.tuya_kg_close);

        loadingView = findViewById(R.id.layout_loading);

        // The card is the single click listener for all three buttons and tells them apart by view
        // id in onClick.
        openLayout.setOnClickListener(this);
        pauseLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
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

            // The online state is shown as fixed text, and nothing is read from the bean here.
            statusText.setText("On-line");
        }
    }


    private void sendCommand(String value) {

        setLoading(true);
        List<TuyaPropertiesBean> properties = new ArrayList<>();
        properties.add(new TuyaPropertiesBean("control", value));
        // Commands are addressed by the bean's mac, so onAdapterDeviceChanged must have run before
        // any button is pressed.
        GreeApplaction.getTuyaManager().reportTuyaProperties(device.getMac(), properties, new EmptyOrStringCallback() {

            // Success only hides the spinner and redraws the online text. The reply content is not
            // read.
            @Override
            public void onSuccess(String content) {
                setLoading(false);
                refresh();
            }

            @Override
            public void onEmpty() {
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


    @Override
    public void onClick(View view) {
            // The pause button sends "stop". Each toast is shown as soon as the request is issued,
            // not when it succeeds.
            switch (view.getId())
            {
                case R.id.tuya_kg_open:
                    sendCommand("open");
                    ToastHelper.showToast(getContext(), "Open");
                    break;
                case R.id.tuya_kg_pause:
                    sendCommand("stop");
                    ToastHelper.showToast(getContext(), "Pause");
                    break;
                case R.id.tuya_kg_close:
                    sendCommand("close");
                    ToastHelper.showToast(getContext(), "Close");
                    break;
            }
    }
}
