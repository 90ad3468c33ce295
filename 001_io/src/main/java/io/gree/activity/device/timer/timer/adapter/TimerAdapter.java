/*
 * Binds a list of TimerItem objects to RecyclerView rows that show the time, the repeat days, the
 * on/off action and an enable switch, plus a checkbox shown only in delete mode. Each row reports
 * taps, long presses and switch changes to one ItemCallback through onComplete, onFailure and
 * onSuccess respectively. The isDelete flag and each item's selected field are shared state:
 * setIsEdit flips the mode and clears selections, row checkboxes write into selected, and
 * getDeleteContent reads it back. setData swaps the list without refreshing, so a notify call must
 * follow it.
 */
package io.gree.activity.device.timer.timer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talveren.helper.VibratorHelper;
import com.talveren.ewpesmart.R;
import com.talveren.util.DateUtil;
import com.talveren.widget.SwitchView;

import io.gree.activity.device.timer.timer.task.TimerItem;
import io.gree.activity.device.timer.timer.view.ItemCallback;

import java.util.ArrayList;
import java.util.List;

//定时界面的RCV
public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.TimerViewHolder> {
    /**
     * When true, rows show their checkbox and a tap toggles selection instead of opening the
     * timer.
     */
    private boolean isDelete = false;
    private List<TimerItem> listItemBeans;
    private ItemCallback<TimerItem> listener;
    private Context context;

    public TimerAdapter(Context context, List<TimerItem> listItemBeans, ItemCallback<TimerItem> listener) {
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
        // bindData runs first so its setChecked call happens while the checkbox listener is
        // detached; bindListeners then attaches listeners for this position.
        holder.bindData(position);
        holder.bindListeners(position);
    }

    @Override
    public int getItemCount() {
        return listItemBeans.size();
    }

    /**
     * Returns a new list of the items whose selected flag is set, in list order; it is empty when
     * none are checked.
     */
    public List<TimerItem> getDeleteContent() {
        List<TimerItem> deleteList = new ArrayList<>();
        for (TimerItem i : listItemBeans) {
            if (i.isSelected()) {
                deleteList.add(i);
            }
        }
        return deleteList;
    }

    //切换编辑（删除）模式
    public void setIsEdit(boolean isEdit) {
        this.isDelete = isEdit;
        notifyDataSetChanged();
        // Clears the selected flags on entering or leaving edit mode and refreshes again, so each
        // edit session starts with nothing checked.
        selectAll(false);//清空上次勾选项
    }

    public void setData(List<TimerItem> listViewBeans) {
        // Only replaces the reference; the caller must call a notify method for rows to redraw.
        this.listItemBeans = listViewBeans;
    }

    //全选或取消全选，并刷新
    public void selectAll(boolean b) {
        if (null != listItemBeans) {
            for (TimerItem item : listItemBeans) {
                item.setSelected(b);
            }
        }
        notifyDataSetChanged();
    }

    class TimerViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText, statusText, repeatText;
        private SwitchView switchView;
        private CheckBox deleteCheckBox;
        private View rootView;

        public TimerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            switchView = (SwitchView) itemView.findViewById(R.id.sv_isTimerOpen);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_isDeviceOpen);
            repeatText = (TextView) itemView.findViewById(R.id.tv_repeat);
            deleteCheckBox = (CheckBox) itemView.findViewById(R.id.cb_isDelete);
        }

        public void bindData(final int position) {
            final TimerItem listBean = listItemBeans.get(position);
            final boolean isEnableFlag = listBean.isEnabled();
            //UI控件的赋值使能
            switchView.setCheckded(listBean.isEnabled());

            //时分凑准备
            int hour = listBean.getHour();
            int minutes = listBean.getMinute();
            // Pads single digits with a zero, e.g. hour 7 and minute 5 give "07:05".
            String hourStr = hour < 10 ? "0" + hour : hour + "";
            String minStr = minutes < 10 ? "0" + minutes : minutes + "";
            timeText.setText(hourStr + ":" + minStr);

            repeatText.setText(getweeks(listBean.getWeeks()));

            //这里直接记录的是ON还是OFF
            String onOrOFF = listBean.isDeviceOpen()?context.getString(R.string.GR_Open): context.getString(R.string.GR_Close);

            statusText.setText(onOrOFF);

            // Detaches the listener left from a recycled row, so the setChecked below doesn't
            // write into whichever item that old listener points at.
            deleteCheckBox.setOnCheckedChangeListener(null);
            if (isDelete) {
                deleteCheckBox.setVisibility(View.VISIBLE);
                deleteCheckBox.setChecked(listBean.isSelected());
            } else {
                deleteCheckBox.setVisibility(View.GONE);
            }
        }

        public void bindListeners(final int position) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDelete) {
                        // Toggling the checkbox fires its change listener, which stores the new
                        // value in the item's selected flag.
                        deleteCheckBox.setChecked(!deleteCheckBox.isChecked());
                    } else {
                        listener.onComplete(listItemBeans.get(position));
                    }
                }
            });

            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press is reported through onFailure; returning true consumes the event
                    // so no click follows.
                    listener.onFailure(listItemBeans.get(position));
                    return true;
                }
            });

            //启用或者禁用定时
            switchView.setOnSwitchStateChangeListener(new SwitchView.SwitchStateListener() {
                @Override
                public void onSwitchStateChanged(boolean isOpen) {
                    if (VibratorHelper.isVibratorEnabled()) VibratorHelper.vibrateIfEnabled();
                    //这里执行启用或者禁用操作
                    final TimerItem item = listItemBeans.get(position);
                    // Changes the item in the list before handing it to the callback, so the list
                    // already holds the new state.
                    item.setEnabled(isOpen);
                    listener.onSuccess(item);
                }
            });

            deleteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TimerItem item = listItemBeans.get(position);
                    item.setSelected(isChecked);
                }
            });
        }

    }

    /**
     * Builds the repeat label from the weeks flags: no flag set gives the once label, every slot
     * set gives the everyday label, otherwise the day names at the set indices are joined with ",
     * ". For {0,1,0,1,0,0,0} the buffer holds two names each followed by ", ", and deleting the
     * character at length minus two drops the final comma, leaving a trailing space.
     */
    private String getweeks(int[] weeks) {
        StringBuffer selectDayString = new StringBuffer();
        boolean isEveryDay = true;// 是否每一天都被选择
        for (int i = 0; i < weeks.length; i++) {
            if (weeks[i] == 1) {
                selectDayString.append(context.getString(DateUtil.weekDayNames[i])).append(", ");
            } else {
                isEveryDay = false;
            }
        }
        String daysString;
        // Tested before isEveryDay because an empty weeks array leaves isEveryDay true yet must
        // still show the once label.
        if (TextUtils.isEmpty(selectDayString)) {//无重复
            daysString = context.getString(R.string.GR_Timer_Once);
        } else if (isEveryDay) {//全部
            daysString = context.getString(R.string.GR_Everyday);
        } else {//任意周重复
            selectDayString.deleteCharAt(selectDayString.length() - 2);
            daysString = selectDayString.toString();
        }

        return daysString;
    }
}
