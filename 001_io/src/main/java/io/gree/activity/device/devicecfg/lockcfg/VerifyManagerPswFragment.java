/*
 * Shows the password verification step for an existing manager. It sets the label to the
 * verify-password string and loads a GIF picked by model id. getMid reads the id only from a
 * SetManagerActivity host, so under any other host it returns null and the 70101 GIF is shown.
 * onAttach requires a VerifyManagerPswListener host, and two public methods display caller
 * messages as long toasts.
 */
package io.gree.activity.device.devicecfg.lockcfg;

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

public class VerifyManagerPswFragment extends Fragment {
    private VerifyManagerPswListener host;


    public VerifyManagerPswFragment() {
    }

    public static VerifyManagerPswFragment newInstance() {
        return new VerifyManagerPswFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_manager_psw, container, false);
        ((TextView) view.findViewById(R.id.tv_input_psw_or_vein)).setText(R.string.GR_Lock_Verify_Psw);
        ImageView ivInputPsw = (ImageView) view.findViewById(R.id.iv_input_psw);
        // "70102" loads the verify-lock GIF; null or any other id loads the 70101 password GIF.
        if (getMid()!=null && getMid().equals("70102")) {
            Glide.with(VerifyManagerPswFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_verify_lock)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPsw);
        }else{
            Glide.with(VerifyManagerPswFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70101_input_psw)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPsw);
        }
        return view;
    }
    /**
     * Returns null when detached or when the host is not a SetManagerActivity.
     */
    public String getMid(){

        FragmentActivity activity = getActivity();
        if (activity instanceof SetManagerActivity){
            return ((SetManagerActivity)activity).getMid();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws.
        if (context instanceof VerifyManagerPswListener) {
            host = (VerifyManagerPswListener) context;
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


    public interface VerifyManagerPswListener {
    }

    /**
     * Shows the caller's message as a long toast in the host activity; getActivity is null once
     * detached.
     */
    public void failToVerifyManagerPsw(String message) {
        ToastHelper.showLongToast(getActivity(), message);
    }

    /**
     * Same long-toast behaviour, used to report that the vein step could not start.
     */
    public void failToStartSetManagerVein(String message) {
        ToastHelper.showLongToast(getActivity(), message);
    }
}
