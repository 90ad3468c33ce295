/*
 * Builds two drop-down menus for a repair form and reports each pick back through RepairView. One
 * menu lists two fixed countries. The other lists the current home's devices whose mid begins with
 * a prefix from the repair_mid string array. The constructor calls initPopups, so both lists are
 * filled once from the data available at that moment. The show methods rebind those same lists and
 * open a menu anchored to the given view; picking an entry passes it to the view and closes the
 * menu.
 */
package io.gree.activity.repair.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;
import com.talveren.util.ResourceUtil;
import com.talveren.widget.DropMenu;
import io.gree.activity.repair.view.RepairView;

import java.util.ArrayList;
import java.util.List;

public class RepairPopupPresenter {
    RepairView view;
    Context context;
    private DropMenu devicePopup, countryPopup;
    private CommonAdapter<String> countryAdapter;
    private CommonAdapter<HomeDeviceBean> deviceAdapter;
    private List<String> countries;
    private List<HomeDeviceBean>devices;
    public RepairPopupPresenter(Context context, RepairView view) {
        this.context = context;
        this.view = view;
        initPopups(context);
    }

    public void initPopups(Context context) {
        countries = new ArrayList<>();
        countries.add(context.getString(R.string.GR_WarrantyClaim_Australia));
        countries.add(context.getString(R.string.GR_WarrantyClaim_NewZealand));

        countryAdapter = new CommonAdapter<String>(context, countries, R.layout.item_pop_window_region) {
            @Override
            public void convert(ViewHolder holder, String item) {
                TextView textView = (TextView) holder.findView(R.id.tv_region_show);
                textView.setTextColor(ResourceUtil.getColorById(R.color.ble_blue));
                textView.setText(item);
            }
        };
        //获取当前用户可报修的空调
        devices = new ArrayList<>();
        String[] mids = this.context.getResources().getStringArray(R.array.repair_mid);
        // With no data manager the device list stays empty, so showDevicePopup later shows the
        // not-found toast instead of the menu.
        if(GreeApplaction.getAppInstance().getDataManager()!=null){
            int curMasterId = GreeApplaction.getAppInstance().getDataManager().getHomeId();
            List<HomeDeviceBean> homeDevices = GreeApplaction.getHomeManager().getDevices(curMasterId);
            if(homeDevices!=null){
                for(HomeDeviceBean homeDeviceBean:homeDevices){
                    for(String mid:mids){
                        String devMid = homeDeviceBean.getMid();
                        // A device is kept when its mid starts with any prefix, and the break
                        // stops at the first matching prefix so the device is added at most once.
                        // For example, with prefixes {"A1","B2"}, the mid "B2x7" fails on A1,
                        // matches on B2 and is added once.
                        if(devMid.startsWith(mid)){
                            devices.add(homeDeviceBean);
                            break;
                        }
                    }
                }
            }
        }
        deviceAdapter = new CommonAdapter<HomeDeviceBean>(context, devices, R.layout.item_pop_window_region) {
            @Override
            public void convert(ViewHolder holder, HomeDeviceBean item) {
                TextView textView = (TextView) holder.findView(R.id.tv_region_show);
                textView.setTextColor(ResourceUtil.getColorById(R.color.ble_blue));
                textView.setText(item.getName());
            }
        };
        countryPopup = new DropMenu(context, countryAdapter);
        countryPopup.setWidth(180);
        countryPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inside the listener the parameter named view hides the RepairView field, so the
                // outer instance is named explicitly. The item is cast back to the String the
                // adapter was built from.
                RepairPopupPresenter.this.view.setCountryText((String) countryAdapter.getItem(position));
                countryPopup.dismiss();
            }
        });

        devicePopup = new DropMenu(context, deviceAdapter);
        devicePopup.setWidth(100);
        devicePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the selected HomeDeviceBean itself, while its row only displayed the
                // name.
                RepairPopupPresenter.this.view.setFaultDeviceText((HomeDeviceBean) deviceAdapter.getItem(position));
                devicePopup.dismiss();
            }
        });
    }
    public void showCountryPopup(View view) {
        if (countryAdapter != null) {
            // Rebinds the same list built in initPopups, so the entries change only if initPopups
            // runs again.
            countryAdapter.setItems(countries);
            countryAdapter.notifyDataSetChanged();
        }
        countryPopup.showWithOffset(view);
    }

    public void showDevicePopup(View countryView) {
        if (deviceAdapter != null) {
            deviceAdapter.setItems(devices);
            deviceAdapter.notifyDataSetChanged();
        }
        // The device list is filled only in initPopups; if nothing matched, the menu is not opened
        // and a not-found toast is shown instead.
        if(devices!=null&& devices.size() !=0){
            devicePopup.showWithOffset(countryView);
        }else{
            view.showToast(GreeApplaction.getInstance().getString(R.string.GR_WarrantyClaim_DevNotFound));
        }

    }

}
