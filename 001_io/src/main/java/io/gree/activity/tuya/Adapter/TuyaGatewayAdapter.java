/*
 * Lists gateway devices with a single-choice checkbox and writes the chosen gateway's mac to the
 * gateway manager. Construction selects the first entry, and each row tap moves the selection to
 * that row. As a result exactly one flag is true, and the manager's gateway id matches it.
 */
package io.gree.activity.tuya.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;

import java.util.ArrayList;
import java.util.List;

public class TuyaGatewayAdapter extends RecyclerView.Adapter<TuyaGatewayAdapter.GatewayViewHolder> {

    protected List<DeviceBean> data;

    protected int layoutId;

    /**
     * Runs parallel to data by index: checkList.get(i) tells whether data.get(i) is the chosen
     * gateway.
     */
    private List<Boolean> checkList;

    private Context context;

    public TuyaGatewayAdapter(Context context, List<DeviceBean> deviceBeanList) {
        this.data = deviceBeanList;
        this.context = context;
        checkList = new ArrayList<>();
        initCheckStates();
    }

    /**
     * 第一个为默认选中
     */
    private void initCheckStates() {
        // The list must hold at least one device, because entry 0's mac is read with no size
        // check. That mac becomes the gateway id before the user chooses.
        checkList.add(0, true);
        GreeApplaction.getGatewayManager().setGatewayId(data.get(0).getMac());
        for (int i = 1; i < data.size(); i++) {
            checkList.add(i, false);
        }
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuya_gateway_list, parent, false);
        return new GatewayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        holder.nameView.setText(data.get(position).getDeviceName());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreeApplaction.getGatewayManager().setGatewayId(data.get(position).getMac());
                // Every other flag is cleared and the tapped one is set. The whole list is then
                // redrawn so the previously checked row loses its tick.
                for (int i = 0; i < data.size(); i++) {
                    if (i != position) {
                        checkList.set(i, false);
                    }
                }
                checkList.set(position, true);
                notifyDataSetChanged();
            }
        });
        // The checkbox is set from checkList on every bind, so recycled rows show the stored
        // choice.
        holder.chooseBox.setChecked(checkList.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class GatewayViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        CheckBox chooseBox;

        TextView nameView;

        LinearLayout layout;

        public GatewayViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_tuya_gateway_name);
            chooseBox = (CheckBox) itemView.findViewById(R.id.tuya_gateway_choose);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_tuya_choose_gateway_layout);
        }
    }
}
