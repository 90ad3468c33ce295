/*
 * Lists the Tuya device kinds the user can add and opens the pairing tips screen for the chosen
 * one. getData builds each row from two string resource arrays. A tap maps the row position
 * through a third, integer array to an id passed on with configType 1.
 */
package io.gree.activity.device.devicecfg.tuyacfg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.util.StatusBarUtil;

import io.gree.activity.device.adapter.TuyaDeviceSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaConfigSelectActivity extends ToolBarActivity {

    @Bind(R.id.tuya_gateway_config_list)
    ListView gatewayConfigList;

    @Override
    protected void initView() {
        toolBarBuilder.setTitle("Add Device");
        // This reassigns the field with the same view the binder sets from the same id.
        gatewayConfigList = (ListView) findViewById(R.id.tuya_gateway_config_list);
        TuyaDeviceSelectAdapter adapter = new TuyaDeviceSelectAdapter(this, R.layout.tuya_gateway_select_item, getData());
        gatewayConfigList.setAdapter(adapter);
        gatewayConfigList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toAcitivity(position);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return  R.layout.tuya_gateway_select_list;
    }

    private void toAcitivity(int position) {
        // The three resource arrays are indexed by the same row position. tuya_config_position
        // therefore needs an entry for every name row, or deviceIds[position] throws.
        int [] deviceIds = getResources().getIntArray(R.array.tuya_config_position);
        Intent intent = new Intent(this,TuyaConfigTipsActivity.class);
        intent.putExtra("configType",1);
        intent.putExtra("id",deviceIds[position]);
        startActivity(intent);
    }

    private List<Map<String,String>> getData(){
        // The length of name drives the loop, so icon must have at least as many entries. Row i
        // pairs name[i] with icon[i].
        String[] name = getResources().getStringArray(R.array.tuya_config_name);
        String[] icon = getResources().getStringArray(R.array.tuya_config_icon);
        List<Map<String, String>> result = new ArrayList<>();
        for (int i=0;i< name.length;i++){
            Map<String,String> map = new HashMap<>();
            map.put("tuyaDeviceIcon", icon[i]);
            map.put("tuyaDeviceName", name[i]);
            result.add(map);
        }
        return result;
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The color argument is ignored, and the status bar is always set to the fixed light
        // color.
        StatusBarUtil.setColor(this, 0xFFfafafa);
    }
}
