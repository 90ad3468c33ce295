/*
 * Edits the name and expiry of an existing vein entry, received as the "vein_attribute" extra, and
 * saves them through VeinAttributeSaver, which reports back through SaveVeinAttributeCallback.
 * initView binds the views and looks up the device by a key built from mac and pmac, then initData
 * fills the form from the bean and watches the name field. The chosen expiry is kept in
 * veinValidDate; the Forever button or the date picker changes it, and the toolbar save button
 * sends it with the name. isEdit, set by name changes or a picked date, decides whether back asks
 * before leaving, and a successful save returns RESULT_OK.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.SuffixUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.listener.DateSelectListener;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LockDatePickerDialog;
import com.talveren.widget.LoadingDialog;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.PasswordLengthWatcher;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.SaveVeinAttributeCallback;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.control.VeinAttributeSaver;

import java.util.Date;

public class LockEditVeinActivity extends ToolBarActivity implements View.OnClickListener, SaveVeinAttributeCallback {
    // 圈圈弹窗
    private LoadingDialog loadingDialog;
    // 保存指静脉属性接口
    private VeinAttributeSaver presenter;
    private EditText etVeinName;
    // 指静脉有效期
    private TextView tvVeinValidDateHint;
    // 永久
    private TextView tvForever;
    // 自定义
    private TextView tvCustom;
    // 录入时间
    private TextView tvAddTime;
    // mac地址
    private String mac;
    /**
     * pmac is combined with mac into key for the device lookup; the saver receives mac and pmac
     * separately.
     */
    private String pmac;
    private String key;
    // 指静脉有效期
    private String veinValidDate = "9999-12-31 23:59:59";
    // 设备
    private DeviceBean mDeviceBean;
    // 是否修改
    private boolean isEdit = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_edit_vein;
    }

    @Override
    protected void initView() {

        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");
        toolBarBuilder.setTitle("指静脉");
        toolBarBuilder.setLeftClickListener(this);
        toolBarBuilder.setRightText("保存");
        toolBarBuilder.setRightClickListener(this);
        // The save text starts dimmed; the name watcher and the expiry buttons recolour it.
        toolBarBuilder.setRightTextColor(getResources().getColor(R.color.text_main_60));
        etVeinName = (EditText) findViewById(R.id.et_vein_name);
        tvVeinValidDateHint = (TextView) findViewById(R.id.tv_valid_date_hint);
        tvForever = (TextView) findViewById(R.id.tv_forever);
        tvForever.setOnClickListener(this);
        tvCustom = (TextView) findViewById(R.id.tv_custom);
        tvCustom.setOnClickListener(this);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        findViewById(R.id.iv_delete_content).setOnClickListener(this);
        TextView tvHint = (TextView) findViewById(R.id.tv_vein_name);
        // A device with model id "70101" gets no name hint label; if no device is found, the label
        // stays visible.
        key = SuffixUtils.appendSuffix(mac, pmac);
        mDeviceBean =  GreeApplaction.getDataManager().getDevice(key);
        if(mDeviceBean != null && mDeviceBean.getMid().equals("70101")) {
            tvHint.setVisibility(View.GONE);
        }
        loadingDialog = new LoadingDialog(this);
        // A cancelable dialog lets the user dismiss the spinner with back.
        loadingDialog.setCancelable(true);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 监听返回键
            clickBackButton();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initData() {
        // The bean passed in the intent seeds every field of the form and is handed to the saver.
        LockPswOrDigitalVeinBean veinBean = (LockPswOrDigitalVeinBean) getIntent().getSerializableExtra("vein_attribute");
        presenter = new VeinAttributeSaver(this, mac, pmac, veinBean);
        // 密码名称
        etVeinName.setText(veinBean.getPswName());
        // Puts the cursor after the existing name.
        etVeinName.setSelection(etVeinName.getText().toString().length());

        // Watches the name with a limit of 40 and reports changes in its empty state to the
        // listener below.
        PasswordLengthWatcher defaultPswNameWatcher = new PasswordLengthWatcher(etVeinName, 40);
        defaultPswNameWatcher.setListener(new PasswordLengthWatcher.ByteLimitListener() {
            @Override
            public void onEmptyChanged(boolean isEmpty) {
               // An empty name dims the save text; a non-empty name makes it black. Either change
               // marks the form as edited.
               int color =  isEmpty ? getResources().getColor(R.color.text_main_60) : Color.parseColor("#000000");
               toolBarBuilder.setRightTextColor(color);
               isEdit=true;
            }

            @Override
            public void onOverLimitChanged(boolean isOverLimit) {

            }
        });
        etVeinName.addTextChangedListener(defaultPswNameWatcher);
        // The button to highlight is chosen by comparing the displayed text, so only the permanent
        // value selects Forever.
        if ("永久".equals(getExpiryDateText(veinBean.getExpiryDate()))) {
            tvForever.setBackground(getResources().getDrawable(R.drawable.shape_door_lock_set_psw_attribute_select));
            tvForever.setTextColor(Color.parseColor("#FFFFFF"));
            tvCustom.setTextColor(Color.parseColor("#404657"));
            tvCustom.setBackground(getResources().getDrawable(R.drawable.shape_door_lock_set_psw_attribute_un_select));
        } else {
            tvCustom.setBackground(getResources().getDrawable(R.drawable.shape_door_lock_set_psw_attribute_select));
            tvCustom.setTextColor(Color.parseColor("#FFFFFF"));
            tvForever.setTextColor(Color.parseColor("#404657"));
            tvForever.setBackground(getResources().getDrawable(R.drawable.shape_door_lock_set_psw_attribute_un_select));
        }
        // 判断有效期是否过期
        if (presenter.isExpired(veinBean.getExpiryDate())) {
            tvVeinValidDateHint.setText("已失效请点击下方重新设定");
        } else {
            tvVeinValidDateHint.setText(getExpiryDateText(veinBean.getExpiryDate()));
        }
        // Keeps the stored expiry, so saving without touching the buttons sends it unchanged.
        veinValidDate = veinBean.getExpiryDate();
        // 录入时间为"0"时不显示
        if ("0".equals(veinBean.getCtime())) {
            tvAddTime.setVisibility(View.INVISIBLE);
        } else {
            tvAddTime.setText("添加时间：" + veinBean.getCtime());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The toolbar's left and right controls share this listener, matched by their view ids.
        if (id == R.id.ll_bar_left) {
             clickBackButton();
        } else if (id == R.id.tv_right_btn) {
            // 保存
            saveVeinAttribute();
        } else if (id == R.id.tv_forever) {
            // 永久
            tvVeinValidDateHint.setText("永久");
            tvForever.setTextColor(Color.parseColor("#FFFFFF"));
            tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);
            tvCustom.setTextColor(Color.parseColor("#404657"));
            tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);
            // Selecting Forever writes the permanent value and enables the save text, but does not
            // set isEdit.
            veinValidDate = "9999-12-31 23:59:59";
            toolBarBuilder.setRightTextColor(getResources().getColor(R.color.black));
        } else if (id == R.id.tv_custom) {
            // 自定义有效期
            showDatePickDialog();
            // The save text turns black as soon as the picker opens, before any date is chosen.
            toolBarBuilder.setRightTextColor(getResources().getColor(R.color.black));
        } else if (id == R.id.iv_delete_content) {
            etVeinName.setText("");
        }
    }
    /**
     * 保存指静脉属性完成后回调
     */
    @Override
    public void onSaveVeinAttributeSuccess() {
        hideLoading();
        // RESULT_OK tells the caller that the entry changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 保存指静脉属性完成后回调
     */
    @Override
    public void onSaveVeinAttributeFail(String errorMsg) {
        hideLoading();
        // The activity stays open so the user can retry.
        ToastHelper.showLongToast(LockEditVeinActivity.this, errorMsg);
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }
    /**
     * 点击返回按钮处理
     */
    private void clickBackButton() {
        // Asks only when the name is non-empty and the form has been edited; a name cleared to ""
        // leaves without asking.
        if(!"".equals(etVeinName.getText().toString()) && isEdit ) {
            showLeaveDialog();
        } else {
            // RESULT_CANCELED tells the caller that nothing was saved.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        StatusBarUtil.setColor(this, 0xfffafafa); //除去透明色
    }

    // 日期选择器
    private void showDatePickDialog() {
        LockDatePickerDialog datePickerDialog = new LockDatePickerDialog(LockEditVeinActivity.this);
        datePickerDialog.setOnDateSelectedListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                tvForever.setTextColor(Color.parseColor("#404657"));
                tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);
                String selectedDate = StringUtils.formatDate(date);
                if (presenter.isExpired(selectedDate)) {
                    tvVeinValidDateHint.setText("已失效，请点击下方重新设定");
                    veinValidDate = selectedDate;
                } else {
                    tvCustom.setTextColor(Color.parseColor("#FFFFFF"));
                    tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);
                    // Expects "yyyy-MM-dd HH:mm:ss": it keeps the part before the space and swaps
                    // dashes for slashes, so the label reads "yyyy/MM/dd".
                    String datePart = selectedDate.split(" ")[0].replace("-", "/");
                    tvVeinValidDateHint.setText("有效期至" + datePart);
                    veinValidDate = selectedDate;
                }
                isEdit=true;
            }

        });
        datePickerDialog.show();
    }

    private void saveVeinAttribute() {
        String veinName = etVeinName.getText().toString();
        // Only an exact empty string is rejected; any other text goes to the saver.
        if (veinName.equals("")) {
            ToastHelper.showLongToast(LockEditVeinActivity.this, "指静脉名称不能为空");
        } else {
            // The spinner stays up until one of the two save callbacks hides it.
            showLoading();
            presenter.saveVeinAttribute(veinName, veinValidDate);
        }
    }
    /**
     * 指静脉编辑时返回按钮点击后弹出
     */
    private void showLeaveDialog() {
        ConfirmDialog dialog = new ConfirmDialog(LockEditVeinActivity.this);
        dialog.setMessage("信息尚未保存，确定返回？");
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Cancel);
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                // 确定
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                // 取消
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Maps an expiry to its label: the permanent value becomes "永久", and any other value becomes
     * "有效期至" plus its date part with slashes. A null argument is not handled.
     */
    public String getExpiryDateText(String expiryDate) {
        String result;
        if ("9999-12-31 23:59:59".equals(expiryDate)) {
            result = "永久";
        } else {
            result = "有效期至" + expiryDate.split(" ")[0].replace("-", "/");
        }
        return result;
    }
}
