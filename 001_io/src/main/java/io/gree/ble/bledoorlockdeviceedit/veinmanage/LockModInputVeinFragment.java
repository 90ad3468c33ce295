/*
 * Shows the vein-enrolment screen for one lock: an animated GIF chosen by the host activity's mid
 * value, a progress bar with a percentage label, and a finish tick. The host activity creates it
 * through newInstance and then drives it from outside. It calls updateVeinInputProgress as scan
 * reports arrive, failToInputVein on errors and SuccessInput when enrolment completes. These calls
 * touch views assigned in onCreateView, so they are only valid once the view exists. The host must
 * implement the method-less InputVeinHost interface, or attaching throws.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

import android.content.Context;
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
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

/**
 * 录入指静脉
 */
public class LockModInputVeinFragment extends Fragment {

    private static final String ARG_MAC = "mac";

    private InputVeinHost host;
    private String mac;
    private ImageView mIvFinish;
    private TextView mTvFinish;
    private ProgressBar pbInputVein;
    private TextView tvInputVeinProgress;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LockModInputVeinFragment.
     */
    public static LockModInputVeinFragment newInstance(String mac) {
        // The mac travels in the arguments Bundle, so onCreate can read it back when the system
        // recreates the fragment.
        LockModInputVeinFragment fragment = new LockModInputVeinFragment();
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
        View view = inflater.inflate(R.layout.fragment_lock_input_vein, container, false);
        TextView textView = view.findViewById(R.id.tv_input_psw_or_vein);
        textView.setText("录入指静脉");
        ImageView ivVein = view.findViewById(R.id.iv_input_vein);
        // getMid returns null when the host is not a LockModVeinActivity. A mid equal to "70102"
        // selects the alternate GIF, and every other value, null included, falls back to the
        // default one.
        if (getMid() != null && getMid().equals("70102")) {
            Glide.with(this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70102_input_vein)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivVein);
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70101_input_vein)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivVein);
        }
        ImageView imageView = view.findViewById(R.id.iv_password_or_vein);
        imageView.setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_vein_ongoing);
        tvInputVeinProgress = view.findViewById(R.id.tv_input_vein_progress);
        pbInputVein = view.findViewById(R.id.pb_input_vein);

        mIvFinish = view.findViewById(R.id.iv_finish);
        mTvFinish = view.findViewById(R.id.tv_finish);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host check runs at attach time, so a wrong host fails at once rather than when the
        // fragment later needs it; InputVeinHost itself declares no methods.
        if (context instanceof InputVeinHost) {
            host = (InputVeinHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        host = null;
    }

    /**
     * Expects a percentage: the GR_Have_Scan string is formatted with it and a literal percent
     * sign is appended. A value of 60 yields the formatted text followed by "%" and sets the bar
     * to 60.
     */
    public void updateVeinInputProgress(int progress) {
        tvInputVeinProgress.setText(String.format(GreeApplaction.getInstance().getResources().getString(R.string.GR_Have_Scan), progress) + "%");
        pbInputVein.setProgress(progress);
    }

    public void failToInputVein(String message) {
        ToastHelper.showLongToast(getActivity(), message);
    }

    /**
     * Returns null before attach or under any other host, since getActivity is then null or not a
     * LockModVeinActivity.
     */
    public String getMid() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LockModVeinActivity) {
            LockModVeinActivity veinActivity = (LockModVeinActivity) activity;
            return veinActivity.getMid();
        }

        return null;

    }


    /**
     * Marks the finish step done by swapping in the tick icon and switching the label to the main
     * text colour.
     */
    public void SuccessInput() {
        mIvFinish.setImageResource(R.drawable.configdevice_icon_ble_doorlock_tick_finish);
        mTvFinish.setTextColor(getResources().getColor(R.color.text_main));
    }


    /**
     * This interface should be implemented by activities that contain this
     * fragment.
     */
    public interface InputVeinHost {
    }
}
