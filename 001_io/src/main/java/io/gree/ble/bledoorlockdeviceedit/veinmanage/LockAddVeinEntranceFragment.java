/*
 * Shows the start screen for enrolling a finger vein and forwards the tap to the host activity.
 * onAttach throws a RuntimeException unless the activity implements VeinEntranceHost, and onDetach
 * clears the reference. The host calls failToStartAddPws with an error text when starting fails,
 * and the text is shown as a long toast.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

/**
 * 添加指静脉的第一步：点击开始后通知门锁进入指静脉录入
 */
public class LockAddVeinEntranceFragment extends Fragment {

    /**
     * Valid only between onAttach and onDetach; the start button's click relies on it being set.
     */
    private VeinEntranceHost host;

    public LockAddVeinEntranceFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so a new fragment carries no state of its own.
     */
    public static LockAddVeinEntranceFragment newInstance() {
        return new LockAddVeinEntranceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_add_vein_entrance, container, false);
        view.findViewById(R.id.btn_start_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onStartAddVein();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VeinEntranceHost) {
            host = (VeinEntranceHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement VeinEntranceHost");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    public void failToStartAddPws(String errorMsg) {
        // Uses getActivity(), so it must be called while the fragment is attached.
        ToastHelper.showLongToast(getActivity(), errorMsg);
    }

    /**
     * 开始添加指静脉的事件回调
     */
    public interface VeinEntranceHost {
        void onStartAddVein();
    }
}
