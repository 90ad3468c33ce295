/*
 * Edits the name and validity period of an existing lock password entry, starting from the bean
 * passed in the "psw_attribute" intent extra. initView reads mac and pmac, looks up the device,
 * sets up the toolbar and loading dialog, then calls initData. initData fills the name field and
 * the forever/custom selector from the bean and creates the PswAttributeSaver presenter. The
 * forever button and the date picker both write pswValidDate and set isEdit. Saving hands the
 * bean, the current name and pswValidDate to the presenter, and its callbacks either finish with
 * RESULT_OK or show the error as a toast.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.listener.DateSelectListener;
import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.SuffixUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.LockDatePickerDialog;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswAttributeCallback;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.PswAttributeSaver;

import java.util.Date;

public class LockEditPswActivity extends ToolBarActivity implements View.OnClickListener, PswAttributeCallback {

    private EditText etPswName;
    private TextView tvPswValidDateHint;
    private TextView tvForever;
    private TextView tvCustom;
    private TextView tvAddTime;

    /**
     * Sentinel expiry meaning "forever". getExpiryDateText maps exactly this string to "永久", and
     * the forever button writes it back, so both must stay identical.
     */
    private String pswValidDate = "9999-12-31 23:59:59";
    /**
     * Entry being edited, read from the intent in initData. The presenter is built with it and
     * setAttribute receives it again on save.
     */
    private LockPswOrDigitalVeinBean lockPswOrDigitalVeinBean;
    private PswAttributeSaver presenter;
    private LoadingDialog loadingDialog;
    private String mac;
    private DeviceBean mDeviceBean;
    private String pmac;
    private String key;
    /**
     * Set by any change of name, forever choice or picked date. clickBackButton asks for
     * confirmation only when this is true and the name is non-empty.
     */
    private boolean isEdit = false;

    @Override
    protected void initView() {
        mac = getIntent().getStringExtra("mac");
        pmac  = getIntent().getStringExtra("pmac");
        toolBarBuilder.setTitle("密码");//标题
        toolBarBuilder.setLeftClickListener(this);//返回键
        toolBarBuilder.setRightText("保存");
        toolBarBuilder.setRightClickListener(this);//右键
        toolBarBuilder.setRightTextColor(getResources().getColor(R.color.text_main_60));
        etPswName = findViewById(R.id.et_psw_name);
        tvPswValidDateHint = findViewById(R.id.tv_valid_date_hint);
        tvForever = findViewById(R.id.tv_forever);
        tvForever.setOnClickListener(this);
        tvCustom = findViewById(R.id.tv_custom);
        tvCustom.setOnClickListener(this);
        tvAddTime = findViewById(R.id.tv_add_time);
        TextView tvPswName = findViewById(R.id.tv_psw_name);
        ImageView iv_delete_content = findViewById(R.id.iv_delete_content);
        iv_delete_content.setOnClickListener(this);

        // The device is looked up by mac combined with pmac, not by mac alone.
        key = SuffixUtils.appendSuffix(mac, pmac);
        mDeviceBean = GreeApplaction.getDataManager().getDevice(key);
        // For a device whose mid is "70101" the name label is hidden. A missing device keeps it
        // visible.
        if (mDeviceBean != null && mDeviceBean.getMid().equals("70101")){
            tvPswName.setVisibility(View.GONE);
        }
        loadingDialog = new LoadingDialog(this);
        // Loading is shown during save and dismissed by either presenter callback. Being
        // cancelable, the user can also dismiss it while the save is still pending.
        loadingDialog.setCancelable(true);
        initData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the system never finishes the activity directly.
        // clickBackButton decides instead.
        boolean resultBool = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                clickBackButton();
                resultBool = true;
                break;
            default:
                resultBool = super.onKeyDown(keyCode, event);
        }
        return resultBool;
    }

    /**
     * 初始化界面数据
     */
    private void initData(){
        Intent intent = getIntent();
        // The extra must be present: the bean is dereferenced right after, with no null check.
        lockPswOrDigitalVeinBean = (LockPswOrDigitalVeinBean) intent.getSerializableExtra("psw_attribute");
        presenter = new PswAttributeSaver(this,mac,pmac,lockPswOrDigitalVeinBean);
        etPswName.setText(lockPswOrDigitalVeinBean.getPswName());
        // Moves the cursor to the end of the prefilled name.
        etPswName.setSelection(etPswName.getText().toString().length());
        // The watcher is attached only after setText, so filling in the stored name does not reach
        // the listener and does not count as an edit.
        PasswordLengthWatcher watcher = new PasswordLengthWatcher(etPswName,40);
        watcher.setListener(new PasswordLengthWatcher.ByteLimitListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                // Picks the save text color from whether the name is empty, and marks the form as
                // edited on every emptiness change.
                int colorRes = R.color.text_main_60;
                if (!empty) {
                    colorRes = Color.parseColor("#000000");
                } else {
                    colorRes = getResources().getColor(R.color.text_main_60);
                }
                toolBarBuilder.setRightTextColor(colorRes);
                isEdit = true;
            }

            @Override
            public void onOverLimitChanged(boolean over) {
            }
        });
        etPswName.addTextChangedListener(watcher);

        //设置有效期的选中背景
        if ("永久".equals(getExpiryDateText(lockPswOrDigitalVeinBean.getExpiryDate()))) {
            // Forever is shown as selected only when the stored expiry equals the sentinel; any
            // other value selects custom.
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
        //显示有效期
        if (presenter.isExpired(lockPswOrDigitalVeinBean.getExpiryDate())) {
            // An expired date is not shown. The hint tells the user it has expired and asks them
            // to set a new one below.
            tvPswValidDateHint.setText("已失效，请点击下方重新设定");
        } else {
            tvPswValidDateHint.setText(getExpiryDateText(lockPswOrDigitalVeinBean.getExpiryDate()));
        }
        // Starts from the stored expiry, so saving without touching the period keeps it unchanged.
        pswValidDate = lockPswOrDigitalVeinBean.getExpiryDate();
        // A ctime of "0" hides the added-time row. It stays INVISIBLE, so the layout keeps its
        // space.
        if ("0".equals(lockPswOrDigitalVeinBean.getCtime())){
            tvAddTime.setVisibility(View.INVISIBLE);
        } else {
            tvAddTime.setText("添加时间：" + lockPswOrDigitalVeinBean.getCtime());
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_lock_edit_psw;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bar_left) {
            clickBackButton();
        } else if (id == R.id.tv_right_btn) {
            savePswAttribute();
        } else if (id == R.id.tv_forever) {
            // Choosing forever only writes the sentinel locally; nothing is sent until save.
            toolBarBuilder.setRightTextColor(getResources().getColor(R.color.black));
            tvPswValidDateHint.setText("永久");
            tvForever.setTextColor(Color.parseColor("#FFFFFF"));
            tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);
            tvCustom.setTextColor(Color.parseColor("#404657"));
            tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);
            pswValidDate = "9999-12-31 23:59:59";
            isEdit = true;

        } else if (id == R.id.tv_custom) {
            toolBarBuilder.setRightTextColor(getResources().getColor(R.color.black));
            // Custom is not marked selected here. The picker callback sets the selection once a
            // date is picked.
            showDatePickDialog();
        } else if (id == R.id.iv_delete_content) {
            // Clears the name. Whether this counts as an edit depends on the watcher reporting an
            // emptiness change.
            etPswName.setText("");
        }
    }

    @Override
    public void onSavePswAttributeSuccess() {
        hideLoading();
        // RESULT_OK tells the caller the entry changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSavePswAttributeFail(String errmsg) {
        hideLoading();
        ToastHelper.showLongToast(LockEditPswActivity.this, errmsg);
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * 返回
     */
    private void clickBackButton(){
        // Leaves without a prompt when the name is empty or nothing was edited. Otherwise it asks
        // first.
        if (("").equals(etPswName.getText().toString()) || !isEdit){
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            showLeaveDialog();
        }
    }

    /**
     * 时间选择器
     */
    private void showDatePickDialog(){
        LockDatePickerDialog dialog = new LockDatePickerDialog(this);
        dialog.setOnDateSelectedListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                tvForever.setTextColor(Color.parseColor("#404657"));
                tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);
                // Later code assumes this string has a date part, a space, then a time, with
                // dashes in the date.
                String selectDate = StringUtils.formatDate(date);

                // An expired pick is still stored in pswValidDate, but custom is drawn unselected
                // and the expired hint is shown.
                if (presenter.isExpired(selectDate)) {
                    tvPswValidDateHint.setText("已失效，请点击下方重新设定");
                    pswValidDate = selectDate;
                    tvCustom.setTextColor(Color.parseColor("#404657"));
                    tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);
                } else {
                    tvCustom.setTextColor(Color.parseColor("#FFFFFF"));
                    tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);
                    // Keeps only the date part with slashes. For example, "yyyy-MM-dd HH:mm:ss"
                    // becomes "yyyy/MM/dd", shown after "有效期至".
                    String currentFormat = selectDate.split(" ")[0].replace("-", "/");
                    tvPswValidDateHint.setText("有效期至" + currentFormat);
                    pswValidDate = selectDate;
                }
                isEdit = true;
            }
        });
        dialog.show();
    }

    /**
     * 保存
     */
    private void savePswAttribute(){
        String name = etPswName.getText().toString();
        // Loading stays up until onSavePswAttributeSuccess or onSavePswAttributeFail dismisses it.
        showLoading();
        // Sends whatever is in the field, even an empty name, together with the current
        // pswValidDate.
        presenter.setAttribute(lockPswOrDigitalVeinBean, name, pswValidDate);
    }

    /**
     * 确认弹窗
     */
    private void showLeaveDialog(){
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage((CharSequence) "信息尚未保存，确定返回？");
        dialog.hideTitle();
        dialog.setLeftTextRes(R.string.GR_Cancel);
        dialog.setRightTextRes(R.string.GR_OK);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
                // Confirming leaves without saving and returns RESULT_OK to the caller.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void setStatusBarColor(int id) {
        // The id argument is ignored; the color is fixed.
        StatusBarUtil.setColor(this, 0xFFFAFAFA);
    }

    public String getExpiryDateText(String pswValidDate) {
        // The sentinel maps to "永久". Any other value needs a space before the time part, or split
        // yields the whole string.
        if ("9999-12-31 23:59:59".equals(pswValidDate)) {
            return "永久";
        } else {
            // Same date-part conversion as the picker: the dashes in the date part become slashes.
            return "有效期至" + pswValidDate.split(" ")[0].replace("-", "/");
        }
    }
}
