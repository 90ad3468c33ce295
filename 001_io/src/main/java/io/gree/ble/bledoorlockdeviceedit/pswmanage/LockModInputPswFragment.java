/*
 * Input step of the standalone password-change flow hosted by LockModPswActivity. It shows the
 * input prompt GIF and, when the host reports success, switches the finish icon and label to the
 * completed look. It reuses the fragment_lock_input_psw layout. The finish views are captured in
 * onCreateView, so the host may call SuccessInputPsw only once the view exists, and either result
 * method only while the fragment is attached.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

public class LockModInputPswFragment extends Fragment {
    /**
     * Key of the mac in the arguments bundle; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_MAC = "mac";

    private String mac;

    private ImageView mIvFinish;

    private TextView mTvFinish;

    public LockModInputPswFragment() {
        // Required empty public constructor
    }


    public static LockModInputPswFragment newInstance(String mac) {
        LockModInputPswFragment fragment = new LockModInputPswFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lock_input_psw, container, false);
        ImageView iv = view.findViewById(R.id.iv_input_psw);
        // Kept as fields so SuccessInputPsw can restyle them later.
        mIvFinish = view.findViewById(R.id.iv_finish);
        mTvFinish = view.findViewById(R.id.tv_finish);
        // Whatever getMid returns, including null, the 70102 input animation is loaded.
        if(getMid()!=null){
            if(getMid().equals("70102")) {
                //is 70102
                Glide.with(this)
                        .load(R.drawable.configdevice_icon_ble_70102_input_psw)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv);

            }else{
                Glide.with(this)
                        .load(R.drawable.configdevice_icon_ble_70102_input_psw)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv);
            }
        }else{
            Glide.with(this)
                    .load(R.drawable.configdevice_icon_ble_70102_input_psw)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv);
        }


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only checks the host type and keeps no reference to it. A host lacking the interface
        // throws at attach time.
        if (!(context instanceof LockAddPswEntranceFragment.AddPswEntranceListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns null when detached or when the host is not a LockModPswActivity.
     */
    public String getMid(){
        String mid = null;
        FragmentActivity activity = getActivity();
        if(activity instanceof LockModPswActivity){
            mid = ((LockModPswActivity) activity).getMid();
        }
        return mid;
    }

    /**
     * Uses getActivity, so call it only while the fragment is attached.
     */
    public void failToInputPsw(String errmsg) {
        ToastHelper.showLongToast(getActivity(), errmsg);
    }

    /**
     * Needs the views from onCreateView and an attached fragment, because getResources is used for
     * the text color.
     */
    public void SuccessInputPsw(){
        mIvFinish.setImageResource(R.drawable.configdevice_icon_ble_doorlock_tick_finish);
        mTvFinish.setTextColor(getResources().getColor(R.color.text_main));
    }

}
