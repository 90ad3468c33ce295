/*
 * Shows the devices of one group as a list, with each row hosting a view made by the plugin
 * registered for the device's MID. The constructor numbers every MID from the plugin manager and
 * uses that number as the RecyclerView view type, so a holder created for one type carries that
 * MID's plugin view and is only reused for devices of the same type. A tap queries the device's
 * full status off the main thread and opens ControlActivity with the reply. A long press switches
 * every row into a selection mode whose checked devices can be counted, all selected, reset or
 * deleted. The host Context must implement HomeChildCallback, because selection and deletion
 * report back through casts to it.
 */
package io.gree.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ShadowBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.GroupDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.VibratorHelper;
import com.talveren.lib.util.DensityUtils;
import com.talveren.lib.util.Logger;
import com.talveren.pluginsinerface.IPluginIndex;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;
import com.talveren.util.ShadowBackground;
import com.talveren.widget.LoadingDialog;

import io.gree.activity.device.control.ControlActivity;
import io.gree.activity.home.view.HomeChildCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeChildAdapter extends RecyclerView.Adapter<HomeChildAdapter.DeviceViewHolder> {
    //列表当前展示数据
    private Vector<DeviceBean> adpaterDevicelist;

    private static String TAG = "HOME_CHILD_ADAPTER";
    private Context mContext;
    /**
     * When true, bind makes every row's selection mask visible; a long press and selectAll set it,
     * resetSelected clears it.
     */
    private boolean isShowMask;

    /**
     * Maps each plugin MID to its index in the plugin manager's list; the index doubles as the
     * view type, and the holder constructor searches this map backwards to find the MID for a
     * type.
     */
    HashMap<String, Integer> deviceType = new HashMap<>();

    /**
     * Group whose stored device count is rewritten, or whose record is deleted, by
     * deleteSeletedDevice.
     */
    private int groupID;

    public HomeChildAdapter(Context context, int groupid) {
        super();
        this.mContext = context;
        this.groupID = groupid;
        //统计设备应该展示的view类型，并且绑定设备id
        List<String> mids = GreeApplaction.getPluginManager().getAllMIDlist();
        Logger.error("999999",""+mids.size());
        // With MIDs [A, B, C], A maps to 0, B to 1 and C to 2; a MID listed twice keeps its later
        // index.
        for (int count = 0; count < mids.size(); count++) {
            deviceType.put(mids.get(count), count);
        }
        //数据源
        List<DeviceBean> groupDevices = GreeApplaction.getGroupManager().getDevicesByGroup(groupid);
        // Removing entries from this Vector leaves the list the group manager returned unchanged,
        // though both hold the same DeviceBean references.
        adpaterDevicelist = new Vector<>(groupDevices);
    }

    //创建新的ViewHolder对象
    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //通过viewType，创建不同的viewholder
        View view = View.inflate(parent.getContext(), R.layout.home_device_item, null);
        // The view type arrives in the holder as its position argument, where it picks the plugin
        // whose view fills the row.
        return new DeviceViewHolder(view, viewType);
    }

    //确定指定位置的数据，所对应的控件的类型
    @Override
    public int getItemViewType(int position) {
        DeviceBean device = adpaterDevicelist.get(position);
        // A device whose MID is absent from deviceType gets a type that matches no MID.
        Integer type = deviceType.get(device.getMid());
        return type != null ? type : deviceType.size();
    }

    //用数据源中指定位置的对象来绑定一个ViewHolder对象，为ViewHolder对象中的控件设置相关对象数据
    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        holder.bind(position);
    }

    //返回当前数据源中对象的数量
    @Override
    public int getItemCount() {
        return adpaterDevicelist != null ? adpaterDevicelist.size() : 0;
    }

    //点击事件
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position written by bind, so it names the row as it was last
            // bound.
            int pos = (Integer) v.getTag();
            Logger.debug("已被点击", "位置:" + pos);
            final DeviceBean device = adpaterDevicelist.get(pos);
            // A device in state -1 ignores the tap: no dialog and no query.
            if (device.getDeviceState() != -1) {
                final LoadingDialog loading = new LoadingDialog(mContext);
                loading.show();
                // The status query runs on an io scheduler thread and its reply is delivered on
                // the main thread, where the dialog is hidden and the activity can be started.
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        Subscriber<? super String> subscriber = (Subscriber<? super String>) o;
                        String back = GreeApplaction.getDeviceManager().query(device.getMac(), device.getFullStatusJsonParameter());
                        subscriber.onNext(back);

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.info("TAG", throwable.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        String json = (String) o;
                        handleResult(json);
                    }

                    public void handleResult(String json) {
                        loading.hide();
                        // An empty reply only hides the dialog; any other reply goes to
                        // ControlActivity together with the MAC and, for a limited account, an
                        // isLimit flag.
                        if (!json.equals("")) {
                            Intent intent = new Intent();
                            intent.putExtra("mac", device.getMac());
                            intent.putExtra("data", json);
                            if (GreeApplaction.getAccountManager().isLimit()) {
                                intent.putExtra("isLimit", true);
                            }
                            intent.setClass(mContext, ControlActivity.class);
                            mContext.startActivity(intent);
                        }
                    }

                });

            }
        }
    };
    //长按事件
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Tells the host to show its delete controls, then rebinds every row so each one shows
            // its mask.
            showDelete();
            isShowMask = true;
            notifyDataSetChanged();
            // Returning true consumes the long-press, so the click does not also fire on release.
            return true;
        }
    };

    //列表刷新
    public void updateList() {
        // Copies live state from the device manager into this adapter's copies, matched by MAC; a
        // device missing from the map is skipped.
        ConcurrentHashMap<String, DeviceBean> deviceHashMap = GreeApplaction.getDeviceManager().getDeviceMap();

        // Only these three status fields are copied, so other fields such as the selection tag
        // keep their values, and rows are rebound once after the loop.
        for (DeviceBean d : adpaterDevicelist) {
            DeviceBean dev = deviceHashMap.get(d.getMac());
            if (dev == null) {
                continue;
            }
            d.setStatusJsonForH5(dev.getStatusJsonForH5());
            d.setDeviceState(dev.getDeviceState());
            d.setDeviceLock(dev.getDeviceLock());
        }
        this.notifyDataSetChanged();
    }

    //获取设备item的数据，或者对item点击事件的处理
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        View maskView;
        LinearLayout contentLayout;
        CheckBox checkBox;
        RelativeLayout itemLayout;

        public DeviceViewHolder(View itemView, int position) {
            super(itemView);
            // Both listeners are shared by every row; they tell rows apart only by the position
            // tag that bind sets.
            itemView.setOnClickListener(onClickListener);
            itemView.setOnLongClickListener(onLongClickListener);

            icon = (ImageView) itemView.findViewById(R.id.home_device_item_icon);
            title = (TextView) itemView.findViewById(R.id.home_device_item_titile);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.home_device_item_content);
            maskView = itemView.findViewById(R.id.ll_item_mask);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_select);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.home_device_item);
            // 5 dp in pixels, used for the shadow radius and for both following ShadowBackground
            // arguments.
            float dp = DensityUtils.dpToPx(mContext, 5.0F);
            ShadowBackground.create(new ShadowBean().setShadowColor(0x77000000).setShadowRadius(DensityUtils.dpToPx(mContext, 5.0F)), itemLayout, dp, dp);
            // Finds the MID whose index equals the view type; for the fallback type
            // deviceType.size() no entry matches and key keeps its initial value.
            String key = "";
            for (Map.Entry<String, Integer> entry : deviceType.entrySet()) {
                if (entry.getValue() == position) {
                    key = entry.getKey();
                    break;
                }
            }
            IPluginIndex index = GreeApplaction.getPluginManager().getPluginByMID(key);
            // Without a plugin the content layout stays empty, and bind then finds no child to
            // update.
            if (index != null) {
                View view = index.createView();
                contentLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public void bind(int position) {
            final DeviceBean device = adpaterDevicelist.get(position);
            // Read back by the shared click listener as this device's position.
            itemView.setTag(position);
            title.setText(device.getDeviceName());
            // Tapping the mask or the checkbox toggles the same selection tag, rebinds all rows so
            // the checkbox follows the tag, and sends the new selected count to the host.
            this.maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //标记设备为点中状态
                    device.setTag(!device.isTag());
                    notifyDataSetChanged();
                    //刷新选中设备数量
                    showCount();
                }
            });
            this.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    device.setTag(!device.isTag());
                    notifyDataSetChanged();
                    showCount();
                }
            });

            if (device.isTag()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // The flag is adapter-wide, so all rows enter or leave selection mode together.
            if (isShowMask) {
                this.maskView.setVisibility(View.VISIBLE);
            } else {
                this.maskView.setVisibility(View.GONE);
            }

            try {
                title.setText(device.getDeviceName());
                this.icon.setImageBitmap(GreeApplaction.getPluginManager().getDeviceIcon(device.getMid()));
                // The plugin view is the first child the constructor added; any exception in this
                // block, including a failed cast, is only logged.
                IPluginView pluginView = (IPluginView) contentLayout.getChildAt(0);
                if (pluginView != null) {
                    // Only states 2 and 3 get a command listener and their real state; any other
                    // state reaches the plugin as -1.
                    if (2 == device.getDeviceState() || 3 == device.getDeviceState()) {
                        pluginView.setOnViewClickListener(device.getMac(), new OnPluginIndexListener() {
                            @Override
                            public String sendJsonToDevice(String mac, String json, boolean vibrate) {
                                // The plugin chooses per call whether to vibrate first; the device
                                // manager's reply to the command is returned to it unchanged.
                                if (vibrate) {
                                    VibratorHelper.vibrateIfEnabled();
                                }
                                String ret = GreeApplaction.getDeviceManager().query(mac, json);
                                Logger.info(TAG, "send to device:" + ret);
                                return ret;
                            }

                            @Override
                            public void updateStates(String mac, String jsonMsg) {
                                // Writes to the bean held by the device manager; updateList is
                                // what copies that status into this adapter's entries.
                                GreeApplaction.getDeviceManager().getDevice(mac).setStatusJsonForH5(jsonMsg);

                            }

                            @Override
                            public void updateDeviceServer(String mac, String host) {
                                // Stores the server host the plugin reports on the device
                                // manager's bean for that MAC.
                                GreeApplaction.getDeviceManager().getDevice(mac).setSvr(host);
                            }

                            @Override
                            public Object customer(String mac, int code, Object obj) {
                                return null;
                            }

                        });
                        pluginView.setStates(device.getMac(), device.getDeviceState(), device.getStatusJsonForH5());
                    } else {
                        pluginView.setStates(device.getMac(), -1, device.getStatusJsonForH5());
                    }

                }
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
        }
    }

    //处理选择个数
    public void showDelete() {
        ((HomeChildCallback) mContext).showDelete();
    }

    public void showCount() {
        ((HomeChildCallback) mContext).showCount(getSeletedCount());
    }

    //计算当前选择的设备个数
    public int getSeletedCount() {
        // Counts tagged devices: with three devices of which two are tagged it returns 2; a null
        // or empty list gives 0.
        int count = 0;
        if (adpaterDevicelist != null) {
            for (DeviceBean d : adpaterDevicelist) {
                count = d.isTag() ? count += 1 : count;
            }
        }
        return count;
    }

    //选择回到初始状态
    public void resetSelected() {
        // Leaves selection mode and clears every tag, then rebinds so masks hide and checkboxes
        // clear.
        setShowMask(false);
        if (adpaterDevicelist != null) {
            for (DeviceBean d : adpaterDevicelist) {
                d.setTag(false);
            }
        }
        notifyDataSetChanged();
    }

    //选择所有设备
    public void selectAll() {
        // Enters selection mode and tags every device, then rebinds all rows.
        setShowMask(true);
        if (adpaterDevicelist != null) {
            for (DeviceBean d : adpaterDevicelist) {
                d.setTag(true);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isShowMask() {
        return isShowMask;
    }

    public void setShowMask(boolean showMask) {
        // Only sets the flag; the caller must rebind rows for the masks to change.
        this.isShowMask = showMask;
    }

    public void deleteSeletedDevice() {

        // size is the count before deletion and tempCount the number removed.
        int size = 0, tempCount = 0;
        if (adpaterDevicelist != null) {
            size = adpaterDevicelist.size();
            // Removing through the iterator keeps the loop valid while the Vector shrinks; each
            // removed device that has a MAC is also removed from the device manager.
            Iterator<DeviceBean> it = adpaterDevicelist.iterator();
            while (it.hasNext()) {
                DeviceBean entry = it.next();
                if (entry.isTag()) {
                    String mac = entry.getMac();
                    if (mac != null) {
                        GreeApplaction.getDeviceManager().removeDevice(mac);
                    }
                    it.remove();
                    tempCount++;
                }
            }
            // If every device was removed, the group record is deleted and the host finished
            // without a rebind; otherwise the stored count becomes what remains, e.g. 5 devices
            // with 2 tagged leaves 3. With nothing tagged the count is rewritten to the full size,
            // and an empty list skips both branches.
            if (0 != size && size == tempCount) {
                GreeApplaction.getGroupManager().deleteGroupDevice(groupID);
                ((HomeChildCallback) mContext).finishAct();
                return;
            } else if (0 != size) {
                GroupDeviceBean bean = GreeApplaction.getGroupManager().getGroupDevice(groupID);
                bean.setDevicecount(size - tempCount);
                GreeApplaction.getGroupManager().updateGroupDevice(bean);
            }
        }
        notifyDataSetChanged();
    }

}
