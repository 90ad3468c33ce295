/*
 * Renders each device-type entry, a map holding "icon" and "devicetypename" resource names, as a
 * row with an image and a label. getView inflates the row layout only when no recycled view is
 * passed in, caches the two child views in a ViewHolder stored as the row's tag, and takes them
 * back from the tag on reuse. It then looks up the drawable and string resource ids by name in the
 * app's own package.
 */
package io.gree.activity.device.deviceType.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.ewpesmart.R;

import java.util.List;
import java.util.Map;

public class DeviceTypeAdapter extends ArrayAdapter<Map<String, String>> {

    private int layoutId;

    public DeviceTypeAdapter(Context context, int textViewResourceId, List<Map<String, String>> list) {
        super(context, textViewResourceId, list);
        // The same id handed to the superclass is kept here because getView inflates the row
        // itself.
        layoutId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, String> map = getItem(position); // 获取当前项的map实例
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_devicetype_icon);
            viewHolder.typeName = (TextView) view.findViewById(R.id.tv_devicetype_name);
            //将viewHolder存储在View中（即将控件的引用添加到view中）
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        //为图片设置值，getIdentifier()可以直接根据图片名字来获取资源的id。
        int iconResourceId = viewHolder.icon.getResources().getIdentifier(String.valueOf(map.get("icon")), "drawable", getContext().getPackageName());
        // getIdentifier returns 0 when no drawable has that name, and String.valueOf turns a
        // missing key into the text "null".
        viewHolder.icon.setImageResource(iconResourceId);
        //设置设备类型名称
        int devicetypename = viewHolder.icon.getResources().getIdentifier(String.valueOf(map.get("devicetypename")), "string", getContext().getPackageName());
        viewHolder.typeName.setText(devicetypename);
        return view;
    }

    /**
     * Holds the child views found once per inflated row, so reused rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView typeName;
    }

}
