/*
 * Builds a device control panel entirely in code and keeps it in step with states that a host
 * pushes in. The host first calls setOnViewClickListener to pass the device mac and a listener.
 * After that it calls setStates with a connection state and a JSON array. praseJsonToEntity turns
 * that array into the shared stateBean CurrentObj, and refreshUI maps it onto labels, button
 * visibility and a mode background. Taps on the power icons and the start bar change CurrentObj at
 * once, redraw the view and pass a command JSON to deferSend. deferSend waits for the taps to
 * stop, then sends the command on a background thread through the listener.
 */
package com.talveren_28A80;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds exactly one child, layoutRoot, which initView builds. Inside it, three full-size panels
 * (powered on, powered off or offline, and error) are stacked and switched only by visibility.
 */
public class WashView extends LinearLayout implements IPluginView {

	/**
	 * Supplies every bitmap and background drawable used here. refreshUI also records the chosen
	 * mode background in it through setBgLast.
	 */
	BitmapUtil bitmapUtil;


	private Context context;
	/**
	 * layout_pow_open, layout_pow_error and layout_pow_close are sibling layers in layoutRoot,
	 * added in that order. A later sibling draws on top, so the closed panel covers the error
	 * panel when both are visible.
	 */
	private RelativeLayout layoutRoot,layout_pow_open,layout_pow_close,layout_pow_error,layout_offline;    //根布局
	private LinearLayout layoutTopAll,layoutBottom;
	private ImageView imgOpen,imgClose,imgError,imgModel,imgOffine;
	private TextView txtMode,orderTxt,txtOffine,btnLeft;
	private ImageView txtUnit;
	private TextView  txtTemp;
	private Typeface typeface ;
	private static String TAG = "Plugin_28A80";
	
	
	/**
	 * Time of the last power or start tap. setStates ignores online updates until clickWaitTime
	 * milliseconds have passed since this time, so the state just set by a tap is not overwritten
	 * straight away.
	 */
	private long clickStartTime;
	private int clickWaitTime=3000;
	/**
	 * Quiet period in milliseconds that deferSend waits after the most recent tap before it sends.
	 */
	private int mExTime=300;
	/**
	 * True while a deferSend worker is waiting or sending. While it is set, no second worker
	 * starts and setStates skips online refreshes.
	 */
	private boolean isEditStates=false;
	private long clickTime=0;
	private String mac="";
	/**
	 * Stays -1 until the first setStates call. deferSend checks for that value to clear
	 * isEditStates at once.
	 */
	private int _deviceStates=-1;
	/**
	 * View ids used only as anchors for RelativeLayout BELOW and RIGHT_OF rules. Being static,
	 * they are shared by all instances.
	 */
	private static int mid=2800;
	private static int OFFLINE_IMG_PATHid=11111;
	
	/**
	 * Device state model that parsing, the tap handlers and refreshUI all read and write. It stays
	 * null until setStates parses the first online JSON.
	 */
	private stateBean CurrentObj;

	private OnPluginIndexListener listener; //主控实现接口



	/**
	 * Builds the whole view tree inside the constructor, so bitmapUtil must already hold its
	 * bitmaps. The context is kept for assets, dp conversion and locale lookups.
	 */
	public WashView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context=context;
		addView(initView());
	}
	
	@SuppressLint("NewApi")
	private View initView(){

		// The font is loaded from app assets and applied only to txtTemp. Typeface.createFromAsset
		// throws if the asset is missing, and that would abort construction.
		typeface = Typeface.createFromAsset(context.getAssets() , "font/SF-UI-Display-Ultralight.otf");

		/***全局布局****/
		RelativeLayout.LayoutParams layoutParamsRoot=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutRoot=new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);


		/***开机显示  总布局****/
		RelativeLayout.LayoutParams layout_pow_openParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layout_pow_open=new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);
		
		
		/***显示 开机  右上角 模式按钮显示 和 关机按钮- s****/
		LinearLayout.LayoutParams layout_temp_mode_powerParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutTopAll =new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);


		/******顶部 显示  实时模式-s***/
		RelativeLayout.LayoutParams layoutParamsTOP= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,util.dip2px(context, 35));
		RelativeLayout layoutTOP=new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(util.dip2px(context, 5),util.dip2px(context, 10), 0, 0);

		txtMode=new TextView(context);
		RelativeLayout.LayoutParams txtModelayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 90),util.dip2px(context, 30));
		txtModelayoutParams.leftMargin=util.dip2px(context, 5);
		txtModelayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		txtMode.setLayoutParams(txtModelayoutParams);
		txtMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F);
		layoutTOP.addView(txtMode);

		// Power icon at the top right of the powered-on panel. Tapping it powers the device off,
		// but only after a state has been parsed and only while that state lists no error codes.
		imgOpen=new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 35),util.dip2px(context, 35));
		imgPOWlayoutParams.rightMargin=util.dip2px(context, 5);
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutTOP.addView(imgOpen);
		imgOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(CurrentObj!=null && CurrentObj.getEr().size()==0){
					clickStartTime = System.currentTimeMillis();
					ManagePOW(false);
				}
			}
		});

		layoutTopAll.addView(layoutTOP);
		
		/******顶部 显示  实时模式--end***/
		
		RelativeLayout.LayoutParams layoutParamsPCenter=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		RelativeLayout layoutPCenter =new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);
		
		/**中部 显示----s***/
		RelativeLayout.LayoutParams layoutParamsCenter= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsCenter.setMargins(0, util.dip2px(context, 18), 0, 0);
		RelativeLayout layoutCenter =new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);
		
		
		RelativeLayout.LayoutParams layoutParamsCenter_Temp= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		txtTemp=new TextView(context);
		txtTemp.setText("1:50");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20F);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(0xffffffff);
		
		// Gives txtTemp the id mid so that orderTxt can be placed below it and txtUnit to its
		// right. Those rules resolve by id when the layout is measured.
		txtTemp.setId(mid);
		layoutCenter.addView(txtTemp);


		orderTxt=new TextView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Order= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Order.addRule(RelativeLayout.BELOW, mid);
		layoutParamsCenter_Order.addRule(RelativeLayout.CENTER_HORIZONTAL);
		orderTxt.setLayoutParams(layoutParamsCenter_Order);
		orderTxt.setText("预约完成时间");
		layoutCenter.addView(orderTxt);

		txtUnit=new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit= new RelativeLayout.LayoutParams(util.dip2px(context, 22),util.dip2px(context, 22));
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
		layoutParamsCenter_Unit.topMargin=util.dip2px(context, 23);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		layoutCenter.addView(txtUnit);
		/**中部 显示----e**/
		
		
		
		
		/*底部显示--启动按钮----******************************************************************************/

		RelativeLayout.LayoutParams layoutParamsBottom= new RelativeLayout.LayoutParams(util.dip2px(context, 90),util.dip2px(context, 35));
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsBottom.setMargins(0, 0, 0, util.dip2px(context, 15));
		// Start or pause bar anchored to the bottom centre of the powered-on panel. Its label is
		// btnLeft, which refreshUI and startClick rewrite.
		layoutBottom =new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		layoutBottom.setBackgroundDrawable(bitmapUtil.getBtnDecrease());
		layout_pow_open.addView(layoutBottom);


		btnLeft=new TextView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setGravity(Gravity.CENTER);
		btnLeft.setText("启动");
		btnLeft.setTextSize(util.dip2px(context, 4.5f));
		btnLeft.setTextColor(0xff000000);
		// The click listener sits on the bar layout rather than on btnLeft. btnLeft fills the bar
		// with MATCH_PARENT and has no listener of its own. The same guard as on the power icon
		// applies: a parsed state with no error codes.
		layoutBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(CurrentObj!=null && CurrentObj.getEr().size()==0){
					clickStartTime = System.currentTimeMillis();
					startClick();
				}
			}
		});
		layoutBottom.addView(btnLeft);

        
        
		layoutRoot.addView(layout_pow_open);/******开机显示 布局**结束*******/
		
		/*****关机显示 布局**s*********************************************************************************************************************************************************************************************************/
		
		RelativeLayout.LayoutParams layout_pow_closeParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Gray panel shown when the device is off. It also hosts the offline message, so going
		// offline reuses it with the power icon hidden.
		layout_pow_close=new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackgroundDrawable(bitmapUtil.getBgGray());

		imgClose=new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60),util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		// Tapping the large power icon powers the device on. Unlike the power-off path, it does
		// not check CurrentObj or error codes first; ManagePOW swallows any exception.
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickStartTime = System.currentTimeMillis();
				ManagePOW(true);
			}
		});
		

		/*****错误显示 布局**s*********************************************************************************************************************************************************************************************************/
		
		RelativeLayout.LayoutParams layout_pow_errorParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layout_pow_error=new RelativeLayout(context);
		layout_pow_error.setLayoutParams(layout_pow_errorParams);
		layout_pow_error.setBackgroundDrawable(bitmapUtil.getBgGray());

	
		imgError=new ImageView(context);
		RelativeLayout.LayoutParams imgErrorlayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60),util.dip2px(context, 60));
		imgErrorlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgError.setImageBitmap(bitmapUtil.getErrorBitmap());
		imgError.setLayoutParams(imgErrorlayoutParams);
		
		/*****离线显示 布局**s*********************************************************************************************************************************************************************************************************/

		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout_offline=new RelativeLayout(context);
		// Starts hidden. Only the offline branch of setStates shows it, and the online branch
		// hides it again.
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);



		imgOffine=new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60),util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);



		RelativeLayout.LayoutParams txtOffinelayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Places the offline text below imgOffine, found by its id OFFLINE_IMG_PATHid.
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW,OFFLINE_IMG_PATHid);
		
		txtOffine = new TextView(context);
		txtOffine.setTextColor(0xFF000000);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20F);
		txtOffine.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);
		
		
		layout_pow_close.addView(layout_offline);
		
		
		
		
		
		
		// The error and closed panels start GONE, so until the first state arrives only the
		// powered-on panel shows, with its built-in texts.
		layout_pow_error.addView(imgError);
		layout_pow_error.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_error);
		
		
		layout_pow_close.addView(imgClose);
		layout_pow_close.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}

	/**
	 * Expects a JSON array whose positions map to fields: 0 power, 1 run state, 2 wash mode, 3
	 * stage, 4 time left, 5 order, 6 error code list, 7 host, 8 name. Null or empty input returns
	 * with no change. An exception stops the loop and is logged, but fields set before it stay
	 * updated. For example, the array [1,2,3,0,90,0,[],"h","n"] sets power 1, run state 2, wash
	 * mode 3, stage 0, time left 90, order 0, no error codes, host "h" and name "n".
	 */
	private void praseJsonToEntity(String json){
		if (json == null || json.equals("")){return;}
		Log.e("json",json);
		try{
			// CurrentObj is created on the first parse. refreshUI dereferences it, and the power and
			// start buttons do nothing until it exists.
			if(CurrentObj==null){ CurrentObj=new stateBean();}
			// tmpI and tmpS are reset on each pass. A field parsed as a number therefore never
			// sees the string left over from a previous position, and the reverse also holds.
			int tmpI=-1;
	        String tmpS="";
			Gson gson=new Gson();
			// Parsing into a raw List makes Gson return JSON numbers as Double and nested arrays
			// as Lists. This is why each value is read back through toString and parsed again.
			List<Object> ls = gson.fromJson(json, List.class);
        	for(int i=0;i<ls.size();i++){
				ArrayList<Integer> errCodeList=new ArrayList<Integer>();
        		tmpI=-1;
        		tmpS="";
        		// The nested list prints as, for example, "[1.0, 2.0]". Splitting on "[" and then
        		// on "]" leaves "1.0, 2.0", and splitting that on "," gives the codes 1 and 2. An
        		// empty list prints as "[]", which leaves no parts, so the code list stays empty.
        		if(i==6){
        			String[] errorListParts =ls.get(i).toString().split("\\[")[1].split("]");
        			if(errorListParts.length>0)
    				{
    					String[] errorCodeArr = errorListParts[0].split(",");
    					for (int x = 0; x < errorCodeArr.length; x++) {
							// Float.parseFloat trims the space that follows each comma. The cast
							// then truncates, so "2.0" becomes 2. Negative codes are dropped.
							int code=(int)Float.parseFloat(errorCodeArr[x]);
    						if(code>=0){
    							errCodeList.add(code);
    						}
    					}
    				}
        		}else if(i==7 || i==8){
        			tmpS=ls.get(i).toString();
        		}else{
        			String valString=ls.get(i).toString();
        			// Every other position is read as a double and truncated toward zero, so
        			// "90.0" becomes 90. A non-numeric value throws and ends the parse.
        			double data = Double.valueOf(valString);
			        tmpI =(int) data;
        		}
        		switch (i) {
					case 0://开关机
						CurrentObj.setPower(tmpI);
						break;
					case 1://运行状态
						CurrentObj.setRunState(tmpI);
						break;
					case 2://模式
						CurrentObj.setWashMode(tmpI);
						break;
					case 3://阶段
						CurrentObj.setStage(tmpI);
						break;
					case 4://剩余时间
						CurrentObj.setTimeLeft(tmpI);
						break;
					case 5://预约时间
						CurrentObj.setOrder(tmpI);
						break;
					case 6://故障代码
						CurrentObj.setEr(errCodeList);
					case 7:
						CurrentObj.setHost(tmpS);
						break;
					case 8:
						CurrentObj.setName(tmpS);
						break;
				}
			}
        	Log.e("json",CurrentObj.toStatesJson());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	
	/**
	 * Returns the full state JSON, or "" when no state exists yet or serialization throws.
	 * deferSend reads "" as nothing to report.
	 */
	private String praseEntityToJson(){
        String res="";
		if(CurrentObj!=null){
   		  try {
  			  res=CurrentObj.toStatesJson();
			} catch (Exception e) {
		    }   
		}
  		return res;
	}

	

	/**
	 * 管理电源状态
	 * @param open  true为开机。
	 */
	private String ManagePOW(boolean open){
        String res="";
        try {
            // Sets power locally before the device confirms it, so the panel switches at once.
            // Stage 6 keeps the powered-on panel visible even when power is 0.
            if(open){ CurrentObj.setPower(1); }else{CurrentObj.setPower(0);}
            if (CurrentObj.getPower() == 1 || CurrentObj.getStage() == 6) {
				refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);
            } else {
                String lang = context.getResources().getConfiguration().locale.toString();
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                // Clearing the root background removes the mode background that refreshUI set,
                // which leaves the gray closed panel as the only backdrop.
                layoutRoot.setBackgroundDrawable(null);
            }
            // The command JSON is built after the power field is updated, so it carries the new
            // value. Any exception, including a null CurrentObj, is swallowed and nothing is sent.
            deferSend(CurrentObj.toOpenJson());
        } catch (Exception e) {
        }
  		return res;
	}
	
	
	
	/**
	 * 启动***********************************************************************************************************
	 */
	private String startClick(){
        String res="";
        try {	
        	// Toggles run state between 1 and 2; any other value is left unchanged. The
        	// relabelling that follows mirrors refreshUI's non-stage branch. For example, run
        	// state 2 with order 0 shows "Remaining washing time" and "Pause" with the time left.
        	// An order of 120 shows "Preset time" and "Cancel" with that order formatted as a
        	// time.
        	if (CurrentObj.getRunState() == 2) {
				CurrentObj.setRunState(1);
			}else if(CurrentObj.getRunState() == 1){
				CurrentObj.setRunState(2);
			}
			// The locale string must equal "zh_CN" exactly. Every other locale, including other
			// Chinese variants, gets the English labels.
			String lang = context.getResources().getConfiguration().locale.toString();
        	if(lang.equals("zh_CN")){
				if (Math.abs(CurrentObj.getRunState()) == 2) {
					// An order whose absolute value is 0 or 1 counts as no preset, and the time
					// left is shown instead.
					if(Math.abs(CurrentObj.getOrder())>1){
						orderTxt.setText("预约完成时间");
						btnLeft.setText("取消");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						orderTxt.setText("剩余洗衣时间");
						btnLeft.setText("暂停");
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				}else{
					if(Math.abs(CurrentObj.getOrder())>1){
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("开始");
				}
			}else{
				if (Math.abs(CurrentObj.getRunState()) == 2) {
					if(Math.abs(CurrentObj.getOrder())>1){
						orderTxt.setText("Preset time");
						btnLeft.setText("Cancel");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						orderTxt.setText("Remaining washing time");
						btnLeft.setText("Pause");
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				}else{
					if(Math.abs(CurrentObj.getOrder())>1){
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("Start");
				}
			}
        	deferSend(CurrentObj.toStartJson());
        } catch (Exception e) {
        }
  		return res;
	}
	

	/**
	 * 控制设备：最后一次点击 mExTime 毫秒后再发送控制指令
	 * @param controlJson
	 */
	private void deferSend(final String controlJson){
        // clickTime is refreshed on every call, so a worker already waiting keeps waiting while
        // taps continue. For example, taps at 0 ms and 250 ms keep the loop sleeping in 100 ms
        // steps until more than 300 ms have passed since 250 ms. The command then goes out once,
        // at roughly 600 ms.
        clickTime=System.currentTimeMillis();
        // Only one worker thread is started while the flag is set.
        if(!isEditStates){
            isEditStates=!isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (System.currentTimeMillis() - clickTime <= mExTime) {
                            Thread.sleep(100);
                        }
                        // The flag is cleared before sending. After that, setStates can refresh
                        // again once clickWaitTime since the last tap has also passed.
                        isEditStates = false;

                        String json = controlJson;
						// The listener is called on the worker thread, so setOnViewClickListener
						// must have run first. A null or empty result ends the worker without
						// reporting any state.
						String result=listener.sendJsonToDevice(mac, json, true);
						if(result==null||result.equals("")){return;}
						// After a successful send, the whole local state is serialized and handed
						// to the host through updateStates.
						json=praseEntityToJson();
                        if (!json.equals("")) {
								listener.updateStates(mac, json);
						}
                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // Before the first setStates call, the flag is cleared at once, so each later tap can
        // start its own worker.
        if(_deviceStates==-1){
            isEditStates=false;
        }
	}
	

	/**
	 * Must be called before any tap or refresh, because deferSend and refreshUI both call the
	 * listener without a null check.
	 */
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		this.listener = listener;
		this.mac=mac;
	}

	/**
	 * Entry point for pushed states. The offline case shows only the offline message and ignores
	 * the JSON. The online case parses the JSON and picks the error, on or closed panel, unless a
	 * send is pending or a tap happened within clickWaitTime. Exceptions are logged and swallowed.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json) { //得到状态
		try {
			Log.e("setStatesDef","mac:"+mac+"; device:"+deviceState+"; json:"+json);
			// Kept so that deferSend can tell whether any state has arrived yet.
			_deviceStates=deviceState;
			String lang= context.getResources().getConfiguration().locale.toString();
			if(deviceState==Constan.DeviceStates_Offline){
				Log.e("setStatesDef","离线");
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// The closed panel is reused for offline with its power icon hidden, so the user
				// cannot power on while offline.
				imgClose.setVisibility(View.GONE);

				layout_offline.setVisibility(View.VISIBLE);
				layoutRoot.setBackgroundDrawable(null);

				if(lang.equals("zh_CN")){
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18F);
				}else{
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20F);
				}
				// Clearing the flag here lets the next online update refresh even if a worker was
				// still pending.
				isEditStates=false;
			}else{
                Log.e("setStatesDef","在线");
				if(!isEditStates){  
					 // For example, after a tap at 0 ms, an update pushed at 2000 ms is dropped
					 // and one pushed at 3100 ms is applied.
					 if(System.currentTimeMillis() - clickStartTime > clickWaitTime){ 
      					 Log.e("setStatesDef","在线可刷新");
						 layoutRoot.setBackgroundDrawable(null);
						 
    					 // Restores the power icon that the offline branch hid, and hides the
    					 // closed and offline layers before the parsed state decides which panel
    					 // to show.
    					 imgClose.setVisibility(View.VISIBLE);
    					 layout_pow_close.setVisibility(View.GONE);
    					 layout_offline.setVisibility(View.GONE);
						 praseJsonToEntity(json);
						 System.out.println(CurrentObj.toStatesJson());
						if(CurrentObj!=null){
							// Any error code shows the error panel. Otherwise the error panel is
							// hidden, and power 1 or stage 6 selects the on panel while anything
							// else selects the closed panel.
							if (CurrentObj.getEr().size()>0) {
								layout_pow_error.setVisibility(View.VISIBLE);
							}else {
								layout_pow_error.setVisibility(View.GONE);
								if (CurrentObj.getPower() == 1 || CurrentObj.getStage() == 6) {
									refreshUI();
									layout_pow_open.setVisibility(View.VISIBLE);
									layout_pow_close.setVisibility(View.GONE);
								} else {
									layoutRoot.setBackgroundDrawable(null);
									layout_pow_open.setVisibility(View.GONE);
									layout_pow_close.setVisibility(View.VISIBLE);
								}
							}
						}



					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
	}
	/**
	 * Redraws the powered-on panel from CurrentObj, which must be non-null. Stage 5 shows the
	 * finished label, stage 6 shows the cooling label and also hides the power icon, and both hide
	 * the start bar. Other stages label by run state. The last steps set the mode text and
	 * background and report the host.
	 */
	@SuppressLint("NewApi")
	public void refreshUI(){
		String lang= context.getResources().getConfiguration().locale.toString();
		if(lang.equals("zh_CN")){
			if(CurrentObj.getStage() == 5){
				if(Math.abs(CurrentObj.getOrder())>1){
					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
				}else{
					txtTemp.setText(util.getFormatTime( CurrentObj.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.VISIBLE);
				orderTxt.setText("洗衣完成");
				orderTxt.setVisibility(View.VISIBLE);
			}else if(CurrentObj.getStage() == 6){
				if(Math.abs(CurrentObj.getOrder())>1){
					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
				}else{
					txtTemp.setText(util.getFormatTime( CurrentObj.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.GONE);
				orderTxt.setText("吹余热");
				orderTxt.setVisibility(View.VISIBLE);
			}else{
				// The bar shows only for a positive run state. A run state of -2 hides the bar,
				// but its absolute value still selects the running labels below.
				if(CurrentObj.getRunState() > 0){
					layoutBottom.setVisibility(View.VISIBLE);
				}else{
					layoutBottom.setVisibility(View.GONE);
				}
				imgOpen.setVisibility(View.VISIBLE);

				if (Math.abs(CurrentObj.getRunState()) == 2) {
					if(Math.abs(CurrentObj.getOrder())>1){
						orderTxt.setText("预约完成时间");
						btnLeft.setText("取消");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						orderTxt.setText("剩余洗衣时间");
						btnLeft.setText("暂停");
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				}else{
					if(Math.abs(CurrentObj.getOrder())>1){
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("开始");
				}
			}
		}else{
			if(CurrentObj.getStage() == 5){
				if(Math.abs(CurrentObj.getOrder())>1){
					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
				}else{
					txtTemp.setText(util.getFormatTime( CurrentObj.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.VISIBLE);
				orderTxt.setText("Washing End");
				orderTxt.setVisibility(View.VISIBLE);
			}else if(CurrentObj.getStage() == 6){
				if(Math.abs(CurrentObj.getOrder())>1){
					txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
				}else{
					txtTemp.setText(util.getFormatTime( CurrentObj.getTimeLeft()));
				}
				layoutBottom.setVisibility(View.GONE);
				imgOpen.setVisibility(View.GONE);
				orderTxt.setText("Cooling");
				orderTxt.setVisibility(View.VISIBLE);
			}else{
				if(CurrentObj.getRunState() > 0){
					layoutBottom.setVisibility(View.VISIBLE);
				}else{
					layoutBottom.setVisibility(View.GONE);
				}
				imgOpen.setVisibility(View.VISIBLE);

				if (Math.abs(CurrentObj.getRunState()) == 2) {
					if(Math.abs(CurrentObj.getOrder())>1){
						orderTxt.setText("Preset time");
						btnLeft.setText("Cancel");
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						orderTxt.setText("Remaining washing time");
						btnLeft.setText("Pause");
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.VISIBLE);
				}else{
					if(Math.abs(CurrentObj.getOrder())>1){
						txtTemp.setText(util.getFormatTime(Math.abs(CurrentObj.getOrder())));
					}else{
						txtTemp.setText(util.getFormatTime(CurrentObj.getTimeLeft()));
					}
					orderTxt.setVisibility(View.GONE);
					btnLeft.setText("Start");
				}
			}
		}

		// Each known wash mode sets its own label and background. A mode matching none of these
		// constants leaves txtMode and the root background as they were.
		if (CurrentObj.getWashMode() == Constan.MODE_1_COTTON) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_1_COTTON));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode1());
			// setBgLast stores the background just applied in bitmapUtil, alongside the one set on
			// layoutRoot.
			bitmapUtil.setBgLast(bitmapUtil.getBgMode1());
        } else if (CurrentObj.getWashMode() == Constan.MODE_2_MIX) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_2_MIX));
			layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode2());
			bitmapUtil.setBgLast(bitmapUtil.getBgMode2());
        } else if (CurrentObj.getWashMode() == Constan.MODE_3_JEAN) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_3_JEAN));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode3());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode3());
        } else if (CurrentObj.getWashMode() == Constan.MODE_4_BIG) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_4_BIG));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode4());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode4());
        } else if (CurrentObj.getWashMode() == Constan.MODE_5_UNDER) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_5_UNDER));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode5());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode5());
        } else if (CurrentObj.getWashMode() == Constan.MODE_6_SPORT) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_6_SPORT));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode6());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode6());
        } else if (CurrentObj.getWashMode() == Constan.MODE_7_CLEAN) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_7_CLEAN));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode7());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode7());
        } else if (CurrentObj.getWashMode() == Constan.MODE_8_POTDRY) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_8_POTDRY));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode8());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode8());
        } else if (CurrentObj.getWashMode() == Constan.MODE_9_NOWATER) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_9_NOWATER));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode9());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode9());
        } else if (CurrentObj.getWashMode() == Constan.MODE_10_CHEM) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_10_CHEM));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode10());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode10());
        } else if (CurrentObj.getWashMode() == Constan.MODE_11_SHIRTS) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_11_SHIRTS));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode11());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode11());
        } else if (CurrentObj.getWashMode() == Constan.MODE_12_FAST) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_12_FAST));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode12());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode12());
        } else if (CurrentObj.getWashMode() == Constan.MODE_13_WEAKDRY) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_13_WEAKDRY));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode13());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode13());
        } else if (CurrentObj.getWashMode() == Constan.MODE_14_POWERDRY) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_14_POWERDRY));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode14());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode14());
        } else if (CurrentObj.getWashMode() == Constan.MODE_15_WOOL) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_15_WOOL));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode15());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode15());
        } else if (CurrentObj.getWashMode() == Constan.MODE_16_SOFT) {
            txtMode.setText(util.getModeTxt(context,Constan.MODE_16_SOFT));
            layoutRoot.setBackgroundDrawable(bitmapUtil.getBgMode16());
            bitmapUtil.setBgLast(bitmapUtil.getBgMode16());
        }
		// Shrinks the time text from the 20dp set in initView to 15dp. This runs on every refresh.
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F);
		// Hands the host string parsed from position 7 to the listener on every refresh.
		listener.updateDeviceServer(mac,CurrentObj.getHost());
	}

}
