/*
 * Shows the start screen for adding a password and hands the tap to its host activity. onAttach
 * requires the activity to implement AddPswEntranceListener and throws a RuntimeException
 * otherwise, and onDetach drops the reference again. The host reports a failed start back by
 * calling failToStartAddPws, which shows a long toast.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

/**
 * 添加密码的第一步：点击开始后通知门锁进入密码输入
 */
public class LockAddPswEntranceFragment extends Fragment {

    /**
     * Set only between onAttach and onDetach; the button click dereferences it, which holds while
     * the view is shown.
     */
    private AddPswEntranceListener host;

    public LockAddPswEntranceFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so a new fragment carries no state of its own.
     */
    public static LockAddPswEntranceFragment newInstance() {
        return new LockAddPswEntranceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_add_psw_entrance, container, false);
        view.findViewById(R.id.btn_start_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onStartAddPsw();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddPswEntranceListener) {
            host = (AddPswEntranceListener) context;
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

    public void failToStartAddPws(String msg) {
        // Uses getActivity(), so it must be called while the fragment is attached.
        ToastHelper.showLongToast(getActivity(), msg);
    }

    /**
     * 开始添加密码的事件回调
     */
    public interface AddPswEntranceListener {
        void onStartAddPsw();
    }
}
