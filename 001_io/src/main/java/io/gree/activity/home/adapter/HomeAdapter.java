/*
 * Turns the device cache into the home screen's card grid and routes taps on those cards.
 * updateList rebuilds the shared itemlist from a map of DeviceBeans into group cells, one "find
 * device" cell, "tuyaDev" cells and device cells backed by a plugin. It then hands the list to the
 * host through OnUpdateListListener instead of notifying itself, and skips that while the list
 * scrolls. AdapterViewHolder inflates one layout per view type and, for device cells, embeds the
 * view built by the mid's plugin and wires its callbacks to the device manager. Long click turns
 * on selection mode, deleteSeletedItem unbinds the selected cells, and a plugin download listener
 * feeds the progress ring and result toasts.
 */
package io.gree.activity.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.DevRealTimeFaultBean;
import com.talveren.bean.FaultBeanList;
import com.talveren.bean.HomeAdapterDeviceBean;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.ShadowBean;
import com.talveren.listener.ResultListener;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.IsSuccessBean;
import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.corelibrary.CoreLib;
import com.talveren.corelibrary.Interface.OnUpdatePluginsListener;
import com.talveren.db.GroupDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.BackgroundExecutor;
import com.talveren.helper.VibratorHelper;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.bean.UpdataPluginBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.DensityUtils;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.pluginsinerface.IPluginIndex;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;
import com.talveren.ui.AdapterDeviceCallback;
import com.talveren.ui.DeviceViewFactory;
import com.talveren.util.ShadowBackground;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.TasksCompletedView;

import io.gree.ble.device.BleCubeManager;
import io.gree.ble.device.PacketCodec;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.activity.device.control.ControlActivity;
import io.gree.activity.faultmessage.FaultMessageActivity;
import io.gree.activity.home.HomeChildActivity;
import io.gree.activity.home.view.HomeView;
import io.gree.activity.home.presenter.HomeActivityPresenter;
import io.gree.activity.message.MessageActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * View types 0 to 3 are fixed (DEVICE, GROUP, FINDDEVICE, TUYAGATEWAY). Every plugin mid gets its
 * own type from 4 upward, so a device holder is only recycled for a cell of the same mid.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.AdapterViewHolder> {

    private final static String TAG = "HOME_ADAPTER";

    private LayoutInflater inflater;
    Context mContext;
    /**
     * Shared by every inflated card: half the screen width wide and 1.4 times that high. For
     * example, a 1080 px wide screen gives 540 × 756 px cards.
     */
    private RelativeLayout.LayoutParams lp;
    /**
     * Distinct mids of devices that counted toward the find-device cell in the last rebuild. It is
     * cleared at the start of each updateList pass.
     */
    private List<String> findMids;
    /**
     * Number of devices (not mids) that had no usable plugin or status in the last updateList
     * pass. It equals the count shown on the find-device cell.
     */
    private int newPluginCount;
    private HomeActivityPresenter mPresenter;

    /**
     * True while the selection mask is shown. updateList returns before clearing itemlist in this
     * mode, so the selected flags on the current cells survive device status updates.
     */
    private boolean isShowMask;

    /**
     * Reset to false by the plugin download listener when a download finishes, times out or
     * reports a blank mid.
     */
    boolean _isDownloading = false;
    /**
     * When true, bind shows the progress ring on the find-device cell at mCurrentProgress. The
     * download listener turns it off in the same cases where it clears _isDownloading.
     */
    boolean isShowProgressView = false;

    /**
     * Must be set before any refresh: notifyData calls it directly whenever the list is not
     * scrolling.
     */
    private OnUpdateListListener onUpdateListListener;

    /**
     * 列表滑动时为true，此时notifyData不刷新列表
     */
    private boolean isScrolling;

    /**
     * Last progress value passed as max by the plugin listener when it reports no bean and no
     * finished download. The find-device cell's ring reads it in bind.
     */
    private int mCurrentProgress = 0;

    /**
     * Called by the host as scrolling starts and stops. While true, notifyData drops refreshes
     * instead of queuing them, so the next refresh after scrolling carries every change made in
     * between.
     */
    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    /**
     * Item types stored on HomeAdapterDeviceBean and also returned as view types. Per-mid device
     * view types start at 4, so they never collide with these.
     */
    private final int DEVICE = 0;
    private final int GROUP = 1;
    private final int FINDDEVICE = 2;
    private final int TUYAGATEWAY = 3;
    /**
     * Page passed as "url" to ControlActivity when the plugin's getUrl returns nothing. "tuyaDev"
     * cells always use it.
     */
    String DEFAULE_PAGE = "control.html";

    /**
     * The context must be an Activity: it is cast to read the display size and later cast to
     * HomeView for the mask and count callbacks. The plugin listener registered here stays
     * attached to the plugin manager for the adapter's lifetime.
     */
    public HomeAdapter(Context context, HomeActivityPresenter mPresenter) {

        this.inflater = LayoutInflater.from(context);
        deviceType = new HashMap<String, Integer>();
        mContext = context;
        this.mPresenter = mPresenter;
        this.itemlist = new Vector<HomeAdapterDeviceBean>();
        findMids = new ArrayList();

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //动态创建layoutparams 设置高宽
        int itemWidth = dm.widthPixels / 2;//通过屏幕的宽度/2
        lp = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 1.4));//高宽设置为140%

        // Only updatePlugins reacts. Its branches are tested in order: a finished download first,
        // then result codes 3 and 0, then a bare progress tick, and finally the per-mid result
        // toasts.
        GreeApplaction.getPluginManager().addUpdatePluginListener(new OnUpdatePluginsListener() {
            @Override
            public void OnUpdateDb(UpdataPluginBean updataPluginBean) {

            }

            @Override
            public void OnAddDb(PluginsDbBean pluginsDbBean) {

            }

            @Override
            @SuppressLint("StringFormatInvalid")
            public void updatePlugins(IsSuccessBean pluginsBean, boolean isDownloaded, int max) {
                // A finished download asks the presenter to reload devices, which calls updateList
                // again now that the new plugin exists, and hides the progress ring.
                if (isDownloaded) {
                    mPresenter.refreshDeviceList();
                    _isDownloading = false;
                    isShowProgressView = false;
                    notifyData();
                } else if (pluginsBean != null && pluginsBean.isSuccess() == 3) {
                    _isDownloading = false;
                    isShowProgressView = false;
                    ToastHelper.showToast(mContext, mContext.getString(R.string.GR_Warning_Request_Timeout));
                    notifyData();
                } else if (pluginsBean != null && pluginsBean.isSuccess() == 0 && pluginsBean.getMid().equals("")) {
                    _isDownloading = false;
                    isShowProgressView = false;
                    ToastHelper.showLongToast(mContext, String.format(mContext.getString(R.string.GR_Warning_Have_No_Plugin), ""));
                    notifyData();
                } else if (pluginsBean == null && !isDownloaded) {
                    mCurrentProgress = max;
                    notifyData();
                } else {
                    if (pluginsBean.isSuccess() == 2) {
                        ToastHelper.showLongToast(mContext, String.format(mContext.getString(R.string.GR_Warning_Down_Plugin_Success), pluginsBean.getMid()));
                    } else if (pluginsBean.isSuccess() == 1) {
                        ToastHelper.showLongToast(mContext, String.format(mContext.getString(R.string.GR_Warning_Down_Plugin_Failed), pluginsBean.getMid()));
                    } else if (pluginsBean.isSuccess() == 0) {
                        ToastHelper.showLongToast(mContext, String.format(mContext.getString(R.string.GR_Warning_Have_No_Plugin), pluginsBean.getMid()));
                    }
                    notifyData();
                }
            }
        });
    }

    /**
     * confirmDialog is rebuilt for each offline tap. loading is shared by deleteDevices and the
     * device tap flow: the tap flow tests it for null to avoid a second dialog and sets it back to
     * null after dismissing.
     */
    ConfirmDialog confirmDialog;
    LoadingDialog loading;

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == FINDDEVICE) {
            view = inflater.inflate(R.layout.home_finddevice, parent, false);
        } else if (viewType == GROUP) {
            view = inflater.inflate(R.layout.home_groupitem, parent, false);
        } else if (viewType == TUYAGATEWAY) {
            view = inflater.inflate(R.layout.tuya_gateway, parent, false);
        } else {
            view = inflater.inflate(R.layout.home_device_item, parent, false);
        }
        view.setLayoutParams(lp);
        return new AdapterViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final AdapterViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return itemlist != null ? itemlist.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        HomeAdapterDeviceBean adapterDeviceBean = itemlist.get(position);
        int itemType = adapterDeviceBean.getItemType();
        if (itemType == GROUP || itemType == FINDDEVICE || itemType == TUYAGATEWAY) {
            return itemType;
        } else {
            Object value = deviceType.get(adapterDeviceBean.getMid());
            // The map holds Integer values, so parsing value.toString() yields the same number; a
            // missing mid falls back to -1.
            return value == null ? -1 : Integer.parseInt(value.toString());
        }
    }

    /**
     * Maps each installed plugin mid to its view type, i + 4 for the mid at index i of the plugin
     * manager's list. It is rebuilt at the start of every updateList call.
     */
    HashMap<String, Integer> deviceType;
    /**
     * The cells shown by the grid, in display order. Every position read by bind and the click
     * listeners is an index into this list.
     */
    Vector<HomeAdapterDeviceBean> itemlist;

    public void setOnUpdateListListener(OnUpdateListListener onUpdateListListener) {
        this.onUpdateListListener = onUpdateListListener;
    }

    /**
     * 替换notifyDataSetChanged方法，如果列表处于滑动时，什么都不做
     */
    private void notifyData() {
        // Refreshing goes through the host listener rather than notifyDataSetChanged, so the host
        // decides how to redraw. Calls made while scrolling are lost, not deferred.
        if (!isScrolling) {
            onUpdateListListener.onUpdateList(itemlist);
        }
    }

    /**
     * Rebuilds itemlist from the given cache map. Devices are filtered and sorted by mac, then
     * groups and the find-device cell are put in front, and the host is told to redraw unless a
     * recent user operation should not be overwritten.
     */
    public void updateList(ConcurrentHashMap<String, DeviceBean> homeDevices) {
        synchronized (this) {//保证列表转换为图形界面加锁
            // Size before the rebuild, compared at the end to decide whether a refresh may be held
            // back.
            int oldSize = itemlist.size();

            List<String> allMidList = GreeApplaction.getPluginManager().getAllMIDlist();
            // deviceType is refilled before the mask check, so view types follow the plugin list
            // even while selection mode keeps the old cells.
            deviceType.clear();
            for (int i = 0; i < allMidList.size(); i++) {
                deviceType.put(allMidList.get(i), i + 4);
            }

            if (isShowMask || itemlist == null)
                return;//如果页面显示多选框，则不更新列表

            itemlist.clear();

            int count = 0;
            newPluginCount = 0;
            findMids.clear();
            String deviceName = "";

            for (Map.Entry<String, DeviceBean> entry : homeDevices.entrySet()) {

                DeviceBean deviceBean = entry.getValue();
                // Devices that belong to a group get no card of their own; they appear only inside
                // their group cell.
                if (deviceBean.getGroupId() != -1)
                    continue;
                // Devices the cache does not show (signed in: LAN devices outside the current
                // home) are not listed.
                if (!deviceBean.isShow())
                    continue;

                HomeAdapterDeviceBean deviceCell = new HomeAdapterDeviceBean();
                // Cells of brand "tuyaDev" keep catalog for the icon name used in bindTuya, the
                // tag flag as on/off, and str2, str1 and str3 as temperature, humidity and CL
                // states.
                if ("tuyaDev".equals(deviceBean.getBrand())) {
                    deviceCell.setItemType(TUYAGATEWAY);
                    deviceCell.setTuyaType(deviceBean.getCatalog());
                    deviceCell.setOpen(deviceBean.isTag());
                    deviceCell.setTuyaTemperature(deviceBean.getStr2());
                    deviceCell.setTuyaHumidity(deviceBean.getStr1());
                    deviceCell.setTuyaCLStates(deviceBean.getStr3());
                } else {
                    deviceCell.setItemType(DEVICE);
                }

                // Resolves the display name from the device manager. When it differs from the
                // stored name, the new name is written back to the bean and to the home manager so
                // both stay in step.
                deviceName = GreeApplaction.getDeviceManager().getDeviceName(deviceBean.getMac(), deviceBean.getDeviceName(), deviceBean.getMid(), !TextUtils.isEmpty(deviceBean.getMainMac()), false);
                boolean refreshDriver = deviceBean.getDeviceName() == null || !deviceBean.getDeviceName().equals(deviceName);
                if (refreshDriver) {
                    deviceBean.setDeviceName(deviceName);
                    GreeApplaction.getHomeManager().renameDevice(deviceBean.getMac(), deviceBean.getMainMac(), deviceName);
                }


                // Copies the fields that bind and the click listeners read later, so those paths
                // work from this snapshot rather than from the live DeviceBean.
                deviceCell.setDeviceName(deviceName);
                deviceCell.setDeviceState(deviceBean.getDeviceState());
                deviceCell.setMid(deviceBean.getMid());
                deviceCell.setDeviceSvr(deviceBean.getSvr());
                deviceCell.setJsonStates(deviceBean.getStatusJsonForH5());
                deviceCell.setMac(deviceBean.getMac());
                deviceCell.setSetLastOperation(deviceBean.getLastOperation());
                deviceCell.setGroupID(deviceBean.getGroupId());
                deviceCell.setStatusJsonParameter(deviceBean.getStatusJsonParameter());
                deviceCell.setFullStatusJsonParameter(deviceBean.getFullStatusJsonParameter());
                deviceCell.setStatusJsonForH5More(deviceBean.getStatusJsonForH5More());
                deviceCell.setMasSub(deviceBean.isMasSub());
                deviceCell.setPmac(deviceBean.getMainMac());

                String mid = deviceBean.getMid();

                // A device is listed only if its plugin is installed (a Tuya device's card needs
                // none) and it has a status parameter; otherwise it counts toward the single "find
                // device" cell, except mids 60, 50 and 9100, which are never counted.
                if ((GreeApplaction.getPluginManager().getPluginByMID(mid) != null || "tuyaDev".equals(deviceBean.getBrand())) && deviceBean.getStatusJsonParameter() != null && !deviceBean.getStatusJsonParameter().equals("")) {
                    // A mid 50 device that passes the check is neither listed nor counted as a
                    // device to find.
                    if (!mid.equals("50")) {
                        itemlist.add(deviceCell);
                    }
                } else {
                    if (!"60".equals(mid) && !"50".equals(mid) && !"9100".equals(mid)) {
                        // count grows by one per device while findMids keeps each mid once. Two
                        // devices with the same missing plugin give count 2 and one entry in
                        // findMids.
                        count++;
                        if (!findMids.contains(mid))
                            findMids.add(mid);
                    }
                }
            }

            newPluginCount = count;

            // Only the device and "tuyaDev" cells are sorted by mac. Group and find cells are
            // inserted afterwards at index 0, so they stay ahead of the sorted part.
            MacComparator comparator = new MacComparator();
            Collections.sort(itemlist, comparator);

            List<GroupDeviceBean> deviceGroupList = GreeApplaction.getGroupDao().getAllGroupDevices();
            // Each group is inserted at index 0, so groups show in reverse DAO order: a DAO list
            // A, B, C appears as C, B, A.
            for (GroupDeviceBean group : deviceGroupList) {
                HomeAdapterDeviceBean deviceCell = new HomeAdapterDeviceBean();
                deviceCell.setItemType(GROUP);
                deviceCell.setGroupName(group.getGroupname());
                deviceCell.setGroupID(group.getId());
                deviceCell.setDeviceCount(group.getDevicecount());
                itemlist.add(0, deviceCell);
            }

            // The find cell is inserted after the groups, also at index 0, so it always ends up
            // first.
            if (count != 0) {//未添加的设备只显示一项
                HomeAdapterDeviceBean deviceCell = new HomeAdapterDeviceBean();
                deviceCell.setItemType(FINDDEVICE);
                deviceCell.setFindCount(count);
                itemlist.add(0, deviceCell);
            }

            // When the list size did not change, the refresh is held back if any cell had a user
            // operation in the last 6000 ms. For example, an operation at time t followed by a
            // call at t + 4000 logs only, while a call at t + 7000 refreshes.
            if (oldSize == itemlist.size()) {
                boolean isAllUpate = true;
                for (int i = 0; i < itemlist.size(); i++) {
                    HomeAdapterDeviceBean bleDeviceBean = itemlist.get(i);
                    if ((System.currentTimeMillis() - bleDeviceBean.getSetLastOperation()) <= 6 * 1000) {
                        isAllUpate = false;
                        break;
                    }
                }
                if (isAllUpate) {
                    notifyData();
                } else {
                    Logger.debug("HOME_ADAPTER", "changed");
                }
            } else {
                notifyData();
            }
        }
    }

    /**
     * Deletes the selected cells only after an ownership check. That check looks at every cell in
     * the list, not just the selected ones.
     */
    public void deleteSeletedItem() {
        if (itemlist != null) {
            boolean isAllUpdata = true;

            for (int i = 0; i < itemlist.size(); i++) {
                HomeAdapterDeviceBean device = itemlist.get(i);
                // The ownership check is skipped only when every cell is the find cell or has mid
                // 80000 or 80001. Any other cell makes the current home's owner the only one
                // allowed to delete.
                if (device.getItemType() != FINDDEVICE && !"80000".equals(device.getMid()) && !"80001".equals(device.getMid())) {
                    isAllUpdata = false;
                    break;
                }

            }

            if (isAllUpdata) {
                deleteDevices();
            } else {
                // The owner id is compared with the current user id by ==. A non-owner gets a
                // toast and returns before the mask is hidden, so selection mode stays on.
                if (GreeApplaction.getHomeManager().getCurrentHome().getOwner() == GreeApplaction.getUserManager().getUserId()) {
                    deleteDevices();
                } else {
                    ToastHelper.showToastRes(mContext, R.string.GR_Notice_Not_Owner);
                    return;
                }
            }
        }
        // Runs after deleteDevices and also when itemlist is null; a non-owner returns earlier
        // without a refresh. The delete bar goes with the selection.
        ((HomeView) mContext).hideMask();
        notifyData();
    }

    /**
     * Sorts the selected cells into three queues: plain devices (deviceIds), "tuyaDev" macs (macs)
     * and sub devices (doorLocks). Every selected cell is removed from itemlist. Groups are
     * deleted locally right away; the three queues go out to the network, or are removed locally
     * when there is no current home.
     */
    private void deleteDevices() {
        Iterator<HomeAdapterDeviceBean> iterator = itemlist.iterator();
        List<String> deviceIds = new ArrayList<String>();
        List<String> macs = new ArrayList<String>();
        List<String> doorLocks = new ArrayList<>();

        while (iterator.hasNext()) {
            HomeAdapterDeviceBean device = iterator.next();
            if (device.isSelected()) {
                if (device.getItemType() == GROUP) {
                    int groupID = device.getGroupID();
                    // Groups are handled entirely on the device: membership is cleared and the
                    // group record deleted, with no network call.
                    GreeApplaction.getDeviceManager().clearGroup(groupID);
                    GreeApplaction.getGroupDao().deleteGroupDevice(groupID);
                } else if (device.getItemType() == TUYAGATEWAY) {
                    // The home record is looked up by the full mac, but only the part before "@"
                    // is queued; for example "m1@p1" becomes "m1". Cells without a home record are
                    // dropped from the list but never queued.
                    String key = device.getMac();
                    HomeDeviceBean home = GreeApplaction.getHomeDeviceDao().findDeviceByMac(key);
                    if (device.getMac().contains("@")) {
                        key = device.getMac().split("@")[0];
                    }

                    if (home != null) {
                        macs.add(key);
                    }
                } else {
                    String mac = device.getMac();
                    String pmac = device.getPmac();
                    // A cell without a parent mac is queued only if the device manager still has
                    // it.
                    if (TextUtils.isEmpty(pmac)) {
                        if (GreeApplaction.getDeviceManager().getDevice(mac) != null) {
                            deviceIds.add(mac);
                        }
                    } else {
                        // Sub devices are keyed "mac@pmac". When the device under that key has mid
                        // 5000, every sub device of the same parent is queued; otherwise only this
                        // one.
                        DeviceBean parent = GreeApplaction.getDeviceManager().getDevice(mac + "@" + pmac);
                        if (parent != null && parent.getMid().equals("5000")) {
                            List<DeviceBean> list = GreeApplaction.getDeviceManager().getSubDevices(pmac);
                            for (DeviceBean subDev : list) {
                                doorLocks.add(subDev.getMac() + "@" + subDev.getMainMac());
                            }
                        } else {
                            doorLocks.add(mac + "@" + pmac);
                        }
                    }
                }

                // The cell leaves itemlist even if nothing was queued for it, so the grid drops it
                // at the next refresh.
                iterator.remove();
            }
        }

        // A one-element array lets the callbacks change the counter. The device side and the
        // door-lock side each add 1 when done, and the callbacks dismiss the loading dialog once
        // the count reaches 2.
        final int[] count = {0};

        if (deviceIds.size() != 0) {
            // A new dialog is created and shown only when none exists. An existing one is reused
            // without calling show again.
            if (loading == null) {
                loading = new LoadingDialog(mContext);
                loading.show();
            }
            // Without a current home the devices are removed from the local cache only, and the
            // device side counts as done at once.
            if (GreeApplaction.getHomeManager().getCurrentHome() == null) {
                for (String id : deviceIds) {
                    GreeApplaction.getDeviceManager().removeDevice(id);
                }
                loading.dismiss();
                count[0]++;
            } else {
                GreeApplaction.getNetManager().getApiManager().unBindDevHomeDeviceRequest(
                        GreeApplaction.getUserManager().getUserToken(),
                        GreeApplaction.getUserManager().getUserId(),
                        GreeApplaction.getHomeManager().getCurrentHomeId(),
                        deviceIds, new EmptyOrStringCallback() {
                            @Override
                            public void onSuccess(String s) {
                                // On success the home is reloaded and each id is removed from both
                                // the device manager and the home manager's record for the current
                                // home.
                                mPresenter.switchHome(GreeApplaction.getHomeManager().getCurrentHome(), false);
                                for (String id : deviceIds) {
                                    GreeApplaction.getDeviceManager().removeDevice(id);
                                    GreeApplaction.getHomeManager().removeDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), id, "");
                                }
                                count[0]++;
                                if (count[0] == 2) {
                                    loading.dismiss();
                                }

                            }

                            @Override
                            public void onEmpty() {
                                count[0]++;
                                if (count[0] == 2) {
                                    loading.dismiss();
                                }
                            }
                        });
            }

        }
        // One deleteTimer request goes out per queued mac. Each success reloads the home, removes
        // every queued mac from the home device cache and dismisses the dialog directly, without
        // using the counter.
        if (macs.size() != 0) {
            if (loading == null) {
                loading = new LoadingDialog(mContext);
                loading.show();
            }
            // Without a current home, the "tuyaDev" entries are only dropped from the list and the
            // dialog is dismissed.
            if (GreeApplaction.getHomeManager().getCurrentHome() == null) {
                loading.dismiss();
                count[0]++;
            } else {
                for (String mac : macs) {
                    GreeApplaction.getTuyaManager().deleteTimer(mac, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            mPresenter.switchHome(GreeApplaction.getHomeManager().getCurrentHome(), false);
                            for (String mac : macs) {
                                GreeApplaction.getHomeDeviceCache().removeDeviceByMac(GreeApplaction.getHomeManager().getCurrentHome().getId(), mac);
                            }
                            loading.dismiss();
                        }

                        @Override
                        public void onEmpty() {
                            count[0]++;
                            if (count[0] == 2) {
                                loading.dismiss();
                            }
                            loading.dismiss();
                        }
                    });
                }
            }
        } else if (deviceIds.size() == 0) {
            count[0]++;
        }

        int size = doorLocks.size();
        // Without a current home, door locks are removed only locally, as in the branches above.
        if (size != 0 && GreeApplaction.getHomeManager().getCurrentHome() == null) {
            for (String doorlock : doorLocks) {
                GreeApplaction.getDeviceManager().removeDevice(doorlock);
            }
            count[0]++;
            if (count[0] == 2 && loading != null) {
                loading.dismiss();
            }
        } else if (size != 0) {
            // Sub devices are unbound together in one request, using the "mac@pmac" keys built
            // above.
            GreeApplaction.getNetManager().getApiManager().unBindSubDevHomeDeviceRequest(
                    GreeApplaction.getUserManager().getUserToken(),
                    GreeApplaction.getUserManager().getUserId(),
                    GreeApplaction.getHomeManager().getCurrentHome().getId(),
                    doorLocks, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            mPresenter.switchHome(GreeApplaction.getHomeManager().getCurrentHome(), false);
                            for (String doorlock : doorLocks) {
                                GreeApplaction.getDeviceManager().removeDevice(doorlock);
                                // Each key is split back into mac and parent mac for the home
                                // manager; for example "m1@p1" gives "m1" and "p1".
                                String[] split = doorlock.split("@");
                                GreeApplaction.getHomeManager().removeDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), split[0], split[1]);
                            }
                            count[0]++;
                            if (count[0] == 2 && loading != null) {
                                loading.dismiss();
                            }
                        }

                        @Override
                        public void onEmpty() {
                            count[0]++;
                            if (count[0] == 2 && loading != null) {
                                loading.dismiss();
                            }
                        }
                    });
        } else {
            // No door locks means that side is done at once. With no plain devices either, count
            // reaches 2 with no callback, and nothing is dismissed here.
            count[0]++;
        }
    }

    /**
     * 获取删除的门锁
     */
    public String querySelectDeviceLock() {
        StringBuilder lockName = new StringBuilder();
        String doorLockName = "";
        if (itemlist != null) {
            for (HomeAdapterDeviceBean device : itemlist) {
                if (device.isSelected()) {
                    String mac = device.getMac();
                    DeviceBean deviceBean = GreeApplaction.getDeviceManager().getDevice(mac);
                    if (deviceBean != null) {
                        if (deviceBean.getDeviceLock() == 1) {
                            lockName.append(deviceBean.getDeviceName() + "、");
                        }
                    }
                }
            }
        }

        if (!lockName.toString().equals("")) {
            doorLockName = lockName.toString();
            // Drops the separator added after the last name.
            doorLockName = doorLockName.substring(0, doorLockName.length() - 1);
        }

        return doorLockName;
    }

    /**
     * Orders cells by mac in ascending string order and folds compareTo into -1, 0 or 1. Every
     * compared cell must have a non-null mac.
     */
    class MacComparator implements Comparator {
        @Override
        public int compare(Object o, Object o2) {
            HomeAdapterDeviceBean device1 = (HomeAdapterDeviceBean) o;
            HomeAdapterDeviceBean device2 = (HomeAdapterDeviceBean) o2;

            String mac1 = device1.getMac();
            String mac2 = device2.getMac();
            return mac1.compareTo(mac2) == 0 ? 0 : mac1.compareTo(mac2) < 0 ? -1 : 1;
        }
    }

    /**
     * Pushes the current selection size to the host screen, which must implement HomeView.
     */
    public void showCount() {
        int count = getSeletedDeviceCount();
        ((HomeView) mContext).showCount(count);
    }

    /**
     * A selected group counts as all of its devices. For example, a selected group of 3 plus 2
     * selected devices gives 5.
     */
    public int getSeletedDeviceCount() {
        int count = 0;
        if (itemlist != null) {
            for (HomeAdapterDeviceBean deviceCell : itemlist) {
                if (deviceCell.isSelected()) {
                    if (deviceCell.getItemType() == GROUP) {
                        count += deviceCell.getDeviceCount();
                    } else {
                        count += 1;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Selects every device and "tuyaDev" cell but no group cell and not the find cell.
     */
    public void selectAll() {
        if (itemlist != null) {
            for (HomeAdapterDeviceBean deviceCell : itemlist) {
                if (deviceCell.getItemType() != GROUP && deviceCell.getItemType() != FINDDEVICE) {
                    deviceCell.setSelected(true);
                }
            }
            notifyData();
        }
    }

    public int getNewPluginCount() {
        return newPluginCount;
    }

    /**
     * Leaves selection mode and clears the flag on every cell, groups included, before one
     * refresh.
     */
    public void resetSelected() {
        setShowMask(false);
        if (itemlist != null) {
            for (HomeAdapterDeviceBean deviceCell : itemlist) {
                deviceCell.setSelected(false);
            }
            notifyData();
        }
    }

    public boolean isShowMask() {
        return isShowMask;
    }

    /**
     * Changes the flag only. Callers refresh the list themselves, and while it is true updateList
     * keeps the current cells.
     */
    public void setShowMask(boolean isShowMask) {
        this.isShowMask = isShowMask;
    }

    /**
     * Each holder fills only the fields for its own view type; fields of the other types stay
     * null. Only maskView and selectCheckBox are looked up for every type.
     */
    class AdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView errorIcon;
        CheckBox selectCheckBox;
        RelativeLayout groupItem;
        TextView groupTitle;
        RelativeLayout groupItem1;
        ImageView groupItem1Icon;
        TextView groupItem1Name;
        RelativeLayout groupItem2;
        ImageView groupItem2Icon;
        TextView groupItem2Name;
        RelativeLayout groupItem3;
        ImageView groupItem3Icon;
        TextView groupItem3Name;
        RelativeLayout groupItem4;
        ImageView groupItem4Icon;
        TextView groupItem4Name;
        TextView findCountView;
        RelativeLayout findItem;
        RelativeLayout deviceItem;
        ImageView deviceIcon;
        TextView deviceTitle;
        LinearLayout deviceContent;
        TasksCompletedView tasksView;
        View maskView;

        RelativeLayout tuyaItem;
        RelativeLayout tuyaContent;
        TextView tuyaTitle;
        ImageView tuyaIcon;
        RelativeLayout mainLayout;

        /**
         * Counts consecutive binds of this holder that showed a device error. The message badge is
         * updated only when it goes from 0 to 1, so a device that stays in error does not update
         * it on every refresh.
         */
        int errorCount = 0;

        public AdapterViewHolder(View view, int itemType) {
            super(view);

            maskView = view.findViewById(R.id.ll_item_mask);
            selectCheckBox = (CheckBox) view.findViewById(R.id.cb_item_select);

            if (itemType == GROUP) {
                groupItem = (RelativeLayout) view.findViewById(R.id.home_group_item);
                // Group, find, "tuyaDev" and device cards each get the same 2 dp grey shadow and
                // corner radius.
                float mRadius = (float) DensityUtils.dpToPx(mContext, 2);
                ShadowBackground.create(new ShadowBean()
                                .setShadowColor(Color.parseColor("#b3b3b3")).setShadowRadius(DensityUtils.dpToPx(mContext, 2)),
                        groupItem, mRadius, mRadius);
                groupTitle = (TextView) view.findViewById(R.id.homechild_device_item_titile);
                groupItem1 = (RelativeLayout) view.findViewById(R.id.home_grooup_item1);
                groupItem1Icon = (ImageView) view.findViewById(R.id.home_grooup_item1_Img);
                groupItem1Name = (TextView) view.findViewById(R.id.home_grooup_item1_devicename);
                groupItem2 = (RelativeLayout) view.findViewById(R.id.home_grooup_item2);
                groupItem2Icon = (ImageView) view.findViewById(R.id.home_grooup_item2_Img);
                groupItem2Name = (TextView) view.findViewById(R.id.home_grooup_item2_devicename);
                groupItem3 = (RelativeLayout) view.findViewById(R.id.home_grooup_item3);
                groupItem3Icon = (ImageView) view.findViewById(R.id.home_grooup_item3_Img);
                groupItem3Name = (TextView) view.findViewById(R.id.home_grooup_item3_devicename);
                groupItem4 = (RelativeLayout) view.findViewById(R.id.home_grooup_item4);
                groupItem4Icon = (ImageView) view.findViewById(R.id.home_grooup_item4_Img);
                groupItem4Name = (TextView) view.findViewById(R.id.home_grooup_item4_devicename);
            } else if (itemType == FINDDEVICE) {
                findCountView = (TextView) view.findViewById(R.id.home_finddevice_count);
                findItem = (RelativeLayout) view.findViewById(R.id.home_finddevice_item);
                tasksView = (TasksCompletedView) view.findViewById(R.id.tasks_view);
                float mRadius = (float) DensityUtils.dpToPx(mContext, 2);
                ShadowBackground.create(new ShadowBean()
                                .setShadowColor(Color.parseColor("#b3b3b3")).setShadowRadius(DensityUtils.dpToPx(mContext, 2)),
                        findItem, mRadius, mRadius);
            } else if (itemType == TUYAGATEWAY) {
                tuyaItem = (RelativeLayout) view.findViewById(R.id.tuya_gateway_item);
                tuyaContent = (RelativeLayout) view.findViewById(R.id.tuya_gateway_item_content);
                tuyaTitle = (TextView) view.findViewById(R.id.home_device_item_tuya_titile);
                tuyaIcon = (ImageView) view.findViewById(R.id.tuya_gateway_item_icon);
                float mRadius = (float) DensityUtils.dpToPx(mContext, 2);
                ShadowBackground.create(new ShadowBean()
                                .setShadowColor(Color.parseColor("#b3b3b3")).setShadowRadius(DensityUtils.dpToPx(mContext, 2)),
                        tuyaItem, mRadius, mRadius);
            } else {
                deviceIcon = (ImageView) view.findViewById(R.id.home_device_item_icon);
                mainLayout = (RelativeLayout) view.findViewById(R.id.main_rl);
                deviceTitle = (TextView) view.findViewById(R.id.home_device_item_titile);
                deviceContent = (LinearLayout) view.findViewById(R.id.home_device_item_content);
                deviceItem = (RelativeLayout) view.findViewById(R.id.home_device_item);
                errorIcon = (ImageView) view.findViewById(R.id.v_error);
                float mRadius = (float) DensityUtils.dpToPx(mContext, 2);
                ShadowBackground.create(new ShadowBean()
                                .setShadowColor(Color.parseColor("#b3b3b3")).setShadowRadius(DensityUtils.dpToPx(mContext, 2)),
                        deviceItem, mRadius, mRadius);

                Iterator<Map.Entry<String, Integer>> iter = deviceType.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Integer> e = iter.next();
                    if (e.getValue() == itemType) {
                        String mid = e.getKey();
                        return;
                    }
                }
            }
        }

        /**
         * Stores the position as the view tag, which the shared click and long-click listeners
         * read back. Any exception during binding is caught here, so the card keeps whatever it
         * showed before.
         */
        public void bind(int position) {
            try {
                final HomeAdapterDeviceBean deviceCell = itemlist.get(position);
                itemView.setTag(position);
                itemView.setOnClickListener(onClickListener);
                itemView.setOnLongClickListener(onLongClickListener);

                if (deviceCell.getItemType() != FINDDEVICE) {

                    // The experience device can never be selected: its mask stays hidden and no
                    // toggle listener is attached.
                    if (!Constants.experience_Mac.equals(deviceCell.getMac())) {
                        if (isShowMask) {
                            maskView.setVisibility(View.VISIBLE);
                        } else {
                            maskView.setVisibility(View.GONE);
                        }

                        if (deviceCell.isSelected()) {
                            selectCheckBox.setChecked(true);
                        } else {
                            selectCheckBox.setChecked(false);
                        }

                        // The mask and the checkbox toggle the same flag, then refresh the list
                        // and push the new count to the host.
                        maskView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deviceCell.setSelected(!deviceCell.isSelected());
                                notifyData();
                                showCount();
                            }
                        });
                        selectCheckBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deviceCell.setSelected(!deviceCell.isSelected());
                                notifyData();
                                showCount();
                            }
                        });
                    } else {
                        maskView.setVisibility(View.GONE);
                    }
                } else {
                    // Only the find cell shows the plugin download ring, at the progress last
                    // reported to the listener.
                    if (isShowProgressView) {
                        tasksView.setProgress(mCurrentProgress);
                        tasksView.setVisibility(View.VISIBLE);
                    } else {
                        tasksView.setVisibility(View.GONE);
                    }
                }

                // Dispatch uses the cell's item type, not the holder's view type, so a DEVICE cell
                // reaches bindDevice even though its holder was created for a per-mid type.
                if (deviceCell.getItemType() == GROUP) {
                    bindGroup(deviceCell);
                } else if (deviceCell.getItemType() == DEVICE) {
                    bindDevice(position, deviceCell);
                } else if (deviceCell.getItemType() == FINDDEVICE) {
                    bindFindDevice(deviceCell);
                } else if (deviceCell.getItemType() == TUYAGATEWAY) {
                    bindTuya(deviceCell);
                }
            } catch (Exception e) {

            }
        }

        /**
         * Fills up to four member tiles from the group's devices. With more than four members, the
         * fourth tile shows "..." without an icon; for example, six members show names on tiles 1
         * to 3 and "..." on tile 4.
         */
        private void bindGroup(HomeAdapterDeviceBean groupGroup) {
            groupTitle.setText(groupGroup.getGroupName());
            List<DeviceBean> deviceList = GreeApplaction.getDeviceManager().getGroupDevices(groupGroup.getGroupID());
            for (int j = 0; j < 4; j++) {
                if (deviceList.size() > j) {
                    int i = j;
                    DeviceBean msgs = deviceList.get(i);
                    if (msgs == null) {
                        continue;
                    }

                    Bitmap deviceIcon = null;
                    String mMidBg = null;
                    int tx = -1;
                    // State -1 uses the getDeviceIcon image, grey text and the light default
                    // background. Any other state uses getDeviceIcon2, white text and a blue
                    // background.
                    if (msgs.getDeviceState() == -1) {
                        // Icons come from each member device's mid.
                        deviceIcon = GreeApplaction.getPluginManager().getDeviceIcon(msgs.getMid());
                        tx = Color.parseColor("#5f5f5f");
                    } else {
                        deviceIcon = GreeApplaction.getPluginManager().getDeviceIcon2(msgs.getMid());
                        tx = Color.WHITE;
                        mMidBg = "#095ab5";
                    }

                    // Fallback background for the state -1 branch, which leaves mMidBg unset.
                    if (mMidBg == null || mMidBg.equals("")) {
                        mMidBg = "#e7e7e7";
                    }
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.parseColor(mMidBg));
                    drawable.setCornerRadius(10f);
                    switch (i) {
                        case 0:
                            groupItem1.setVisibility(View.VISIBLE);
                            groupItem1.setBackgroundDrawable(drawable);
                            groupItem1Icon.setImageBitmap(deviceIcon);
                            groupItem1Name.setText(msgs.getDeviceName());
                            groupItem1Name.setTextColor(tx);
                            break;
                        case 1:
                            groupItem2.setVisibility(View.VISIBLE);
                            groupItem2.setBackgroundDrawable(drawable);
                            groupItem2Icon.setImageBitmap(deviceIcon);
                            groupItem2Name.setText(msgs.getDeviceName());
                            groupItem2Name.setTextColor(tx);
                            break;
                        case 2:
                            groupItem3.setVisibility(View.VISIBLE);
                            groupItem3.setBackgroundDrawable(drawable);
                            groupItem3Icon.setImageBitmap(deviceIcon);
                            groupItem3Name.setText(msgs.getDeviceName());
                            groupItem3Name.setTextColor(tx);
                            break;
                        case 3:
                            groupItem4.setBackgroundDrawable(drawable);
                            // Only the fourth tile checks the total member count. This is where
                            // the "..." overflow marker replaces the fourth device's name.
                            if (deviceList.size() > 4) {
                                groupItem4.setVisibility(View.VISIBLE);
                                groupItem4Icon.setVisibility(View.GONE);
                                groupItem4Name.setText("...");
                                groupItem4Name.setTextColor(tx);
                            } else {
                                groupItem4.setVisibility(View.VISIBLE);
                                groupItem4Icon.setImageBitmap(deviceIcon);
                                groupItem4Icon.setVisibility(View.VISIBLE);
                                groupItem4Name.setText(msgs.getDeviceName());
                                groupItem4Name.setTextColor(tx);
                            }
                            break;
                    }
                } else {
                    // Tiles past the member count are hidden, because a recycled holder may still
                    // show tiles from a larger group.
                    switch (j) {
                        case 0:
                            groupItem1.setVisibility(View.GONE);
                            break;
                        case 1:
                            groupItem2.setVisibility(View.GONE);
                            break;
                        case 2:
                            groupItem3.setVisibility(View.GONE);
                            break;
                        case 3:
                            groupItem4.setVisibility(View.GONE);
                            break;
                    }
                }

            }
        }

        /**
         * The content view is cached on deviceContent through its tag, which holds the mid it was
         * built for. It is rebuilt only when the mid changes, which with per-mid view types
         * happens mostly on a holder's first bind.
         */
        private void bindDevice(final int position, final HomeAdapterDeviceBean deviceCell) {
            try {

                String deviceName = deviceCell.getDeviceName();
                deviceTitle.setText(deviceName);

                // mainLayout is shown only when the cell's masSub flag is set.
                if (deviceCell.isMasSub()) {
                    mainLayout.setVisibility(View.VISIBLE);
                } else {
                    mainLayout.setVisibility(View.GONE);
                }

                // Tapping the error icon opens the fault screen for this device's mac and name.
                errorIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("mac", deviceCell.getMac());
                        intent.putExtra("deviceName", deviceCell.getDeviceName());
                        intent.setClass(mContext, FaultMessageActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                //判断设备mid，显示不同样式的ui界面
                if (!deviceCell.getMid().equals(deviceContent.getTag())) {
                    IPluginIndex plugin = GreeApplaction.getPluginManager().getPluginByMID(deviceCell.getMid());
                    View pluginIndex = null;
                    if (plugin != null) {
                        pluginIndex = plugin.createView();
                        if (pluginIndex != null) {
                            // These four mids use a bundled drawable named "device_icon_" plus the
                            // mid; every other mid takes its icon from the plugin manager.
                            if (deviceCell.getMid().equals("80300") || deviceCell.getMid().equals("70102") || deviceCell.getMid().equals("70101") || deviceCell.getMid().equals("80202")) {
                                int ids = mContext.getResources().getIdentifier("device_icon_" + deviceCell.getMid(), "drawable", mContext.getPackageName());
                                deviceIcon.setImageResource(ids);
                            } else {
                                deviceIcon.setImageBitmap(GreeApplaction.getPluginManager().getDeviceIcon(deviceCell.getMid()));
                            }

                            deviceContent.removeAllViews();
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            // States 2 and 3 get the live plugin view. Any other state gets a
                            // static layout picked by mid, and the plugin view just created is not
                            // attached.
                            if (deviceCell.getDeviceState() == 2 || deviceCell.getDeviceState() == 3) {
                                deviceContent.addView(pluginIndex, lp);
                            } else {
                                View offview;
                                if (deviceCell.getMid().equals("80300") || deviceCell.getMid().equals("80202")) {
                                    offview = inflater.inflate(R.layout.tuya_offline, null);
                                } else if (deviceCell.getMid().equals("70102") || deviceCell.getMid().equals("70101")) {
                                    offview = inflater.inflate(R.layout.tuya_item_doorlock, null);
                                } else {
                                    offview = inflater.inflate(R.layout.home_device_officeline, null);
                                }
                                deviceContent.addView(offview, lp);
                            }

                            // The tag is set only after content was built. When the plugin or its
                            // view is missing, the tag is left as it was and the next bind tries
                            // again.
                            deviceContent.setTag(deviceCell.getMid());

                        }
                    }
                }

                IPluginView deviceView = null;
                try {
                    // When the first child is an offline layout, this cast throws and the catch
                    // below builds a fresh plugin view.
                    deviceView = (IPluginView) deviceContent.getChildAt(0);
                } catch (Exception e) {
                    IPluginIndex plugin = GreeApplaction.getPluginManager().getPluginByMID(deviceCell.getMid());
                    View pluginIndex = null;
                    if (plugin != null) {
                        pluginIndex = plugin.createView();
                        if (pluginIndex != null) {
                            if (deviceCell.getMid().equals("80300") || deviceCell.getMid().equals("70102") || deviceCell.getMid().equals("70101") || deviceCell.getMid().equals("80202")) {
                                int ids = mContext.getResources().getIdentifier("device_icon_" + deviceCell.getMid(), "drawable", mContext.getPackageName());
                                deviceIcon.setImageResource(ids);
                            } else {
                                deviceIcon.setImageBitmap(GreeApplaction.getPluginManager().getDeviceIcon(deviceCell.getMid()));
                            }

                            deviceContent.removeAllViews();
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            if (deviceCell.getDeviceState() == 2 || deviceCell.getDeviceState() == 3) {
                                deviceContent.addView(pluginIndex, lp);
                            } else {
                                View offview;
                                if (deviceCell.getMid().equals("80300") || deviceCell.getMid().equals("80202")) {
                                    offview = inflater.inflate(R.layout.tuya_offline, null);
                                } else if (deviceCell.getMid().equals("70102") || deviceCell.getMid().equals("70101")) {
                                    offview = inflater.inflate(R.layout.tuya_item_gateway, null);
                                } else {
                                    offview = inflater.inflate(R.layout.home_device_officeline, null);
                                }
                                deviceContent.addView(offview, lp);
                            }

                            deviceContent.setTag(deviceCell.getMid());

                        }
                    }
                    // The fresh plugin view becomes deviceView even when an offline layout was
                    // attached instead, so the listener and setStates below go to that unattached
                    // view.
                    deviceView = (IPluginView) pluginIndex;
                }


                if (deviceView != null) {
                    // Sub devices are addressed as "mac@pmac", others by mac alone; for example
                    // mac "m1" with parent "p1" gives "m1@p1".
                    String key;
                    String pmac = deviceCell.getPmac();
                    if (!TextUtils.isEmpty(pmac)) {
                        key = deviceCell.getMac() + "@" + pmac;
                    } else {
                        key = deviceCell.getMac();
                    }

                    // These callbacks are how the embedded plugin view talks to the device. The
                    // plugin supplies the mac for each call; the key given here is only the view's
                    // own identity.
                    deviceView.setOnViewClickListener(key, new OnPluginIndexListener() {
                        @Override
                        public String sendJsonToDevice(String mac, String jsonMessage, boolean isNeedLong) {
                            String cubeMsg = "";
                            // The message "SERVER" is not sent to the device; it returns the
                            // current server's name.
                            if (jsonMessage.equals("SERVER")) {
                                cubeMsg = GreeApplaction.getServerManager().getServer().getName();
                            } else {
                                DeviceBean dev = GreeApplaction.getDeviceManager().getDevice(mac);
                                // The timestamp set here feeds the 6000 ms rule in updateList, so
                                // a card the user just operated is not redrawn from cached status.
                                if (dev != null)
                                    dev.setLastOperation(System.currentTimeMillis());
                                if (isNeedLong) {
                                    VibratorHelper.vibrateIfEnabled();
                                }
                                // The reply is returned to the plugin even when empty; an empty
                                // reply also shows the timeout toast.
                                cubeMsg = GreeApplaction.getDeviceManager().query(mac, jsonMessage);
                                Logger.info(TAG, "send to device:" + cubeMsg);
                                try {
                                    if (StringUtils.isEmpty(cubeMsg))
                                        ToastHelper.showToastRes(mContext, R.string.GR_Warning_Request_Timeout);
                                } catch (Exception e) {
                                    Logger.error(TAG, e.toString());
                                }
                            }
                            return cubeMsg;
                        }

                        @Override
                        public void updateStates(String mac, String json) {
                            // The mac "updateName" is a rename request: the payload becomes the
                            // card title and no status is stored.
                            if (mac.equals("updateName")) {
                                deviceTitle.setText(json);
                            } else {
                                GreeApplaction.getDeviceManager().updateStatus(mac, json);
                            }
                        }

                        @Override
                        public void updateDeviceServer(String mac, String s) {
                            // Stores the server value the plugin reports on the cached device for
                            // that mac.
                            GreeApplaction.getDeviceManager().getDevice(mac).setSvr(s);
                        }

                        @Override
                        public Object customer(String s, int code, Object o) {
                            // Code 0 opens the message list. Code 1 treats the object as JSON and
                            // shows a one-button dialog built from its "title" and "msg" keys.
                            // Other codes do nothing, and every call returns null.
                            if (code == 0) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, MessageActivity.class);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                }
                            } else if (code == 1) {
                                try {
                                    String json = o.toString();
                                    JSONObject jb_data = null;//json转jsonObject
                                    try {
                                        jb_data = new JSONObject(json);
                                        String key = null;
                                        String msg = "";
                                        String title = "";
                                        Iterator<String> it = jb_data.keys();
                                        while (it.hasNext()) {
                                            key = it.next();
                                            if (key.equals("title")) {
                                                title = (String) jb_data.get(key);
                                            } else if (key.equals("msg")) {
                                                msg = (String) jb_data.get(key);
                                            }
                                        }
                                        ConfirmDialog confirmDialog_open = new ConfirmDialog(mContext);
                                        confirmDialog_open.setMessage(msg);
                                        // An empty or missing title hides the dialog's title bar
                                        // instead of showing a blank one.
                                        if (TextUtils.isEmpty(title)) {
                                            confirmDialog_open.hideTitle();
                                        } else {
                                            confirmDialog_open.setTitleText(title);
                                        }

                                        confirmDialog_open.setButtonMode(1);
                                        confirmDialog_open.show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            return null;
                        }
                    });

                    if (2 == deviceCell.getDeviceState() || 3 == deviceCell.getDeviceState()) {
                        // The state JSON is parsed as a list by Gson, so numbers arrive as
                        // doubles; that is why DecimalFormat("0") is used to read them as
                        // integers, for example 1.0 gives "1".
                        String jsonState = deviceCell.getJsonStates();

                        // For mid 13800, the last element of the state list is a fault flag. When
                        // it is 1, the device is queried in the background and the flag is
                        // replaced by "1.0" only if fault lists 52 or 53 parse to at least one
                        // entry, otherwise by "0.0".
                        if ("13800".equals(deviceCell.getMid())) {
                            //解析故障码字段
                            Gson gson = new Gson();
                            List listJson = gson.fromJson(jsonState, List.class);
                            if (listJson.size() > 0 && Integer.parseInt(new DecimalFormat("0").format(listJson.get(listJson.size() - 1))) == 1) {
                                final String key_ = key;
                                final String jsonState_ = jsonState;
                                JSONObject queryJson = new JSONObject();
                                queryJson.put("t", "surver");
                                String json = queryJson.toString();

                                final IPluginView deviceView_ = deviceView;
                                Observable<String> faultQuery = Observable.create(new Observable.OnSubscribe<String>() {
                                    @Override
                                    public void call(final Subscriber<? super String> subscriber) {
                                        // The blocking send runs on the io scheduler. Exactly one
                                        // onNext follows and onCompleted is never called.
                                        byte[] message = GreeApplaction.getDeviceManager().sendDataForBytes(key_, json);
                                        ArrayList<Integer> keyindexs = FaultBeanList.getKeyindexs(message);
                                        int index3 = FaultBeanList.getOffset(message, keyindexs, 52);
                                        ArrayList<String> faults1 = FaultBeanList.parseFaults(message, index3, FaultBeanList.getFaultList(mContext, 52));
                                        int index4 = FaultBeanList.getOffset(message, keyindexs, 53);
                                        ArrayList<String> faults2 = FaultBeanList.parseFaults(message, index4, FaultBeanList.getFaultList(mContext, 53));
                                        faults1.addAll(faults2);
                                        if (faults1.size() > 0) {
                                            subscriber.onNext("1.0");
                                        } else {
                                            subscriber.onNext("0.0");
                                        }
                                    }
                                });
                                faultQuery.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<String>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(String result) {
                                                // String.replace swaps every "1.0" substring in the
                                                // state JSON for the result, not only the final
                                                // flag.
                                                deviceView_.setStates(deviceCell.getMac(), deviceCell.getDeviceState(), jsonState_.replace("1.0", result));
                                                if ("1.0".equals(result)) {
                                                    errorIcon.setVisibility(View.VISIBLE);
                                                } else {
                                                    errorIcon.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                // Returning here skips the shared setStates call and the real-time
                                // fault icon below, so for mid 13800 the icon follows the parsed
                                // fault lists only.
                                return;
                            }
                        } else if (deviceCell.getMac().equals(Constants.experience_Mac)) {
                            errorIcon.setVisibility(View.GONE);
                        } else {
                            // For other mids, the error flag's position is the index of "AllErr"
                            // in the plugin's head status list. A value of 1 there shows the icon,
                            // and the badge is updated on the first such bind in a row.
                            int errIndex = getAllErrIndex(deviceCell.getMid());
                            Gson gson2 = new Gson();
                            List states = gson2.fromJson(jsonState, List.class);
                            if ((errIndex != -1) && states.size() > 0) {
                                if (Integer.parseInt(new DecimalFormat("0").format(states.get(errIndex))) == 1) {
                                    errorCount++;
                                    errorIcon.setVisibility(View.VISIBLE);
                                } else {
                                    errorIcon.setVisibility(View.GONE);
                                    errorCount = 0;
                                }

                                if (errorCount == 1) {
                                    mPresenter.updateMessageBadge();
                                }
                            }

                            // For mids 10001 and 10007 with a limited user, "limit" is appended to
                            // the state list and the list is serialized again, so the plugin
                            // receives it as an extra last element.
                            if ((deviceCell.getMid().equals("10001") || deviceCell.getMid().equals("10007")) && GreeApplaction.getUserManager().isLimit()) {
                                states.add("limit");
                                Gson gson = new Gson();
                                jsonState = gson.toJson(states);
                            }
                        }

                        // A mid 80202 cell in state 3 with no stored states gets a BLE acknowledge
                        // command sent to its key.
                        if (deviceCell.getJsonStates() == null && deviceCell.getMid().equals("80202") && deviceCell.getDeviceState() == 3) {
                            byte[] cmd = PacketCodec.getAckCommand();
                            BleCubeManager.getInstance().sendCommand((byte) 102, key, cmd);
                        }

                        deviceView.setStates(deviceCell.getMac(), deviceCell.getDeviceState(), jsonState);
                        // This runs after the "AllErr" check, so the real-time fault list decides
                        // the icon's final visibility on this path.
                        errorIcon.setVisibility(errorImageVisibility(deviceCell.getMac()));
                    } else {// 离线状态

                        if (Constants.experience_Mac.equals(deviceCell.getMac())) {
                            // The experience device is always drawn as state 2 from its stored
                            // states.
                            deviceView.setStates(deviceCell.getMac(), 2, deviceCell.getJsonStates());
                        } else {

                            if (deviceView != null) {
                                // Offline device cards are rebuilt on every bind: icon by mid,
                                // then the offline layout chosen by mid, with door-lock mids
                                // showing a fixed status label.
                                if (deviceCell.getMid().equals("80300") || deviceCell.getMid().equals("70102") || deviceCell.getMid().equals("70101") || deviceCell.getMid().equals("80202")) {
                                    int ids = mContext.getResources().getIdentifier("device_icon_" + deviceCell.getMid(), "drawable", mContext.getPackageName());
                                    deviceIcon.setImageResource(ids);
                                } else {
                                    deviceIcon.setImageBitmap(GreeApplaction.getPluginManager().getDeviceIcon(deviceCell.getMid()));
                                }
                                deviceContent.removeAllViews();
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                if (!deviceCell.getMid().equals("80300") && !deviceCell.getMid().equals("80202")) {
                                    if (deviceCell.getMid().equals("70102") || deviceCell.getMid().equals("70101")) {
                                        View offview = inflater.inflate(R.layout.tuya_item_doorlock, null);
                                        TextView doorLockSatus = (TextView) offview.findViewById(R.id.tuya_gateway_status1);
                                        doorLockSatus.setText("待连接");
                                        deviceContent.addView(offview, lp);
                                    } else {
                                        View offview = inflater.inflate(R.layout.home_device_officeline, null);
                                        deviceContent.addView(offview, lp);
                                    }
                                } else {
                                    View offview = inflater.inflate(R.layout.tuya_offline, null);
                                    deviceContent.addView(offview, lp);
                                }

                                deviceContent.setTag(deviceCell.getMid());
                            }
                            errorIcon.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
        }

        private void bindFindDevice(HomeAdapterDeviceBean findDevice) {
            // The find cell only shows how many devices were counted in the last updateList pass.
            findCountView.setText(String.valueOf(findDevice.getFindCount()));
        }

        private void bindTuya(HomeAdapterDeviceBean tuya) {

            tuyaTitle.setText(tuya.getDeviceName());
            // The icon is the drawable named "tuya_icon_" plus the catalog stored on the cell.
            int ids = mContext.getResources().getIdentifier("tuya_icon_" + tuya.getTuyaType(), "drawable", mContext.getPackageName());
            tuyaIcon.setImageResource(ids);

            // As with device cards, the content view from DeviceViewFactory is cached by mid on
            // the container's tag and rebuilt only when the mid changes.
            if (!tuya.getMid().equals(tuyaContent.getTag())) {
                View deviceView = DeviceViewFactory.createDeviceView(mContext, tuya.getMid());
                tuyaContent.removeAllViews();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                tuyaContent.addView(deviceView, lp);
                tuyaContent.setTag(tuya.getMid());
            }

            AdapterDeviceCallback deviceView = (AdapterDeviceCallback) tuyaContent.getChildAt(0);

            if (deviceView != null) {
                // The embedded view receives the whole cell, so it can read the temperature,
                // humidity and state fields copied in updateList.
                deviceView.onAdapterDeviceChanged(tuya.getMac(), tuya.getDeviceState(), tuya);
            }
        }
    }

    /**
     * Returns the position of "AllErr" in the plugin's head status JSON array, for example 1 for
     * ["Pow","AllErr"]. It returns -1 when the string is empty, fails to parse or has no such
     * entry.
     */
    public int getAllErrIndex(String mid) {
        String deviceJsonObject = CoreLib.getInstance().getPluginsManger().getJsonforHeadStatus(mid);
        if (!TextUtils.isEmpty(deviceJsonObject)) {
            JsonArray jsonArray = JsonUtil.fromJson2(deviceJsonObject, JsonArray.class);
            if (jsonArray == null) return -1;
            for (int i = 0; i < jsonArray.size(); i++) {
                if ("AllErr".equals(jsonArray.get(i).getAsString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Shared by every card. The position comes from the tag set in bind. synchronized(this) locks
     * this listener object, not the adapter that updateList locks.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                synchronized (this) {
                    //获取当前组件，在上面设置了setTag.
                    int position = (int) v.getTag();
                    final HomeAdapterDeviceBean deviceCell = itemlist.get(position);

                    // A group tap opens the group's own screen with its id and name.
                    if (deviceCell.getItemType() == GROUP) {

                        Intent intent = new Intent();
                        intent.putExtra("groupID", deviceCell.getGroupID());
                        intent.putExtra("groupName", deviceCell.getGroupName());
                        intent.setClass(mContext, HomeChildActivity.class);
                        mContext.startActivity(intent);

                    } else if (deviceCell.getItemType() == DEVICE) {
                        // Mids 70102 and 70101 only show an in-development toast.
                        if (deviceCell.getMid().equals("70102") || deviceCell.getMid().equals("70101")) {
                            ToastHelper.showLongToastRes(mContext, R.string.GR_Device_Under_Development);
                        } else if (deviceCell.getDeviceState() != 3
                                && deviceCell.getDeviceState() != 2
                                && !deviceCell.getMac().equals(Constants.experience_Mac)) {
                            // An offline device, unless it is the experience device, shows a
                            // one-button dialog whose right button closes it.
                            confirmDialog = new ConfirmDialog(mContext);
                            confirmDialog.setTitleRes(R.string.GR_Offline_Check);
                            confirmDialog.setMessageRes(R.string.GR_Offline_Check_Text);
                            confirmDialog.alignMessageLeft();
                            confirmDialog.setButtonMode(1);
                            confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                                @Override
                                public void onLeftClick(View view) {

                                }

                                @Override
                                public void onRightClick(View view) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        } else if (deviceCell.getDeviceState() == 3 ||
                                deviceCell.getDeviceState() == 2 ||
                                deviceCell.getMac().equals(Constants.experience_Mac)) {
                            // The loading dialog cannot be cancelled. A 10 second timer dismisses
                            // it, clears loading, shows the timeout toast and sets isShowed so a
                            // late empty result does not toast twice.
                            if (loading == null) {
                                loading = new LoadingDialog(mContext);
                                loading.show();
                                loading.setCancelable(false);
                            }
                            Subscription subscription = Observable.timer(10, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            if (loading != null) {
                                                isShowed = true;
                                                loading.dismiss();
                                                loading = null;
                                                ToastHelper.showToastRes(mContext, R.string.GR_Warning_Request_Timeout);
                                            }
                                        }
                                    });

                            // Each tap replaces the callback on the shared BackgroundExecutor
                            // singleton. The first success is forwarded once, and only the third
                            // failure forwards an empty result; both paths cancel the timer.
                            Observable<String> statusQuery = Observable.create(new Observable.OnSubscribe<String>() {
                                @Override
                                public void call(final Subscriber<? super String> subscriber) {
                                    BackgroundExecutor backgroundExecutor = BackgroundExecutor.getInstance();
                                    backgroundExecutor.setCallback(new ResultListener() {
                                        int count = 0;
                                        boolean sent = false;

                                        @Override
                                        public void onSuccess(String str) {
                                            if (!sent) {
                                                sent = true;
                                                subscription.unsubscribe();
                                                subscriber.onNext(str);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String mac) {
                                            subscription.unsubscribe();
                                            count++;
                                            if (count == 3) {
                                                subscriber.onNext("");
                                            }
                                        }
                                    });

                                    // Queries go to the parent mac for sub devices and to the
                                    // device's own mac otherwise.
                                    String mac = deviceCell.getMac();
                                    if (!TextUtils.isEmpty(deviceCell.getPmac()))
                                        mac = deviceCell.getPmac();

                                    // Mid 80202 sends a BLE acknowledge and at once forwards the
                                    // cached status, without waiting for a reply.
                                    if (deviceCell.getMid().equals("80202")) {
                                        byte[] cmd = PacketCodec.getAckCommand();
                                        BleCubeManager.getInstance().sendCommand((byte) 102, deviceCell.getMac(), cmd);
                                        subscriber.onNext(deviceCell.getStatusJsonForH5More());
                                    } else {
                                        if (!deviceCell.getMid().equals("70102") && !deviceCell.getMid().equals("70101")) {
                                            int searchCount = 3;
                                            // Three queries are sent, matching the three failures
                                            // the callback waits for before giving up.
                                            for (int i = 0; i < searchCount; i++) {
                                                backgroundExecutor.queryAsync(mac, deviceCell.getFullStatusJsonParameter());
                                            }
                                        } else {
                                            String key = deviceCell.getMac();
                                            if (!TextUtils.isEmpty(deviceCell.getPmac()))
                                                key = deviceCell.getMac() + "@" + deviceCell.getPmac();

                                            // Door locks ask for their lock status. Success
                                            // forwards the cell's stored state JSON, and an empty
                                            // reply forwards an empty string.
                                            DoorLockManager.getInstance().requestLockStatus(key, new EmptyOrStringCallback() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    subscriber.onNext(deviceCell.getJsonStates());
                                                }

                                                @Override
                                                public void onEmpty() {
                                                    subscriber.onNext("");
                                                }
                                            });
                                        }

                                        try {
                                            // Holds the io thread for 1 s after the requests are
                                            // issued.
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                            statusQuery.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Logger.info("TAG", e.toString());
                                        }

                                        @Override
                                        public void onNext(String result) {
                                            // A non-empty result opens the control screen with the
                                            // result, the plugin's page or the default page, and
                                            // the limit flag. It also stores the result on the
                                            // cached device. An empty result shows the timeout
                                            // toast unless the timer already did.
                                            loading.dismiss();
                                            loading = null;
                                            if (!StringUtils.isEmpty(result)) {
                                                String mac = deviceCell.getMac();
                                                GreeApplaction.getDeviceManager().setCurrentDevice(mac);
                                                Intent intent = new Intent();
                                                intent.putExtra("mac", mac);
                                                intent.putExtra("mid", deviceCell.getMid());
                                                intent.putExtra("data", result);
                                                intent.putExtra("pmac", deviceCell.getPmac());
                                                IPluginIndex plugin = GreeApplaction.getPluginManager().getPluginByMID(deviceCell.getMid());
                                                String url = plugin.getUrl(result);
                                                if (StringUtils.isEmpty(url)) {
                                                    intent.putExtra("url", DEFAULE_PAGE);
                                                } else {
                                                    intent.putExtra("url", url);
                                                }
                                                if (GreeApplaction.getUserManager().isLimit()) {
                                                    intent.putExtra("isLimit", true);
                                                }
                                                DeviceBean bean = GreeApplaction.getDeviceManager().getDevice(deviceCell.getMac());
                                                if (bean != null)
                                                    bean.setStatusJsonForH5More(result);
                                                Logger.error(TAG, "pmac=" + deviceCell.getPmac());
                                                intent.setClass(mContext, ControlActivity.class);
                                                mContext.startActivity(intent);
                                            } else {
                                                if (!isShowed) {
                                                    ToastHelper.showToastRes(mContext, R.string.GR_Warning_Request_Timeout);
                                                }
                                                // Reset so the next tap's empty result can toast
                                                // again.
                                                isShowed = false;
                                            }
                                        }
                                    });
                        }
                    } else if (deviceCell.getItemType() == FINDDEVICE) {
                        // The find cell only warns when neither Wi-Fi nor any network is
                        // available; it opens nothing here.
                        if (!WifiAdmin.isWifiConnected(mContext) && !WifiAdmin.isNetworkAvailable(mContext)) {
                            ToastHelper.showToast(mContext, mContext.getString(R.string.GR_Warning_Network));
                        }
                    } else if (deviceCell.getItemType() == TUYAGATEWAY) {
                        // "tuyaDev" cells use the same offline check but skip any status query and
                        // open the control screen directly with the default page.
                        if (deviceCell.getDeviceState() != 3
                                && deviceCell.getDeviceState() != 2
                                && !deviceCell.getMac().equals(Constants.experience_Mac)) {
                            confirmDialog = new ConfirmDialog(mContext);
                            confirmDialog.setTitleRes(R.string.GR_Offline_Check);
                            confirmDialog.setMessageRes(R.string.GR_Offline_Check_Text);
                            confirmDialog.alignMessageLeft();
                            confirmDialog.setButtonMode(1);
                            confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                                @Override
                                public void onLeftClick(View view) {

                                }

                                @Override
                                public void onRightClick(View view) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        } else if (deviceCell.getDeviceState() == 3 ||
                                deviceCell.getDeviceState() == 2 ||
                                deviceCell.getMac().equals(Constants.experience_Mac)) {
                            if (loading == null) {
                                loading = new LoadingDialog(mContext);
                                loading.show();
                                loading.setCancelable(false);
                            }
                            loading.dismiss();
                            String mac = deviceCell.getMac();
                            Intent intent = new Intent();
                            intent.putExtra("mac", mac);
                            intent.putExtra("mid", deviceCell.getMid());
                            intent.putExtra("pmac", deviceCell.getPmac());
                            intent.putExtra("url", DEFAULE_PAGE);
                            intent.setClass(mContext, ControlActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
        }
    };

    /**
     * Set by the tap timer after it shows its timeout toast, so the status query's empty result
     * does not repeat it.
     */
    boolean isShowed;

    /**
     * Enters selection mode from any card except the find cell and the experience device, then
     * refreshes so every card shows its mask. It returns false on every path.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            try {
                synchronized (this) {
                    //获取当前组件，在上面设置了setTag.
                    int position = (int) v.getTag();
                    HomeAdapterDeviceBean deviceCell = itemlist.get(position);

                    if (deviceCell.getItemType() == FINDDEVICE || Constants.experience_Mac.equals(deviceCell.getMac()))
                        return false;

                    ((HomeView) mContext).showDelete();
                    // Setting this also stops updateList from rebuilding itemlist until the mask
                    // is reset.
                    isShowMask = true;
                    notifyData();
                }
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
            return false;
        }
    };

    /**
     * Shows the error icon only when the device manager holds a real-time fault record for the mac
     * with at least one info entry.
     */
    private int errorImageVisibility(String mac) {
        DevRealTimeFaultBean bean = GreeApplaction.getDeviceManager().getRealTimeFault(mac);
        if (bean == null || bean.getInfoBeans() == null) {
            return View.GONE;
        }
        if (bean.getInfoBeans().size() != 0) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * Implemented by the host. It receives the adapter's own itemlist, not a copy, each time
     * notifyData runs outside scrolling.
     */
    public interface OnUpdateListListener {
        void onUpdateList(Vector<HomeAdapterDeviceBean> itemlist);
    }
}
