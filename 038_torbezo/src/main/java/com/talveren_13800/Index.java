/*
 * Plugin entry that shares one image cache, built from the plugin path, between its views and its
 * teardown: createView passes it to each new acView, and destory drops every cached image.
 */
package com.talveren_13800;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex{
	private Context context;
	private String MID="13800";
	private BitmapUtil bitmapUtil;
	
    public Index(Context context, String pluginPath){
        this.context=context;
        bitmapUtil= new BitmapUtil(context,pluginPath);
    }
    public void destory() {
    	bitmapUtil.setAllBitmapNull();
    }
    @Override
    public View createView() {//创建视图
    	// A failure in the acView constructor is only logged and null is returned, so callers must
    	// cope with a null view.
    	acView acView = null;
        try{
        	Log.e("plugins"+MID,"创建插件 ");
        	acView = new acView(bitmapUtil,context);
        }catch(Exception e){Log.e("plugins"+MID,e.toString());}
        return acView;
    }
    @Override
    public String getPlguinID() {
        return MID;
    }
    
    @Override
    public String getUrl(String infoStr) {
        return "control.html";
    }
}
