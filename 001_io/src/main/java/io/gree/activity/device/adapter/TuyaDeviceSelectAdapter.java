/*
 * Fills a list from maps of strings, showing an icon and a name for each item, both read from
 * fixed map keys. The icon value is a drawable resource name, which is resolved to an id at bind
 * time through getIdentifier against the app's own package.
 */
package io.gree.activity.device.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.ewpesmart.R;

import java.util.List;
import java.util.Map;

public class TuyaDeviceSelectAdapter extends ArrayAdapter<Map<String,String>> {

    private int layoutResId;

    public TuyaDeviceSelectAdapter(Context context, int resource, List<Map<String,String>> items) {
        super(context, resource, items);
        // Kept so that getView inflates the same layout resource the superclass was given.
        layoutResId = resource;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String,String> item = getItem(position);
        TuyaDeviceViewHolder viewHolder;
        // Rows are recycled: a new view stores its holder in the tag, and a reused view hands it
        // back.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId,parent,false);
            viewHolder = new TuyaDeviceViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tuya_device_select_name);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.tuya_device_select_icon);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (TuyaDeviceViewHolder) convertView.getTag();
        }

        // String.valueOf turns a missing key into the text "null". getIdentifier returns 0 when no
        // drawable has the given name, and that 0 is passed on to setImageResource.
        String iconName = String.valueOf(item.get("tuyaDeviceIcon"));
        Resources resources = viewHolder.iconView.getResources();
        int drawable = resources.getIdentifier(iconName,"drawable",getContext().getPackageName());
        viewHolder.iconView.setImageResource(drawable);
        viewHolder.nameView.setText(String.valueOf(item.get("tuyaDeviceName")));

        return convertView;
    }

    class TuyaDeviceViewHolder{
        ImageView iconView;
        TextView nameView;
    }
}
