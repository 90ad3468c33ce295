/*
 * Pages a lock's unlock records from the server into one list that the view receives at
 * construction. That list is later cleared and refilled in place and never replaced. Each request
 * asks for ten records and carries the lastUpdate cursor. Each non-null page moves the cursor to
 * the ctime of its last record. The caller's callback learns whether more pages remain, and the
 * view's empty state is refreshed after every response, success or failure.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

import android.content.Context;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.RecordBean;
import com.talveren.corelibrary.Bean.UnlockRecordPostParmBean;
import com.talveren.corelibrary.Bean.UnlockRecordReceiveBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.RecordView;

import java.util.ArrayList;
import java.util.List;

public class UnlockRecordPresenter {
    private final String TAG = UnlockRecordPresenter.class.getSimpleName();

    private Context context;
    private String mac;
    private String deviceName;

    private RecordView view;

    private List<RecordBean> records = new ArrayList<>();
    /**
     * Paging cursor; it stays null until a loadRecords call with clearList true or a returned page
     * sets it.
     */
    private String lastUpdate;

    public UnlockRecordPresenter(String mac, String deviceName, Context context, RecordView recordView) {
        this.mac = mac;
        this.deviceName = deviceName;
        this.context = context;

        this.view = recordView;

        view.initDataActivity(records);
    }

    /**
     * 加载解锁记录
     */
    public void loadRecords(final boolean clearList, final EmptyOrStringCallback emptyOrStringCallback) {
        UnlockRecordPostParmBean postParmBean = new UnlockRecordPostParmBean();

        if (clearList) {        //时间置为当前时间
            lastUpdate = StringUtils.getCurrentTime();
        }

        postParmBean.setToken(GreeApplaction.getUserManager().getUserToken());
        // The page size of 10 is repeated in the completeness check below; changing one without
        // the other misreports whether more pages remain.
        postParmBean.setCnt(10);
        postParmBean.setMac(mac);
        postParmBean.setUid(GreeApplaction.getUserManager().getUserId());
        postParmBean.setHomeId(GreeApplaction.getHomeManager().getCurrentHome().getId());
        postParmBean.setLastUpdate(lastUpdate);

        GreeApplaction.getCoreLib().getApiManager().getUnlockRecord(postParmBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "Record result: == " + response);

                UnlockRecordReceiveBean resultEntity = JsonUtil.getGson().fromJson(response, UnlockRecordReceiveBean.class);

                List<RecordBean> tempRecords = resultEntity.getRecords();
                // A null page (a refused request) leaves the list and the cursor unchanged and is
                // reported as a failure; an empty page is the last one.
                if (null != tempRecords) {
                    if (clearList) {
                        // The list is cleared only once a page has arrived, so a failed refresh
                        // keeps the old rows on screen.
                        records.clear();
                    }
                    updateLastUpdate(tempRecords);
                    // Example: a page of 7 records gives isComplete true and the callback receives
                    // "2"; a full page of 10 gives an empty string, meaning another load may
                    // follow.
                    boolean isComplete = tempRecords.size() < 10;

                    records.addAll(tempRecords);

                    if (isComplete) {
                        emptyOrStringCallback.onSuccess("2");
                    } else {
                        emptyOrStringCallback.onSuccess("");
                    }
                } else {
                    emptyOrStringCallback.onEmpty();
                }

                if (records.size() == 0) {
                    view.showEmpty();
                } else {
                    view.hideEmpty();
                }

            }

            @Override
            public void onEmpty() {
                // A failed request leaves records untouched, so the empty state reflects what was
                // loaded before; the network-timeout toast follows.
                if (records.size() == 0) {
                    view.showEmpty();
                } else {
                    view.hideEmpty();
                }
                view.showToast(context.getString(R.string.GR_My_Warning_Network_Timeout));
                emptyOrStringCallback.onEmpty();
            }
        });
    }

    /**
     * 更新单页最后一条数据的时间
     */
    private void updateLastUpdate(List<RecordBean> tempRecords) {
        // An empty page sets the cursor to the current time instead of keeping the previous one.
        if (tempRecords.size() == 0) {
            lastUpdate = StringUtils.getCurrentTime();
        } else {
            lastUpdate = tempRecords.get(tempRecords.size() - 1).getCtime();
        }
    }
}
