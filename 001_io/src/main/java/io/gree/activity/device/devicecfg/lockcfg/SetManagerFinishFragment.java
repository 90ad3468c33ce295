/*
 * Renders the last step of the lock manager setup. When its view is built, it switches the step
 * images and labels to their finished look, picks an animated GIF and tip text from the host's
 * model id, and shows a long add-success toast. The model id is read through getMid from a hosting
 * SetManagerActivity, and any other host or no host yields null and the non-70102 branch. onAttach
 * requires the context to implement SetManagerFinishListener and holds it until onDetach clears
 * it.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

public class SetManagerFinishFragment extends Fragment {

    /**
     * Holds the attached context, cast to the listener type, between onAttach and onDetach; the
     * listener interface declares no methods.
     */
    private SetManagerFinishListener host;

    public SetManagerFinishFragment() {
    }

    /**
     * Creates the fragment with no arguments bundle, so everything it shows depends on the host
     * activity at view creation time.
     */
    public static SetManagerFinishFragment newInstance() {
        return new SetManagerFinishFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_manager_finish, container, false);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        ((ImageView) view.findViewById(R.id.iv_password)).setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_password_finish);
        ((ImageView) view.findViewById(R.id.iv_vein)).setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_vein_finish);
        ((ImageView) view.findViewById(R.id.iv_second_direction)).setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_manager_arrow_finish);
        ((ImageView) view.findViewById(R.id.iv_finish)).setImageResource(R.drawable.configdevice_icon_ble_doorlock_tick_finish);
        ((TextView) view.findViewById(R.id.tv_input_psw_or_vein)).setTextColor(Color.parseColor("#404657"));
        ((TextView) view.findViewById(R.id.tv_vein)).setTextColor(Color.parseColor("#404657"));
        ((TextView) view.findViewById(R.id.tv_finish)).setTextColor(Color.parseColor("#404657"));
        ImageView ivInputPsw = (ImageView) view.findViewById(R.id.iv_input_psw);
        // getMid is evaluated twice, with null checked first, so a null id or an id such as
        // "70101" both take the else branch with the 70101 GIF and tip.
        if (getMid()!=null && getMid().equals("70102")) {
            // The drawable id is boxed to Integer so Glide loads it as a resource; asGif keeps the
            // animation, DiskCacheStrategy.SOURCE caches the source data, and the request follows
            // this fragment's lifecycle.
            Glide.with(SetManagerFinishFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70102_input_vein)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPsw);
            tvTips.setText(R.string.GR_Lock_Set_Manager_Vein_Tip_70102);
        }else{
            Glide.with(SetManagerFinishFragment.this).load(Integer.valueOf(R.drawable.configdevice_icon_ble_70101_input_vein)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivInputPsw);
            tvTips.setText(R.string.GR_Lock_Set_Manager_Vein_Tip_70101);
        }
        // Runs on every onCreateView, so a recreated view shows the toast again.
        ToastHelper.showLongToastRes(getActivity(), R.string.GR_Lock_Add_Success_Tips);
        return view;
    }
    /**
     * Returns null when the fragment is detached, because getActivity is then null and fails the
     * instanceof check, and also when the host is not a SetManagerActivity.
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
        // A host that does not implement the listener makes attaching throw, so every host
        // activity must implement it.
        if (context instanceof SetManagerFinishListener) {
            host = (SetManagerFinishListener) context;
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

    public interface SetManagerFinishListener {
    }
}
