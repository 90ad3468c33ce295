/*
 * Shows the device commands of one command group as list rows and moves them through selection,
 * executing and result states. loadItems copies each CmdDbBean into a DeviceItem that also holds
 * display flags. showSelectionState, showExecuting and updateExecuteResult set those flags and
 * trigger a redraw. getView clears the selected and result flags after drawing them, so each of
 * those changes is shown only once. Each item keeps its own inflated row view, which getView
 * returns instead of the recycled view it is given.
 */
package io.gree.activity.gcontrol.gchome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.cmdJsonBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.CmdDbBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;

import io.gree.activity.gcontrol.gchome.CentralizedControlActivity;

import java.util.List;
import java.util.Vector;

public class DeviceItemAdapter extends BaseAdapter {
    /**
     * Null until loadItems runs, so getCount needs loadItems to have been called first.
     */
    private Vector<DeviceItem> items;
    private LayoutInflater inflater;
    private CentralizedControlActivity activity;

    public DeviceItemAdapter(CentralizedControlActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Rebuilds the item list from scratch, so all display flags start out false.
     */
    public void loadItems(List<CmdDbBean> list){
        items = new Vector();
        for (CmdDbBean b:list) {
            DeviceItem item = new DeviceItem();
            item.setRemark(b.getRemark());
            item.setMac(b.getMac());
            item.setCmdjson(b.getCmdjson());
            item.setGroupCmdId(b.getGroupCmdId());
            item.setGroupSceneId(b.getGroupSceneId());
            item.setId(b.getId());
            item.setKey(b.getKey());
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as item ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceItem item = items.get(position);
        DeviceBean d;
        // An "@" in the MAC selects the sub-device lookup; a null result is shown below as a
        // device that does not exist.
        if(item.getMac().contains("@")){
            d= GreeApplaction.getDataManager().getSubDevice(item.getMac());
        }
        else{
             d= GreeApplaction.getDataManager().getDevice(item.getMac());
        }

        DeviceViewHolder holder;
        // The convertView passed in is ignored. The first call for an item inflates a row, stores
        // it on the item and marks the item tagged. Later calls return that same stored view with
        // its holder, so row state set by earlier draws stays with its item.
        if (item.getView2() == null) {
            if (!item.isTag()) {
                holder = new DeviceViewHolder();
                convertView = inflater.inflate(R.layout.cencontrol_item_list_layout, null);
                item.setView(convertView);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item_device_choose);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_device_name);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_device_show);
                holder.stateText = (TextView) convertView.findViewById(R.id.tv_device_state);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.executing_progress);
                convertView.setTag(holder);
                item.setTag(true);
            } else {
                holder = null;
                convertView = item.getView2();
            }

        } else {
            convertView = item.getView2();
            holder = (DeviceViewHolder) convertView.getTag();
        }

        if (holder != null) {

            holder.nameText.setSingleLine(true);
            holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
            if (d==null) {
                holder.nameText.setText(activity.getResources().getString(R.string.GR_CC_Device_Not_Exist));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.red_two));
            } else {
                String devName = d.getDeviceName();
                // Names longer than 14 characters keep their first 15 characters followed by
                // "..."; for example, a 20-character name becomes its first 15 characters plus
                // "...".
                if (devName.length() > 14) {
                    devName = devName.substring(0, 15) + "...";
                }
                holder.nameText.setText(devName);//显示设备名称
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.font_6e));
            }

            cmdJsonBean cmdDate = JsonUtil.fromJson2(item.getCmdjson(), cmdJsonBean.class);
            // The power value is read at the index of "Pow" in the option list. With several
            // matches the last one wins, and with none index 0 is used. For example, opt
            // ["Mod","Pow"] with p [4,1] gives index 1 and power 1.
            int index = 0;
            for (int i = 0; cmdDate != null && i < cmdDate.getOpt().size(); i++) {
                if (cmdDate.getOpt().get(i).equals("Pow")) {
                    index = i;
                }
            }

            String statusLabel;
            // A failed parse or a missing value list counts as power 0, which shows the close
            // label; any non-zero power shows the item's remark instead.
            int poW = (cmdDate == null || cmdDate.getP() == null) ? 0 : (int) cmdDate.getP().get(index);
            if (poW == 0) {
                statusLabel = GreeApplaction.getInstance().getString(R.string.GR_Close);//  关闭(0)
            } else {
                statusLabel = item.getRemark(); //显示设备备注名称
            }
            holder.statusText.setText(statusLabel);
            // An empty remark hides the status line.
            if (TextUtils.isEmpty(holder.statusText.getText())) {
                holder.statusText.setVisibility(View.GONE);
            }

            // The selection drawable is applied once and the flag is cleared, so later redraws do
            // not reapply it.
            if (item.isSelected()) {
                holder.checkIcon.setBackgroundResource(R.drawable.selector_list_item);
                item.setSelected(false);
            }
            // While executing, the progress bar takes the check icon's place until a result
            // arrives.
            if (item.isExecuting()) {
                holder.checkIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            // A result shows a tick or a cross in the check icon and ends the executing state. The
            // flag is then cleared so the result is drawn only once.
            if (item.isResultReady()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                if (item.isExecuteSucceed()) {
                    holder.checkIcon.setBackgroundResource(R.drawable.icon_blue_yes);
                    item.setExecuting(false);
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.checkIcon.setBackgroundResource(R.drawable.icon_red_no);
                    item.setExecuting(false);
                    holder.progressBar.setVisibility(View.GONE);
                }
                item.setResultReady(false);
            }
            // A null, empty or unparsable command JSON, or a missing value list, shows the close
            // state. Otherwise a value of 1 at the power index shows open and anything else shows
            // close.
            if (item.getCmdjson()==null) {
                holder.stateText.setText(R.string.GR_Close);//on/off 关
            }
            else if (item.getCmdjson().equals("")) {
                holder.stateText.setText(R.string.GR_Close);//on/off 关
            }else  {


                cmdJsonBean cmdBean = JsonUtil.fromJson2(item.getCmdjson(), cmdJsonBean.class);
                if (cmdBean == null) {
                    holder.stateText.setText(R.string.GR_Close);//on/off 关
                } else {
                    if (cmdBean.getP() == null) {
                        holder.stateText.setText(R.string.GR_Close);//on/off 关
                    } else if (cmdBean.getP().equals("")) {
                        holder.stateText.setText(R.string.GR_Close);//on/off 关
                    } else {

                        int simpleCMD = (int)cmdBean.getP().get(index);

                        if (simpleCMD == 1) {
                            holder.stateText.setText(R.string.GR_Open);//on/off 开
                        } else {
                            holder.stateText.setText(R.string.GR_Close);
                        }
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Marks every item with this MAC, so duplicate entries for one device all receive the result;
     * the adapter passed in is the one redrawn.
     */
    public void updateExecuteResult(final DeviceItemAdapter adapter, final String mac, final boolean executeSucceed) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMac().equals(mac)) {
                items.get(i).setExecuteSucceed(executeSucceed);
                items.get(i).setResultReady(true);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Flags every item as selected and redraws the adapter it is given, which ControlGroupAdapter
     * passes as this same adapter.
     */
    public void showSelectionState(final DeviceItemAdapter adapter) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    public void showExecuting(final DeviceItemAdapter adapter) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setExecuting(true);
        }
        adapter.notifyDataSetChanged();
    }

    private class DeviceViewHolder {
        ImageView checkIcon;
        TextView nameText;
        TextView stateText;
        TextView statusText;
        ProgressBar progressBar;
    }

    /**
     * A command entry extended with its cached row view and the display flags that getView reads.
     */
    class DeviceItem extends CmdDbBean {
        private View view;
        private boolean tagged;
        private boolean resultReady;
        private boolean selected;
        private boolean executing;

        /**
         * Overrides the base bean's tag accessors with a local flag meaning the row view has been
         * created.
         */
        @Override
        public boolean isTag() {
            return tagged;
        }

        @Override
        public void setTag(boolean tag) {
            this.tagged = tag;
        }

        public View getView2() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public boolean isResultReady() {
            return resultReady;
        }

        public void setResultReady(boolean resultReady) {
            this.resultReady = resultReady;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isExecuting() {
            return executing;
        }

        public void setExecuting(boolean executing) {
            this.executing = executing;
        }
    }
}
