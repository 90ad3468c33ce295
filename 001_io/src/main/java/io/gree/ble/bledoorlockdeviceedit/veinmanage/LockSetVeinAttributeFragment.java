/*
 * Collects a name and a validity period for an enrolled vein and hands them to the host activity.
 * The name field is wired to a PasswordLengthWatcher whose empty callback toggles the save button,
 * and four preset buttons fill the field with fixed names. Two buttons choose the validity: the
 * permanent one restores the default far-future timestamp, and the custom one opens a date picker
 * whose choice is stored as a formatted string. Saving checks that the name is non-empty and
 * passes both values to SetVeinAttributeHost. The attaching activity must implement that
 * interface, or onAttach throws.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.listener.DateSelectListener;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.LockDatePickerDialog;

import java.util.Date;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.PasswordLengthWatcher;

/**
 * 设置指静脉属性
 */
public class LockSetVeinAttributeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = LockSetVeinAttributeFragment.class.getSimpleName();
    private static final String ARG_MAC = "mac";

    private String mac;

    private EditText etVeinName;
    /**
     * Refreshed from the field on each save attempt.
     */
    private String veinName;

    private Button btnSave;
    private TextView tvCustom;
    private TextView tvForever;
    private TextView tvVeinValidDateHint;

    /**
     * Default validity standing for permanent. It is sent unchanged unless a custom date is
     * picked, and the permanent button writes the same value back.
     */
    private String veinValidDate = "9999-12-31 23:59:59";

    /**
     * Set in onAttach and cleared in onDetach; saving calls through it, so it is only usable while
     * attached.
     */
    private SetVeinAttributeHost host;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of input psw fragment LockSetVeinAttributeFragment.
     */
    public static LockSetVeinAttributeFragment newInstance(String mac) {
        LockSetVeinAttributeFragment fragment = new LockSetVeinAttributeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAC, mac);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mac = getArguments().getString(ARG_MAC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lock_set_vein_attribute, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_password_or_vein);
        imageView.setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_vein_finish);

        ImageView finish = view.findViewById(R.id.iv_finish);
        finish.setImageResource(R.drawable.configdevice_icon_ble_doorlock_tick_finish);

        TextView textView = view.findViewById(R.id.tv_input_psw_or_vein);
        textView.setText("录入指静脉");

        etVeinName = (EditText) view.findViewById(R.id.et_vein_name);
        // The watcher gets the field and a limit of 40, and its callbacks fire as the text
        // changes.
        PasswordLengthWatcher watcher = new PasswordLengthWatcher(etVeinName,
                40);
        watcher.setListener(new PasswordLengthWatcher.ByteLimitListener() {
                    @Override
                    public void onEmptyChanged(boolean empty) {
                        // btnSave is assigned further down, but this callback only runs on later
                        // text changes, by which time the field is set. Each change between empty
                        // and non-empty flips the save button.
                        btnSave.setEnabled(!empty);
                    }

                    @Override
                    public void onOverLimitChanged(boolean overLimit) {
                        // Reaching the limit is only logged and does not affect the save button.
                        Logger.info(TAG, "达到最大长度-->" + overLimit);
                    }
                });
        etVeinName.addTextChangedListener(watcher);

        // Every preset, validity and save view shares this fragment's onClick, which dispatches by
        // view id.
        view.findViewById(R.id.tv_my_vein).setOnClickListener(this);
        view.findViewById(R.id.tv_family_vein).setOnClickListener(this);
        view.findViewById(R.id.tv_relative_vein).setOnClickListener(this);
        view.findViewById(R.id.tv_father_vein).setOnClickListener(this);

        tvVeinValidDateHint = (TextView) view.findViewById(R.id.tv_valid_date_hint);
        tvForever = (TextView) view.findViewById(R.id.tv_forever);
        tvForever.setOnClickListener(this);
        tvCustom = (TextView) view.findViewById(R.id.tv_custom);
        tvCustom.setOnClickListener(this);

        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SetVeinAttributeHost) {
            host = (SetVeinAttributeHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    public void failToSaveVeinAttribute(String message) {
        ToastHelper.showLongToastRes(getActivity(), R.string.GR_Warning_Network);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();//备注名称
        // The preset names go through setText, which fires the watcher, so choosing one also
        // enables the save button.
        if (i == R.id.tv_my_vein) {
            etVeinName.setText("我的指静脉");

        } else if (i == R.id.tv_family_vein) {
            etVeinName.setText("老婆的指静脉");

        } else if (i == R.id.tv_relative_vein) {
            etVeinName.setText("老公的指静脉");

        } else if (i == R.id.tv_father_vein) {
            etVeinName.setText("爸爸的指静脉");

        } else if (i == R.id.tv_forever) {//指静脉永久有效
            tvVeinValidDateHint.setText("永久有效");

            // The two validity buttons act as a pair: the chosen one gets white text and the
            // select shape, the other gets grey text and the unselect shape.
            tvForever.setTextColor(Color.parseColor("#FFFFFF"));
            tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);


            tvCustom.setTextColor(Color.parseColor("#404657"));
            tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);

            veinValidDate = "9999-12-31 23:59:59";

        } else if (i == R.id.tv_custom) {
            showDatePickDialog();
        } else if (i == R.id.btn_save) {
            saveVeinAttribute();
        }
    }


    /**
     * 设置有效期
     */
    private void showDatePickDialog() {
        LockDatePickerDialog datePickerDialog = new LockDatePickerDialog(getActivity());
        datePickerDialog.setOnDateSelectedListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // The styles change only inside onDateSelected, so the current selection and
                // veinValidDate change only when the dialog delivers a date.
                tvForever.setTextColor(Color.parseColor("#404657"));
                tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);

                tvCustom.setTextColor(Color.parseColor("#FFFFFF"));
                tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);



                // The full formatted string is stored. The hint shows only the text before the
                // first space, with dashes turned into slashes, so a value of the form Y-M-D
                // followed by a time shows as Y/M/D. Without a space, the whole string is used.
                String dateString = StringUtils.formatDate(date);

                String datePart = dateString.split(" ")[0];
                String realDateString = datePart.replace("-", "/");
                tvVeinValidDateHint.setText("有效期至" + realDateString);//只能精确到天
                veinValidDate = dateString;
            }
        });
        datePickerDialog.show();

    }

    private void saveVeinAttribute() {
        veinName = etVeinName.getText().toString();
        // Only an exactly empty string is rejected, so a name made of spaces passes. The watcher
        // already disables saving when the field is empty, so this acts as a second check.
        if (veinName.equals("")) {
            ToastHelper.showLongToast(getActivity(), "没有设置指静脉名称");
        } else {
            // Passes the name and the current veinValidDate, which is either the permanent default
            // or the last picked date.
            host.onSaveVeinAttribute(veinName, veinValidDate);

        }
    }

    /**
     * This interface should be implemented by activities that contain this
     * fragment to pass the saved vein attributes to the activity.
     */
    public interface SetVeinAttributeHost {

        /**
         * Receives the non-empty name and the validity timestamp string chosen in the fragment.
         */
        void onSaveVeinAttribute(String veinName, String veinValidDate);
    }
}
