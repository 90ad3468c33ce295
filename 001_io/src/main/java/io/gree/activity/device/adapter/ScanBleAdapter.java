/*
 * Shows BLE scan results in a ListView, one row per distinct device, in the order each was first
 * seen. addDevice uses seenDevices to drop repeats, relying on BleScanResult's equality and
 * hashing, and appends new devices to the list. clear empties both collections so a fresh scan
 * starts over. Each row's icon and type label come from a model id parsed out of the advertised
 * name, and the address is shown when the name is null.
 */
package io.gree.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.ewpesmart.R;
import com.talveren.util.BlePermissionHelper;
import com.ralbevik.ble.gatt.BleScanResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description: 扫描蓝牙设备适配器
 */
public class ScanBleAdapter extends BaseAdapter {
    private Context context;
    private List<BleScanResult> devices;
    /**
     * Used only for duplicate checks. It must change together with devices, as addDevice and clear
     * both do.
     */
    private Set<BleScanResult> seenDevices;

    private class ScanBleViewHolder{
        ImageView iconView;
        TextView typeView;
        TextView nameView;
    }

    public ScanBleAdapter(Context context) {
        this.context = context;
        this.devices = new ArrayList<>(10);
        this.seenDevices = new HashSet<>(10);
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanBleViewHolder viewHolder;
        // Rows are recycled: a new view stores its holder in the tag, and a reused view hands it
        // back.
        if(convertView == null){
            viewHolder = new ScanBleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scan_ble,parent,false);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_device_icon);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_device_type);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_device_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ScanBleViewHolder) convertView.getTag();
        }

        BleScanResult deviceInfo = devices.get(position);
        String modelId = getModelId(deviceInfo);
        // Only lock models and model id "80201" set an icon and type. For other ids these two
        // views keep whatever the row already shows.
        if(BlePermissionHelper.isLockedModel(modelId)){
            viewHolder.iconView.setImageResource(R.drawable.new_bluetooth_card);
            viewHolder.typeView.setText(R.string.GR_Lock);
        }else if("80201".equals(modelId)){
            viewHolder.iconView.setImageResource(R.drawable.configdevice_icon_catalog_content_ble_cube);
            viewHolder.typeView.setText(R.string.GR_Cube_Default_Name);
        }

        String name = deviceInfo.getName();
        if(name == null){
            name = deviceInfo.getAddress();
        }
        viewHolder.nameView.setText(name);
        return convertView;
    }

    public boolean addDevice(BleScanResult deviceInfo){
        // Set.add returns false when an equal device is already present. The false return lets the
        // caller skip refreshing the list for a repeated scan result.
        if(!seenDevices.add(deviceInfo)){
            return false;
        }
        devices.add(deviceInfo);
        return true;
    }

    public void clear(){
        seenDevices.clear();
        devices.clear();
    }

    /**
     * Returns the live list itself. Changes made through it bypass seenDevices.
     */
    public List<BleScanResult> getDevices() {
        return devices;
    }

    /**
     * Takes the part after the first underscore. For example, "XX_80201_ab" gives "80201". A name
     * without an underscore, or a null name, gives an empty string.
     */
    private String getModelId(BleScanResult deviceInfo){
        String name = deviceInfo.getName();
        String[] parts = name == null ? null : name.split("_");
        String modelId = parts == null || parts.length < 2 ? "" : parts[1];
        return modelId;
    }
}
