/*
 * Draws a plugin card for an air-monitoring device and keeps it in step with the device state
 * handed in by the host. setStates parses the host's JSON array into a shared stateBean, then
 * shows one of three stacked panels: the powered-on panel with the indoor PM2.5 reading and mode
 * icon, the error panel, or the offline/powered-off panel. The two power icons change the power
 * value locally, redraw, and call deferSend, which sends a command through the listener only after
 * clicks stop. The isEditStates flag is shared between the UI thread and that sender thread, and
 * setStates ignores incoming states while it is set. setOnViewClickListener has to be called
 * before any click, because the sender thread reads listener and mac.
 */
package com.talveren_828104;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

public class airView extends LinearLayout implements IPluginView{
	/**
	 * Base for view ids: inletAIR gets 828105, tvinletAIR 828115 and imgERR 828994.
	 */
	private static int mid=828104;
	/**
	 * Id for the offline image, so that the offline text can be placed BELOW it through a
	 * RelativeLayout rule.
	 */
	private static int OFFLINE_IMG_PATHid=11111;
	private static String TAG="Plugin_828104";
	/**
	 * Created on the first successful parse and reused afterwards, so a partial update keeps the
	 * fields it does not overwrite.
	 */
	private stateBean  CurrentObj;
	private RelativeLayout layout_pow_close;
	private RelativeLayout layout_pow_open;

	private RelativeLayout layout_offline;
	private TextView txtOffine;
	private ImageView imgOffine;
	private ImageView imgClose;
	private ImageView imgOpen;
        //错误码
	private RelativeLayout layout_ERR;
	private ImageView imgERR;
	private RelativeLayout layoutRoot;
	private RelativeLayout layoutTopAll;	
       //////////////////////////////////////////////////TOP
	private ImageView imgModel;
       //////////////////////////////////////////////////center
	private TextView tvinletAIR;
	private TextView inletAIR;
	
	private OnPluginIndexListener listener;
	/**
	 * Quiet period in milliseconds that must pass after the last click before the state is sent.
	 */
	private int mExTime=300;
	/**
	 * True from the first click until the sender thread finishes its send; setStates drops every
	 * update in that window, so a device report cannot undo a toggle that has not been sent yet.
	 */
	private boolean isEditStates=false;
	/**
	 * Written under the lock on the UI thread and polled without the lock by the sender thread,
	 * hence volatile.
	 */
	private volatile long clickTime=0;
	private String mac="";
	private Context context;
	private Typeface typeface;
	BitmapUtil bitmapUtil;
	
	public airView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil=bitmapUtil;
		this.context=context;
		// The whole tree is built once; later calls only switch visibility, backgrounds, text and
		// bitmaps.
		addView(initView());
	}
	@SuppressLint("NewApi")
	private View initView(){
		
		typeface =Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Ultralight.otf");
		RelativeLayout.LayoutParams layoutParamsRoot=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutRoot=new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);
		
		RelativeLayout.LayoutParams layout_pow_openParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_open=new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);
		layout_pow_open.setBackground(bitmapUtil.getBgNORMAL());
		// The open panel goes in first and the closed panel last, so the closed panel draws on top
		// whenever both are visible.
		layoutRoot.addView(layout_pow_open);
		
		RelativeLayout.LayoutParams layout_temp_mode_powerParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutTopAll=new RelativeLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		// Bottom padding keeps the centred reading clear of the lowest 40dp of the card.
		layoutTopAll.setPadding(0,0,0,util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);

		RelativeLayout.LayoutParams layoutParamsTOP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
		RelativeLayout layoutTOP= new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
		
		imgModel=new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 30),  util.dip2px(context, 30));
		imgModellayoutParams.leftMargin=util.dip2px(context, 5);
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT) ;
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);

		imgOpen=new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
		imgPOWlayoutParams.rightMargin=util.dip2px(context, 5);
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added to the params object that is already attached, so it still applies at
		// the next layout pass.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) ;	
		layoutTOP.addView(imgOpen);
		imgOpen.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The power icon on the open panel switches the device off.
				ManagePOW(false);
			}
		});
		layoutTopAll.addView(layoutTOP);
		RelativeLayout.LayoutParams layoutParamsCenter=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout layoutCenter=new LinearLayout(context);
		layoutCenter.setOrientation(HORIZONTAL);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutCenter.setGravity(Gravity.BOTTOM);
		layoutTopAll.addView(layoutCenter);
		
		LinearLayout.LayoutParams layoutParamsLeft=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout  layoutLeft=new LinearLayout(context);
		layoutLeft.setLayoutParams(layoutParamsLeft);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		layoutLeft.setGravity(Gravity.CENTER);
		layoutCenter.addView(layoutLeft);
		
		LinearLayout.LayoutParams layoutParamsLeftText=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		inletAIR=new TextView(context);
		// refreshUI replaces this text with the wipm25 value or "---".
		inletAIR.setText("58");
		inletAIR.setTypeface(typeface);
		inletAIR.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		inletAIR.setLayoutParams(layoutParamsLeftText);
		inletAIR.setTextColor(Color.WHITE);
		inletAIR.setId(mid+1);
		layoutLeft.addView(inletAIR);
	
		LinearLayout.LayoutParams layoutParamsLeftText2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvinletAIR=new TextView(context);
		tvinletAIR.setText("Air Monitoring PM2.5");
		tvinletAIR.setTypeface(typeface);
		tvinletAIR.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tvinletAIR.setLayoutParams(layoutParamsLeftText2);
		tvinletAIR.setTextColor(Color.WHITE);
		tvinletAIR.setId(mid+11);
		layoutLeft.addView(tvinletAIR);
		

		//////////////////////////////////////////////////close
		RelativeLayout.LayoutParams layout_pow_closeParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_pow_close=new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);

		imgClose=new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60),  util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		imgClose.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The centred icon on the closed panel switches the device on.
				ManagePOW(true);
			}
		});
//////////////err
		RelativeLayout.LayoutParams layout_ERR_Params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_ERR=new RelativeLayout(context);
		layout_ERR.setLayoutParams(layout_ERR_Params);
		
		imgERR=new ImageView(context);
		RelativeLayout.LayoutParams imgERRlayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 100),  util.dip2px(context, 100));
		imgERRlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Starts with the close bitmap; ErrManage swaps in the bitmap for the current error value.
		imgERR.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgERR.setLayoutParams(imgERRlayoutParams);
		imgERR.setId(mid+890);	
		layout_ERR.addView(imgERR);
		//////////////offline
		
		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline=new RelativeLayout(context);
		// Hidden until setStates reports the offline state.
		layout_offline.setVisibility(GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
		
		imgOffine=new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60),  util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);	
		layout_offline.addView(imgOffine);
		
        RelativeLayout.LayoutParams txtOffinelayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // BELOW needs the id of a sibling, which is why imgOffine was given OFFLINE_IMG_PATHid
        // before this rule is used.
        txtOffinelayoutParams.addRule(RelativeLayout.BELOW,OFFLINE_IMG_PATHid);
		txtOffine=new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);
		layout_pow_close.addView(layout_offline);	
		
		// Child order in the closed panel is offline block, then error block, then the close icon,
		// so the icon draws on top.
		layout_pow_close.addView(layout_ERR);	
		layout_pow_close.addView(imgClose);
		layoutRoot.addView(layout_pow_close);
		
		
		return layoutRoot;
	}
	/**
	 * Expects a JSON array of positional values. Indices 0–7 become ints and 8–9 stay strings;
	 * entries past 9 are read but ignored. Null or empty input leaves CurrentObj untouched. If one
	 * entry fails, the loop stops, but the fields set before it are kept.
	 */
	private void praseJsonToEntity(String json) {
        if(json!=null&&!json.equals("")) {
		try
		{
			if(CurrentObj==null)
				CurrentObj=new stateBean();
			// Reset on every pass so a value from the previous index cannot leak into the next
			// setter.
			int tmpI=-1;
			String tmpS="";
			Gson gson= new Gson();
			List<Object> ls=gson.fromJson(json, List.class);
			for(int i=0;i<ls.size();i++) 
			{
                tmpI=-1;
                tmpS="";
				if(i==8||i==9) 
				{
					tmpS= ls.get(i).toString();
				}
				else
				{
					String valString=ls.get(i).toString();
					// Gson reads untyped numbers as Double, so 12 arrives as "12.0"; the cast
					// truncates, for example 35.9 becomes 35. Non-numeric text or a JSON null here
					// throws, and the catch below ends the parse.
					double data = Double.valueOf(valString);
					tmpI= (int) data;
				}
				switch(i) {
				case 0:
					CurrentObj.setPow(tmpI);
					break;
				case 1:
					CurrentObj.setPM2P5(tmpI);
					break;
				case 2:
					CurrentObj.setmode(tmpI);
					break;
				case 3:
					CurrentObj.setwspd(tmpI);
					break;
				case 4:
					CurrentObj.setlight(tmpI);
					break;
				case 5:
					CurrentObj.setwipm25(tmpI);
					break;
				case 6:
					CurrentObj.setwopm25(tmpI);
					break;	
				case 7:
					CurrentObj.seterrstate(tmpI);
					break;
	
				case 8:
					CurrentObj.setHost(tmpS);
					break;
				case 9:
					CurrentObj.setName(tmpS);
					break;
				
                default:
                    break;
                }
			}
		}
		catch(Exception ex){
			Log.e(TAG,ex.toString());
		}
        }
	}
/**
 * Returns "" when there is no state or serialising fails, and the sender uses that to skip
 * updateStates.
 */
private String praseEntityToJson() {
	String res="";
	try
	{
	   if(CurrentObj!=null) {

		res=CurrentObj.toStatesJson();
	} 
	}
	catch(Exception ex){
		
	}
	return res;
}
@SuppressLint("NewApi")
private String ManagePOW(boolean open) 
{
	try {
		if(open) 
		{			
			CurrentObj.setPow(1);
		}
		else 
		{	
			CurrentObj.setPow(0);
		}
		if(CurrentObj.getPow()==1) 
		{
			// Redraws before the open panel is shown, so its reading, mode icon and background
			// match CurrentObj.
			refreshUI();
			layout_pow_open.setVisibility(VISIBLE);
			layout_pow_close.setVisibility(GONE);
		}
		else 
		{
			imgClose.setVisibility(VISIBLE);
			layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
			layout_pow_open.setVisibility(GONE);
			layout_pow_close.setVisibility(VISIBLE);
		}
		// The send is deferred, so several quick toggles end in one command that carries the final
		// power value.
		deferSend();
	}catch (Exception e){}
    return "";
}
// sends the state once no click has happened for mExTime ms
private synchronized void deferSend() 
{
    clickTime=System.currentTimeMillis();
    if(false==isEditStates) {
    	isEditStates=!isEditStates;
        Thread thread= new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long sentTime;
                    do {
                    while (System.currentTimeMillis() - clickTime <=mExTime) {
                        Thread.sleep(100);
                    }
                    // Records which click this send covers, so finishSend can tell whether another
                    // click came during the send.
                    sentTime=clickTime;
                    // The state is read at send time, so the command carries the latest toggle and
                    // not the one that started the thread.
                    String json=CurrentObj.toSendJson();
                    String result= listener.sendJsonToDevice(mac,json,true);
                    // The host state is updated only when the device call returned a non-empty
                    // result.
                    if(result!=null&&!result.equals("")) 
                    {
						String statesJson=praseEntityToJson();
						if(!statesJson.equals(""))
						listener.updateStates(mac, statesJson);
                    }
                    } while (!finishSend(sentTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
     	thread.start();
     }
}
// clears the pending flag only if no click came after the state was read
private synchronized boolean finishSend(long sentTime) 
{
    // Runs under the same lock as deferSend, so a click cannot land between this check and the
    // reset of the flag, which would otherwise leave that click unsent.
    if(sentTime!=clickTime) return false;
    isEditStates=false;
    return true;
}
/**
 * Error values 225 to 232 each select one bitmap; any other value leaves the image that was
 * showing before.
 */
private void ErrManage() {
    imgERR.setVisibility(VISIBLE);
	if(CurrentObj.geterrstate()==225) imgERR.setImageBitmap(bitmapUtil.getF1Bitmap());
	else 
	if(CurrentObj.geterrstate()==226) imgERR.setImageBitmap(bitmapUtil.getL3Bitmap());
	else 
	if(CurrentObj.geterrstate()==227) imgERR.setImageBitmap(bitmapUtil.getE3Bitmap());
	else 
	if(CurrentObj.geterrstate()==228) imgERR.setImageBitmap(bitmapUtil.getE4Bitmap());
	else 
	if(CurrentObj.geterrstate()==229) imgERR.setImageBitmap(bitmapUtil.getE5Bitmap());
	else 
	if(CurrentObj.geterrstate()==230) imgERR.setImageBitmap(bitmapUtil.getE6Bitmap());
	else 
	if(CurrentObj.geterrstate()==231) imgERR.setImageBitmap(bitmapUtil.getH0Bitmap());
	else 
	if(CurrentObj.geterrstate()==232) imgERR.setImageBitmap(bitmapUtil.getH8Bitmap());
}
/**
 * Stores the device address and callback that the sender thread uses for every send and state
 * update.
 */
public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		this.listener=listener;
		this.mac=mac;
	}	
@SuppressLint("NewApi")
public void setStates(String mac,int deviceState,String json) {
	try
	{			
		if(false==isEditStates) 
		{ 
			if(deviceState==Constan.DeviceStates_Offline) 
			{
				layout_ERR.setVisibility(GONE);
				layout_pow_open.setVisibility(GONE);
				layout_pow_close.setVisibility(VISIBLE);
				layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
         	    imgClose.setVisibility(GONE);
				layout_offline.setVisibility(VISIBLE);
				// Exact match only: "zh_CN" gets the Chinese label and every other locale gets the
				// English one.
				if(context.getResources().getConfiguration().locale.toString().equals("zh_CN"))
				{
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				else
				{
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}
			
			} 
			else {
				layoutRoot.setBackground(null);
				imgClose.setVisibility(VISIBLE);
				layout_offline.setVisibility(GONE);
			    praseJsonToEntity(json);		
			    if(CurrentObj!=null) 
			    {
								
			        	// Error values 0 and 224 both count as no error; any other value shows the
			        	// error panel and hides the close icon.
			        	if(CurrentObj.geterrstate()!=0&&CurrentObj.geterrstate()!=224) 
						{
							layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
							layout_pow_open.setVisibility(GONE);
							layout_pow_close.setVisibility(VISIBLE);
							layout_offline.setVisibility(GONE);
				        	layout_ERR.setVisibility(VISIBLE);
            	        	imgClose.setVisibility(GONE);
            	        	ErrManage();
							
						}
		            	else 
		            	{
							if(CurrentObj.getPow()==1) 
							{
								refreshUI();
								// The mode icon is shown only when PM2P5 is 0.
								if(CurrentObj.getPM2P5()==0)
								imgModel.setVisibility(VISIBLE);
								else
								imgModel.setVisibility(GONE);
								layout_pow_open.setVisibility(VISIBLE);
								layout_pow_close.setVisibility(GONE);
								layout_offline.setVisibility(GONE);
							}
							else 
							{
								layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
								layout_pow_open.setVisibility(GONE);
								layout_pow_close.setVisibility(VISIBLE);
								layout_offline.setVisibility(GONE);
							}
								layout_ERR.setVisibility(GONE);
		            		
		    			 }
		        }
			}
		}
	}catch(Exception ex) {
		Log.e(TAG,ex.toString());
	}
}
@SuppressLint("NewApi")
public void refreshUI() { 
	    String lang=context.getResources().getConfiguration().locale.toString(); 
		if(CurrentObj!=null) {				
						if(CurrentObj.geterrstate()!=0&&CurrentObj.geterrstate()!=224) 
						{
										layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());					
										layout_pow_open.setVisibility(GONE);
										layout_pow_close.setVisibility(VISIBLE);
										layout_offline.setVisibility(GONE);
							        	layout_ERR.setVisibility(VISIBLE);
										ErrManage();
						}
						else 
					 	{
						    
			            	if(CurrentObj.getPow()==1) 
			            	{
			            		layout_pow_open.setVisibility(VISIBLE);
			            		layout_pow_close.setVisibility(GONE);
			            		layout_offline.setVisibility(GONE);
			            		layout_ERR.setVisibility(GONE);
			            		if(CurrentObj.getPM2P5()==0)
								    imgModel.setVisibility(VISIBLE);
									else
								   imgModel.setVisibility(GONE);
			            	}
		            		else {
	            				layout_ERR.setVisibility(GONE);
								layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
			            		layout_pow_open.setVisibility(GONE);
			            		layout_pow_close.setVisibility(VISIBLE);
			            		layout_offline.setVisibility(GONE);
						    }
		    	
	            // Only 0 to 999 is shown as a number; for example -1 or 1000 is shown as "---".
	            if(CurrentObj.getwipm25()>=0&&CurrentObj.getwipm25()<=999) {
	            	inletAIR.setText(Integer.toString(CurrentObj.getwipm25()));
	            }
				else inletAIR.setText("---");
								
		    	if(lang.equals("zh_CN"))
			    tvinletAIR.setText("当前室内PM2.5");
			    else
			    tvinletAIR.setText("Air Monitoring PM2.5");

				// A mode that matches none of the three constants keeps the icon from the previous
				// update.
				if(CurrentObj.getmode()==Constan.MODEL_AUTO) {
	            	imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
	            }
	            else {
	            	if(CurrentObj.getmode()==Constan.MODEL_SLEEP) {
	            		imgModel.setImageBitmap(bitmapUtil.getModeSLEEP());
	            	}
	            	else{
						if(CurrentObj.getmode()==Constan.MODEL_MANUAL) {
							imgModel.setImageBitmap(bitmapUtil.getModeMANUAL());
						}
	            		
	            	}
	            }

		    	int inletAirtx=CurrentObj.getwipm25();
	            // Background bands: 0–35 gives the good background, 36–115 the normal one, and
	            // anything else gives the bad one, including negative values (for example -1 or
	            // 120).
	            if(inletAirtx>=0&&inletAirtx<36) {
	            	layout_pow_open.setBackground(bitmapUtil.getBgGOOD());
	            }
	            else if(inletAirtx>=36&&inletAirtx<116) {
	            	layout_pow_open.setBackground(bitmapUtil.getBgNORMAL());
	            }
	            else
	            {
	            	layout_pow_open.setBackground(bitmapUtil.getBgBAD());
	            }
		    		 	}
		}
		else {
		   Toast.makeText(context, "网络延迟，刷新失败", Toast.LENGTH_LONG);
	    } 
}
	
	
}
