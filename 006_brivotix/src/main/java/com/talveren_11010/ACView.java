/*
 * Draws and drives one air-conditioner tile as a RelativeLayout built in code. It stacks a
 * powered-on panel (mode icon, power button, large temperature with unit, minus/plus bar) under a
 * powered-off panel that also shows the offline notice, and visibility chooses which one shows.
 * Device pushes arrive through setStates, which parses a JSON array into the shared StateBean and
 * redraws through updateMode and updateTemp. Taps on power or temperature change that same bean,
 * redraw at once, then call send, which debounces and posts the bean to the device on a background
 * thread through the listener. While a post is pending, or for 5 seconds after the last tap,
 * setStates drops incoming pushes so they cannot overwrite the local edit.
 */
package com.talveren_11010;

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
 * Every image and background comes from the BitmapUtil passed in, which also stores the last mode
 * background between redraws.
 */
public class ACView extends RelativeLayout implements IPluginView {
	private static final String TAG = "ACView";
	private static final int MID = 11010;
	private Context mContext;

	/**
	 * Quiet period in milliseconds that the send worker waits after the latest tap before posting,
	 * so taps closer together than this collapse into one post.
	 */
	private int mExTime = 300;
	/**
	 * True from the moment send starts a worker until that worker finds no newer tap; send and the
	 * worker change it only while holding this view's monitor.
	 */
	private volatile boolean isEditStates = false;
	/**
	 * Time of the latest tap given to send; the worker compares it with its own snapshot to decide
	 * whether to post again, and getEditStates uses it for the 5-second hold-off.
	 */
	private volatile long clickTime = 0;
	/**
	 * Set by setOnViewClickListener and read by the send worker; setStates uses its own mac
	 * parameter instead.
	 */
	private String mac = "";

	private BitmapUtil mBitmapUtil;

	// 定义View
	LinearLayout layoutPowOn;
	RelativeLayout layoutPowOff;
	LinearLayout layoutBottom;
	RelativeLayout layoutOffLine;

	private ImageView imgOpen, imgModel, imgSub, imgAdd, imgOffine, imgClose;
	private TextView txtOffine, txtTemp;
	private ImageView txtUnit;
	private OnPluginIndexListener listener;

	/**
	 * These ids let RelativeLayout rules place the unit image beside the temperature and the
	 * offline caption below the offline icon.
	 */
	private static final int TXT_TEMP_PATH_ID = 100006;// 温度值控件
	private static final int OFFLINE_IMG_PATH_ID = 100002;
	private Typeface typeface;
	/**
	 * Created on the first non-empty push, then updated in place by pushes and taps and serialised
	 * by send; until then it is null, so taps do nothing visible.
	 */
	private StateBean deviceStateBean;

	/**
	 * The whole view tree is built here, so bitmapUtil must already be able to hand out every
	 * image the layouts use.
	 */
	public ACView(Context context,BitmapUtil bitmapUtil) {
		super(context);
		mContext = context;
		mBitmapUtil=bitmapUtil;

		initView();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initView() {
		typeface = Typeface.createFromAsset(mContext.getAssets(), "font/SF-UI-Display-Ultralight.otf");

		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParamsRoot);

		// 开机状态布局
		layoutPowOn = new LinearLayout(mContext);
		RelativeLayout.LayoutParams layoutParamsPowOn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutPowOn.setLayoutParams(layoutParamsPowOn);
		layoutPowOn.setOrientation(LinearLayout.VERTICAL);
		// Added first, so layoutPowOff, added later at the same full size, is drawn over it; every
		// state change shows one of the two and hides the other.
		addView(layoutPowOn);

		{// 开机状态布局的顶部
			RelativeLayout layoutTop = new RelativeLayout(mContext);
			LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					Util.dip2px(mContext, 35));
			layoutTop.setLayoutParams(layoutParamsTop);
			layoutTop.setPadding(Util.dip2px(mContext, 5), Util.dip2px(mContext, 8), Util.dip2px(mContext, 5), 0);
			layoutPowOn.addView(layoutTop);

			{// 顶部-模式图标
				imgModel = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsImgModel = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 30),
						Util.dip2px(mContext, 30));
				layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParamsImgModel.addRule(RelativeLayout.ALIGN_PARENT_START);
				imgModel.setLayoutParams(layoutParamsImgModel);
				layoutTop.addView(imgModel);
			}
			{
				// 顶部-关机按钮
				imgOpen = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsImgOpen = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 35),
						Util.dip2px(mContext, 35));
				layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParamsImgOpen.addRule(RelativeLayout.ALIGN_PARENT_END);
				imgOpen.setLayoutParams(layoutParamsImgOpen);
				imgOpen.setImageBitmap(mBitmapUtil.getPowBitmap());
				// The power button in the top bar turns the device off; the image in the
				// powered-off panel turns it back on.
				imgOpen.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						managePow(false);
					}
				});
				layoutTop.addView(imgOpen);
			}
		}

		{// 开机状态布局的中间部分
			RelativeLayout layoutCenterOut = new RelativeLayout(mContext);
			// Height 0 with weight 1 gives the centre whatever height is left between the 35dp top
			// bar and the 50dp control bar.
			LinearLayout.LayoutParams layoutParamsCenterOut = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, 1);
			layoutCenterOut.setLayoutParams(layoutParamsCenterOut);
			layoutPowOn.addView(layoutCenterOut);

			RelativeLayout layoutCenter = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutCenter.setLayoutParams(layoutParamsCenter);
			layoutCenterOut.addView(layoutCenter);

			{// 温度值控件
				txtTemp = new TextView(mContext);
				RelativeLayout.LayoutParams layoutParamsTxtTemp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsTxtTemp.addRule(RelativeLayout.CENTER_IN_PARENT);
				txtTemp.setLayoutParams(layoutParamsTxtTemp);
				txtTemp.setTypeface(typeface);// 从asset中获取字体或者其它文件
				// The negative top padding pulls the 80dp digits upward inside their box.
				txtTemp.setPadding(0, Util.dip2px(mContext, -8), 0, 0);// 设置控件内距离
				txtTemp.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
				txtTemp.setTextColor(Color.WHITE);
				txtTemp.setId(TXT_TEMP_PATH_ID);
				layoutCenter.addView(txtTemp);
			}

			{// 单位
				txtUnit = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsTxtUnit = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 25),
						Util.dip2px(mContext, 25));
				layoutParamsTxtUnit.topMargin = Util.dip2px(mContext, 18);
				// Anchored by id to the right and end of the temperature text, 18dp down from the
				// top of the centre block.
				layoutParamsTxtUnit.addRule(RelativeLayout.RIGHT_OF, TXT_TEMP_PATH_ID);
				layoutParamsTxtUnit.addRule(RelativeLayout.END_OF, TXT_TEMP_PATH_ID);
				txtUnit.setLayoutParams(layoutParamsTxtUnit);
				txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
				layoutCenter.addView(txtUnit);
			}
		}

		{// 控制按钮
			layoutBottom = new LayoutBottom(mContext);
			LinearLayout.LayoutParams layoutParamsButtom = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					Util.dip2px(mContext, 50));
			layoutBottom.setLayoutParams(layoutParamsButtom);
			layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
			layoutBottom.setGravity(Gravity.CENTER);
			layoutPowOn.addView(layoutBottom);
			{
				imgSub = new ImageView(mContext);
				// Both buttons use width 0 and weight 0.5, so they split the bar into two equal
				// halves, minus first and plus second.
				LinearLayout.LayoutParams layoutParamsImgSub = new LinearLayout.LayoutParams(0, Util.dip2px(mContext, 25), 0.5f);
				imgSub.setLayoutParams(layoutParamsImgSub);
				imgSub.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap steps the set temperature by one unit in whichever scale is
						// shown.
						setTemp(false);
					}
				});
				imgSub.setImageBitmap(mBitmapUtil.getBtnDecrease());
				layoutBottom.addView(imgSub);
			}
			{
				imgAdd = new ImageView(mContext);
				LinearLayout.LayoutParams layoutParamsAdd = new LinearLayout.LayoutParams(0, Util.dip2px(mContext, 25), 0.5f);
				imgAdd.setLayoutParams(layoutParamsAdd);
				imgAdd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setTemp(true);
					}
				});
				imgAdd.setImageBitmap(mBitmapUtil.getBtnADD());
				layoutBottom.addView(imgAdd);
			}
		}

		// 关机状态布局&&离线同布局 ***********************************Off**********
		layoutPowOff = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParamsPowOff = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutPowOff.setLayoutParams(layoutParamsPowOff);
		layoutPowOff.setBackground(mBitmapUtil.getBgGray());
		// Starts hidden; setStates or managePow shows it for the powered-off or the offline case.
		layoutPowOff.setVisibility(GONE);
		addView(layoutPowOff);

		{// 待机状态模式图片
			imgClose = new ImageView(mContext);
			RelativeLayout.LayoutParams layoutParamsImgClose = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60), Util.dip2px(mContext, 60));
			layoutParamsImgClose.addRule(RelativeLayout.CENTER_IN_PARENT);
			imgClose.setLayoutParams(layoutParamsImgClose);
			imgClose.setImageBitmap(mBitmapUtil.getCloseBitmap());
			imgClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					managePow(true);
				}
			});
			layoutPowOff.addView(imgClose);
		}
		{// 显示离线的布局
			// The offline block lives inside the powered-off panel: the offline case shows it and
			// hides imgClose, while the powered-off case does the reverse.
			layoutOffLine = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams layoutParamsOffLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsOffLine.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutOffLine.setLayoutParams(layoutParamsOffLine);
			layoutOffLine.setVisibility(GONE);
			layoutPowOff.addView(layoutOffLine);

			{// 离线图标
				imgOffine = new ImageView(mContext);
				RelativeLayout.LayoutParams layoutParamsImgOffine = new RelativeLayout.LayoutParams(Util.dip2px(mContext, 60),
						Util.dip2px(mContext, 20));
				layoutParamsImgOffine.addRule(RelativeLayout.CENTER_HORIZONTAL);
				imgOffine.setLayoutParams(layoutParamsImgOffine);
				imgOffine.setImageBitmap(mBitmapUtil.getOfflineBitmap());
				imgOffine.setId(OFFLINE_IMG_PATH_ID);
				layoutOffLine.addView(imgOffine);
			}
			{// "离线"文字
				txtOffine = new TextView(mContext);
				RelativeLayout.LayoutParams layoutParamsTxtOffine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsTxtOffine.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATH_ID);
				txtOffine.setLayoutParams(layoutParamsTxtOffine);
				txtOffine.setGravity(Gravity.CENTER);
				// The locale string is compared exactly, so only zh_CN gets the Chinese caption
				// and every other locale, zh_TW included, gets English.
				String lang = mContext.getResources().getConfiguration().locale.toString();
				if (lang.equals("zh_CN")) {
					// 语言环境是中文
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					txtOffine.setText("离 线");
				} else {
					// 语言环境是英语
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					txtOffine.setText("Off-Line");
				}
				txtOffine.setTextColor(Color.BLACK);
				layoutOffLine.addView(txtOffine);
			}
		}
		// **********************************Off end**********
	}

	@Override
	public void setOnViewClickListener(String deviceMac, OnPluginIndexListener pluginListener) {
		mac = deviceMac;
		listener = pluginListener;
	}

	/**
	 * Tells setStates to ignore a push: true while a send worker runs, or for 5000 ms after the
	 * latest tap. Example: a tap at t=10000 ms keeps this true until t=15000, even if the post
	 * ended at t=10400.
	 */
	public boolean getEditStates() {
		boolean ret = false;
		// 如果有在向设备发送代码，返回真
		if (isEditStates) {
			ret = true;
		} else {
			// 判断5秒内有没有发送过代码
			long nowTime = System.currentTimeMillis();
			if (nowTime - clickTime < 5000) {
				ret = true;
			}
		}
		return ret;
	}

	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json) {
		Log.v("stateJson", "stateJson: " + json);
		try {
			// 如果正在发送数据，直接退出
			if (getEditStates()) {
				return;
			}

			// #region 设备处于离线状态：显示离线UI
			if (deviceState < Constant.DeviceStates_Found_Near) {
				layoutPowOn.setVisibility(GONE);
				layoutPowOff.setVisibility(VISIBLE);
				layoutOffLine.setVisibility(VISIBLE);
				imgClose.setVisibility(GONE);

				// The locale is read again on each offline push, so a language change after
				// construction is picked up here.
				String lang = mContext.getResources().getConfiguration().locale.toString();
				if (lang.equals("zh_CN")) {
					// 语言环境是中文
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					txtOffine.setText("离 线");
				} else {
					// 语言环境是英语
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					txtOffine.setText("Off-Line");
				}
			} else {
				// A null or empty json leaves the previous bean untouched, so the view is redrawn
				// from the last known state.
				praseJsonToEntity(json);// JSON状态解析到实体状态
				Log.v("SetTemp", "setStates: " + deviceStateBean.toSendJson());
				// Everything below needs a bean; after the redraw, the host from slot 5 is sent to
				// the listener with this call's mac parameter.
				if (deviceStateBean != null) {
					// #region 电源状态，更换UI
					if (deviceStateBean.getPow() == 0) {
						layoutPowOn.setVisibility(GONE);
						layoutPowOff.setVisibility(VISIBLE);
						imgClose.setVisibility(VISIBLE);
						layoutOffLine.setVisibility(GONE);

						setBackground(mBitmapUtil.getBgGray());
					} else {
						layoutPowOn.setVisibility(VISIBLE);
						layoutPowOff.setVisibility(GONE);
						// Restores the background saved by the last updateMode call; updateMode
						// then replaces it for the listed modes, while any other mode keeps the
						// restored one.
						setBackground(mBitmapUtil.getBgLast());

						updateMode();
						updateTemp();
					}

					// 修改上传云端之服务器Host
					this.listener.updateDeviceServer(mac, deviceStateBean.getHost());
				}
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	private boolean managePow(boolean open) {
		// 注释说明同setStates方法
		try {
			deviceStateBean.setPow(open ? 1 : 0);

			if (open) {
				layoutPowOn.setVisibility(VISIBLE);
				layoutPowOff.setVisibility(GONE);
				setBackground(mBitmapUtil.getBgLast());

				updateMode();
				updateTemp();
			} else {
				layoutPowOn.setVisibility(GONE);
				layoutPowOff.setVisibility(VISIBLE);
				imgClose.setVisibility(VISIBLE);
				layoutOffLine.setVisibility(GONE);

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
				int currentTemp = Integer.parseInt((String) txtTemp.getText());
				int stateBeanTemp;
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

				Log.v(TAG,"CurrentTemp: "+currentTemp);
				Log.v(TAG,"stateBeanTemp: "+stateBeanTemp);

				// 摄氏度时直接赋值
				if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
					deviceStateBean.setSetTem(currentTemp);
				} else // 华氏度F时，先转换
				{
					int[] val = Util.tempF2C(currentTemp);
					deviceStateBean.setSetTem(val[0]);
					deviceStateBean.setTemRec(val[1]);
				}
				Log.v("SetTemp", "setTemp: " + deviceStateBean.toSendJson());

				updateTemp();

				send();
			}
		} catch (Exception e) {
		}

		return "";
	}

	// region 刷新UI
	/**
	 * 更新模式
	 */
	@SuppressLint("NewApi")
	private void updateMode() {
		if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
			imgModel.setImageBitmap(mBitmapUtil.getModeAUTO());
			setBackground(mBitmapUtil.getBgAUTO());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(INVISIBLE);

			mBitmapUtil.setBgLast(mBitmapUtil.getBgAUTO());
		} else if (deviceStateBean.getMod() == Constant.MODEL_COOL) {
			imgModel.setImageBitmap(mBitmapUtil.getModeCOOL());
			setBackground(mBitmapUtil.getBgCOOL());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(VISIBLE);

			mBitmapUtil.setBgLast(mBitmapUtil.getBgCOOL());
		} else if (deviceStateBean.getMod() == Constant.MODEL_DRY) {
			imgModel.setImageBitmap(mBitmapUtil.getModeDRY());
			setBackground(mBitmapUtil.getBgDRY());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(VISIBLE);

			mBitmapUtil.setBgLast(mBitmapUtil.getBgDRY());
		} else if (deviceStateBean.getMod() == Constant.MODEL_FAN) {
			imgModel.setImageBitmap(mBitmapUtil.getModeFAN());
			setBackground(mBitmapUtil.getBgFAN());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_COOL());
			layoutBottom.setVisibility(VISIBLE);

			mBitmapUtil.setBgLast(mBitmapUtil.getBgFAN());
		} else if (deviceStateBean.getMod() == Constant.MODEL_HEAT) {
			imgModel.setImageBitmap(mBitmapUtil.getModeHEAT());
			setBackground(mBitmapUtil.getBgHEAT());
			layoutBottom.setBackground(mBitmapUtil.getBgBottom_HEAT());
			layoutBottom.setVisibility(VISIBLE);

			mBitmapUtil.setBgLast(mBitmapUtil.getBgHEAT());
		} else if (deviceStateBean.getMod() == Constant.MODEL_ENERGY) {
			// #region 节能模式
		}
	}

	/**
	 * 更新温度
	 */
	@SuppressLint("NewApi")
	private void updateTemp() {
		imgAdd.setEnabled(true);
		imgAdd.setAlpha(1f);
		imgSub.setEnabled(true);
		imgSub.setAlpha(1f);
		int temp;
		if (deviceStateBean.getTemUn() == Constant.CELSIUS) {
			temp = deviceStateBean.getSetTem();
			if (temp >= Constant.MAXTTEMP_CELSIUS) {
				imgAdd.setEnabled(false);
				imgAdd.setAlpha(.5f);
			}else if (temp <= Constant.MINTEMP_CELSIUS) {
				imgSub.setEnabled(false);
				imgSub.setAlpha(.5f);
			}
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitCBitmap());
		} else {// 华氏度F
			temp = Util.tempC2F(deviceStateBean.getSetTem(), deviceStateBean.getTemRec());
			if (temp >= Constant.MAXTTEMP_FAHRENHEIT) {
				imgAdd.setEnabled(false);
				imgAdd.setAlpha(.5f);
			}else if (temp <= Constant.MINTEMP_FAHRENHEIT) {
				imgSub.setEnabled(false);
				imgSub.setAlpha(.5f);
			}
			txtUnit.setImageBitmap(mBitmapUtil.getTxtUnitFBitmap());
		}

		Log.v(TAG,"SetTemp: "+deviceStateBean.getSetTem());
		Log.v(TAG,"String.valueOf(temp): "+String.valueOf(temp));
		txtTemp.setText(String.valueOf(temp));
		// Reset to 80 on every redraw because the Auto branch below shrinks the text, and a later
		// redraw in another mode must bring it back.
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);// 温度值字号为80

		String lang = mContext.getResources().getConfiguration().locale.toString();
		// Auto replaces the number with a word, clears the unit image and disables both buttons,
		// which also keeps setTemp from trying to parse the word.
		if (deviceStateBean.getMod() == Constant.MODEL_AUTO) {
			if (lang.equals("zh_CN")) {
				// 语言环境是中文
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
				txtTemp.setText("自动");
			} else {
				// 语言环境是英语
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
				txtTemp.setText("Auto");
			}

			txtUnit.setImageBitmap(null);
			imgAdd.setEnabled(false);
			imgAdd.setAlpha(.5f);
			imgSub.setEnabled(false);
			imgSub.setAlpha(.5f);
		}
		
		Log.v(TAG,"getTempText: "+txtTemp.getText());
	}

	// endregion

	// region 数据转化
	private void praseJsonToEntity(String json) {
		if (json == null || json.equals("")) {
			return;
		}
		try {
			if (deviceStateBean == null) {
				deviceStateBean = new StateBean();
			}
			Gson gson = new Gson();
			List ls = gson.fromJson(json, List.class);
			for (int i = 0; i < ls.size(); i++) {
				int tmpI = -1;
				String tmpS = "";
				// Slots past 6 are still parsed as numbers but match no case, so they are ignored.
				if (i != 5 && i != 6) {
					String valString = ls.get(i).toString();
					double data = Double.valueOf(valString).doubleValue();
					tmpI = (int) data;
				} else {
					tmpS = ls.get(i).toString();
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
			Log.e(TAG,e.toString());
		}
	}

	/**
	 * Full-state JSON handed to updateStates after a successful post; it is empty when there is no
	 * bean or serialising throws, and the caller then skips the update.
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
	// endregion

	// region 发送数据
	private void send() {
		// Runs on the UI thread for every tap. It records the tap time, and only if no worker is
		// running does it mark the view as editing and start one. Holding the monitor makes this
		// check pair up with the worker's final check.
		synchronized (this) {
		// 记录当前时间为：发送开始时间
		clickTime = System.currentTimeMillis();

		// Later taps in a burst only move clickTime forward; the worker that is already running
		// picks them up.
		if (!isEditStates) {
			isEditStates = !isEditStates;

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						boolean again;
						do {
						// 等待300毫秒内不再有发送请求
						while (System.currentTimeMillis() - clickTime <= mExTime) {
							Thread.sleep(100);
						}

						// The snapshot is taken before serialising, so a tap that lands during the
						// post changes clickTime and forces another round with the newer bean.
						long sentTime = clickTime;
						String jsonData = deviceStateBean.toSendJson();
						String result = listener.sendJsonToDevice(mac, jsonData, true);// 发送JSON至设备

						// 发送完成并且成功，将实体转为JSON并更新状态
						if (result != null && !result.equals("")) {
							String json = praseEntityToJson();
							if (!json.equals("")) {
								Log.v("SetTemp", "updateStates: " + json);
								listener.updateStates(mac, json);
							}
						}

						// Checked under the same lock that send holds, so a tap either sees
						// isEditStates still true and is caught by this check, or sees it already
						// false and starts a new worker.
						synchronized (ACView.this) {
							again = clickTime != sentTime;
							if (!again) {
								isEditStates = false;
							}
						}
						} while (again);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		}
		}
	}

	// endregion
}
