/*
 * Shows the vein enrolment step of the manager setup and its progress. newInstance stores an
 * action string in the arguments. initView reads it to choose the first step's label, sets the
 * step images (password finished, vein ongoing), picks a GIF and tip by the host's model id, and
 * keeps the progress text and bar. updateSetManagerVeinProgress writes into those two views, so it
 * needs onCreateView to have run first. Callers report failures through the long-toast methods.
 */
package io.gree.activity.device.devicecfg.lockcfg;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

public class SetManagerVeinFragment extends Fragment {
    /**
     * Key under which newInstance stores the action and initView reads it back.
     */
    private static final String ACTION = "action";

    /**
     * Both are assigned in initView and only written by updateSetManagerVeinProgress, so they are
     * null until the view exists.
     */
    private TextView tvInputVeinProgress;
    private ProgressBar pbInputVein;

    private SetManagerVeinListener host;

    public SetManagerVeinFragment() {
    }

    /**
     * The action goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment. Use only this factory, because with the plain constructor getArguments is null and
     * initView throws.
     */
    public static SetManagerVeinFragment newInstance(String action) {
        SetManagerVeinFragment fragment = new SetManagerVeinFragment();
        Bundle args = new Bundle();
        args.putString(ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_manager_vein, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ((ImageView) view.findViewById(R.id.iv_password)).setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_password_finish);
        ((ImageView) view.findViewById(R.id.iv_vein)).setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_vein_ongoing);
        ((ImageView) view.findViewById(R.id.iv_second_direction)).setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_manager_arrow_finish);

        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        TextView tvInputPswOrVein = (TextView) view.findViewById(R.id.tv_input_psw_or_vein);
        // A null action, or any action other than the set-password one, falls to the else branch
        // and shows the verify-password label.
        String action = getArguments().getString(ACTION);
        // The constant sits on the left of equals, so a null action does not throw.
        if ("com.ralbevik.configdevice.blecfg.action.SET_MANAGER_PASSWORD".equals(action)) {
            tvInputPswOrVein.setText(R.string.GR_Lock_Input_Psw);
        }else{
                tvInputPswOrVein.setText(R.string.GR_Lock_Verify_Psw);
        }

        ((TextView) view.findViewById(R.id.tv_vein)).setTextColor(Color.parseColor("#404657"));
        ImageView ivInputVein = (ImageView) view.findViewById(R.id.iv_input_vein);
        // Only "70102" selects the 70102 GIF and tip; null or any other id gets the 70101 ones.
        if (getMid()!=null && getMid().equals("70102")) {
            Glide.with(SetManagerVeinFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70102_input_vein)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputVein);
            tvTips.setText(R.string.GR_Lock_Set_Manager_Vein_Tip_70102);
        }else{
            Glide.with(SetManagerVeinFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70101_input_vein)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputVein);
            tvTips.setText(R.string.GR_Lock_Set_Manager_Vein_Tip_70101);
        }

        // These references are kept for later progress updates from outside the fragment.
        tvInputVeinProgress = (TextView) view.findViewById(R.id.tv_input_vein_progress);
        pbInputVein = (ProgressBar) view.findViewById(R.id.pb_input_vein);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener throws, so the host must
        // implement it.
        if (context instanceof SetManagerVeinListener) {
            host = (SetManagerVeinListener) context;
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

    public interface SetManagerVeinListener {
    }

    /**
     * Formats GR_Have_Scan with the progress value and appends a percent sign. For example, 40
     * gives the resource text filled in with 40 followed by "%". The bar gets the same value,
     * which ProgressBar clamps to its range while the text keeps the raw number.
     */
    public void updateSetManagerVeinProgress(int progress) {
        String have_scan_vein_progress = getResources().getString(R.string.GR_Have_Scan);
        String progressString = String.format(have_scan_vein_progress, progress) + "%";

        tvInputVeinProgress.setText(progressString);
        pbInputVein.setProgress(progress);
    }

    public String getMid() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SetManagerActivity) {
            return ((SetManagerActivity) activity).getMid();
        }
        return null;
    }

    /**
     * Shows the caller's message as a long toast in the host activity.
     */
    public void failToSetManagerVein(String message) {
        ToastHelper.showLongToast(getActivity(), message);
    }

    /**
     * Same long-toast behaviour, used when posting device info to the service fails.
     */
    public void failToPostDeviceInfoToService(String message) {
        ToastHelper.showLongToast(getActivity(), message);
    }
}
