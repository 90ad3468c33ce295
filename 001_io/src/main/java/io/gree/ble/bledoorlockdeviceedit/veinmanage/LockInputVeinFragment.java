/*
 * Shows the vein capture step: an animated picture of the lock, and a percentage label and
 * progress bar that the host activity updates as capture goes on. newInstance stores the mac in
 * the arguments and onCreate reads it back. The picture depends on the model id, which getMid
 * reads from the hosting LockAddVeinActivity. onAttach requires the context to implement
 * VeinInputHost, and onDetach clears that reference.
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
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ToastHelper;

/**
 * 指静脉录入页面
 */

public class LockInputVeinFragment extends Fragment {
    private static final String ARG_MAC = "mac";
    // 录入指静脉百分比
    private TextView tvInputVeinProgress;
    private ProgressBar pbInputVein;
    // 设备mac
    private String mac;
    private VeinInputHost host;

    public LockInputVeinFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the mac in the arguments lets it survive the fragment being re-created by the
     * system.
     */
    public static LockInputVeinFragment newInstance(String mac) {
        LockInputVeinFragment fragment = new LockInputVeinFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAC, mac);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the public constructor is used directly, mac stays null.
        if (getArguments() != null) {
            mac = getArguments().getString(ARG_MAC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_input_vein, container, false);

        // 介绍标题
        TextView tvInputPswOrVein = (TextView) view.findViewById(R.id.tv_input_psw_or_vein);
            tvInputPswOrVein.setText("录入指静脉");
        // 门锁小样图标
         ImageView ivInputVein = (ImageView) view.findViewById(R.id.iv_input_vein);
        // Model "70102" gets its own animation; any other model, including a null mid, gets the
        // 70101 animation.
        if (getMid() != null && getMid().equals("70102")) {
            Glide.with(this)
                    .load(R.drawable.configdevice_icon_ble_70102_input_vein) //需要加载到imageView里的图片的来源，
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//加载原始图片到磁盘中缓存
                    .into(ivInputVein);  //需要显示图片的地方
        } else {
            Glide.with(this)
                    .load(R.drawable.configdevice_icon_ble_70101_input_vein) //需要加载到imageView里的图片的来源，
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//加载原始图片到磁盘中缓存
                    .into(ivInputVein);  //需要显示图片的地方
        }


        // 小样图标
        ImageView ivPswOrVein = (ImageView) view.findViewById(R.id.iv_password_or_vein);
            ivPswOrVein.setImageResource(R.drawable.configdevice_icon_ble_doorlock_set_vein_ongoing);
        // 录入指静脉百分比
        tvInputVeinProgress = (TextView) view.findViewById(R.id.tv_input_vein_progress);
        pbInputVein = (ProgressBar) view.findViewById(R.id.pb_input_vein);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement VeinInputHost fails at once with a
        // RuntimeException.
        if (context instanceof VeinInputHost) {
            host = (VeinInputHost) context;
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
     * 更新录入密码或指静脉进度
     *
     * @param progress 录入进度
     */
    public void updateVeinInputProgress(int progress) {
        // The progress fills the placeholder in the GR_Have_Scan string and "%" is appended. For
        // example, 40 fills the placeholder with 40 and sets the bar to 40; the bar's upper bound
        // comes from the layout.
        String progressHint = String.format(getResources().getString(R.string.GR_Have_Scan), progress) + "%";
        tvInputVeinProgress.setText(progressHint);

        pbInputVein.setProgress(progress);
    }
    public String getMid() {
        String mid = null;
        FragmentActivity activity = getActivity();
        // Any other host activity yields null, which onCreateView treats as the default model.
        if (activity instanceof LockAddVeinActivity) {
            LockAddVeinActivity presentationActivity = (LockAddVeinActivity) activity;
            mid = presentationActivity.getMid();
        }
        return mid;
    }
    /**
     * 密码或指静脉录入失败后反馈
     *
     * @param errorMsg 出错提示信息
     */
    public void failToInputVein(String errorMsg) {
        // Only shows a toast; the capture step stays on screen.
        ToastHelper.showLongToast(getActivity(), errorMsg);
    }

    /**
     * Declares no methods; onAttach only checks that the host implements it.
     */
    public interface VeinInputHost {
    }
}
