/*
 * Shows and controls one temperature-control device as a plugin view. The constructor builds two
 * full-size layers on top of each other. The powered-on layer holds a mode icon, a power button, a
 * large set-point with its unit and a minus/plus bar. The powered-off layer holds a gray close
 * button, or an offline notice. setStates parses an incoming JSON array into the shared StateBean
 * and chooses the layer, mode artwork and temperature text from it. Taps on power or minus/plus
 * edit that same bean, redraw at once and call send, which waits until tapping stops and then
 * pushes the bean to the device through the listener on a background thread.
 */
package com.talveren_11000;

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

public class ACView extends RelativeLayout implements IPluginView{
	private Context mContext;
	private Typeface typeface;
	/**
	 * Supplies every bitmap and background drawn here, and also keeps the last mode background
	 * through setBgLast/getBgLast so power-on can start from it.
	 */
	private BitmapUtil mBitmapUtil;
	private final static  String TAG="ACView";
		
	/**
	 * Ids given to the offline image and the temperature text so sibling layout rules (BELOW,
	 * RIGHT_OF/END_OF) can refer to them.
	 */
	private static final int OFFLINE_IMG_PATH_ID=100002;
	private static final int TXT_TEMP_PATH_ID=100006;
	//extra time
	private int mExTime = 5*60;
	private static final int MID = 10006;
	
	/**
	 * Device address that send passes to the listener; in setStates a parameter of the same name
	 * shadows it.
	 */
	private String mac = "";
	
	private ImageView imgModel;
	private ImageView imgOpen;

	private TextView txtTemp;
	private ImageView txtUnit;
	private ImageView imgClose;
	private ImageView imgOffine;
	private TextView txtOffine;
	
	private ImageView imgSub;
	private ImageView imgAdd;
	
	/**
	 * The powered-on and powered-off layers are both full size in this view; setStates and
	 * managePow keep exactly one of them visible.
	 */
	RelativeLayout layoutOffLine;
	LinearLayout layoutPowOn;
	RelativeLayout layoutPowOff;
	LinearLayout layoutBottom;

	
	/**
	 * Set by send when a delayed transmission is scheduled, cleared by the worker thread just
	 * before it transmits, or by setStates when the device reports offline.
	 */
	private boolean isEditStates = false;//是否正在编辑
	/**
	 * Time in ms of the latest tap that changed state; the send worker waits on it and
	 * getEditStates measures its 5-second hold from it.
	 */
	private long clickTime = 0;
	
	/**
	 * The one state object that taps edit and praseJsonToEntity fills; it stays null until the
	 * first non-empty state JSON arrives, and taps before then change nothing.
	 */
	private StateBean deviceStateBean;
	private OnPluginIndexListener listener;
	
	/**
	 * Builds the whole view tree at once, so bitmapUtil must be ready here; createFromAsset throws
	 * if the font asset cannot be found.
	 */
	public ACView(Context context,BitmapUtil bitmapUtil) {
		super(context);
		this.mContext=context;
		this.mBitmapUtil=bitmapUtil;

		initView();
		
	}
	@SuppressLint({"InlinedApi", "NewApi" })
	private void initView() {
		typeface=Typeface.createFromAsset(mContext.getAssets(), "font/SF-UI-Display-Ultralight.otf");
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParamsRoot);
		
			
		//开机
		layoutPowOn =new LinearLayout(mContext);
		// Powered-on layer: a vertical column of a 35dp top bar, a center area and a 50dp bottom
		// bar.
		RelativeLayout.LayoutParams layoutParamsPowOn = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutPowOn.setLayoutParams(layoutParamsPowOn);
		layoutPowOn.setOrientation(LinearLayout.VERTICAL);
		ACView.this.addView(layoutPowOn);

		//第一部分
		RelativeLayout layoutTop=new RelativeLayout(mContext);
		LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  Util.dip2px(mContext, 35));
		layoutTop.setLayoutParams(layoutParamsTop);
		layoutTop.setPadding(Util.dip2px(mContext, 5), Util.dip2px(mContext, 8), Util.dip2px(mContext, 5), 0);
		layoutPowOn.addView(layoutTop);
		
		//model
		imgModel=new ImageView(mContext);
		RelativeLayout.LayoutParams layoutParamsImgModel = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 30), Util.dip2px(mContext, 30));
		layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_START);
		imgModel.setLayoutParams(layoutParamsImgModel);
		layoutTop.addView(imgModel);
		
		//open
		imgOpen=new ImageView(mContext);
		RelativeLayout.LayoutParams layoutParamsImgOpen = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 35), Util.dip2px(mContext, 35));
		layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_END);
		imgOpen.setLayoutParams(layoutParamsImgOpen);
		imgOpen.setImageBitmap(mBitmapUtil.getPowBitmap());
		// The power icon on the powered-on layer switches the device off.
		imgOpen.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				managePow(false);
			}
		});
		layoutTop.addView(imgOpen);
		
		/*第二部分 */
		RelativeLayout layoutCenterOut=new RelativeLayout(mContext);
		LinearLayout.LayoutParams layoutParamsCenterOut = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  0);
		// Height 0 with weight 1 gives the center whatever height the top and bottom bars leave.
		layoutParamsCenterOut.weight = 1;
		layoutCenterOut.setLayoutParams(layoutParamsCenterOut);
		layoutPowOn.addView(layoutCenterOut);
		
		
		/*中间部分 */
		RelativeLayout layoutCenter=new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutCenterOut.addView(layoutCenter);
		//温度
		txtTemp=new TextView(mContext);
		RelativeLayout.LayoutParams layoutParamsTxtTemp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT);
		layoutParamsTxtTemp.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTemp.setLayoutParams(layoutParamsTxtTemp);
		txtTemp.setTypeface(typeface);//设置字体
		// A negative top padding pulls the 80dp digits up slightly inside their box.
		txtTemp.setPadding(0, Util.dip2px(mContext, -8), 0, 0);
		txtTemp.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setTextColor(Color.WHITE);
		txtTemp.setId(TXT_TEMP_PATH_ID);
		layoutCenter.addView(txtTemp);
		//单位
		txtUnit=new ImageView(mContext);
		RelativeLayout.LayoutParams layoutParamsTxtUnit = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 25), Util.dip2px(mContext, 25));
		layoutParamsTxtUnit.topMargin = Util.dip2px(mContext, 18);
		// The unit image sits right of the digits through the id set above, 18dp down so it lines
		// up with their top.
		layoutParamsTxtUnit.addRule(RelativeLayout.RIGHT_OF,TXT_TEMP_PATH_ID);
		layoutParamsTxtUnit.addRule(RelativeLayout.END_OF,TXT_TEMP_PATH_ID);
		txtUnit.setLayoutParams(layoutParamsTxtUnit);
		txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
		layoutCenter.addView(txtUnit);

		/*底部 */
		layoutBottom=new LayoutBottom(mContext);
		// Each of the two buttons added below gets width 0 and weight 0.5, so they split the
		// bottom bar into halves.
		LinearLayout.LayoutParams layoutParamsButtom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  Util.dip2px(mContext, 50));
		layoutBottom.setLayoutParams(layoutParamsButtom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER);
		layoutPowOn.addView(layoutBottom);
		
	    //降低温度
		imgSub=new ImageView(mContext);
		LinearLayout.LayoutParams layoutParamsImgSub = new LinearLayout.LayoutParams(0,  Util.dip2px(mContext, 25),0.5f);
		imgSub.setLayoutParams(layoutParamsImgSub);
		imgSub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setTemp(false);							
				}
			});
		imgSub.setImageBitmap(mBitmapUtil.getBtnDecrease());
		layoutBottom.addView(imgSub);
		
		//提高温度
		imgAdd=new ImageView(mContext);
		LinearLayout.LayoutParams layoutParamsAdd = new LinearLayout.LayoutParams(0,  Util.dip2px(mContext, 25),0.5f);
		imgAdd.setLayoutParams(layoutParamsAdd);
		imgAdd.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				setTemp(true);						
			}
		});
		imgAdd.setImageBitmap(mBitmapUtil.getBtnADD());
		layoutBottom.addView(imgAdd);
		
		
		/*关机*/
		layoutPowOff =new RelativeLayout(mContext);
		// The powered-off layer starts GONE, so until the first state arrives the powered-on layer
		// shows, with empty temperature text.
		RelativeLayout.LayoutParams layoutParamsPowOff = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutPowOff.setLayoutParams(layoutParamsPowOff);
		layoutPowOff.setBackground(mBitmapUtil.getBgGray());
		layoutPowOff.setVisibility(View.GONE);
		ACView.this.addView(layoutPowOff);
		
		
		//close
		imgClose=new ImageView(mContext);
		RelativeLayout.LayoutParams layoutParamsImgClose = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60), Util.dip2px(mContext, 60));
		layoutParamsImgClose.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setLayoutParams(layoutParamsImgClose);
		imgClose.setImageBitmap(mBitmapUtil.getCloseBitmap());
		// On the powered-off layer the close image is the power-on control.
		imgClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				managePow(true);
			}
		});
		layoutPowOff.addView(imgClose);
		
		//离线
		layoutOffLine=new RelativeLayout(mContext);
		// The offline notice lives inside the powered-off layer, so showing it requires that layer
		// to be visible as well.
		RelativeLayout.LayoutParams layoutParamsOffLine = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsOffLine.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutOffLine.setLayoutParams(layoutParamsOffLine);
		layoutOffLine.setVisibility(View.GONE);
		layoutPowOff.addView(layoutOffLine);
		
		//offine
		imgOffine=new ImageView(mContext);
		RelativeLayout.LayoutParams layoutParamsImgOffine = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60), Util.dip2px(mContext, 20));
		layoutParamsImgOffine.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setLayoutParams(layoutParamsImgOffine);
		imgOffine.setImageBitmap(mBitmapUtil.getOfflineBitmap());
		imgOffine.setId(OFFLINE_IMG_PATH_ID);
		layoutOffLine.addView(imgOffine);
		
		//offine text
		txtOffine=new TextView(mContext);
		RelativeLayout.LayoutParams layoutParamsTxtOffine = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsTxtOffine.addRule(RelativeLayout.BELOW,OFFLINE_IMG_PATH_ID);
		txtOffine.setLayoutParams(layoutParamsTxtOffine);
		txtOffine.setGravity(Gravity.CENTER);
		// The locale string must equal zh_CN exactly; any other locale, including other Chinese
		// variants, gets the English label at the larger size.
		String lang = mContext.getResources().getConfiguration().locale.toString();
		if(lang.equals("zh_CN")){
			txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			txtOffine.setText("离 线");
		}else{
			txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			txtOffine.setText("Off-Line");
		}
		txtOffine.setTextColor(Color.BLACK);
		layoutOffLine.addView(txtOffine);
	}
	
	/**
	 * 属性：onViewClickListener 
	 * 描述：Item的子View的点击事件监听
	 */						 	
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		// Stores the address and callback that setStates and send use; call it before state
		// updates or taps, since neither path checks the listener for null.
		this.mac = mac;
		this.listener = listener;
	}
	
	
	/**
	 * getEditStates
	 * @return 是否处于编辑状态（或最近5秒内有点击）
	 */
	public boolean getEditStates(){
		// True while a send is pending or within 5000 ms of the last tap. Example: after a tap at
		// t=0, a report at t=4000 is ignored, and one at t=5000 or later is applied if no send is
		// pending.
		boolean ret = false;
		if(isEditStates){
			ret = true;
		}else{
			long nowTime = System.currentTimeMillis();
			if(nowTime - clickTime < 5000){
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 属性：setStates 
	 * 描述：接收设备状态数据
	 * 				对不同的设备进行不同的UI状态设置
	 */		
	
	@SuppressLint("NewApi")
	public void setStates(String mac,int deviceState,String json) {
			Log.v("stateJson", "stateJson: "+json);
			// Any exception during the update is caught and discarded, leaving the layers as far
			// as they had been changed.
			try{
		if(!getEditStates()){	//如果处于编辑状态下不更新UI
			// A state below DeviceStates_Found_Near counts as offline: the powered-off layer shows
			// the offline notice without the close button, and the edit flag is dropped.
			if(deviceState<Constant.DeviceStates_Found_Near){
				isEditStates = false; //设置非编辑状态
				//设置控件不可用状态
				layoutPowOn.setVisibility(View.GONE);
				layoutPowOff.setVisibility(View.VISIBLE);
				layoutOffLine.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.GONE);
				
				String lang = mContext.getResources().getConfiguration().locale.toString();
				if(lang.equals("zh_CN")){
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					txtOffine.setText("离 线");
				}else{
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					txtOffine.setText("Off-Line");
				}
			}else{
				// Parses into the existing bean, so fields missing from a shorter array keep their
				// earlier values.
				praseJsonToEntity(json);
				Log.v("SetTemp", "setStates: "+deviceStateBean.toSendJson());
				if(deviceStateBean != null){				
					// Pow 0 shows the gray powered-off layer with its close button. Any other
					// value shows the powered-on layer with the last mode background, then
					// updateMode and updateTemp redraw it from the bean.
					if(deviceStateBean.getPow() == 0){ //关机
						layoutPowOn.setVisibility(View.GONE);
						layoutPowOff.setVisibility(View.VISIBLE);
						imgClose.setVisibility(View.VISIBLE);
						layoutOffLine.setVisibility(View.GONE);
						setBackground(mBitmapUtil.getBgGray());
					}else{ //开机
						layoutPowOn.setVisibility(View.VISIBLE);
						layoutPowOff.setVisibility(View.GONE);
						setBackground(mBitmapUtil.getBgLast());
						updateMode();	//根据mode设置不同UI变换	
						updateTemp();							
					}
					
					// Reports the host string (array index 5) to the listener under the mac given
					// to this call.
					listener.updateDeviceServer(mac, deviceStateBean.getHost()); //上传主机名
				}
			}
		}else{	//正处于编辑模式下只处理主机离线不在线信息
			// While editing, incoming data is dropped. Only an offline report clears the flag, and
			// the 5-second window from clickTime still applies.
			if(deviceState<Constant.DeviceStates_Found_Near){
				isEditStates = false;
			}
		}
		
			}catch(Exception e) {
			}	
		
    }

	
	
	
	/**
	 * 属性：managePow 
	 * 描述：控制开关机控制
	 */
	@SuppressLint("NewApi")
	private boolean managePow(boolean open) {
		// True shows the powered-on layer and redraws mode and temperature; false shows the
		// powered-off layer with its close button. Both then schedule a send. With no bean yet,
		// setPow throws, the catch skips the rest and nothing is sent. Returns the argument
		// unchanged.
		try {
			if(open){
				deviceStateBean.setPow(1);
				layoutPowOn.setVisibility(View.VISIBLE);
				layoutPowOff.setVisibility(View.GONE);
				setBackground(mBitmapUtil.getBgLast());
				updateMode();	//根据mode设置不同UI变换	
				updateTemp();
			}else{
				deviceStateBean.setPow(0);
				layoutPowOn.setVisibility(View.GONE);
				layoutPowOff.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.VISIBLE);
				layoutOffLine.setVisibility(View.GONE);
				setBackground(mBitmapUtil.getBgGray());
			}
			

			send();

		} catch (Exception e) {
		}
		
		return open;
	}
	
	/**
	 * setTemp
	 * 描述：设置温度
	 * 增加减少温度
	 */
	@SuppressLint("NewApi")
	private String setTemp(boolean isAdd){
		String tempC ="";
		try {
			if(deviceStateBean != null){
				// Starts from the number currently shown, so it relies on updateTemp having
				// written plain digits. If the text is not a number, parseInt throws and the catch
				// turns the tap into a no-op.
				int currentTemp=Integer.parseInt((String) txtTemp.getText()) ;
				int stateBeanTemp ;
				if(deviceStateBean.getTemUn()==Constant.CELSIUS){
					stateBeanTemp=deviceStateBean.getSetTem();
				}else{
					stateBeanTemp=Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
				}
				if(isAdd){
					currentTemp++;
					stateBeanTemp++;
				}else{
					currentTemp--;
					stateBeanTemp--;
				}
				Log.v("ACView", "CurrentTemp: "+currentTemp);
				Log.v("ACView", "stateBeanTemp: "+stateBeanTemp);
				
				// Celsius stores the new value directly: 24 shown plus a tap gives SetTem 25.
				// Otherwise the shown Fahrenheit value goes through Util.tempF2C, whose two
				// results go to SetTem and TemRec.
				if(deviceStateBean.getTemUn()==Constant.CELSIUS){
					
					deviceStateBean.setSetTem(currentTemp);
				}else{
					int[] tempArr=Util.tempF2C(currentTemp);
					deviceStateBean.setSetTem(tempArr[0]);
					deviceStateBean.setTemRec(tempArr[1]);
				}
				Log.v("SetTemp", "setTemp: "+deviceStateBean.toSendJson());
				// Redraws first so the text and the button limits show the change at once; send
				// then schedules the delayed transmission.
				updateTemp();
				//发送指令至设备进行设置
				send();
			}
			
		} catch (Exception e) {
		}
		return tempC;
	}
	
	/**
	 * updateUI
	 * 描述：模式设置根据不同的模式激进UI设置
	 * 依据json指令中的mode进行UI设置
	 */
	@SuppressLint("NewApi")
	private void updateMode() {
		// Each known mode sets the mode icon, the view background and the bottom-bar background,
		// and stores that background through setBgLast. Heat uses the heat bottom background and
		// the rest use the cool one. Auto hides the bottom bar with INVISIBLE, keeping its 50dp
		// space. MODEL_ENERGY and unknown values change nothing, so the previous icon and
		// background stay.
		if (deviceStateBean.getMod() == Constant.MODEL_AUTO) { 					// 自动模式
			imgModel.setImageBitmap(mBitmapUtil.getModeAUTO());
			setBackground(mBitmapUtil.getBgAUTO());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.INVISIBLE);//隐藏
			mBitmapUtil.setBgLast(mBitmapUtil.getBgAUTO());
		} else if (deviceStateBean.getMod() == Constant.MODEL_COOL) { 		// 制冷模式
			imgModel.setImageBitmap(mBitmapUtil.getModeCOOL());
			setBackground(mBitmapUtil.getBgCOOL());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.VISIBLE);
			mBitmapUtil.setBgLast(mBitmapUtil.getBgCOOL());
		} else if (deviceStateBean.getMod() == Constant.MODEL_DRY) { 				// 除湿模式
			imgModel.setImageBitmap(mBitmapUtil.getModeDRY());
			setBackground(mBitmapUtil.getBgDRY());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.VISIBLE);
			mBitmapUtil.setBgLast(mBitmapUtil.getBgDRY());
		} else if (deviceStateBean.getMod() == Constant.MODEL_FAN) { 				// 送风模式
			imgModel.setImageBitmap(mBitmapUtil.getModeFAN());
			setBackground(mBitmapUtil.getBgFAN());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.VISIBLE);
			mBitmapUtil.setBgLast(mBitmapUtil.getBgFAN());
		} else if (deviceStateBean.getMod() == Constant.MODEL_HEAT) { 		// 制热模式
			imgModel.setImageBitmap(mBitmapUtil.getModeHEAT());
			setBackground(mBitmapUtil.getBgHEAT());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_HEAT());
			layoutBottom.setVisibility(View.VISIBLE);
			mBitmapUtil.setBgLast(mBitmapUtil.getBgHEAT());
		}else if (deviceStateBean.getMod() == Constant.MODEL_ENERGY) { //不做处理
		}
	}
	
	/**
	 * updateUI
	 * 描述：温度设置
	 * 依据json指令中的SetTemp进行设置
	 */
	@SuppressLint("NewApi")
	private void updateTemp() {
		//是否可以加减，等于最大/最小值的时候点击不会让SetTemp改变，增设此逻辑
		imgAdd.setEnabled(true);
		// Both buttons are re-enabled first, then at most one is dimmed and disabled because the
		// checks are else-if: plus at or above the maximum, otherwise minus at or below the
		// minimum.
		imgAdd.setAlpha(1f);
		imgSub.setEnabled(true);
		imgSub.setAlpha(1f);
		
		int temp;
		if(deviceStateBean.getTemUn() == Constant.CELSIUS){
			temp=deviceStateBean.getSetTem();
			if(temp >= Constant.MAXTTEMP_CELSIUS){
				imgAdd.setEnabled(false); 
				imgAdd.setAlpha(0.5f);
			}else if(temp <= Constant.MINTEMP_CELSIUS){
				imgSub.setEnabled(false); 
				imgSub.setAlpha(0.5f);
			}
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
		}else{
			// The Fahrenheit figure is derived from SetTem and TemRec by Util.tempC2F and checked
			// against the Fahrenheit limits.
			temp=Util.tempC2F(deviceStateBean.getSetTem(),deviceStateBean.getTemRec());	
			if(temp >= Constant.MAXTTEMP_FAHRENHEIT){
				imgAdd.setEnabled(false); 
				imgAdd.setAlpha(0.5f);
			}else if(temp <= Constant.MINTEMP_FAHRENHEIT){
				imgSub.setEnabled(false); 
				imgSub.setAlpha(0.5f);
			}
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitFBitmap());
		}
		Log.v("ACView", "SetTemp: "+deviceStateBean.getSetTem());
		Log.v("ACView", "String.valueOf(temp): "+String.valueOf(temp));
		txtTemp.setText(String.valueOf(temp));
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		String lang = mContext.getResources().getConfiguration().locale.toString();
		// Auto mode overwrites the digits with a localized word at a smaller size, removes the
		// unit image and disables both buttons, and disabled views do not fire their click
		// listeners.
		if(deviceStateBean.getMod() == Constant.MODEL_AUTO){  //自动状态下对于温度的判断设置
			if(lang.equals("zh_CN")){
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
				txtTemp.setText("自动");
			}else{
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
				txtTemp.setText("Auto");
			}
			
			txtUnit.setImageBitmap(null);//只在自动状态下失效
			imgAdd.setEnabled(false);
			imgAdd.setAlpha(0.5f);
			imgSub.setEnabled(false);
			imgSub.setAlpha(0.5f);
		}
		
		
		Log.v("ACView", "getTempText: "+txtTemp.getText().toString());
	}
	
	/**
	 * praseJsonToEntity
	 * @param json
	 * 描述：json指令解析成实体类
	 */
	private void praseJsonToEntity(String json) {
		// Null or empty input returns before the bean is created, so the bean can stay null.
		if (json == null || json.equals(""))
			return;

		
		try {
			if (deviceStateBean == null) {
				deviceStateBean = new StateBean();
			}
			
			Gson gson = new Gson();
			// Gson reads the array untyped, so numbers come back as Double. Indexes 5 and 6 are
			// kept as strings; every other element goes through Double.valueOf and is truncated to
			// int. Example: [1,2,0,24,0,"h","n"] gives pow 1, mod 2, temUn 0, setTem 24, temRec 0,
			// host h, name n.
			List<Object> ls = gson.fromJson(json, List.class);
			for (int i = 0; i < ls.size(); i++) {
				int tmpI = -1;
				String tmpS = "";
				if ((i == 5) || (i == 6)) {
					tmpS = ls.get(i).toString();
				} else {
					// Elements past index 6 are still parsed as numbers but not stored. A
					// non-numeric or null element throws, and the catch logs it, keeping the
					// fields stored before it.
					String valString = ls.get(i).toString();
					double data = Double.valueOf(valString);
					tmpI = (int) data;
				}
				switch (i) {
				case 0:
					deviceStateBean.setPow(tmpI);
					break;
				case 1:
					deviceStateBean.setMod(tmpI);
					break;
				case 2:
					deviceStateBean.setTemUn(tmpI);
					break;
				case 3:
					deviceStateBean.setSetTem(tmpI);
					break;
				case 4:
					deviceStateBean.setTemRec(tmpI);
					break;
				case 5:
					deviceStateBean.setHost(tmpS);
					break;
				case 6:
					deviceStateBean.setName(tmpS);
					break;
				}
			}
			
			
		} catch (Exception e) {
			Log.e("ACView", e.toString());
		}
	}
	
	/**
	 * Entity to Json
	 * @return
	 */
	private String praseEntityToJson() {
		// Returns the toStatesJson form of the bean, or an empty string if there is no bean or
		// serialization throws; send treats empty as nothing to report.
		String res = "";
		if(deviceStateBean != null){
			try {	
				res  = deviceStateBean.toStatesJson();
			} catch (Exception e) {
			}			
		}
		return res;
	}
	
	/**
	 * 发送指令
	 */
	private void send(){
		// Every tap refreshes clickTime. Only a tap made while no send is pending starts a worker;
		// later taps just push its deadline back.
		clickTime = System.currentTimeMillis();
		
		if(!isEditStates){
			isEditStates = true;
			//等待最后一次点击后mExTime毫秒再发送
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {			
						while(true){
							if(System.currentTimeMillis()-clickTime>mExTime){
								break;
							}
							Thread.sleep(100);
						}
						// The flag is cleared before transmitting, so a tap during the
						// transmission starts a new worker; the 5-second window in getEditStates
						// still holds off incoming reports.
						isEditStates = false;
						
						//发送控制信息，并获得回调结果
						String jsonData = deviceStateBean.toSendJson();
						String result = listener.sendJsonToDevice(mac, jsonData, true);
						// A null or empty reply stops here, and the local state is not passed on
						// through updateStates.
						if(result == null || result.equals("")){
							return;
						}
						
						//回调结果 不为空，将最新状态传机器
						String json = praseEntityToJson();
						if(!json.equals("")){
							Log.v("SetTemp", "updateStates: "+json);
							listener.updateStates(mac, json);
						}							
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}	
		
	}

	
}
