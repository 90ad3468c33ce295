/*
 * First step of the admin setup: a single button that asks the host activity to start either
 * setting a new admin password or verifying the current one. The choice comes from an action kept
 * in the fragment's arguments, which the host may rewrite through setAction. The view reads that
 * action each time it is built.
 */
package io.gree.activity.device.devicecfg.lockcfg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

public class SetManagerEntranceFragment extends Fragment
{
    private static final String ACTION = "action";
    private EntranceFragmentHost host;
    private String action;

    /**
     * The action is kept in the arguments bundle rather than only in a field, so the system can
     * restore it when it recreates the fragment.
     */
    public static SetManagerEntranceFragment newInstance(String action)
    {
        SetManagerEntranceFragment fragment= new SetManagerEntranceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, action);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_set_manager_entrance, container, false);
        // Read on every view creation, so an action written by setAction takes effect once the
        // view is rebuilt, for example after the back stack returns to this fragment.
        action = getArguments().getString(ACTION);
        root.findViewById(R.id.btn_start_add).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the set-password action starts a new password; any other value, null
                // included, starts a verification.
                if (ScanLockActivity.ACTION_SET_MANAGER_PASSWORD.equals(action)){//设置初始密码
                    host.onStartSetPswManager();//输入新密码
                }else {//校验管理员密码 输入初始密码
                    host.onStartVerifyPswManager();
                }
            }
        });

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement EntranceFragmentHost; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof EntranceFragmentHost){
            host = (EntranceFragmentHost)context;
        }else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        host = null;
    }

    /**
     * Changes only the arguments, not the field that the current button listener reads; if there
     * are no arguments, the call does nothing.
     */
    public void setAction(String action)
    {
        Bundle arguments = getArguments();
        if (arguments != null){
            arguments.putString(ACTION, action);
        }
    }


    /**
     *
     * 开始输入新密码的事件处理回调
     */
    public interface EntranceFragmentHost
    {
        void onStartSetPswManager();

        void onStartVerifyPswManager();
    }

    /**
     * Both failure methods only show msg as a long toast over the host activity.
     */
    public void failToSendSetManagerPsw(String msg)
    {
        ToastHelper.showLongToast(getActivity(), msg);
    }

    public void failToSendVerifyManagerPsw(String msg)
    {
        ToastHelper.showLongToast(getActivity(), msg);
    }
}
