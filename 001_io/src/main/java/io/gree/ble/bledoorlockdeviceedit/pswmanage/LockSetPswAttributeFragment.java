/*
 * Collects the name and validity period for a new lock password and hands them to the hosting
 * activity. The name field is watched by a PasswordLengthWatcher built with 40, and the watcher
 * enables or disables the save button. Preset buttons fill in a name, and the forever and custom
 * buttons set pswValidDate, which starts at "9999-12-31 23:59:59" and is replaced by the date
 * picker's formatted result. Saving calls onSavePswAttribute on the host captured in onAttach and
 * cleared in onDetach.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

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

/**
 * A simple {@link Fragment} subclass.
 *
 * Use the {@link LockSetPswAttributeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LockSetPswAttributeFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = LockSetPswAttributeFragment.class.getSimpleName();
    /**
     * Argument key for the lock's mac passed through newInstance.
     */
    private static final String ARG_MAC = "mac";

    private String mac;

    private EditText etPswName;

    private String pswName;
    private TextView tvPswValidDateHint;
    /**
     * Validity sent on save; the forever button restores this same default, so an untouched screen
     * saves the same value as choosing forever.
     */
    private String pswValidDate = "9999-12-31 23:59:59";
    private TextView tvForever;
    private TextView tvCustom;
    private Button btnSave;
    private PswAttributeListener host;

    public LockSetPswAttributeFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments set on a fragment survive its recreation by the framework, which is why mac
     * travels in a Bundle.
     */
    public static LockSetPswAttributeFragment newInstance(String mac) {
        LockSetPswAttributeFragment fragment = new LockSetPswAttributeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAC,mac);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mac stays null when the fragment was created without arguments.
            mac = getArguments().getString(ARG_MAC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_set_psw_attribute,container,false);
        ImageView ivPasswordOrVein = (ImageView) view.findViewById(R.id.iv_password_or_vein);
        ivPasswordOrVein.setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_password_finish);
        ImageView ivFinish = (ImageView) view.findViewById(R.id.iv_finish);
        ivFinish.setImageResource(R.drawable.configdevice_icon_ble_doorlock_tick_finish);
        etPswName = (EditText) view.findViewById(R.id.et_psw_name);
        PasswordLengthWatcher watcher = new PasswordLengthWatcher(etPswName, 40);
        // Save is enabled only while the name field is non-empty; going over the limit is only
        // logged.
        watcher.setListener(new PasswordLengthWatcher.ByteLimitListener() {
            @Override
            public void onEmptyChanged(boolean empty) {
                btnSave.setEnabled(!empty);
            }

            @Override
            public void onOverLimitChanged(boolean b) {
                Logger.info(TAG,"达到最大长度-->" + b);
            }
        });
        etPswName.addTextChangedListener(watcher);
        view.findViewById(R.id.tv_my_psw).setOnClickListener(this);
        view.findViewById(R.id.tv_family_psw).setOnClickListener(this);
        view.findViewById(R.id.tv_relative_psw).setOnClickListener(this);
        view.findViewById(R.id.tv_client_psw).setOnClickListener(this);
        tvPswValidDateHint = (TextView) view.findViewById(R.id.tv_valid_date_hint);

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
        // The context is checked against LockAddPswEntranceFragment.AddPswEntranceListener but
        // cast to PswAttributeListener, so the host must implement both; a context failing the
        // check makes attaching throw a RuntimeException.
        if (context instanceof LockAddPswEntranceFragment.AddPswEntranceListener){
            host = (PswAttributeListener)context;
        }else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        host = null;
    }

    public void failToSavePswAttribute(String msg){
        // Shows the network-timeout toast whatever msg holds.
        ToastHelper.showLongToastRes(getActivity(),R.string.GR_My_Warning_Network_Timeout);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The four preset buttons overwrite the name field, and the watcher then updates the save
        // button as well.
        if (viewId == R.id.tv_my_psw){
            etPswName.setText("我的密码");
        }else if (viewId == R.id.tv_family_psw){
            etPswName.setText("老婆的密码");
        }else if (viewId == R.id.tv_relative_psw){
            etPswName.setText("老公的密码");
        }else if (viewId == R.id.tv_client_psw){
            etPswName.setText("爸爸的密码");
        }else if (viewId == R.id.tv_forever){
            tvPswValidDateHint.setText("永久有效");
            tvForever.setTextColor(Color.parseColor("#FFFFFF"));
            tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);
            tvCustom.setTextColor(Color.parseColor("#404657"));
            tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);
            pswValidDate = "9999-12-31 23:59:59";
        }else if (viewId == R.id.tv_custom){
            showDatePickDialog();
        }else if (viewId == R.id.btn_save){
            savePswAttribute();
        }

    }

    /**
     * A custom validity takes effect only in onDateSelected, so closing the picker without a date
     * keeps the earlier choice and highlight.
     */
    private void showDatePickDialog() {
        LockDatePickerDialog lockDatePickerDialog = new LockDatePickerDialog(getActivity());
        lockDatePickerDialog.setOnDateSelectedListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                tvForever.setTextColor(Color.parseColor("#404657"));
                tvForever.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_un_select);
                tvCustom.setTextColor(Color.parseColor("#FFFFFF"));
                tvCustom.setBackgroundResource(R.drawable.shape_door_lock_set_psw_attribute_select);
                // The full formatted string is stored, while the hint shows only the part before
                // the first space with every "-" turned into "/", so "YYYY-MM-DD hh:mm:ss"
                // displays as "YYYY/MM/DD".
                String dateString = StringUtils.formatDate(date);
                String[] dateTime = dateString.split(" ");
                String dateFormat = dateTime[0].replace("-","/");
                tvPswValidDateHint.setText("有效期至" + dateFormat);
                pswValidDate = dateString;
            }
        });
        lockDatePickerDialog.show();
    }

    private void savePswAttribute(){
        pswName = etPswName.getText().toString();
        // An empty name gets a toast and nothing is sent; otherwise the name and validity go to
        // the host.
        if (pswName.equals("")){
            ToastHelper.showLongToast(getActivity(),"没有设置密码名称");
        }else {
            host.onSavePswAttribute(pswName, pswValidDate);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to pass the chosen password name and validity date to the
     * activity.
     */
    public interface PswAttributeListener {
        /**
         * Receives the entered name and either the default validity string or the picker's
         * formatted date.
         */
        void onSavePswAttribute(String pswName, String pswValidDate);
    }
}
