/*
 * Shows an animated prompt while a password is being entered on the lock. The GIF is chosen by the
 * mid of a LockAddPswActivity host. newInstance passes the mac through the arguments bundle.
 * onAttach rejects a host that lacks the listener type, onDetach drops the host reference, and
 * failToInputPsw shows errors from the host as a long toast.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

public class LockInputPswFragment extends Fragment {
    /**
     * Key of the mac in the arguments bundle; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_MAC = "mac";

    private String mac;

    private InputPswListener host;

    public LockInputPswFragment() {
        // Required empty public constructor
    }


    /**
     * Passing the mac through setArguments lets the system restore it when it re-creates the
     * fragment from the bundle.
     */
    public static LockInputPswFragment newInstance(String mac) {
        LockInputPswFragment fragment = new LockInputPswFragment();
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

        // A mid of "70102" gets its own GIF. Any other mid, or null when the host is not a
        // LockAddPswActivity, gets the 70101 GIF.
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
                        .load(R.drawable.configdevice_icon_ble_70101_input_psw)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(iv);
            }
        }else{
            Glide.with(this)
                    .load(R.drawable.configdevice_icon_ble_70101_input_psw)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv);
        }


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of the wrong type throws a RuntimeException at attach time, not later.
        if (context instanceof LockAddPswEntranceFragment.AddPswEntranceListener) {
            host = (LockInputPswFragment.InputPswListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    /**
     * Returns null when detached or when hosted by any activity other than LockAddPswActivity.
     */
    public String getMid(){
        String mid = null;
        FragmentActivity activity = getActivity();
        if(activity instanceof LockAddPswActivity){
            mid = ((LockAddPswActivity) activity).getMid();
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
     * Must be implemented by the activity that contains this fragment.
     */
    public interface InputPswListener {
    }

}
