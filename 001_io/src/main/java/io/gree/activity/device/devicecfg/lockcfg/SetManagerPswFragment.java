/*
 * Shows the password entry step of the manager setup: the view gets an animated GIF chosen by the
 * host's model id and a tip text. Two public methods let callers report failures as long toasts.
 * getMid reads the id from a hosting SetManagerActivity and returns null otherwise. onAttach
 * requires a SetManagerPswListener host, and onDetach drops that reference.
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

public class SetManagerPswFragment extends Fragment {

    private SetManagerPswListener host;

    public SetManagerPswFragment() {

    }

    public static SetManagerPswFragment newInstance() {
        return new SetManagerPswFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_manager_password, container, false);
        ImageView ivInputPsw = (ImageView) view.findViewById(R.id.iv_input_psw);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);

        // Only the GIF differs between the branches, since both set the same tip resource; a null
        // id or any id other than "70102" takes the else branch.
        if (getMid() != null && getMid().equals("70102")) {
            Glide.with(SetManagerPswFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70102_input_psw)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPsw);
            tvTips.setText(R.string.GR_Lock_Set_Manager_Psw_Tip_70101);
        } else {
            Glide.with(SetManagerPswFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70101_input_psw)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPsw);
            tvTips.setText(R.string.GR_Lock_Set_Manager_Psw_Tip_70101);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws, so the host activity
        // must implement it.
        if (context instanceof SetManagerPswListener) {
            host = (SetManagerPswListener) context;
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


    public interface SetManagerPswListener {
    }

    /**
     * Shows the caller's message as a long toast in the current host activity; getActivity is null
     * once the fragment is detached.
     */
    public void failToSetManagerPsw(String message) {
        ToastHelper.showLongToast(getActivity(), message);
    }

    /**
     * Same toast behaviour as failToSetManagerPsw, used to report that the vein step could not
     * start.
     */
    public void failToStartSetManagerVein(String message) {
        ToastHelper.showLongToast(getActivity(), message);
    }

    /**
     * Returns null when detached or under any other activity type, which sends onCreateView to the
     * non-70102 GIF.
     */
    public String getMid() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SetManagerActivity) {
            return ((SetManagerActivity) activity).getMid();
        }
        return null;
    }
}
