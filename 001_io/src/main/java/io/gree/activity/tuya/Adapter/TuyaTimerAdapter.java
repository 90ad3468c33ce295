/*
 * Displays timer groups in a list, and each row shows only the first timer of its group. A row
 * shows the time, the repeat days, whether the timer's first function opens or closes the device,
 * and an enable switch. Row taps, long presses and switch changes are passed to the ItemCallback
 * as onComplete, onFailure and onSuccess. In delete mode each row shows a checkbox, and its choice
 * is stored in the same timer status field that drives the switch. For that reason selectAll and
 * setIsEdit overwrite the enabled state.
 */
package io.gree.activity.tuya.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talveren.helper.VibratorHelper;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.TuyaGroupsBean;
import com.talveren.lib.bean.TuyaTimerBean;
import com.talveren.lib.bean.TuyaTimerParamsBean;
import com.talveren.util.DateUtil;
import com.talveren.widget.SwitchView;

import io.gree.activity.device.timer.timer.view.ItemCallback;

import java.util.List;

public class TuyaTimerAdapter extends RecyclerView.Adapter<TuyaTimerAdapter.TimerViewHolder> {

    /**
     * 删除
     */
    private boolean isDelete = false;

    private Context context;

    /**
     * Each group must hold at least one timer, and that timer at least one function, because index
     * 0 is read without a check when binding.
     */
    private List<TuyaGroupsBean> listItemBeans;
    /**
     * 点击事件
     */
    private ItemCallback<TuyaGroupsBean> listener;

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter for the rows to
     * change.
     */
    public void setData(List<TuyaGroupsBean> listItemBeans) {
        this.listItemBeans = listItemBeans;
    }

    public TuyaTimerAdapter(Context context, List<TuyaGroupsBean> listItemBeans, ItemCallback<TuyaGroupsBean> listener) {
        this.listItemBeans = listItemBeans;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public TimerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_timer_list, null);
        return new TimerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimerViewHolder holder, int position) {
        holder.bindData(position);
        holder.bindListeners(position);
    }

    @Override
    public int getItemCount() {
        return listItemBeans.size();
    }

    public void setIsEdit(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
        // Entering or leaving delete mode clears every selection, which sets each first timer's
        // status to 0.
        selectAll(false);
    }

    public void selectAll(boolean select) {
        int status = select ? 1 : 0;
        if (listItemBeans != null) {
            for (TuyaGroupsBean bean : listItemBeans) {
                bean.getTimers().get(0).setStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    class TimerViewHolder extends RecyclerView.ViewHolder {

        private View itemView;

        private SwitchView switchView;
        private TextView timeText;
        private TextView stateText;
        private TextView repeatText;

        private CheckBox deleteBox;

        public TimerViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            switchView = (SwitchView) itemView.findViewById(R.id.sv_isTimerOpen);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            stateText = (TextView) itemView.findViewById(R.id.tv_isDeviceOpen);
            repeatText = (TextView) itemView.findViewById(R.id.tv_repeat);

            deleteBox = (CheckBox) itemView.findViewById(R.id.cb_isDelete);
        }

        public void bindData(int position) {
            TuyaGroupsBean bean = listItemBeans.get(position);
            // Status 1 means on for the switch and checked for the delete box; any other value
            // means off or unchecked.
            switchView.setCheckded(bean.getTimers().get(0).getStatus() == 1);
            timeText.setText(bean.getTimers().get(0).getTime());
            repeatText.setText(getweeks(bean.getTimers().get(0).getLoops()));
            String open = isOpen(bean.getTimers().get(0).getFunctions().get(0).getValue())
                    ? context.getString(R.string.GR_Open) : context.getString(R.string.GR_Close);
            stateText.setText(open);
            if (isDelete) {
                deleteBox.setVisibility(View.VISIBLE);
                deleteBox.setChecked(isSelet(bean.getTimers().get(0).getStatus()));
            } else {
                deleteBox.setVisibility(View.GONE);
            }
        }

        /**
         * The listeners capture position, so they act on the bean at the index from this holder's
         * last bind.
         */
        public void bindListeners(final int position) {

            /** 点击 */
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isDelete) {
                        // In delete mode a tap toggles the checkbox and stores the choice in the
                        // bean's status, so it is kept across rebinds.
                        boolean checked = !deleteBox.isChecked();
                        deleteBox.setChecked(checked);
                        listItemBeans.get(position).getTimers().get(0).setStatus(checked ? 1 : 0);
                    } else {
                        listener.onComplete(listItemBeans.get(position));
                    }
                }
            });
            /** 长按 */
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onFailure(listItemBeans.get(position));
                    // Returning true consumes the long press, so it does not also fire the click
                    // handler.
                    return true;
                }
            });
            /** 定时器开关 */
            switchView.setOnSwitchStateChangeListener(new SwitchView.SwitchStateListener() {
                @Override
                public void onSwitchStateChanged(boolean isOpen) {
                    if (VibratorHelper.isVibratorEnabled()) {
                        VibratorHelper.vibrateIfEnabled();
                    }
                    TuyaGroupsBean bean = listItemBeans.get(position);
                    // The bean is changed in place before the callback, so the listener receives
                    // the new status.
                    bean.getTimers().get(0).setStatus(isOpen ? 1 : 0);
                    listener.onSuccess(bean);
                }
            });
        }

    }


    /**
     * week is read as one character per weekday, with index j naming DateUtil.weekDayNames[j], and
     * only '1' counts as set. For example, a loops value of 1010000 appends the names for indexes
     * 0 and 2, each followed by a comma and a space, and the comma before the final space is then
     * removed. No set day gives the once text. No unset day, as in 1111111, gives the everyday
     * text.
     */
    private String getweeks(String week) {
        StringBuffer weeksStr = new StringBuffer();
        boolean isEveryDay = true;
        char[] weekBytes = week.toCharArray();
        for (int j = 0; j < weekBytes.length; j++) {
            if (weekBytes[j] == '1') {
                weeksStr.append(context.getString(DateUtil.weekDayNames[j])).append(", ");
            } else {
                isEveryDay = false;
            }
        }
        // The empty check comes before the everyday check. An empty week string never clears
        // isEveryDay, but it still returns the once text.
        if (TextUtils.isEmpty(weeksStr)) {
            return context.getString(R.string.GR_Timer_Once);
        } else if (isEveryDay) {
            return context.getString(R.string.GR_Everyday);
        } else {
            weeksStr.deleteCharAt(weeksStr.length() - 2);
        }
        return weeksStr.toString();
    }

    private boolean isOpen(String isOpen) {
        // Only the exact literals true and ZZ count as open. Any other value, including a
        // different case, shows the close text.
        return isOpen.equals("true") || isOpen.equals("ZZ");
    }

    private boolean isSelet(int select) {
        return select == 1;
    }
}
