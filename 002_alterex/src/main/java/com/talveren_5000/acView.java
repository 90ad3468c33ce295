/*
 * Builds an air-conditioner control view entirely in code, as two stacked layers in layoutRoot: an
 * open layer with mode icon, temperature and minus/plus halves, and a closed layer with the power
 * button and the offline and error panels. setStates takes the device state and a JSON array,
 * parses it into CurrentObj and shows one layer; refreshUI paints mode text, icon and background
 * from CurrentObj. Power and temperature clicks change CurrentObj and call deferSend, which waits
 * for a quiet period on a background thread, sends through the listener and reports the bean's
 * state back. isEditStates and clickTime are shared between the UI thread and that sender thread.
 */
package com.talveren_5000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

/**
 * Plugin view for one air-conditioner: it shows power, mode and temperature, and sends user
 * changes to the device through the listener. Everything is built in code, with no XML layout.
 */
public  class acView extends LinearLayout implements IPluginView{
	/**
	 * The cache comes from Index and is shared with other views. refreshUI also records the
	 * current mode background in it through setBgLast.
	 */
	BitmapUtil bitmapUtil;//UI
	/**
	 * Plugin id for this view type.
	 */
	private static int mid=5000;
	private Context context;
	/**
	 * layoutRoot holds the open and closed layers. The offline and error panels sit inside
	 * layout_pow_close, so they show only while the closed layer is visible.
	 */
	private RelativeLayout layoutRoot,layout_pow_open,layout_pow_close,layout_offline,layout_error;//打开时布局，关闭时布局，离线布局
	private LinearLayout layoutTopAll,layoutBottom;//中间区域布局，底部区域布局；
	private ImageView imgOpen,imgModel,imgClose,imgProblem,imgOffine;
	private TextView txtMode,
	txtOffine,txtError,txtTemp;
	private ImageView txtUnit;
	/**
	 * Stays null until setStates reaches the parser with non-empty JSON. ManagePOW dereferences it
	 * inside a try, so power clicks before the first state do nothing.
	 */
	private stateBean CurrentObj;
	
	private Typeface typeface;
	
	/**
	 * View ids used only as anchors for RelativeLayout.BELOW rules. Each must differ from the
	 * other ids in the same RelativeLayout.
	 */
	private static int OFFLINE_IMG_PATHid = 11111,ERROR_IMG_PATHid=22222;
	private static int Img_Modeid = 0;
	private static String TAG="Plugin_5000";
	
	/**
	 * Set to false whenever the temperature is raised, so the energy-saving hint in SetTemp can
	 * show only when a step goes below the minimum.
	 */
	private boolean isSvSt=false;//是否是节能模式
	private boolean isFahrenheit=true;//默认显示华氏度
	/**
	 * SetTemp clamps against MAX_CELSIUS and MIN_CELSIUS only. A raise resets MAX_CELSIUS from
	 * Constan.MAXTTEMP_CELSIUS.
	 */
	protected static int MAX_CELSIUS = 30;//摄氏度最大值 30
	protected static int MIN_CELSIUS = 16;//摄氏度最小值
	protected static int MAX_FAHRENHEIT = 86;//华氏度最大值
	protected static int MIN_FAHRENHEIT = 61;//华氏度最小值
	/**
	 * Quiet period in ms. A send happens only after this long with no further click.
	 */
	private int mExTime=300;//设置延迟发送时间，performed的防抖动时间
	/**
	 * True while a debounced send is pending. setStates skips parsing device JSON while it is
	 * true, so a local change is not overwritten before it is sent.
	 */
	private boolean isEditStates=false;//设置是否正在设置状态
	/**
	 * Updated on every deferSend call. The sender thread keeps sleeping until 300 ms pass without
	 * a new value here.
	 */
	private long clickTime=0;//记录统计时间
	/**
	 * Both are filled by splitting the id passed to setOnViewClickListener. Sends and reports
	 * rebuild the key as mac + "@" + mainMac.
	 */
	private String mac="";//mac地址
	private String mainMac="";//mainmac地址
	/**
	 * -1 until setStates is first called. While it stays -1, deferSend clears isEditStates right
	 * after starting its thread.
	 */
	private int _deviceStates=-1;//设备状态
	
	@SuppressWarnings("deprecation")
	public acView(BitmapUtil bmUtil,Context paramContext) {
		super(paramContext);
		this.bitmapUtil=bmUtil;
		this.context=paramContext;
		addView(initView());
	}
	@SuppressLint("NewApi")
	private View initView() {
		// createFromAsset throws if the font asset is missing. The constructor then fails, and
		// Index.createView catches that and returns null.
		typeface=Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Ultralight.otf");
		RelativeLayout.LayoutParams layoutParamsRoot=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutRoot=new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);
		
		RelativeLayout.LayoutParams layout_pow_openParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layout_pow_open=new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);
		
		
		LinearLayout.LayoutParams layout_temp_mode_powerParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutTopAll=new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// Keeps the centred content 40 dp clear of the bottom, where the 52 dp button bar overlaps
		// this match-parent layout.
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);
		
		RelativeLayout.LayoutParams layoutParamsTOP=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,util.dip2px(context, 35));
		RelativeLayout layoutTOP=new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
		
		imgOpen=new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 30),util.dip2px(context, 30));
		imgPOWlayoutParams.rightMargin=util.dip2px(context, 5);
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		// The rule is added after setLayoutParams, but to the same params object, so it still
		// applies at layout time.
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutTOP.addView(imgOpen);
		// The power icon on the open layer turns the unit off. The one on the closed layer,
		// imgClose, turns it on.
		imgOpen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ManagePOW(false);
			}
		});
		
		
		
		
		layoutTopAll.addView(layoutTOP);
		
		// Fills the rest of the vertical layoutTopAll below the 35 dp top bar. layoutCenter is
		// then centred inside it.
		RelativeLayout.LayoutParams layoutParamsPCenter=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		RelativeLayout layoutPCenter=new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);

		RelativeLayout.LayoutParams layoutParamsCenter=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout layoutCenter=new LinearLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutCenter.setOrientation(LinearLayout.VERTICAL);
		layoutPCenter.addView(layoutCenter);
		

		LinearLayout.LayoutParams layoutParamsCenter_Temp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.gravity=Gravity.CENTER;
		imgModel=new ImageView(context);
		imgModel.setLayoutParams(layoutParamsCenter_Temp);
		imgModel.setId(Img_Modeid);
		layoutCenter.addView(imgModel);
		
		txtTemp=new TextView(context);
		LinearLayout.LayoutParams txtTemplayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		txtTemplayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		txtTemp.setLayoutParams(txtTemplayoutParams);
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setTextColor(Color.WHITE);
		layoutCenter.addView(txtTemp);
		
		txtMode=new TextView(context);
		LinearLayout.LayoutParams txtModelayoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		txtMode.setTextColor(Color.WHITE);
		txtModelayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		txtMode.setLayoutParams(txtModelayoutParams);
		// The one-argument setTextSize uses sp, unlike the dip sizes set elsewhere in this view.
		txtMode.setTextSize(30);
		layoutCenter.addView(txtMode);	
		
		
		
		RelativeLayout.LayoutParams layoutParamsBottom=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,util.dip2px(context, 52));
		// Anchored to the bottom of the open layer and drawn over layoutTopAll, because both are
		// children of the same RelativeLayout.
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom=new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		layout_pow_open.addView(layoutBottom);
		// Weight 0.5 and width 0 give the two bottom buttons equal halves of the bar.
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft=new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,0.5f);
		LinearLayout layoutBottom_Btnleft=new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
		ImageView btnLeft=new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft=new LinearLayout.LayoutParams(util.dip2px(context, 25),util.dip2px(context, 25));
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
		// The click is taken on the half-width container, not the 25dp image. The image is GONE,
		// so the whole half of the bar is the touch area.
		layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left half lowers the set temperature by one and the right half raises it.
				// refreshUI hides the whole bar in auto mode.
				SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		btnLeft.setVisibility(View.GONE);
		layoutBottom.addView(layoutBottom_Btnleft);
		
		
		LinearLayout.LayoutParams layoutParamsBottom_BtnRight=new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,0.5f);
		LinearLayout layoutBottom_BtnRight=new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
		ImageView btnRight=new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgRight=new LinearLayout.LayoutParams(util.dip2px(context, 25),util.dip2px(context, 25));
		btnRight.setLayoutParams(layoutParamsBottom_imgRight);
		btnRight.setImageBitmap(bitmapUtil.getBtnADD());
		layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetTemp(true);
			}
		});
		
		layoutBottom_BtnRight.addView(btnRight);
		layoutBottom.addView(layoutBottom_BtnRight);
		btnRight.setVisibility(View.GONE);
		
		// Both layers are MATCH_PARENT in the same root. The closed one is added later and drawn
		// on top, so visibility alone picks which one shows.
		layoutRoot.addView(layout_pow_open);
		
	
		RelativeLayout.LayoutParams layout_pow_closeParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layout_pow_close=new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		// The grey background belongs to the closed layer. ManagePOW and setStates clear the root
		// background when switching to it, so this grey shows through.
		layout_pow_close.setBackground(bitmapUtil.getBgGray());
		imgClose=new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60),util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		
		imgClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "2:2");
				ManagePOW(true);
			}
		});
		
		

		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The offline panel is centred and wraps its image and text. It stays GONE until setStates
		// gets the offline state.
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline=new RelativeLayout(context);
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
		imgOffine=new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60	),util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);
		
		
		
		RelativeLayout.LayoutParams txtOffinelayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the offline text under the offline image. This needs the image id set above.
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW,OFFLINE_IMG_PATHid);
		txtOffine=new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);
		
		
		layout_pow_close.addView(layout_offline);
		
		
		
		RelativeLayout.LayoutParams Error_IMG_PATHParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		Error_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_error=new RelativeLayout(context);
		// Starts INVISIBLE rather than GONE, so it still takes up space in the closed layer.
		layout_error.setVisibility(View.INVISIBLE);
		layout_error.setLayoutParams(Error_IMG_PATHParams);
		imgProblem=new ImageView(context);
		RelativeLayout.LayoutParams imgErrorParams=new RelativeLayout.LayoutParams(util.dip2px(context, 60	),util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
		imgProblem.setLayoutParams(imgErrorParams);
		imgProblem.setId(ERROR_IMG_PATHid);
		layout_error.addView(imgProblem);
		
		
		
		RelativeLayout.LayoutParams txtErrorlayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The text sits under imgProblem through its id and is centred horizontally in the error
		// panel.
		txtErrorlayoutParams.addRule(RelativeLayout.BELOW,ERROR_IMG_PATHid);
		txtErrorlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		txtError=new TextView(context);
		txtError.setTextColor(Color.BLACK);
		txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtError.setGravity(Gravity.CENTER);
		txtError.setLayoutParams(txtErrorlayoutParams);
		layout_error.addView(txtError);
		// Tapping the error panel only logs and does not change state or send anything.
		layout_error.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "click err img");
			}
		});
		
		layout_pow_close.addView(layout_error);



		// imgClose is added last, so at the shared centre it draws above the offline and error
		// panels.
		layout_pow_close.addView(imgClose);
		// The closed layer starts hidden, so the open layer shows until the first state arrives.
		layout_pow_close.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_close);
		return layoutRoot;
	}

	
	
	
	/**
	 * 功能描述：将json解析为CurrentObj实例
	 * @param json Json字符串
	 */
	private void praseJsonToEntity(String json){
		if(json==null||json.equals("")){
			return;
		}
		Log.e(TAG,"a1");
		try{
			// The existing bean is reused, so fields missing from this array keep their previous
			// values.
			if(CurrentObj==null){
				CurrentObj=new stateBean();
			}
			Log.e(TAG,"a2");
			Gson gson = new Gson(); 
			// A JSON object or other non-array throws here and is caught below. CurrentObj has
			// already been created, so the first bad message still leaves a default bean that
			// setStates then renders.
			List<Object> ls=gson.fromJson(json,List.class);
			
			for(int i=0;i<ls.size();i++){
				int tmpI=-1;
				String tmpS="";
				Log.e(TAG,"a3");
				// Index 22 is the only string element. Every other element must be numeric.
				if(i==22){
					tmpS=ls.get(i).toString();
					Log.e(TAG,"a4");
				}
				else{
					// Gson reads untyped JSON numbers as Double, so 1 arrives as "1.0". It is
					// parsed as a double and cast to int, which truncates: 25.9 becomes 25. A
					// non-numeric element throws. The catch below then stops the loop, so fields
					// after that index keep their old values.
					String valString=ls.get(i).toString();
					double data = Double.valueOf(valString);
					Log.e(TAG,"a5");
					tmpI=(int)data;
				}
				switch(i){
				case 0:
					CurrentObj.setPow(tmpI);
					break;
				case 1:
					CurrentObj.setMod(tmpI);
					break;
				case 2:
					CurrentObj.setStTem(tmpI);
					break;
				case 3:
					CurrentObj.setWdSpd(tmpI);
					break;
				case 4:
					CurrentObj.setDry(tmpI);
					break;
				case 5:
					CurrentObj.setEnSvSt(tmpI);
					break;	
				case 6:
					CurrentObj.setStFahFlg(tmpI);
					break;
				case 7:
					CurrentObj.setColdMod(tmpI);
					break;
				case 8:
					CurrentObj.setHeatSvStTemMax(tmpI);
					break;
				case 9:
					CurrentObj.setCoolSvStTemMin(tmpI);
					break;
				case 10:
					CurrentObj.setDred(tmpI);
					break;
				case 11:
					CurrentObj.setTemUnit(tmpI);
					break;
				case 12:
					CurrentObj.setIndoorType(tmpI);
					break;
				case 13:
					CurrentObj.setOMod(tmpI);
					break;
				case 14:
					CurrentObj.setLowDeHumi(tmpI);
					break;
				case 15:
					CurrentObj.setQuier(tmpI);
					break;
				case 16:
					CurrentObj.setRmType(tmpI);
					break;
				case 17:
					CurrentObj.setRmNum(tmpI);
					break;
				case 18:
					CurrentObj.setVavleAllOn(tmpI);
					break;
				case 19:
					CurrentObj.setCSvStTemMinFlg(tmpI);
					break;
				case 20:
					CurrentObj.setHSvStTemMaxFlg(tmpI);
					break;
				case 21:
					CurrentObj.setGetEr(tmpI);
					break;
				case 22:
					CurrentObj.setName(tmpS);
					break;
				default:break;
				}
			}
			Log.e(TAG,"CurrentObj="+gson.toJson(CurrentObj));
		}
		catch(Exception ex){
			Log.e(TAG, ex.toString());
	    }
	}
	/**
	 * 功能描述：将CurrentObj实例转换为json
	 */
	private String  praseEntityToJson(){
		String res="";
		if(CurrentObj!=null){
			try{
				res=CurrentObj.toStatesJson();
			}
			catch(Exception ex){	
			}
		}
		return res;
	}
	
	@SuppressLint("NewApi")
	private String ManagePOW(boolean isOpen){
		Log.e(TAG, "ManagePOW="+isOpen);
		try{
			if(isOpen){
				CurrentObj.setPow(1);
			}else{
				CurrentObj.setPow(0);
			}
			if(CurrentObj.getPow()==1){//打开状态
				Log.e(TAG,"CurrentObj.getPow()="+CurrentObj.getPow());

				Log.e(TAG, "b1");

				refreshUI();
				Log.e(TAG, "b2");

				layout_pow_open.setVisibility(View.VISIBLE);
				Log.e(TAG, "b3");

				layout_pow_close.setVisibility(View.GONE);
				Log.e(TAG, "b4");

				// The sender picks the payload from the power state at send time: on sends the
				// normal state payload (toSendJson), off the turn-off payload.
				deferSend("");
			}else{//关闭状态
				Log.e(TAG, "1:2");
				String language = context.getResources().getConfiguration().locale.toString();
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// Removing the root's mode background lets the closed layer's grey background
				// show.
				layoutRoot.setBackground((Drawable)null);


				deferSend("pow");
			}
		}
		catch(Exception ex){}
		return "";
	}
	//温度加减
	private String SetTemp(boolean isAdd){   //控制温度
		try{
			if(CurrentObj!=null)
			{
				int CurrentTemp=Integer.valueOf(String.valueOf(txtTemp.getText()));
				if(isAdd)
				{
					CurrentTemp++;
					isSvSt=false;
					MAX_CELSIUS=Constan.MAXTTEMP_CELSIUS;
				}
				else
				{
					CurrentTemp--;
				}
				if(CurrentTemp>MAX_CELSIUS)
				{	
					CurrentTemp=MAX_CELSIUS;
					if(isSvSt){
						// getMethod throws NoSuchMethodException if the listener has no public
						// customer(String,int,Object). The outer catch then drops the hint.
						listener.getClass().getMethod("customer", String.class,int.class,Object.class);		
						String hint="";
						if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
							hint="{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
						}else{
							hint="{\"title\":\"\",\"msg\":\"It cannot be operated as SE mode is turned on, please turn it off.\"}";
						}
						// The hint is a JSON object with empty title and a message chosen by
						// locale: zh_CN gets Chinese, every other locale gets English.
						listener.customer(mac, 1,hint);
					}
				}
				else if(CurrentTemp<MIN_CELSIUS)
				{
					CurrentTemp=MIN_CELSIUS;
					if(isSvSt){
						listener.getClass().getMethod("customer", String.class,int.class,Object.class);		
						String hint="";
						if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
							hint="{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
						}else{
							hint="{\"title\":\"\",\"msg\":\"It cannot be operated as save mode is turned on,please turn off it\"}";
						}
						listener.customer(mac, 1,hint);
					}
				}
				else{
					CurrentObj.setStTem(CurrentTemp);
					txtTemp.setText(String.valueOf(CurrentTemp));
					deferSend("temp");
				}
			}
		}
		catch(Exception ex){}
		return "";
	}

	//延迟发送
	private void deferSend(final String sendType){
		clickTime = System.currentTimeMillis();
		if (!isEditStates) {
			isEditStates = !isEditStates;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
							while (System.currentTimeMillis() - clickTime<=mExTime) 
							{
								Thread.sleep(100);
							}
							// Clears the pending flag before sending, so device updates are
							// accepted again from this point.
							isEditStates = false;
							String json="";
							if(CurrentObj.getPow()==0){
								json = CurrentObj.toSendTurnOffJson(mac);
								Log.e(TAG, "temp:"+json);
								}
							else
								json = CurrentObj.toSendJson(mac);
							
							// The device key is "mac@mainMac". An empty or null reply ends the
							// send without updating the stored state.
							String result=listener.sendJsonToDevice(mac+"@"+mainMac, json,true);	
							if(result==null||result.equals(""))
								return;
							// The bean's own state is reported back, not the device reply. The
							// reply is only tested for being empty.
							String statesJson=praseEntityToJson();
							if(!statesJson.equals("")){
								Log.e(TAG, "reslut:"+statesJson+"|mainMac+\"@\"+mac:"+mainMac+"@"+mac);
								listener.updateStates(mac+"@"+mainMac,statesJson);
							}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
		if (_deviceStates==-1) {
			isEditStates = false;
		}
	}
	
	
	/*接口类的事件，用来处理外部事件*/
	private OnPluginIndexListener listener;
	
	//给接口实列赋值，实现接口
	public void setOnViewClickListener(String idStr, OnPluginIndexListener clickListener) {
		this.listener=clickListener;
		String result=idStr;
		Log.e(TAG, "origin mac="+idStr);
		try{
			int position=result.indexOf("@");
			if(position>-1){
				mac=result.substring(0, position);
				mainMac=result.substring(position+1,result.length());
				Log.e(TAG, "position:"+position+"||mac="+mac+"||mainMac="+mainMac);
			}
			else{
				mac = idStr;
				mainMac = mainMac;
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	@SuppressLint("NewApi")
	public void setStates(String mac, int deviceState ,String json ) {
		try{
			_deviceStates = deviceState;

			// Only -1 counts as offline. Every other value takes the online branch.
			if(deviceState==Constan.DeviceStates_Offline){
				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);
				// In the offline state only the offline panel is shown. The power button and error
				// parts are hidden. The branch below shows imgClose again but leaves the error
				// parts hidden.
				imgClose.setVisibility(View.GONE);
				imgProblem.setVisibility(View.GONE);
				txtError.setVisibility(View.GONE);
				layout_offline.setVisibility(View.VISIBLE);
				layoutRoot.setBackground((Drawable)null);
				if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				else{
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}

				// Clearing the flag lets the next online state be parsed at once, even while a
				// send thread is still waiting.
				isEditStates = false;
			}
			else{
				// While a local change is pending, online states are ignored entirely, including
				// layer visibility.
				if(!isEditStates){
					layoutRoot.setBackground((Drawable)null);
					imgClose.setVisibility(View.VISIBLE);
					layout_offline.setVisibility(View.GONE);
					Log.e(TAG, "setStates"+json);
					//解析json
					praseJsonToEntity(json);
					//刷新UI
					if(CurrentObj!=null){
						layout_error.setVisibility(View.GONE);
						if(CurrentObj.getPow()==1){
							refreshUI();
							layout_pow_open.setVisibility(View.VISIBLE);
							layout_pow_close.setVisibility(View.GONE);
						}
						else
						{
							layoutRoot.setBackground((Drawable)null);
							layout_pow_open.setVisibility(View.GONE);
							layout_pow_close.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		catch(Exception ex){
			Log.e(TAG, ex.toString());
		}
	}
	@SuppressLint("NewApi")
	public void refreshUI() {
		Log.e(TAG,"cadsda1");

		if(CurrentObj.getMod()==Constan.MODEL_AUTO){
			if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
				txtMode.setText("自动");
			}else{
				txtMode.setText("Auto");
			}
			imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
			layoutRoot.setBackground(bitmapUtil.getBgAUTO());
			// The second getBgAUTO call returns the cached object, so bgLast holds the same
			// drawable that the root displays.
			bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
			layoutBottom.setVisibility(View.GONE);
		}
		else if(CurrentObj.getMod()==Constan.MODEL_COOL){
			if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
				txtMode.setText("制冷");
			}else{
				txtMode.setText("Cool");
			}
			Log.e(TAG,"cadsda2");
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
			layoutRoot.setBackground(bitmapUtil.getBgCOOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
			Log.e(TAG,"cadsda3");
			
		}
		else if(CurrentObj.getMod()==Constan.MODEL_DRY){
			if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
				txtMode.setText("除湿");
			}else{
				txtMode.setText("Dry");
			}
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeDRY());
			layoutRoot.setBackground(bitmapUtil.getBgDRY());
			bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
			
		}
		else if(CurrentObj.getMod()==Constan.MODEL_FAN){
			if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
				txtMode.setText("送风");
			}else{
				txtMode.setText("Fan");
			}
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeFAN());
			layoutRoot.setBackground(bitmapUtil.getBgFAN());
			bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
		}
		else if(CurrentObj.getMod()==Constan.MODEL_HEAT){
			if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
				txtMode.setText("制热");
			}else{
				txtMode.setText("Heat");
			}
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
			layoutRoot.setBackground(bitmapUtil.getBgHEAT());
			bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
		}

		// SetTemp later parses this text back as an int, so it must stay a plain number.
		txtTemp.setText(String.valueOf(CurrentObj.getStTem()));
		Log.e(TAG,"cadsda5");
		Log.e(TAG,"cadsda6");
		Log.e(TAG,"cadsda7");
		Log.e(TAG, "refresh UI mainMac+\"@\"+mac"+mainMac+"@"+mac);

			// Always reports a server for the "mac@mainMac" key. An empty host is reported as "",
			// not skipped.
			if(!TextUtils.isEmpty(CurrentObj.getHost()))
			{
				listener.updateDeviceServer(mac+"@"+mainMac,CurrentObj.getHost());
				Log.e(TAG,"cadsda8");
			}
			else
				{
				listener.updateDeviceServer(mac+"@"+mainMac,"");
				Log.e(TAG,"cadsda9");
			}

	}

	}
