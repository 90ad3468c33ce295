/*
 * Builds a temperature-control panel with modes as a plugin view, and keeps it in step with a
 * device through an OnPluginIndexListener. The root RelativeLayout holds two panels. The
 * powered-on panel has a mode icon, a power button, a large set-point number with a unit icon, and
 * decrease/increase buttons. The powered-off panel has a power-on image, an offline label and a
 * problem icon. Incoming status reaches setStates as a JSON array, which praseJsonToEntity copies
 * by position into the shared stateBean, and refreshUI then repaints from it. Taps change that
 * bean through ManagePOW and SetTemp, and deferSend later sends it on a background thread once
 * taps have paused.
 */
package com.sybevik;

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

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;
import java.util.Locale;

/**
 * The layout itself has a single child, the root returned by initView. All visible state lives in
 * the views below and in CurrentObj.
 */
public class acView extends LinearLayout implements IPluginView {
	
	private RelativeLayout layoutRoot;
	private RelativeLayout layout_pow_open;
	private RelativeLayout layout_pow_close;
	private LinearLayout layoutTopAll;
	private LinearLayout layoutBottom;
	private LinearLayout layout_offline;
	
	private ImageView imgModel;
	private ImageView imgOpen;
	private ImageView imgClose;
	private ImageView imgOffine;
	private ImageView imgProblem;
	
	private TextView txtTemp;
	private TextView txtOffine;
	private ImageView txtUnit;
	private Typeface typeface;
	
	/**
	 * Supplies every bitmap and background used here. refreshUI also records the current mode
	 * background in it through setBgLast.
	 */
	BitmapUtil bitmapUtil;
	private Context context;
	
	/**
	 * Used as the view id of txtTemp so that txtUnit can be placed RIGHT_OF it. It is static, so
	 * every instance gives its number view the same id.
	 */
	private static int mid=3019;
	private static int OFFLINE_IMG_PATHid=11111;
	
	private static String TAG="Plugin_3019";
	
	protected static int MAX_CELSIUS=30;
	protected static int MIN_CELSIUS=16;

	protected static int MAX_FAHRENHEIT=86;
	protected static int MIN_FAHRENHEIT=61;
	
	private boolean isSvSt=false;
	/**
	 * Quiet interval in milliseconds: deferSend sends only after no tap has arrived for longer
	 * than this, 300 ms here.
	 */
	private int mExTime=300;
	

	/**
	 * 是否正在状态传输
	 */
	private volatile boolean isEditStates=false;

	/**
	 * Time of the latest tap. It is written on the UI thread and polled by the sender thread,
	 * which is why it is volatile.
	 */
	private volatile long clickTime=0;
	/**
	 * "pow" makes the sender build the turn-off JSON, and any other value sends the full state.
	 * Only the value left by the last tap before sending counts.
	 */
	private volatile String pendingAction="";
	private String mac="";
	/**
	 * Last deviceState passed to setStates, or -1 until the first call. While it is -1, deferSend
	 * clears isEditStates right after starting its sender.
	 */
	private int _deviceStates=-1;
	/**
	 * bitmapUtil must already be able to supply its bitmaps, because initView reads them here
	 * during construction.
	 */
	public acView(BitmapUtil bitmapUtil,Context context){
		super(context);
		this.bitmapUtil=bitmapUtil;
		this.context=context;
		addView(initView());
		
	}
	@SuppressLint("NewApi")
	private View initView(){
		Log.i(TAG,"init pluguins view--star");
		// The asset typeface is applied only to the large temperature text.
		typeface=Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Ultralight.otf");

		/* -----初始化 layoutRoot------ */
		RelativeLayout.LayoutParams  layoutParamsRoot=new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutRoot=new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);
		
		
		/* -----layout_pow_open------ */
		RelativeLayout.LayoutParams  layout_pow_openParams=new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_pow_open=new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);
		
		
		/* -----layout_temp_mode_power----- */
		LinearLayout.LayoutParams  layout_temp_mode_powerParams=new LinearLayout.LayoutParams (
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutTopAll=new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding keeps the centred number clear of layoutBottom, which is laid over
		// the bottom of the same panel.
		layoutTopAll.setPadding(0, 0,0,util.dip2px(context,40));
		layout_pow_open.addView(layoutTopAll);
		
		/* -----layoutTOP----- */
		RelativeLayout.LayoutParams  layoutParamsTOP=new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.MATCH_PARENT,util.dip2px(context,35));
		RelativeLayout  layoutTOP=new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0,0);
		
		
		imgModel=new ImageView(context);
		RelativeLayout.LayoutParams  imgModellayoutParams=new RelativeLayout.LayoutParams (
				util.dip2px(context,30), util.dip2px(context,30));
		imgModellayoutParams.setMarginStart(util.dip2px(context,5));
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);
		
		imgOpen=new ImageView(context);
		RelativeLayout.LayoutParams  imgPOWlayoutParams=new RelativeLayout.LayoutParams (
				util.dip2px(context,30), util.dip2px(context,30));
		
		
		imgPOWlayoutParams.setMarginEnd(util.dip2px(context,5));
		
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// Adding the rule after setLayoutParams still works, because the view holds this same
		// params object and reads it at layout time.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		layoutTOP.addView(imgOpen);
		// This power icon sits on the powered-on panel, so tapping it switches power off.
		imgOpen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ManagePOW(false);
			}
		});
		
		layoutTopAll.addView(layoutTOP);
		
		/* -----layoutPCenter----- */
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);
		
		/* -----layoutCenter----- */
		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);
		
		/* -----layoutCenter_Temp----- */
		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		txtTemp=new TextView(context);
		// This placeholder shows until the first refreshUI. SetTemp parses this text, so it must
		// stay an integer string for the buttons to act.
		txtTemp.setText("26");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);
		// The id is needed for the RIGHT_OF rule below; without it the unit icon has no anchor.
		txtTemp.setId(mid);
		layoutCenter.addView(txtTemp);
		
		/* -----txtUnit----- */
		txtUnit=new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
				util.dip2px(context,22),util.dip2px(context,22));
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF,mid);
		
		layoutParamsCenter_Unit.topMargin=util.dip2px(context,23);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		layoutCenter.addView(txtUnit);
		
		
		/* -----layoutBottom----- */
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,util.dip2px(context,52));
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom=new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);
		
		/* -----btnLeft----- */
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(
				0,LinearLayout.LayoutParams.MATCH_PARENT,0.5f);
		LinearLayout layoutBottom_Btnleft=new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
		
		ImageView btnLeft=new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(
				util.dip2px(context,25),util.dip2px(context,25));
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
		
		// The listener is set on the whole half-cell rather than the 25dp icon, so the full half
		// of the bar is the tap target.
		layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		layoutBottom.addView(layoutBottom_Btnleft);
		
		
		/* -----btnRight----- */
		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(
				0,LinearLayout.LayoutParams.MATCH_PARENT,0.5f);
		LinearLayout layoutBottom_BtnRight=new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
		ImageView btnRight=new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(
				util.dip2px(context,25),util.dip2px(context,25));
		btnRight.setLayoutParams(layoutParamsBottom_imgRight);
		btnRight.setImageBitmap(bitmapUtil.getBtnADD());
		layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					SetTemp(true); 
			}
		});
		layoutBottom_BtnRight.addView(btnRight);
		layoutBottom.addView(layoutBottom_BtnRight);
		
		layoutRoot.addView(layout_pow_open);
		
		/* -------------关机界面-------------- */
		RelativeLayout.LayoutParams  layout_pow_closeParams=new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_pow_close=new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackground(bitmapUtil.getBgGray());
		
		//关机图片
		imgClose=new ImageView(context);
		RelativeLayout.LayoutParams  imgCloselayoutParams=new RelativeLayout.LayoutParams (
				util.dip2px(context,60), util.dip2px(context,60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		// This image is shown only on the powered-off panel, so a tap here powers on.
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ManagePOW(true);
			}
		});
		
		
		//默认 离线
		RelativeLayout.LayoutParams  OFFLINE_IMG_PATHParams=new RelativeLayout.LayoutParams (
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline=new LinearLayout(context);
		layout_offline.setGravity(Gravity.CENTER);
		layout_offline.setOrientation(LinearLayout.VERTICAL);
		// The offline block starts hidden; only setStates shows it, when the device reports
		// offline.
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
		
		
		
		
		//离线图片
		imgOffine=new ImageView(context);
		LinearLayout.LayoutParams  imgOffineParams=new LinearLayout.LayoutParams (
				util.dip2px(context,60), util.dip2px(context,20));
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);
		
	  //离线文字
		txtOffine=new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		layout_offline.addView(txtOffine);
				
		//感叹号
		imgProblem=new ImageView(context);
		RelativeLayout.LayoutParams  imgPromlayoutParams=new RelativeLayout.LayoutParams (
				util.dip2px(context,30), util.dip2px(context,30));
		imgPromlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
		imgProblem.setLayoutParams(imgPromlayoutParams);
		imgProblem.setVisibility(View.GONE);
		imgProblem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// getMethod throws NoSuchMethodException when the listener class has no
					// customer(String,int,Object) method. The catch below then logs it and skips
					// the call.
					Class clazz=listener.getClass();
					clazz.getMethod("customer",String.class,int.class,Object.class);
					listener.customer(mac,0, "");
				} catch (Exception e) {
					Log.e(TAG,e.toString());
				}
			}
		});
		
		layout_pow_close.addView(imgProblem);
		layout_pow_close.addView(layout_offline);
		
		// imgClose is added last, so it is drawn above the problem icon and the offline block
		// where they overlap in the centre.
		layout_pow_close.addView(imgClose);
		// The powered-off panel starts hidden, so the powered-on panel shows until the first
		// status arrives.
		layout_pow_close.setVisibility(View.GONE);
		
		layoutRoot.addView(layout_pow_close);
		
		Log.i(TAG,"init pluguins view--end");
		return layoutRoot;
	}
	
	/**
	 * 解析json
	 * @param json
	 */
	private void praseJsonToEntity(String json){
		Log.i(TAG,"praseJsonToEntity------start"+json);
		
		if(json==null||json.equals("")) return;
		
		try {
			int inValue=-1;
			String strValue="";
			// The bean is created lazily, so CurrentObj stays null until the first non-empty
			// status. Until then the tap handlers fail inside their catch blocks and do nothing.
			if(CurrentObj==null){
				CurrentObj=new stateBean();
			}
			Gson gson = new Gson();
			List<Object> ls=gson.fromJson(json, List.class);
			int index=0;
			while (index<ls.size()) {
				// Positions 10 and 11 are kept as text, and every other position is parsed as a
				// number.
				if(index==10 || index==11){
					strValue=ls.get(index).toString();
				}else {
					String valString=ls.get(index).toString();
					double i=Double.valueOf(valString);
					inValue=(int)i;
				}
				
				switch (index) {
					case 0:
						CurrentObj.setPow(inValue);
						break;
					case 1:
						CurrentObj.setMod(inValue);
						break;
						
					case 2:
						CurrentObj.setTemUn(inValue);
						break;
						
					case 3:
						CurrentObj.setSetTem(inValue);
						break;
						
					case 4:
						CurrentObj.setTemRec(inValue);
						break;
					case 5:
						CurrentObj.setSvSt(inValue);
						break;
					case 6:
						CurrentObj.setHeatSvStTemMax(inValue);
						break;
					case 7:
						CurrentObj.setCoolSvStTemMin(inValue);
						break;
					case 8:
						CurrentObj.setTemRecH(inValue);
						break;
					case 9:
						CurrentObj.setTemRecC(inValue);
						break;
					case 10:
						CurrentObj.setHost(strValue);
						break;
					case 11:
						CurrentObj.setName(strValue);
						break;
					case 12:
						CurrentObj.setAllErr(inValue);
						break;
					case 13:
						CurrentObj.setAutoTemFlag(inValue);
						break;
					default:
						break;
					}
				index++;
			}
			
			Log.i(TAG,"praseJsonToEntity------end");
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		}
	}
	
	/**
	 * 解析实体对象
	 * @return
	 */
	private String praseEntityToJson(){
		String res="";
		try {
			if(CurrentObj!=null){
				res=CurrentObj.toStatesJson();
			}
		} catch (Exception e) {

		}
		return res;
	}
	
	/**
	 * 开关机
	 * @param open
	 * @return
	 */
	@SuppressLint("NewApi")
	private String ManagePOW(boolean open)
	{
		try {
			
			if (open)
				CurrentObj.setPow( 1);
            else
				CurrentObj.setPow( 0);
            
			if(CurrentObj.getPow() == 1)
			{
				refreshUI();
				layout_pow_open.setVisibility(View.VISIBLE);
				layout_pow_close.setVisibility(View.GONE);
				deferSend("");
			}
			else
			{
				Locale locale=context.getResources().getConfiguration().locale;
				String language=locale.toString();
				
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// Clears the mode background that refreshUI set on the root, so it does not show
				// behind the powered-off panel.
				layoutRoot.setBackground(null);
				
				deferSend("pow");
				
			}
		} catch (Exception e) {
		}
		
		return "";
	}
	
	/**
	 * 温度调整
	 * @param isAdd
	 * @return
	 */
	private String SetTemp(boolean isAdd){
		try {
			if(CurrentObj!=null){
				// The current value is read back from the screen, not from the bean. If the text
				// is the localized auto word, parsing throws and the catch turns the tap into a
				// no-op.
				int CurrentTemp=Integer.valueOf(String.valueOf(txtTemp.getText()));
				if(isAdd){
					//华氏度
					if(CurrentObj.getTemUn()==Constan.FAHRENHEIT){
						if(CurrentTemp>=Constan.MAXTTEMP_FAHRENHEIT){
							CurrentTemp=Constan.MAXTTEMP_FAHRENHEIT;
						}else {
							CurrentTemp+=1;	
						}
					}else {
						//摄氏度
						if(CurrentTemp>=Constan.MAXTTEMP_CELSIUS){
							CurrentTemp=Constan.MAXTTEMP_CELSIUS;
						}else {
							CurrentTemp+=1;	
						}
					}
					
				}else {
					//华氏度
					if(CurrentObj.getTemUn()==Constan.FAHRENHEIT){
						if(CurrentTemp<=Constan.MINTEMP_FAHRENHEIT){
							CurrentTemp=Constan.MINTEMP_FAHRENHEIT;
						}else {
							CurrentTemp-=1;	
						}
					}else {
						//摄氏度
						if(CurrentTemp<=Constan.MINTEMP_CELSIUS){
							CurrentTemp=Constan.MINTEMP_CELSIUS;
						}else {
							CurrentTemp-=1;
						}
					}
					
				}
				
				//节能功能
				if(CurrentObj.getSvSt()==1&&CurrentObj.getMod()==Constan.MODEL_HEAT){
					if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
						// The threshold is stored in Celsius with its own remainder field, so it
						// is converted to Fahrenheit before comparing it with the shown value.
						int thresholdMax=util.tempC2F(CurrentObj.getHeatSvStTemMax(),CurrentObj.getTemRecH());
						Log.e(TAG, "节能上限----CurrentTemp="+CurrentTemp+"||thresholdMax="+thresholdMax);
						if(CurrentTemp>thresholdMax){
							Alter();
							return "";
						}
					}else {
						if (CurrentTemp >CurrentObj.getHeatSvStTemMax()) {
							Alter();
							return "";
						}
					}
				}
				// Cool and dry modes use the mirror check against the lower limit CoolSvStTemMin.
				if((CurrentObj.getMod()==Constan.MODEL_COOL|| CurrentObj.getMod()==Constan.MODEL_DRY)&&CurrentObj.getSvSt()==1){
					if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
						int thresholdMin=util.tempC2F(CurrentObj.getCoolSvStTemMin(),CurrentObj.getTemRecC());
						Log.e(TAG, "节能下限----CurrentTemp="+CurrentTemp+"||thresholdMin="+thresholdMin);
						if(CurrentTemp<thresholdMin){
							Alter();
							return "";
						}
					}else {
						if (CurrentTemp <CurrentObj.getCoolSvStTemMin()) {
							Alter();
							return "";
						}
					}
				}
				if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
					// tempF2C returns a Celsius value in slot 0 and a remainder in slot 1. The
					// remainder is kept in TemRec so that tempC2F can rebuild the Fahrenheit value
					// shown below.
					int []val=util.tempF2C(CurrentTemp);
					CurrentTemp=val[0];
					CurrentObj.setTemRec(val[1]);
					Log.e(TAG, "华氏温度显示"+CurrentTemp+"||"+CurrentObj.getTemRec());
				}else {
					CurrentObj.setSetTem( CurrentTemp);
					txtTemp.setText(String.valueOf(CurrentTemp));
				}
				
				CurrentObj.setSetTem( CurrentTemp);
				// Fahrenheit is redrawn from the stored Celsius value and its remainder, so the
				// display shows what the bean will send.
				if (CurrentObj.getTemUn() == Constan.FAHRENHEIT) {
					int temp=util.tempC2F(CurrentTemp,CurrentObj.getTemRec());
					txtTemp.setText(String.valueOf(temp));
					Log.e(TAG, "华氏温度显示-----"+temp);
				}else {
					txtTemp.setText(String.valueOf(CurrentTemp));
				}
				
				//发送温度命令
				deferSend("temp");
			}
		} catch (Exception e) {
		}
		
		
		
		return "";
	}
	
	/**
	 * 延时发送
	 */
	private void deferSend(final String action){
		pendingAction=action;
		clickTime= System.currentTimeMillis();
		if(!isEditStates)
		{
			isEditStates=!isEditStates;
			Thread thread=new Thread(new Runnable() {
				@Override
				public void run() {
					
					try {
						while (System.currentTimeMillis()-clickTime<=mExTime) {
							Thread.sleep(100);
						}
						
						// The flag is cleared before sending, so a tap made while the request is
						// in flight starts a new sender. Incoming states are also applied again
						// from this point.
						isEditStates=false;
						
						String json;
						if(pendingAction.equals("pow")){
							json=CurrentObj.toSendTurnOffJson();
						}else{
							json=CurrentObj.toSendJson();
						}
						Log.e(TAG, "控制命令："+json);
						// The request runs on this background thread. A non-empty reply makes the
						// bean get reported back through updateStates.
						String result=listener.sendJsonToDevice(mac, json, true);

						if(result!=null&&!result.equals("")){
							String reslut=praseEntityToJson();
							if(!reslut.equals("")){
								listener.updateStates(mac,reslut);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}

		// Before any setStates call, the flag is cleared at once. Incoming states are then not
		// held back, and each further call may start its own sender thread.
		if(_deviceStates==-1){
			isEditStates=false;
		}

	}
	
	/**
	 * 设置状态机的监听
	 * @param mac
	 * @param listener
	 */
	@Override
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		this.listener=listener;
		this.mac=mac;
		Log.e(TAG,"setOnViewClickListener:"+mac);
	}
	
	/**
	 * Shared between the UI thread, which parses and edits it, and the sender thread, which
	 * serializes it.
	 */
	private  stateBean CurrentObj;
	private OnPluginIndexListener listener;

	/**
	 * 状态回调
	 * @param mac
	 * @param deviceState
	 * @param value
	 */
	@Override
	@SuppressLint("NewApi")
	public void setStates(String mac, int deviceState, String value) {
		try {
			//解析
			Log.e(TAG,"setStates:"+value);
				
			_deviceStates=deviceState;
			
				if(deviceState==Constan.DeviceStates_Offline){
					layout_pow_open.setVisibility(View.GONE);
					layout_pow_close.setVisibility(View.VISIBLE);
					imgClose.setVisibility(View.GONE);
					imgProblem.setVisibility(View.GONE);
					layout_offline.setVisibility(View.VISIBLE);
					layoutRoot.setBackground(null);
					Locale locale=context.getResources().getConfiguration().locale;
					String language=locale.toString();
					int offlineSize=20;
					// Locale.toString gives values such as zh_CN, so contains matches any region
					// of the language. Java reports Hebrew as "iw".
					if(language.contains("zh"))
					{
						txtOffine.setText("离   线");
						offlineSize=18;
					}else if (language.contains("ko")) {
						txtOffine.setText("오프라인");
						offlineSize=18;
					}else if (language.contains("fr")) {
						txtOffine.setText("Déconnecté");
					}else if (language.contains("iw")) {
						txtOffine.setText("מנותק");
					}else if (language.contains("nl")) {
						txtOffine.setText("Verbinding verbroken");
					}else {
						txtOffine.setText("Disconnected");
					}
					// The one-argument setTextSize uses sp units, unlike the dip size set when the
					// view was built.
					txtOffine.setTextSize(offlineSize);
					// Clearing the flag lets the next online status be applied even if a sender
					// thread is still running.
					isEditStates=false;
					
				}else {
					// While taps are waiting to be sent, incoming online states are dropped
					// without parsing, so they cannot overwrite the pending edit on screen.
					if(!isEditStates){
						layoutRoot.setBackground(null);
						imgClose.setVisibility(View.VISIBLE);
						layout_offline.setVisibility(View.GONE);
						praseJsonToEntity(value);
						if(CurrentObj!=null){
							imgProblem.setVisibility(View.GONE);
							layout_offline.setVisibility(View.GONE);
							if (CurrentObj.getPow() == 1) {
								refreshUI();
								layout_pow_open.setVisibility(View.VISIBLE);
								layout_pow_close.setVisibility(View.GONE);
								
								
							}
							else
							{
								layoutRoot.setBackground(null);
								layout_pow_open.setVisibility(View.GONE);
								layout_pow_close.setVisibility(View.VISIBLE);
								
							}
						}
					}
				}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 更新ui
	 */
	@SuppressLint("NewApi")
	public void refreshUI(){
		Log.i(TAG,"refreshUI------start");
		
		//mod
		if (CurrentObj.getMod() == Constan.MODEL_AUTO)
		{
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
			layoutRoot.setBackground(bitmapUtil.getBgAUTO());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
		}
		else if (CurrentObj.getMod() == Constan.MODEL_COOL)
		{
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
			layoutRoot.setBackground(bitmapUtil.getBgCOOL());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
		}
		else if (CurrentObj.getMod() == Constan.MODEL_DRY)
		{
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeDRY());
			layoutRoot.setBackground(bitmapUtil.getBgDRY());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
		}
		else if (CurrentObj.getMod() == Constan.MODEL_FAN)
		{
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeFAN());
			layoutRoot.setBackground(bitmapUtil.getBgFAN());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
		}
		else if (CurrentObj.getMod() == Constan.MODEL_HEAT)
		{
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
			layoutRoot.setBackground(bitmapUtil.getBgHEAT());
			// Heat is the only mode that uses the heat bottom bar; the others share the cool one.
			layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
			bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
		}

		//temp
		int temp=0;
		if (CurrentObj.getTemUn() == Constan.CELSIUS)
		{
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
			temp =CurrentObj.getSetTem();

		}
		else {
			// Fahrenheit is derived from the stored Celsius value and its remainder rather than
			// kept directly.
			temp =  util.tempC2F(CurrentObj.getSetTem(),CurrentObj.getTemRec());
			Log.i("temp value","temp f ="+temp+"CurrentObj.getSetTem==="+CurrentObj.getSetTem());
			txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
			
		}

		// Auto mode with flag 0 has no set point to show: the buttons are hidden and a localized
		// word replaces the number, at a smaller size for two languages.
		if(CurrentObj.getMod() == Constan.MODEL_AUTO&&CurrentObj.getAutoTemFlag()==0){

			layoutBottom.setVisibility(View.GONE);

				Locale locale=context.getResources().getConfiguration().locale;
				String language=locale.toString();
				int autoSize=65;
				if(language.contains("zh"))
				{
					txtTemp.setText("自动");
					autoSize=50;
				}else if (language.contains("ko")) {
					txtTemp.setText("자동");
					autoSize=50;
				}
				else if (language.contains("iw")) {
					txtTemp.setText("אוטו");
				}else if (language.contains("nl")) {
					txtTemp.setText("Automatisch");
				}else {
					txtTemp.setText("Auto");
				}
				txtTemp.setTextSize(autoSize);

			txtUnit.setImageBitmap(null);
		}
		else 
		{
			
			txtTemp.setText(String.valueOf(temp));
			// Restores the dip size, since the auto branch may have changed it in sp.
			txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		}

		// The host from the status array is passed to the listener on every repaint.
		listener.updateDeviceServer(mac,CurrentObj.getHost());
		Log.i(TAG,"refreshUI------finish");
	}
	/**
	 * Asks the listener to show the save-mode warning as a JSON message with an empty title.
	 * Unlike the other locale checks, Chinese text is chosen only for an exact zh_CN. Only
	 * NoSuchMethodException is caught here; other exceptions reach the catch in SetTemp.
	 */
	private void Alter(){
		try {
			Class clazz=listener.getClass();
			clazz.getMethod("customer",String.class,int.class,Object.class);
			Locale locale=context.getResources().getConfiguration().locale;
			String msg="";
			if(locale.toString().equals("zh_CN")){
				msg="{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
			}else {
				msg="{\"title\":\"\",\"msg\":\"It cannot be operated as save mode is turned on,please turn off it\"}";
			}
			listener.customer(mac,1, msg);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
