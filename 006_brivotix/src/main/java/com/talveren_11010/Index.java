/*
 * Implements IPluginIndex for plugin id 11010: the constructor builds one BitmapUtil from the
 * given context and path, createView hands that same instance to each new ACView, and destory
 * clears its cached images.
 */
package com.talveren_11010;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talveren.pluginsinerface.IPluginIndex;

public class Index implements IPluginIndex
{
	
  private static final String MID="11010";
  private Context mContext;
  private BitmapUtil bitmapUtil;
  public Index(Context context,String path)
  {
    mContext = context;
    bitmapUtil=new BitmapUtil(mContext, path);
  }
  
  public View createView(){
	  ACView acv=null;
	try {
		Log.e("plugins"+MID, "创建插件"+MID);
		acv=new ACView(mContext, bitmapUtil);
	} catch (Exception e) {
		// Any Exception from the ACView constructor is swallowed, and null is returned instead.
		return null;
	}
	return acv;
  }

@Override
public String getPlguinID() {
	return "11010";
}

@Override
public String getUrl(String data) {
	return null;
}

@Override
public void destory() {
	bitmapUtil.setAllBitmapNull();
}


  
}
