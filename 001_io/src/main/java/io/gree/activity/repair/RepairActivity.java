/*
 * Collects three inputs and sends one warranty claim. Country and device come from popups run by
 * RepairPopupPresenter, which call back setCountryText and setFaultDeviceText. The serial number
 * comes back from InputCodeActivity through onActivityResult. submitClaim refuses to send until
 * all three are present, builds a GuaranteeBean with the account token and uid, and disables the
 * button until the server answers; only a reply with r equal to 200 closes the screen.
 */
package io.gree.activity.repair;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.corelibrary.Bean.GuaranteeBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.constant.Constants;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.google.gson.JsonObject;

import io.gree.activity.repair.popup.RepairPopupPresenter;
import io.gree.activity.repair.view.RepairView;

/**
 * Warranty claim: choose the country and the faulty device, enter the serial number, then report
 * the claim to the server.
 */
public class RepairActivity extends ToolBarActivity implements RepairView {
    /**
     * Matches the InputCodeActivity result in onActivityResult; results with other request codes
     * are ignored there.
     */
    private static final int REQUEST_SERIAL = 1;
    TextView countryText;
    TextView deviceText;
    TextView serialText;
    Button submit;
    RepairPopupPresenter popupPresenter;
    /**
     * country, device and serialNumber stay null until chosen; submitClaim checks all three before
     * sending.
     */
    private String country;
    private HomeDeviceBean device;
    private String serialNumber;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_repair;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(getString(R.string.GR_WarrantyClaim));
        countryText = (TextView) findViewById(R.id.tv_repair_country);
        deviceText = (TextView) findViewById(R.id.tv_repair_device);
        serialText = (TextView) findViewById(R.id.tv_repair_serial);
        submit = (Button) findViewById(R.id.btn_repair_submit);
        // Receives this activity for both arguments; its popups report the choices back through
        // the RepairView methods below.
        popupPresenter = new RepairPopupPresenter(this, this);
        countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupPresenter.showCountryPopup(v);
            }
        });
        deviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupPresenter.showDevicePopup(v);
            }
        });
        serialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(RepairActivity.this, InputCodeActivity.class), REQUEST_SERIAL);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClaim();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // InputCodeActivity stores the code in Constants.label and reports isFinish=true.
        if (requestCode == REQUEST_SERIAL && data != null && data.getBooleanExtra("isFinish", false)) {
            // resultCode is not checked; only the isFinish extra decides, and a result without it
            // keeps the earlier serial number.
            serialNumber = Constants.label;
            serialText.setText(serialNumber);
        }
    }

    private void submitClaim() {
        // For example, with a device and a serial chosen but no country, the incomplete toast
        // shows and nothing is sent.
        if (TextUtils.isEmpty(country) || device == null || TextUtils.isEmpty(serialNumber)) {
            showToast(getString(R.string.GR_WarrantyClaim_Incomplete));
            return;
        }
        GuaranteeBean bean = new GuaranteeBean();
        bean.setToken(GreeApplaction.getUserManager().getUserToken());
        bean.setUid(GreeApplaction.getUserManager().getUserId());
        bean.setCountry(country);
        bean.setMac(device.getMac());
        bean.setMid(device.getMid());
        bean.setDevName(device.getName());
        bean.setSn(serialNumber);
        // Disabling stops a second claim while the first is pending; both callbacks enable the
        // button again.
        submit.setEnabled(false);
        GreeApplaction.getCoreLib().getApiManager().WarrantyClaimDataReport(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                submit.setEnabled(true);
                JsonObject jo = JsonUtil.fromJson2(result, JsonObject.class);
                // An unparseable reply, a missing r field or any code other than 200 counts as
                // failure and keeps the screen open for another try.
                if (jo != null && jo.has("r") && jo.get("r").getAsInt() == 200) {
                    showToast(getString(R.string.GR_WarrantyClaim_Success));
                    finish();
                } else {
                    showToast(getString(R.string.GR_WarrantyClaim_Failed));
                }
            }

            @Override
            public void onEmpty() {
                submit.setEnabled(true);
                // onEmpty is the no-response path, reported as a network warning instead of a
                // claim failure.
                showToast(getString(R.string.GR_Warning_Network));
            }
        });
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFaultDeviceText(HomeDeviceBean fm) {
        // The whole bean is kept because submitClaim reads its mac, mid and name.
        device = fm;
        deviceText.setText(fm.getName());
    }

    @Override
    public void setCountryText(String fm) {
        country = fm;
        countryText.setText(fm);
    }
}
