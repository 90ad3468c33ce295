/*
 * Builds an air-conditioner control tile in code and keeps it in step with device state given to
 * it as JSON. The host binds a MAC and a listener with setOnViewClickListener, then calls
 * setStates. That call fills the shared deviceStateBean through praseJsonToEntity and redraws the
 * powered-on panel through updateMode and updateTemp. Taps on the power, close, plus and minus
 * images edit deviceStateBean, redraw, and call send. send batches a burst of taps on a background
 * thread and then pushes the bean to the device through the listener. getEditStates reports
 * whether an edit is pending or happened in the last five seconds.
 */
package com.talveren_11001;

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

public class ACView extends RelativeLayout implements IPluginView {
	private static final int MID = 11001;
	private static final String TAG = "ACView";
	/**
	 * Quiet period in milliseconds that send's worker waits after the latest click before sending;
	 * each new click restarts the wait.
	 */
	private int mExTime = 300;
	private Context mContext;
	private Typeface typeface;
	private BitmapUtil mBitmapUtil;
	/**
	 * txtUnit is an ImageView that shows the C or F unit bitmap beside the temperature, or nothing
	 * in Auto mode.
	 */
	private ImageView imgAdd,imgSub,imgOpen,imgModel,imgOffine,txtUnit,imgClose;
	private TextView txtTemp,txtOffine;
	RelativeLayout layoutPowOff,layoutOffLine;
	LinearLayout layoutPowOn;
	LinearLayout layoutBottom;
	/**
	 * Explicit view ids so RelativeLayout rules can place siblings against them: imgOffine sits
	 * above txtOffine, and txtUnit sits to the right of txtTemp.
	 */
	private final static int OFFLINE_IMG_PATH_ID = 111002;
	private final static int TXT_TEMP_PATH_ID  = 111006;
	private OnPluginIndexListener listener;
	/**
	 * Created on the first non-empty JSON passed to setStates and reused after that; managePow,
	 * setTemp, updateMode and updateTemp all read or write it.
	 */
	private StateBean deviceStateBean;
	/**
	 * isEditStates is true while a send worker is waiting. clickTime is the time of the last local
	 * edit, used by the worker's wait and by getEditStates' five-second window.
	 */
	private boolean isEditStates = false;
	private long clickTime = 0;
	private String mac = "";  // 控件绑定的设备 MAC 地址
	/**
	 * Last deviceState passed to setStates; send compares it with
	 * Constant.DeviceStates_Found_Near.
	 */
	private int _deviceStates = -1;
	
	/**
	 * Builds the whole view tree at once, so bitmapUtil must already be able to supply every
	 * bitmap and background used in initView.
	 */
	public ACView(Context context, BitmapUtil bitmapUtil) {
		super(context);
		mContext = context;
		mBitmapUtil = bitmapUtil;
		initView();
	}
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initView() {
		typeface = Typeface.createFromAsset(mContext.getAssets(), "font/SF-UI-Display-Ultralight.otf");
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParamsRoot);
		
		// Powered-on panel, stacked vertically: a 35dp top bar with the mode icon and power
		// button, a weighted center with the temperature, and a 50dp bottom bar with minus and
		// plus.
		layoutPowOn = new LinearLayout(mContext);
		RelativeLayout.LayoutParams layoutParamsPowOn = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutPowOn.setLayoutParams(layoutParamsPowOn);
		layoutPowOn.setOrientation(LinearLayout.VERTICAL);
		this.addView(layoutPowOn);
		
			RelativeLayout layoutTop = new RelativeLayout(mContext);
			LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 35));
			layoutTop .setLayoutParams(layoutParamsTop);
			layoutTop.setPadding(Util.dip2px(mContext, 5),Util.dip2px(mContext, 8), Util.dip2px(mContext, 5), 0);
			layoutPowOn.addView(layoutTop);

				imgModel = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsImgModel = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 30), Util.dip2px(mContext, 30));
				layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
				imgModel.setLayoutParams(layoutParamsImgModel);
				layoutTop.addView(imgModel);
				
				imgOpen = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsImgOpen = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 35), Util.dip2px(mContext, 35));
				layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				layoutParamsImgOpen.addRule(21, RelativeLayout.TRUE);
				imgOpen.setLayoutParams(layoutParamsImgOpen);
				imgOpen.setImageBitmap(mBitmapUtil.getPowBitmap());
				imgOpen.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The power button on the on-panel switches the unit off.
						managePow(false);
					}
				});
				layoutTop.addView(imgOpen);
				
			RelativeLayout layoutCenterOut = new RelativeLayout(mContext);
			// Height 0 with weight 1 makes the center take whatever height the top and bottom bars
			// leave.
			LinearLayout.LayoutParams layoutParamsCenterOut = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,1.0f);
			layoutCenterOut .setLayoutParams(layoutParamsCenterOut);
			layoutPowOn.addView(layoutCenterOut);
			
			   RelativeLayout layoutCenter = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			layoutCenter .setLayoutParams(layoutParamsCenter);
			layoutCenterOut.addView(layoutCenter);
				
				txtTemp = new TextView(mContext);
				RelativeLayout.LayoutParams layoutParamsTxtTemp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParamsTxtTemp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				txtTemp.setLayoutParams(layoutParamsTxtTemp);
				txtTemp.setTypeface(typeface);
				// Negative top padding pulls the 80dp digits upward inside the center area.
				txtTemp.setPadding(0, Util.dip2px(mContext, -8), 0, 0);
				txtTemp.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
				txtTemp.setTextColor(Color.WHITE);
				txtTemp.setId(TXT_TEMP_PATH_ID);
				layoutCenter.addView(txtTemp);
				
				txtUnit = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsTxtUnit = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 25), Util.dip2px(mContext, 25));
				layoutParamsTxtUnit.topMargin = Util.dip2px(mContext, 18);
				// Anchored to txtTemp by its id, which works only because both views share the
				// parent layoutCenter.
				layoutParamsTxtUnit.addRule(RelativeLayout.RIGHT_OF, TXT_TEMP_PATH_ID);
				layoutParamsTxtUnit.addRule(17,TXT_TEMP_PATH_ID);
				txtUnit.setLayoutParams(layoutParamsTxtUnit);
				txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
				layoutCenter.addView(txtUnit);
				
				
				layoutBottom = new LayoutBottom(mContext);
				LinearLayout.LayoutParams layoutParamsButtom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 50));
				layoutBottom .setLayoutParams(layoutParamsButtom);
				layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
				layoutBottom.setGravity(Gravity.CENTER);
				layoutPowOn.addView(layoutBottom);
				
					imgSub = new ImageView(mContext);
					// Equal 0.5 weights with width 0 split the bottom bar's width evenly between
					// minus and plus.
					LinearLayout.LayoutParams layoutParamsImgSub = new LinearLayout.LayoutParams(0, Util.dip2px(mContext, 25),0.5f);
					imgSub.setLayoutParams(layoutParamsImgSub);
					imgSub.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							setTemp(false);
						}
					});
					imgSub.setImageBitmap(mBitmapUtil.getBtnDecrease());
					layoutBottom.addView(imgSub);
					
					imgAdd = new ImageView(mContext);
					LinearLayout.LayoutParams layoutParamsAdd = new LinearLayout.LayoutParams(0, Util.dip2px(mContext, 25),0.5f);
					imgAdd.setLayoutParams(layoutParamsAdd);
					imgAdd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							setTemp(true);
						}
					});
					imgAdd.setImageBitmap(mBitmapUtil.getBtnADD());
					layoutBottom.addView(imgAdd);
			
				
				
		// Powered-off panel covering the whole tile, hidden at first. It holds the close image and
		// the offline block, and setStates and managePow switch between it and layoutPowOn.
		layoutPowOff = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParamsPowOff = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutPowOff.setLayoutParams(layoutParamsPowOff);
		(layoutPowOff).setBackground(mBitmapUtil.getBgGray());
		layoutPowOff.setVisibility(View.GONE);
		this.addView(layoutPowOff);
				
				imgClose = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsImgClose = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60), Util.dip2px(mContext, 60));
				layoutParamsImgClose.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				imgClose.setLayoutParams(layoutParamsImgClose);
				imgClose.setImageBitmap(mBitmapUtil.getCloseBitmap());
				imgClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping this image on the off-panel powers the unit back on.
						managePow(true);
					}
				});
				layoutPowOff.addView(imgClose);
				
				layoutOffLine = new RelativeLayout(mContext);
				RelativeLayout.LayoutParams layoutParamsOffLine = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParamsOffLine.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				layoutOffLine.setLayoutParams(layoutParamsOffLine);
				layoutOffLine.setVisibility(View.GONE);
				layoutPowOff.addView(layoutOffLine);
					
					imgOffine = new ImageView(mContext);
					RelativeLayout.LayoutParams layoutParamsImgOffine = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60), Util.dip2px(mContext, 20));
					layoutParamsImgOffine.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
					imgOffine.setLayoutParams(layoutParamsImgOffine);
					imgOffine.setImageBitmap(mBitmapUtil.getOfflineBitmap());
					imgOffine.setId(OFFLINE_IMG_PATH_ID);
					layoutOffLine.addView(imgOffine);
					
					txtOffine = new TextView(mContext);
					RelativeLayout.LayoutParams layoutParamsTxtOffine = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutParamsTxtOffine.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATH_ID);
					txtOffine.setLayoutParams(layoutParamsTxtOffine);
					txtOffine.setGravity(Gravity.CENTER);
					// The locale string must equal "zh_CN" exactly; any other locale gets the
					// English label at 20dp.
					String lang = mContext.getResources().getConfiguration().locale.toString();
					if (lang.equals("zh_CN")) {
						txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
						txtOffine.setText("离 线");
					} else {
						txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
						txtOffine.setText("Off-Line");
					}
					
					txtOffine.setTextColor(Color.BLACK);
					layoutOffLine.addView(txtOffine);
	}
	
	@Override
	public void setOnViewClickListener(String macAddress, OnPluginIndexListener pluginListener) {
		this.mac = macAddress;
		this.listener = pluginListener;
	}
	/**
	 * Returns true while a send worker is pending, or within 5000 ms of the last click. Example:
	 * with no worker pending, a click at time t gives true at t+3000 and false at t+6000.
	 */
	public boolean getEditStates() {
		boolean ret = false;
		long nowTime = System.currentTimeMillis();
		if (isEditStates) {
			ret = true;
		} else {
			if ((nowTime - clickTime) < 5 * 1000) {
				ret = true;
			}
		}
		Log.v(TAG, "ret:" + ret);
		return ret;
	}
	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac,int deviceState,String json) {
		Log.v("stateJson","stateJson: "+ json);
		try {
			_deviceStates = deviceState;
			// Offline branch: shows the off-panel with the offline block, hides the close button
			// so power cannot be toggled, and resets the label for the current locale.
			if (deviceState < Constant.DeviceStates_Found_Near) {
				layoutPowOn.setVisibility(View.GONE);
				layoutPowOff.setVisibility(View.VISIBLE);
				layoutOffLine.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.GONE);
				String lang = mContext.getResources().getConfiguration().locale.toString();
				if (lang.equals("zh_CN")) {
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					txtOffine.setText("离 线");
				} else {
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					txtOffine.setText("Off-Line");
				}
				// Clears the edit flag, so getEditStates falls back to the five-second click
				// window alone.
				isEditStates = false;
			} else {
				praseJsonToEntity(json);
				Log.v("SetTemp", "setStates: "+ deviceStateBean.toSendJson());
				if (deviceStateBean != null) {
					// A pow of 0 shows the off-panel without the offline block, with the close
					// button visible so the user can power on.
					if (deviceStateBean.getPow() == 0) {
						layoutPowOn.setVisibility(View.GONE);
						layoutPowOff.setVisibility(View.VISIBLE);
						imgClose.setVisibility(View.VISIBLE);
						layoutOffLine.setVisibility(View.GONE);
						setBackground(mBitmapUtil.getBgGray());
					} else {
						layoutPowOn.setVisibility(View.VISIBLE);
						layoutPowOff.setVisibility(View.GONE);
						// getBgLast is set first; updateMode then replaces it with the current
						// mode's background and records that as the new last one.
						setBackground(mBitmapUtil.getBgLast());
						updateMode();
						updateTemp();
					}
					// Reports the host string, parsed from entry 5 of the JSON, on every online
					// update.
					listener.updateDeviceServer(mac, deviceStateBean.getHost());
				}
				
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@SuppressLint("NewApi")
	private boolean managePow(boolean open){
		try {
			deviceStateBean.setPow(open?1:0);
			if (open) {
				layoutPowOn.setVisibility(View.VISIBLE);
				layoutPowOff.setVisibility(View.GONE);
				setBackground(mBitmapUtil.getBgLast());
				updateMode();
				updateTemp();
			} else {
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
	@SuppressLint("NewApi")
	private String setTemp(boolean isAdd) {
		try {
			if (deviceStateBean != null) {
				int currentTemp = Integer.parseInt((String)txtTemp.getText());
				int stateBeanTemp = 0;
				if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
					stateBeanTemp = deviceStateBean.getSetTem();
				} else {
					stateBeanTemp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
				}
				if (isAdd) {
					currentTemp++;
					stateBeanTemp++;
				} else {
					currentTemp--;
					stateBeanTemp--;
				}
				Log.v(TAG, "CurrentTemp: "+ currentTemp);
				Log.v(TAG, "stateBeanTemp: "+ stateBeanTemp);

				if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
					deviceStateBean.setSetTem(currentTemp);
				} else {
					int[] val = Util.tempF2C(currentTemp);
					deviceStateBean.setSetTem(val[0]);
					deviceStateBean.setTemRec(val[1]);
				}
				Log.v("SetTemp", "setTemp: "+ deviceStateBean.toSendJson());
				updateTemp();
				send();
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	@SuppressLint("NewApi")
	private void updateMode(){
		if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
			imgModel.setImageBitmap(mBitmapUtil.getModeAUTO());
			setBackground(mBitmapUtil.getBgAUTO());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			// INVISIBLE rather than GONE keeps the bar's 50dp, so the center area does not change
			// size in Auto mode.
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
		}else if (deviceStateBean.getMod() == Constant.MODEL_FAN) {
			imgModel.setImageBitmap(mBitmapUtil.getModeFAN());
			setBackground(mBitmapUtil.getBgFAN());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.VISIBLE);
			mBitmapUtil.setBgLast(mBitmapUtil.getBgFAN());
		}else if (deviceStateBean.getMod() == Constant.MODEL_HEAT) {
			imgModel.setImageBitmap(mBitmapUtil.getModeHEAT());
			setBackground(mBitmapUtil.getBgHEAT());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_HEAT());
			layoutBottom.setVisibility(View.VISIBLE);
			mBitmapUtil.setBgLast(mBitmapUtil.getBgHEAT());
		}else {
			imgModel.setImageBitmap(mBitmapUtil.getModeAUTO());
			setBackground(mBitmapUtil.getBgAUTO());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(View.INVISIBLE);
			mBitmapUtil.setBgLast(mBitmapUtil.getBgAUTO());
		}
	}
	@SuppressLint("NewApi")
	private void updateTemp(){
		imgAdd.setEnabled(true);
		imgAdd.setAlpha(1.0f);
		imgSub.setEnabled(true);
		imgSub.setAlpha(1.0f);
		int temp;
		if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
			temp = deviceStateBean.getSetTem();
			if (temp >= Constant.MAXTTEMP_CELSIUS) {
				imgAdd.setEnabled(false);
				imgAdd.setAlpha(0.5f);
			} else if (temp <= Constant.MINTEMP_CELSIUS) {
				imgSub.setEnabled(false);
				imgSub.setAlpha(0.5f);
			}
			
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
		} else {
			// The Fahrenheit value is derived from setTem together with temRec, the pair that
			// setTemp writes through Util.tempF2C.
			temp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
			if (temp >= Constant.MAXTTEMP_FAHRENHEIT) {
				imgAdd.setEnabled(false);
				imgAdd.setAlpha(0.5f);
			} else if (temp <= Constant.MINTEMP_FAHRENHEIT) {
				imgSub.setEnabled(false);
				imgSub.setAlpha(0.5f);
			}
			
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitFBitmap());
		}
		Log.v(TAG, "SetTemp: "+ deviceStateBean.getSetTem());
		Log.v(TAG, "String.valueOf(temp): "+ String.valueOf(temp));
		txtTemp.setText(String.valueOf(temp));
		// Resets the size to 80 because the Auto branch below may have shrunk it on an earlier
		// call.
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		String lang = mContext.getResources().getConfiguration().locale.toString();
		if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
			if (lang.equals("zh_CN")) {
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
				txtTemp.setText("自动");
			} else {
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
				txtTemp.setText("Auto");
			}
			txtUnit.setImageBitmap(null);
			imgAdd.setEnabled(false);
			imgAdd.setAlpha(0.5f);
			imgSub.setEnabled(false);
			imgSub.setAlpha(0.5f);
		}
		Log.v(TAG, "getTempText: "+ txtTemp.getText());
	}
	/**
	 * Reads a JSON array by position: pow, mod, temUn, setTem, temRec, host, name. Extra entries
	 * are ignored, and a shorter array leaves later fields as they were. Gson turns untyped
	 * numbers into Double, so numeric entries go through Double and are truncated, e.g. 24.0
	 * becomes 24. A null or empty string changes nothing, and a parse error is logged after any
	 * earlier fields have already been set.
	 */
	private void praseJsonToEntity(String json){
		if (json != null && !json.equals("")) {
			try {
				if (deviceStateBean == null) {
					deviceStateBean = new StateBean();
				}
				Gson gson = new Gson();
				List<Object> ls = gson.fromJson(json, List.class);
				for (int i = 0; i < ls.size(); i++) {
					int tmpI = -1;
					String tmpS = "";
					// entries 5 and 6 are strings (host, name), the rest numbers
					if (i == 5 || i == 6) {
						tmpS =ls.get(i).toString();
					} else {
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
						
					default:
						break;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	/**
	 * Returns the bean's full state JSON, or "" when there is no bean or toStatesJson throws.
	 */
	private String praseEntityToJson() {
		String res = "";
		if (deviceStateBean != null) {
			try {
				res = deviceStateBean.toStatesJson();
			} catch (Exception e) {
			}
		}
		return res;
	}
	/**
	 * Records the click time. Only a call made while no worker is pending starts one; later calls
	 * just move clickTime forward. Example with a 300 ms quiet period: taps at 0, 200 and 400 ms
	 * give a single send about 700 to 800 ms after the first tap.
	 */
	private void send() {
		clickTime = System.currentTimeMillis();
		if (!isEditStates) {
			isEditStates = !isEditStates;
			Log.e(TAG, "send isEditStates:" + isEditStates);
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// wait until no click happened for mExTime ms
						while (System.currentTimeMillis() - clickTime <= mExTime) {
							// Polls every 100 ms, so the actual delay overshoots mExTime by up to
							// one poll.
							Thread.sleep(100);
						}
						// Cleared before sending, so a click during the device call starts a new
						// worker.
						isEditStates = false;
						String jsonData = deviceStateBean.toSendJson();
						// The device call runs on this worker thread, not the UI thread.
						String result = listener.sendJsonToDevice(mac, jsonData, true);// 下发控制数据
						Log.e(TAG, result);
						// The full state is passed to updateStates only when the device returned a
						// non-empty result.
						if (result != null && !result.equals("")) {
							String json = praseEntityToJson();
							if (!json.equals("")) {
								Log.v("SetTemp", "updateStates: "+ json);
								listener.updateStates(mac, json);// 更新状态数据
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						Log.e(TAG, "send isEditStates:" + isEditStates);
					}
				}
			});
			thread.start();
		}
		// When the last known device state is below Found_Near, the flag is cleared at once, so
		// getEditStates relies only on the click window; a worker already started still runs to
		// the end.
		if (_deviceStates < Constant.DeviceStates_Found_Near) {
			isEditStates = false;
		}
	}
}
