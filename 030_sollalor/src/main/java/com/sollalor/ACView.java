/*
 * Draws one device's control card as a plain Android view tree and turns taps into device
 * commands. The host first calls setOnViewClickListener to give the MAC and listener, then pushes
 * state through setStates as a JSON array; praseJsonToEntity copies it into the shared StateBean,
 * and the view shows the powered-on panel, the powered-off panel or the offline overlay. Power and
 * temperature taps change that same bean, redraw through updateMode and updateTemp, and call send,
 * which waits for taps to stop and then sends the bean on a background thread. The isEditStates
 * and clickTime fields are shared between the UI thread and that sender thread. While an edit is
 * pending, setStates ignores incoming state so that stale device reports do not overwrite local
 * changes.
 */
package com.sollalor;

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

/**
 * A RelativeLayout that stacks two full-size panels. Exactly one of them is visible at a time, and
 * setStates and managePow keep it that way.
 */
public class ACView extends RelativeLayout implements IPluginView {
	
	private static final String TAG = "ACView";
	
	private static final int MID = 10008;
	
	/**
	 * View id given to imgOffine so txtOffine can be placed BELOW it.
	 */
	private static final int OFFLINE_IMG_PATH_ID = 110002;
	
	/**
	 * View id given to txtTemp so txtUnit can sit RIGHT_OF / END_OF it.
	 */
	private static final int TXT_TEMP_PATH_ID = 110006;
	
	private OnPluginIndexListener listener;
	
	/**
	 * Quiet period in ms that send waits after the latest tap before it transmits.
	 */
	private int mExTime = 300;
 
	/**
	 * True from the first tap until the sender thread wakes. It stops send from starting a second
	 * thread and makes getEditStates block incoming state.
	 */
	private boolean isEditStates = false;
	
	/**
	 * Time of the latest tap in epoch ms, refreshed by every send call and read by both
	 * getEditStates and the sender thread.
	 */
	private long clickTime = 0;
	
	/**
	 * Stays null until setStates parses a non-empty JSON array. Until then managePow throws inside
	 * its try and does nothing, and setTemp returns without acting.
	 */
	private StateBean deviceStateBean;
		
	private String mac = "";
	
	private Typeface typeface;
	
	RelativeLayout layoutPowOff;
	
	LinearLayout layoutPowOn;
	
	RelativeLayout layoutOffLine;
	
	LinearLayout layoutBottom;

	private Context mContext;
	
	/**
	 * Supplies every bitmap and drawable, and remembers the current mode background through
	 * setBgLast so getBgLast can restore it on power-on.
	 */
	private BitmapUtil mBitmapUtil;
	
	private ImageView imgModel;
	
	private TextView txtTemp;
	
	private ImageView txtUnit;
	
	private ImageView imgOffine;
	
	private ImageView imgOpen;
	
	private ImageView imgClose;
	
	private ImageView imgAdd;
	
	private ImageView imgSub;
	
	private TextView txtOffine;
	
	public ACView(Context context,BitmapUtil bitmapUtil){
		super(context);
		mContext = context;
		mBitmapUtil = bitmapUtil;
		initView();
	}
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initView(){
		typeface = Typeface.createFromAsset(mContext.getAssets(), "font/SF-UI-Display-Ultralight.otf");
		
		{
			LayoutParams layoutParamsRoot =new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.setLayoutParams(layoutParamsRoot);
			
			{
				layoutPowOn = new LinearLayout(mContext);
				LayoutParams layoutParamsOn =new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				layoutPowOn.setLayoutParams(layoutParamsOn);
				layoutPowOn.setOrientation(LinearLayout.VERTICAL);
				this.addView(layoutPowOn);
				
				//top
				{
					RelativeLayout layout = new RelativeLayout(mContext);
					LinearLayout.LayoutParams layoutParamsTop =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Util.dip2px(mContext, 35));
					layout.setLayoutParams(layoutParamsTop);
					layout.setPadding(Util.dip2px(mContext, 5), Util.dip2px(mContext, 8), Util.dip2px(mContext, 5), 0);
					layoutPowOn.addView(layout);
					
					{
						imgModel = new ImageView(mContext);
						RelativeLayout.LayoutParams layoutParamsImgModel =new RelativeLayout.LayoutParams(Util.dip2px(mContext, 30),Util.dip2px(mContext, 30));
						layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_START);
						imgModel.setLayoutParams(layoutParamsImgModel);
						layout.addView(imgModel);
					}
					{
						imgOpen = new ImageView(mContext);
						RelativeLayout.LayoutParams layoutParamsImgOpen =new RelativeLayout.LayoutParams(Util.dip2px(mContext, 35),Util.dip2px(mContext, 35));
						layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_END);
						imgOpen.setLayoutParams(layoutParamsImgOpen);
						// Although named imgOpen, this button sits on the powered-on panel, and
						// its tap switches power off.
						imgOpen.setImageBitmap(mBitmapUtil.getPowBitmap());
						imgOpen.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								managePow(false);
							}
						});
						layout.addView(imgOpen);
					}
				}
				
				//Center
				{
					RelativeLayout layoutOut = new RelativeLayout(mContext);
					// Height 0 with weight 1 gives the center all the space left after the fixed
					// 35dp top row and 50dp bottom row.
					LinearLayout.LayoutParams layoutParamsCenterOut =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0);
					layoutParamsCenterOut.weight = 1.0f;
					layoutOut.setLayoutParams(layoutParamsCenterOut);
					layoutPowOn.addView(layoutOut);
					
					RelativeLayout layout = new RelativeLayout(mContext);
					LayoutParams layoutParamsCenter =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
					layout.setLayoutParams(layoutParamsCenter);
					layoutOut.addView(layout);
					
					{
						txtTemp = new TextView(mContext);
						RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						txtTemp.setLayoutParams(layoutParams);
						txtTemp.setTypeface(typeface);
						// The negative top padding pulls the large 80dp glyphs up inside their
						// box.
						txtTemp.setPadding(0, Util.dip2px(mContext, -8), 0, 0);
						txtTemp.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
						txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
						txtTemp.setTextColor(Color.WHITE);
						// The id must be set here because txtUnit's RIGHT_OF rule refers to it.
						txtTemp.setId(TXT_TEMP_PATH_ID);
						layout.addView(txtTemp);	
					}
					{
						txtUnit= new ImageView(mContext);
						RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(Util.dip2px(mContext, 25),Util.dip2px(mContext, 25));
						// The 18dp top margin lowers the unit image from the top edge of the tall
						// temperature text.
						layoutParams.topMargin = Util.dip2px(mContext, 18);
						layoutParams.addRule(RelativeLayout.RIGHT_OF,TXT_TEMP_PATH_ID);
						layoutParams.addRule(RelativeLayout.END_OF,TXT_TEMP_PATH_ID);
						txtUnit.setLayoutParams(layoutParams);
						txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
						layout.addView(txtUnit);	
					}
				}
				
				//buttom
				{
					layoutBottom = new LayoutBottom(mContext);
					LinearLayout.LayoutParams layoutParamsBottom =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Util.dip2px(mContext, 50));
					layoutBottom.setLayoutParams(layoutParamsBottom);
					layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
					layoutBottom.setGravity(Gravity.CENTER);
					
					layoutPowOn.addView(layoutBottom);
					{
						imgSub = new ImageView(mContext);
						// Width 0 with weight 0.5 on both buttons splits the row into equal
						// halves.
						LinearLayout.LayoutParams layoutParamsImgSub =new LinearLayout.LayoutParams(0,Util.dip2px(mContext, 25));
						layoutParamsImgSub.weight = 0.5f;
						imgSub.setLayoutParams(layoutParamsImgSub);
						imgSub.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								setTemp(false);
							}
						});
						imgSub.setImageBitmap(mBitmapUtil.getBtnDecrease());
						layoutBottom.addView(imgSub);
					}
					{
						imgAdd = new ImageView(mContext);
						LinearLayout.LayoutParams layoutParamsAdd =new LinearLayout.LayoutParams(0,Util.dip2px(mContext, 25));
						layoutParamsAdd.weight = 0.5f;
						imgAdd.setLayoutParams(layoutParamsAdd);
						imgAdd.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								setTemp(true);
							}
						});
						imgAdd.setImageBitmap(mBitmapUtil.getBtnADD());
						layoutBottom.addView(imgAdd);
					}
				}
				
			}
			{
				layoutPowOff = new RelativeLayout(mContext);
				LayoutParams layoutParamsOff =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				layoutPowOff.setLayoutParams(layoutParamsOff);
				layoutPowOff.setBackground(mBitmapUtil.getBgGray());
				// Starts GONE, so the powered-on panel shows until the first state arrives.
				layoutPowOff.setVisibility(View.GONE);
				this.addView(layoutPowOff);
				
				{					
					imgClose = new ImageView(mContext);
					RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60),Util.dip2px(mContext, 60));
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					imgClose.setLayoutParams(layoutParams);
					// imgClose sits on the powered-off panel, and its tap switches power on.
					imgClose.setImageBitmap(mBitmapUtil.getCloseBitmap());
					imgClose.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							managePow(true);
						}
					});
					layoutPowOff.addView(imgClose);
				}
				{			
					layoutOffLine = new RelativeLayout(mContext);
					RelativeLayout.LayoutParams layoutParamsOffLine =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					layoutParamsOffLine.addRule(RelativeLayout.CENTER_IN_PARENT);
					layoutOffLine.setLayoutParams(layoutParamsOffLine);
					// Hidden until setStates reports a device state below DeviceStates_Found_Near.
					layoutOffLine.setVisibility(View.GONE);
					layoutPowOff.addView(layoutOffLine);
					{
						imgOffine = new ImageView(mContext);
						RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60),Util.dip2px(mContext, 20));
						layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						imgOffine.setLayoutParams(layoutParams);
						imgOffine.setImageBitmap(mBitmapUtil.getOfflineBitmap());
						imgOffine.setId(OFFLINE_IMG_PATH_ID);
						layoutOffLine.addView(imgOffine);				
					} 
					{
						txtOffine = new TextView(mContext);
						RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						layoutParams.addRule(RelativeLayout.BELOW,OFFLINE_IMG_PATH_ID);
						txtOffine.setLayoutParams(layoutParams);
						txtOffine.setGravity(Gravity.CENTER);
						// Locale.toString must equal "zh_CN" exactly. For example, "zh_TW" or
						// plain "zh" falls to the English branch.
						String language = mContext.getResources().getConfiguration().locale.toString();
						if(language.equals("zh_CN")){
							txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
							txtOffine.setText("离 线");
						}else{
							txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
							txtOffine.setText("Off-Line");
						}
						txtOffine.setTextColor(Color.BLACK);
						layoutOffLine.addView(txtOffine);	
					}
					
				}
			}
		
		}
	}
	
	@Override
	public void setOnViewClickListener(String macAddress, OnPluginIndexListener listener) {
		this.mac = macAddress;
		this.listener = listener;
	}
	
	/**
	 * Returns true while a send is pending, or within 5000 ms of the last tap. For example, with a
	 * tap at t, a state arriving at t+3000 is ignored and one at t+6000 is applied, because the
	 * 300 ms debounce has long finished by then.
	 */
	public boolean getEditStates() {
		boolean ret = false;
		if(isEditStates){
			ret = true;
		}else{
			long nowTime = System.currentTimeMillis();
			if((nowTime-clickTime) < 5000){
				ret = true;
			}
		}
		return ret;
	}
	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json) {
		Log.v("stateJson", "stateJson: "+ json);
		try {
			if(!getEditStates()){
				// A state below the found-near threshold counts as offline: the off panel shows
				// the offline group and hides the power button.
				if(deviceState<Constant.DeviceStates_Found_Near){
					isEditStates = false;
					layoutPowOn.setVisibility(View.GONE);
					layoutPowOff.setVisibility(View.VISIBLE);
					
					// The offline text is set again here so it follows the current locale at each
					// report.
					layoutOffLine.setVisibility(View.VISIBLE);
					imgClose.setVisibility(View.GONE);
					
					String language = mContext.getResources().getConfiguration().locale.toString();
					if(language.equals("zh_CN")){
						txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
						txtOffine.setText("离 线");
					}else{
						txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
						txtOffine.setText("Off-Line");
					}
					
				}else{
					// Fills or updates the bean in place. An empty json leaves the previous values
					// untouched.
					praseJsonToEntity(json);
					Log.v("SetTemp", "setStates: "+ deviceStateBean.toSendJson());
					if(deviceStateBean!=null){
						// pow 0 shows the off panel with its power-on button and a gray
						// background, without the offline group.
						if(deviceStateBean.getPow() == 0){
							layoutPowOn.setVisibility(View.GONE);
							layoutPowOff.setVisibility(View.VISIBLE);
							imgClose.setVisibility(View.VISIBLE);
							
							layoutOffLine.setVisibility(View.GONE);
							setBackground(mBitmapUtil.getBgGray());
						}else{
							layoutPowOn.setVisibility(View.VISIBLE);
							layoutPowOff.setVisibility(View.GONE);
							// Restores the last mode background first; updateMode then replaces it
							// if the mode maps to one.
							setBackground(mBitmapUtil.getBgLast());
							updateMode();
							updateTemp();
						}
						// Reports the host parsed from index 5 of the array.
						listener.updateDeviceServer(mac, deviceStateBean.getHost());
					}
				}
			}else{
				// While editing, the display stays as it is, and only an offline report clears
				// isEditStates. A sender thread already waiting still transmits.
				if(deviceState<Constant.DeviceStates_Found_Near){
					isEditStates = false;
				}
			}
		}catch(Exception e){
		
		}
	}

	@SuppressLint("NewApi")
	private boolean managePow(boolean open) {
		try {
			deviceStateBean.setPow(open?1:0);
			if(open){
				layoutPowOn.setVisibility(View.VISIBLE);
				layoutPowOff.setVisibility(View.GONE);
				setBackground(mBitmapUtil.getBgLast());
				updateMode();
				updateTemp();
			}else{
				layoutPowOn.setVisibility(View.GONE);
				layoutPowOff.setVisibility(View.VISIBLE);
				
				imgClose.setVisibility(View.VISIBLE);		
				layoutOffLine.setVisibility(View.GONE);
				
				setBackground(mBitmapUtil.getBgGray());
			}
			send();
		}catch(Exception e){
			
		}
		return open;
	}

	@SuppressLint("NewApi")
	private String setTemp(boolean isAdd){
		try {
			if(deviceStateBean!=null){
				// In AUTO mode the text is a word, not a number, so parsing would throw and be
				// caught. The buttons are disabled in that mode anyway.
				int currentTemp = Integer.parseInt((String) txtTemp.getText());
				int stateBeanTemp = 0;
				if(deviceStateBean.getTemUn() == Constant.CELSIUS ){
					stateBeanTemp = deviceStateBean.getSetTem();			
				}else{
					// Fahrenheit is derived from the Celsius set point plus the TemRec flag. That
					// pair is the stored form, and stateBeanTemp is only logged.
					stateBeanTemp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
				}
				if(isAdd){
					currentTemp++;
					stateBeanTemp++;
				}else{
					currentTemp--;
					stateBeanTemp--;
				}
				
				Log.v(TAG, "CurrentTemp: "+currentTemp);
				Log.v(TAG, "stateBeanTemp: " + stateBeanTemp);
				if(deviceStateBean.getTemUn() == Constant.CELSIUS ){
					deviceStateBean.setSetTem(currentTemp);
				}else{
					// tempF2C returns a pair: index 0 goes into setTem and index 1 into temRec,
					// matching the tempC2F call that reads them back.
					int[] tempArr = Util.tempF2C(currentTemp);
					deviceStateBean.setSetTem(tempArr[0]);
					deviceStateBean.setTemRec(tempArr[1]);
				}
				Log.v("SetTemp", "setTemp: "+deviceStateBean.toSendJson());
				updateTemp();
				// updateTemp runs before send, so the screen and the button limits change at once
				// even though transmission is delayed.
				send();
			}
		} catch (Exception e) {

		}
		return "";
	}
		
	@SuppressLint("NewApi")
	private void updateMode() {
		if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
			imgModel.setImageBitmap(mBitmapUtil.getModeAUTO());
			setBackground(mBitmapUtil.getBgAUTO());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			// INVISIBLE rather than GONE keeps the 50dp row, so the center area does not grow in
			// AUTO.
			layoutBottom.setVisibility(View.INVISIBLE);
			
			mBitmapUtil.setBgLast(mBitmapUtil.getBgAUTO());
		} else if (deviceStateBean.getMod() == Constant.MODEL_COOL) {
			imgModel.setImageBitmap(mBitmapUtil.getModeCOOL());
			setBackground(mBitmapUtil.getBgCOOL());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.VISIBLE);
			
			mBitmapUtil.setBgLast(mBitmapUtil.getBgCOOL());
		} else if (deviceStateBean.getMod() == Constant.MODEL_DRY) {
			imgModel.setImageBitmap(mBitmapUtil.getModeDRY());
			setBackground(mBitmapUtil.getBgDRY());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.VISIBLE);
			
			mBitmapUtil.setBgLast(mBitmapUtil.getBgDRY());
		} else if (deviceStateBean.getMod() == Constant.MODEL_FAN) {
			imgModel.setImageBitmap(mBitmapUtil.getModeFAN());
			setBackground(mBitmapUtil.getBgFAN());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.VISIBLE);
			
			mBitmapUtil.setBgLast(mBitmapUtil.getBgFAN());
		} else if (deviceStateBean.getMod() == Constant.MODEL_HEAT) {
			imgModel.setImageBitmap(mBitmapUtil.getModeHEAT());
			setBackground(mBitmapUtil.getBgHEAT());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_HEAT());
			layoutBottom.setVisibility(View.VISIBLE);
			
			mBitmapUtil.setBgLast(mBitmapUtil.getBgHEAT());
		} else if (deviceStateBean.getMod() == Constant.MODEL_ENERGY) {
		}
	}
	
	@SuppressLint("NewApi")
	private void updateTemp(){
		// Both buttons are re-enabled first, because a disable from an earlier call would
		// otherwise stick after the temperature moves off a limit.
		imgAdd.setEnabled(true);
		imgAdd.setAlpha(1.0f);
		imgSub.setEnabled(true);
		imgSub.setAlpha(1.0f);
		
		int temp = 0;
		if(deviceStateBean.getTemUn() == Constant.CELSIUS){
			temp = deviceStateBean.getSetTem();
			// The else-if disables at most one button; with a value at the maximum, only add is
			// dimmed.
			if (temp >= Constant.MAXTTEMP_CELSIUS) {
				imgAdd.setEnabled(false);
				imgAdd.setAlpha(0.5f);
			}else if(temp <= Constant.MINTEMP_CELSIUS){
				imgSub.setEnabled(false);
				imgSub.setAlpha(0.5f);
			}
			
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
		}else{
			// Fahrenheit is computed from the stored Celsius value and temRec rather than stored,
			// so its limits come from the FAHRENHEIT constants.
			temp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
			if (temp >= Constant.MAXTTEMP_FAHRENHEIT) {
				imgAdd.setEnabled(false);
				imgAdd.setAlpha(0.5f);
			}else if(temp <= Constant.MINTEMP_FAHRENHEIT){
				imgSub.setEnabled(false);
				imgSub.setAlpha(0.5f);
			}
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitFBitmap());
		}
		
		Log.v(TAG, "SetTemp: "+deviceStateBean.getSetTem());
		Log.v(TAG, "String.valueOf(temp): "+String.valueOf(temp));
		txtTemp.setText(String.valueOf(temp));
		
		// The size is reset on every call because the AUTO branch shrinks it.
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		String language = mContext.getResources().getConfiguration().locale.toString();
		// AUTO replaces the number with a word, removes the unit image and disables both buttons,
		// whatever limit state was set above.
		if(deviceStateBean.getMod() == Constant.MODEL_AUTO){
			if(language.equals("zh_CN")){
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
				txtTemp.setText("自动");
			}else{
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
				txtTemp.setText("Auto");
			}
			txtUnit.setImageBitmap(null);
			imgAdd.setEnabled(false);
			imgAdd.setAlpha(0.5f);
			imgSub.setEnabled(false);
			imgSub.setAlpha(0.5f);
		}		
		Log.v(TAG, "getTempText: " + txtTemp.getText());
	}

	/**
	 * Reads a positional JSON array: 0 pow, 1 mod, 2 temUn, 3 setTem, 4 temRec, 5 host, 6 name. A
	 * shorter array leaves the later fields unchanged.
	 */
	private void praseJsonToEntity(String json) {
		if (json == null || json.equals("")) {
			return;
		}
		try {
			if (this.deviceStateBean == null) {
				this.deviceStateBean = new StateBean();
			}
			
			Gson gson = new Gson();
			
			// Gson's raw List turns JSON numbers into Double, hence the toString, Double.valueOf
			// and int cast below. For example, 26 arrives as 26.0, becomes "26.0", and then 26.
			List<Object> ls = gson.fromJson(json, List.class);
			for(int i = 0;i<ls.size();i++){
				int tmpI = -1;
				String tmpS = "";
				if(i == 5 || i == 6){
					tmpS = ls.get(i).toString();
				}else{
					String valString = ls.get(i).toString();
					// A non-numeric value at a numeric index, or a null element, throws here. The
					// loop stops, and the fields already set keep their new values.
					double data = Double.valueOf(valString);
					tmpI = (int)data;
				}
				
				switch(i){
				case 0:deviceStateBean.setPow(tmpI);
					break;
				case 1:deviceStateBean.setMod(tmpI);
					break;
				case 2:deviceStateBean.setTemUn(tmpI);
					break;
				case 3:deviceStateBean.setSetTem(tmpI);
					break;
				case 4:deviceStateBean.setTemRec(tmpI);
					break;
				case 5:deviceStateBean.setHost(tmpS);
					break;
				case 6:deviceStateBean.setName(tmpS);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Returns the bean's toStatesJson form, or "" when the bean is null or the conversion throws.
	 * send checks for "" before using it.
	 */
	private String praseEntityToJson() {
		String res = "";
		if (this.deviceStateBean != null) {
			try {
				res = deviceStateBean.toStatesJson();
			} catch (Exception e) {

			}
		}
		return res;
	}
	
	/**
	 * Every call refreshes clickTime, but only the first call starts a thread until that thread
	 * clears isEditStates. For example, taps at 0, 200 and 400 ms produce one message carrying the
	 * final state about 700–800 ms after the first tap.
	 */
	private void send(){
		clickTime = System.currentTimeMillis();
		if (!isEditStates) {
			isEditStates = true;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// wait until no click has happened for mExTime ms before sending
						while(true){
							long nowTime = System.currentTimeMillis();
							if((nowTime-clickTime) > mExTime){
								break;
							}
							// Polling every 100 ms means the real delay is mExTime plus up to one
							// sleep.
							Thread.sleep(100);
						}
						// Cleared before the network call, so a tap made during the call starts a
						// new thread instead of being lost.
						isEditStates = false;
						
						String jsonData = deviceStateBean.toSendJson();
						// A non-null, non-empty reply is taken as acceptance, and the full state
						// is then pushed back to the host through updateStates.
						String result = listener.sendJsonToDevice(mac, jsonData, true);
						if(result != null){
							if (!result.equals("")) {
								String json = praseEntityToJson();
								if(!json.equals("")){
									Log.v("SetTemp", "updateStates: "+ json);
									listener.updateStates(mac, json);
								}
							}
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
