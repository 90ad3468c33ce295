/*
 * Shows one air-conditioner device as a plugin view and turns taps into device commands. The
 * constructor builds two stacked panels: an "on" panel with the mode icon, power icon, temperature
 * and a decrease/increase bar, and an "off" panel holding the power-on icon and the offline and
 * fault notices. setStates parses the host's JSON list into CurrentObj and picks which panel and
 * notice to show, with refreshUI drawing the "on" panel from that object. Power and temperature
 * taps change CurrentObj and then call deferSend, whose worker thread waits for a quiet period,
 * sends the whole state through the listener and then reports the stored state back.
 * setOnViewClickListener must run before any tap or refresh, because those paths call the listener
 * and use the mac and mainMac it sets.
 */
package com.briroto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class acView extends LinearLayout implements IPluginView
{

	/**
	 * View ids that let RelativeLayout rules place the unit image RIGHT_OF the temperature and
	 * each notice text BELOW its icon.
	 */
	private static int TEMP_TXT_ID = 6000;// 温度ID
	private static int OFFLINE_IMG_ID = 11111;// 离线图标ID
	private static int ERROR_IMG_ID = 22222;// 故障图标ID
	private static String TAG = "Plugin_6000";
	/**
	 * The limits are static, so every instance shares them; SetTemp reassigns the bound it needs
	 * just before it checks it.
	 */
	protected static int MAX_CELSIUS = 30;// 最大温度
	protected static int MIN_CELSIUS = 16;// 最小温度

	protected static int MAX_FAHRENHEIT = 86;// 最大温度
	protected static int MIN_FAHRENHEIT = 61;// 最小温度

	/**
	 * Stays null until setStates passes a non-empty JSON; ManagePOW, SetTemp, deferSend and
	 * refreshUI all read it.
	 */
	private stateBean CurrentObj;// 对应于当前设备的对象
	private RelativeLayout layoutRoot;// 根布局
	private RelativeLayout layout_pow_open;// 开,
	private RelativeLayout layout_pow_close;// 关,
	private RelativeLayout layout_offline; // 离线显示
	private RelativeLayout layout_error; // 故障显示

	private LinearLayout layoutTopAll;// 上下一体
	private ImageView imgModel;
	private ImageView imgOpen;
	private ImageView imgClose;
	private ImageView imgOffine;
	private TextView txtOffine;
	private ImageView imgProblem;// 故障图标
	private TextView txtError;
	private TextView txtTemp;
	private ImageView txtUnit;// 华氏摄氏图标

	private LinearLayout layoutBottom;// 底部加减所在布局
	private Typeface typeface;

	/**
	 * Set by SetTemp when an energy-saving bound applies, so that hitting the limit shows a hint
	 * instead of doing nothing.
	 */
	private boolean isSvSt = false;// 是否工作在省电模式

	/**
	 * Quiet period in milliseconds that deferSend waits after the last tap before it sends.
	 */
	private int mExTime = 300;// 避免频繁发送命令，程序延迟指定毫秒在发送
	/**
	 * True while a deferred send is pending; setStates ignores incoming states then, so an older
	 * device report can't overwrite the user's unsent change. It is volatile because the worker
	 * thread and the UI thread both write it.
	 */
	private volatile boolean isEditStates = false;// 防止UDP上发数据还没收到又添加数据进去
	/**
	 * Time of the latest tap; each deferSend call moves it forward, which pushes the pending send
	 * back.
	 */
	private volatile long clickTime = 0L;
	private String mac = "";
	private String mainMac = "";
	/**
	 * Stays -1 until setStates first runs; deferSend checks it to decide whether to keep the
	 * pending flag.
	 */
	private int _deviceStates = -1;
	BitmapUtil bitmapUtil;
	private Context context;

	/**
	 * bitmapUtil and context are assigned before initView runs, because initView reads bitmaps and
	 * assets through them.
	 */
	public acView(BitmapUtil bitmapUtil, Context context)
	{
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		addView(initView());
	}

	/**
	 * 初始化UI
	 *
	 * @return 根布局
	 */
	@SuppressLint("NewApi")
	private View initView()
	{
		// Loads the font from the plugin's assets; if the file is missing, createFromAsset throws
		// and the constructor fails.
		typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

		// ----------------总布局----------------
		RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutRoot = new RelativeLayout(context);
		layoutRoot.setLayoutParams(layoutParamsRoot);

		// ----------------POW ON------------------
		RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout_pow_open = new RelativeLayout(context);
		layout_pow_open.setLayoutParams(layout_pow_openParams);

		LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutTopAll = new LinearLayout(context);
		layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
		layoutTopAll.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding keeps the lower 40 dp of the column free, which reduces how much the
		// 52 dp bottom bar, laid over the same panel, covers the centred temperature.
		layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
		layout_pow_open.addView(layoutTopAll);

		RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, util.dip2px(context, 35));
		RelativeLayout layoutTOP = new RelativeLayout(context);
		layoutTOP.setLayoutParams(layoutParamsTOP);
		layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);

		// 模式图表
		imgModel = new ImageView(context);
		RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
		imgModellayoutParams.leftMargin = util.dip2px(context, 5);
		imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgModel.setLayoutParams(imgModellayoutParams);
		layoutTOP.addView(imgModel);

		// 开关设置
		imgOpen = new ImageView(context);
		RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
		imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
		imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
		imgOpen.setLayoutParams(imgPOWlayoutParams);
		imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutTOP.addView(imgOpen);
		// This icon lives only on the "on" panel, so tapping it powers the device off.
		imgOpen.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ManagePOW(false);
			}
		});
		layoutTopAll.addView(layoutTOP);

		// 温度
		// ----------------中间----------------
		RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		RelativeLayout layoutPCenter = new RelativeLayout(context);
		layoutPCenter.setLayoutParams(layoutParamsPCenter);
		layoutTopAll.addView(layoutPCenter);

		RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout layoutCenter = new RelativeLayout(context);
		layoutCenter.setLayoutParams(layoutParamsCenter);
		layoutPCenter.addView(layoutCenter);

		RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTemp = new TextView(context);
		txtTemp.setText("26");
		txtTemp.setTypeface(typeface);
		txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		txtTemp.setLayoutParams(layoutParamsCenter_Temp);
		txtTemp.setTextColor(Color.WHITE);
		// The id is set before the unit image's RIGHT_OF rule is used, so the unit stays next to
		// the temperature text.
		txtTemp.setId(TEMP_TXT_ID);
		layoutCenter.addView(txtTemp);

		txtUnit = new ImageView(context);
		RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22), util.dip2px(context, 22));
		layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, TEMP_TXT_ID);
		layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
		txtUnit.setLayoutParams(layoutParamsCenter_Unit);
		layoutCenter.addView(txtUnit);

		// ----------------底部----------------
		RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, util.dip2px(context, 52));
		layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutBottom = new LinearLayout(context);
		layoutBottom.setLayoutParams(layoutParamsBottom);
		layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// A starting background only; refreshUI replaces it to match the mode.
		layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
		layout_pow_open.addView(layoutBottom);

		// ----------------BTN Left----------------
		LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0.5f);
		LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
		layoutBottom_Btnleft.setGravity(Gravity.CENTER);
		layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
		ImageView btnLeft = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
		btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
		btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
		layoutBottom_Btnleft.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				SetTemp(false);
			}
		});
		layoutBottom_Btnleft.addView(btnLeft);
		layoutBottom.addView(layoutBottom_Btnleft);

		// ----------------BTN Right----------------
		LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 0.5f);
		LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
		layoutBottom_BtnRight.setGravity(Gravity.CENTER);
		layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
		ImageView btnRight = new ImageView(context);
		LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
		btnRight.setLayoutParams(layoutParamsBottom_imgRight);
		btnRight.setImageBitmap(bitmapUtil.getBtnADD());
		layoutBottom_BtnRight.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				SetTemp(true);
			}
		});
		layoutBottom_BtnRight.addView(btnRight);
		layoutBottom.addView(layoutBottom_BtnRight);

		layoutRoot.addView(layout_pow_open);

		// ----------------POW OFF------------------
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackground(bitmapUtil.getBgGray());
		imgClose = new ImageView(context);
		RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 60));
		imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
		imgClose.setLayoutParams(imgCloselayoutParams);
		// The "off" panel's centre icon powers the device on.
		imgClose.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ManagePOW(true);
			}
		});

		// 添加离线显示
		RelativeLayout.LayoutParams offlineParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		offlineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline = new RelativeLayout(context);
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(offlineParams);

		imgOffine = new ImageView(context);
		RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_ID);
		layout_offline.addView(imgOffine);

		RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_ID);
		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtOffine.setGravity(Gravity.CENTER);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);
		layout_pow_close.addView(layout_offline);

		// ---------添加故障显示

		RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_error = new RelativeLayout(context);
		layout_error.setVisibility(View.INVISIBLE);
		layout_error.setLayoutParams(errorParams);

		imgProblem = new ImageView(context);
		RelativeLayout.LayoutParams imgErrorParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
		imgErrorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
		imgProblem.setLayoutParams(imgErrorParams);
		imgProblem.setId(ERROR_IMG_ID);
		layout_error.addView(imgProblem);

		RelativeLayout.LayoutParams txtErrorlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtErrorlayoutParams.addRule(RelativeLayout.BELOW, ERROR_IMG_ID);
		txtErrorlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		txtError = new TextView(context);
		txtError.setTextColor(Color.BLACK);
		txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txtError.setGravity(Gravity.CENTER);
		txtError.setLayoutParams(txtErrorlayoutParams);
		layout_error.addView(txtError);
		layout_error.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Log.e(TAG, "click err img");
			}
		});
		layout_pow_close.addView(layout_error);
		// ------------end
		layout_pow_close.addView(imgClose);
		// The "off" panel starts hidden, so the "on" panel shows its placeholder "26" until the
		// first state arrives.
		layout_pow_close.setVisibility(View.GONE);
		layoutRoot.addView(layout_pow_close);

		return layoutRoot;
	}

	/**
	 * 将后台返回的JSON值转换成对象方便后面操作
	 *
	 * @param json
	 */
	private void praseJsonToEntity(String json)
	{
		// Returning here leaves CurrentObj as it was, which may still be null, and setStates then
		// shows nothing new.
		if ((json == null) || json.equals(""))
		{
			return;
		}
		try
		{
			if (CurrentObj == null)
			{
				CurrentObj = new stateBean();
			}
			Gson gson = new Gson();
			// Gson's untyped List turns every JSON number into a Double, which is why numbers go
			// through Double.valueOf and are truncated: "26.0" becomes 26.
			List<Object> ls = gson.fromJson(json, List.class);
			for (int i = 0; i < ls.size(); i++)
			{
				int tmpI = -1;
				String tmpS = "";
				// Only lists of 10 or 11 elements are read; for any other length CurrentObj keeps
				// its old fields, though it is still created if it was null.
				if (ls.size() == 10)
				{
					if (i == 9)//名称
					{
						tmpS = ls.get(i).toString();
					}
					else
					{
						String valString = ls.get(i).toString();
						double data = Double.valueOf(valString);
						tmpI = (int) data;
					}

					// Each position is fixed: 0 power, 1 mode, 2 setpoint, 3 saving switch, 4–6
					// saving limits, 7 passed through, 8 fault flag, 9 name.
					switch (i)
					{
					case 0:// 开关
						CurrentObj.setPow(tmpI);
						break;
					case 1:// 模式
						CurrentObj.setMod(tmpI);
						break;
					case 2:// 设置的温度
						CurrentObj.setSetTem(tmpI);
						break;
					case 3:// 节能开关
						CurrentObj.setSvSt(tmpI);
						break;
					case 4:// 制热节能最高温度
						CurrentObj.setHeatSvStTemMax(tmpI);
						break;
					case 5:// 除湿节能最低温度
						CurrentObj.setHumiSvStTemMin(tmpI);
						break;
					case 6:// 制冷节能最低温度
						CurrentObj.setCoolSvStTemMin(tmpI);
						break;
					case 7:
						CurrentObj.setMasSub(tmpI);
						break;
					case 8:// 故障
						CurrentObj.setGetEr(tmpI);
						break;
					case 9://名称
						CurrentObj.setName(tmpS);
						break;

					default:
						break;
					}
				}
				else if (ls.size() == 11)
				{
					// The 11-element form adds the device server at index 10, which refreshUI
					// later forwards to the listener.
					if ((i == 9) || (i == 10))//设备名称和服务器返回的数据
					{
						tmpS = ls.get(i).toString();
					}
					else
					{
						String valString = ls.get(i).toString();
						double data = Double.valueOf(valString);
						tmpI = (int) data;
					}

					switch (i)
					{
					case 0:// 开关
						CurrentObj.setPow(tmpI);
						break;
					case 1:// 模式
						CurrentObj.setMod(tmpI);
						break;
					case 2:// 设置的温度
						CurrentObj.setSetTem(tmpI);
						break;
					case 3:// 节能开关
						CurrentObj.setSvSt(tmpI);
						break;
					case 4:// 制热节能最高温度
						CurrentObj.setHeatSvStTemMax(tmpI);
						break;
					case 5:// 除湿节能最低温度
						CurrentObj.setHumiSvStTemMin(tmpI);
						break;
					case 6:// 制冷节能最低温度
						CurrentObj.setCoolSvStTemMin(tmpI);
						break;
					case 7:
						CurrentObj.setMasSub(tmpI);
						break;
					case 8:// 故障
						CurrentObj.setGetEr(tmpI);
						break;
					case 9://名称
						CurrentObj.setName(tmpS);
						break;
					case 10://服务器信息
						CurrentObj.setHost(tmpS);
						break;
					default:
						break;
					}

				}

			}

			Log.e(TAG, "CurrentObj=" + gson.toJson(CurrentObj));

		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 将对象转换为JSON字符串，方便SDK存储
	 *
	 * @return
	 */
	private String praseEntityToJson()
	{
		// Returns "" when there is no object or serialising throws; deferSend treats "" as nothing
		// to report.
		String res = "";
		if (CurrentObj != null)
		{
			try
			{
				res = CurrentObj.toStatesJson();
			}
			catch (Exception e)
			{
			}
		}
		return res;
	}

	/**
	 * 开关指令
	 *
	 * @param open
	 *            开true
	 * @return
	 */
	@SuppressLint("NewApi")
	private String ManagePOW(boolean open)
	{
		Log.e(TAG, "ManagePOW=" + open);
		try
		{
			if (open)
			{
				// If no state has arrived yet, CurrentObj is null and the exception is swallowed,
				// so the tap does nothing.
				CurrentObj.setPow(1);
			}
			else
			{
				CurrentObj.setPow(0);
			}

			if (CurrentObj.getPow() == 1)
			{
				Log.e(TAG, "CurrentObj.getPow()=" + CurrentObj.getPow());
				// refreshUI runs first and calls the listener; if it throws, the catch skips the
				// panel switch and the send.
				refreshUI();

				layout_pow_open.setVisibility(View.VISIBLE);
				layout_pow_close.setVisibility(View.GONE);
				deferSend("");

			}
			else
			{
				context.getResources().getConfiguration().locale.toString();

				layout_pow_open.setVisibility(View.GONE);
				layout_pow_close.setVisibility(View.VISIBLE);

				// The mode background is cleared so it doesn't show around the grey "off" panel.
				layoutRoot.setBackground(null);
				deferSend("pow");

			}
		}
		catch (Exception e)
		{
		}
		// The return value is always empty; callers use only the side effects.
		return "";
	}

	/**
	 * 设置温度
	 *
	 * @param isAdd
	 *            ture加
	 */
	private String SetTemp(boolean isAdd)
	{
		try
		{
			// Taps before the first parsed state are ignored.
			if (CurrentObj != null)
			{

				// The displayed text is parsed. In AUTO mode it is a word and parsing throws into
				// the catch, but refreshUI hides the bottom bar in that mode anyway.
				int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));
				if (isAdd)// 加温度
				{
					CurrentTemp++;

					// Saving mode only matters while heating; the ceiling is then the device's
					// saving maximum. Example: maximum 26, display 26, tap plus gives 27 > 26, so
					// the change is refused.
					if ((CurrentObj.getSvSt() == 1) && (CurrentObj.getMod() == Constan.MODEL_HEAT))// 如果开启节能
					{
						MAX_CELSIUS = CurrentObj.getHeatSvStTemMax();
						isSvSt = true;
					}
					else
					{
						isSvSt = false;
						MAX_CELSIUS = Constan.MAXTTEMP_CELSIUS;
					}
				}
				else
				// 减温
				{
					CurrentTemp--;
					// On the way down, cooling and drying with saving on use their own saving
					// minimum; every other case uses the normal minimum.
					if (CurrentObj.getSvSt() == 1)// 如果开启节能
					{
						if (CurrentObj.getMod() == Constan.MODEL_COOL)// 制冷
						{
							MIN_CELSIUS = CurrentObj.getCoolSvStTemMin();
							isSvSt = true;
						}
						else if (CurrentObj.getMod() == Constan.MODEL_DRY)// 除湿
						{
							MIN_CELSIUS = CurrentObj.getHumiSvStTemMin();
							isSvSt = true;
						}
						else
						{
							MIN_CELSIUS = Constan.MINTEMP_CELSIUS;
							isSvSt = false;
						}
					}
					else
					{
						MIN_CELSIUS = Constan.MINTEMP_CELSIUS;
						isSvSt = false;
					}
				}

				// 摄氏度
				if (isAdd && CurrentTemp > MAX_CELSIUS)
				{
					CurrentTemp = MAX_CELSIUS;
					if (isSvSt)
					{
						// A reflective lookup of customer(String, int, Object); if it throws, the
						// catch ends the call before the hint is sent.
						listener.getClass().getMethod("customer", String.class, int.class, Object.class);
						String hint = "";
						// Only the exact locale string zh_CN gets the Chinese hint; every other
						// locale gets English.
						if (context.getResources().getConfiguration().locale.toString().equals("zh_CN"))
						{
							hint = "{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
						}
						else
						{
							hint = "{\"title\":\"\",\"msg\":\"It cannot be operated as SE mode is turned on, please turn it off.\"}";
						}
						listener.customer(mac, 1, hint);
					}
					// Returns without storing or sending, so the setpoint and display stay as they
					// were.
					return "";
				}
				else if (!isAdd && CurrentTemp < MIN_CELSIUS)
				{
					CurrentTemp = MIN_CELSIUS;
					if (isSvSt)
					{
						listener.getClass().getMethod("customer", String.class, int.class, Object.class);
						String hint = "";
						if (context.getResources().getConfiguration().locale.toString().equals("zh_CN"))
						{
							hint = "{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
						}
						else
						{
							hint = "{\"title\":\"\",\"msg\":\"It cannot be operated as save mode is turned on,please turn off it\"}";
						}
						listener.customer(mac, 1, hint);
					}
					return "";
				}

				// Stored before deferSend so the worker's payload includes the new setpoint.
				CurrentObj.setSetTem(CurrentTemp);

				txtTemp.setText(String.valueOf(CurrentTemp));
				deferSend("temp");
			}
		}
		catch (Exception e)
		{
		}
		return "";
	}

	private void deferSend(final String action)
	{
		// Every call moves the deadline, even when a worker is already waiting.
		clickTime = System.currentTimeMillis();
		// Only the first call in a burst starts a worker; later calls just push its deadline back.
		if (!isEditStates)// 防止连续发几条命令
		{
			isEditStates = !isEditStates;
			Thread thread = new Thread(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						// Polls every 100 ms until 300 ms pass with no tap. Example: taps at 0 and
						// 200 ms make it send at about 500–600 ms.
						while ((System.currentTimeMillis() - clickTime) <= mExTime)// 距最后一次点击超过mExTime毫秒才发送命令
						{
							Thread.sleep(100);
						}
						// The flag is cleared before the payload is built, so a tap during the
						// send starts a new worker.
						isEditStates = false;
						String json = "";
						// The power state at send time picks the payload: off builds the turn-off
						// payload, on sends the full state.
						if (CurrentObj.getPow() == 0)
						{
							json = CurrentObj.toSendTurnOffJson(mac);
						}
						else
						{
							json = CurrentObj.toSendJson(mac);
						}

						// The address is mac@mainMac. The payload is built at send time, so every
						// tap in the burst is included.
						String result = listener.sendJsonToDevice(mac + "@" + mainMac, json, true);
						// Only a non-empty reply from the device makes the stored state get pushed
						// to the host.
						if ((result != null) && !result.equals(""))
						{
							String statesJson = praseEntityToJson();
							if (!statesJson.equals(""))
							{
								Log.e(TAG, "reslut:" + statesJson+"|mainMac+\"@\"+mac:"+mainMac+"@"+mac);

								listener.updateStates(mac+"@"+mainMac, statesJson);
							}
						}
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			});
			thread.start();

		}
		// Until setStates has run, the flag is cleared at once, so each call starts its own worker
		// and each sends after the quiet period.
		if (_deviceStates == -1)
		{
			isEditStates = false;
		}
	}

	/**
	 * Set by setOnViewClickListener; the send, hint and refresh paths dereference it.
	 */
	private OnPluginIndexListener listener;

	/**
	 * 注册监听
	 *
	 * @param mac
	 *            格式为 mac@mainMac
	 * @param listener
	 */

	@Override
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener)
	{
		// The listener is stored before parsing, so it is kept even if splitting the id throws.
		this.listener = listener;
		Log.e(TAG, "origin mac="+mac);
		try
		{
			// "A@B" gives mac "A" and mainMac "B"; without "@" both keep their earlier values, ""
			// at first.
			int position = mac.indexOf("@");
			if(position>-1)
			{
				this.mac = mac.substring(0, position);
				mainMac = mac.substring(position + 1, mac.length());
				Log.e(TAG, "position:" + position + "||mac=" + this.mac+"||mainMac="+mainMac);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 刷新状态
	 *
	 * @param mac
	 * @param deviceState
	 *            :传递设备状态
	 * @param json
	 */
	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json)
	{
		try
		{
			// Stored so deferSend can tell whether any state has arrived yet.
			_deviceStates = deviceState;
			// Offline wins over all parsed state: the "off" panel shows only the offline notice,
			// and the JSON is not parsed.
			if (deviceState == Constan.DeviceStates_Offline)//离线
			{
				layout_pow_open.setVisibility(View.GONE);// 隐藏开
				layout_pow_close.setVisibility(View.VISIBLE);// 显示关
				imgClose.setVisibility(View.GONE);// 开关
				imgProblem.setVisibility(View.GONE);//故障
				txtError.setVisibility(View.GONE);
				layout_offline.setVisibility(View.VISIBLE);//离线
				layoutRoot.setBackground(null);
				if (context.getResources().getConfiguration().locale.toString().equals("zh_CN"))
				{
					txtOffine.setText(" 离   线");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				else
				{
					txtOffine.setText("Off-line");
					txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				}
				// Clears any pending send, so the first state after reconnecting is applied.
				isEditStates = false;
			}
			else
			{
				// While a send is pending, the whole update, including this JSON, is dropped.
				if (!isEditStates)
				{
					layoutRoot.setBackground(null);// 去掉之前出现的透明方块
					imgClose.setVisibility(View.VISIBLE);// 开关
					layout_offline.setVisibility(View.GONE);//离线
					Log.e(TAG, "setStates"+json);
					praseJsonToEntity(json);// 解析JSON
					if (CurrentObj != null)// 解析没问题
					{
						// A fault outranks power: the fault notice replaces both panels' controls
						// whatever the power value is.
						if (CurrentObj.getGetEr() == 1) // 故障
						{
							layout_pow_open.setVisibility(View.GONE);// 隐藏开
							layout_pow_close.setVisibility(View.VISIBLE);// 显示关
							imgClose.setVisibility(View.GONE);// 开关
							layout_offline.setVisibility(View.GONE);//离线
							layout_error.setVisibility(View.VISIBLE);//故障
							imgProblem.setVisibility(View.VISIBLE);//故障
							txtError.setVisibility(View.VISIBLE);
							layoutRoot.setBackground(null);
							context.getResources().getConfiguration().locale.toString();
							txtError.setText("");
							txtError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

						}
						else
						{
							// The fault notice is hidden before the power state picks the panel,
							// so clearing a fault restores the normal view.
							layout_error.setVisibility(View.GONE);
							if (CurrentObj.getPow() == 1)// 开
							{
								refreshUI(); //执行刷新
								layout_pow_open.setVisibility(View.VISIBLE);// 显示开
								layout_pow_close.setVisibility(View.GONE);// 隐藏关
							}
							else
							// 关
							{
								layoutRoot.setBackground(null);
								layout_pow_open.setVisibility(View.GONE);// 隐藏开
								layout_pow_close.setVisibility(View.VISIBLE);// 显示关
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}

	}
	@SuppressLint("NewApi")
	public void refreshUI()
	{
		// 绘制模式显示
		if (CurrentObj.getMod() == Constan.MODEL_AUTO)
		{
			imgModel.setImageBitmap(bitmapUtil.getModeAUTO());

			layoutRoot.setBackground(bitmapUtil.getBgAUTO());
			bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
			// AUTO has no setpoint to change, so the plus and minus bar is hidden.
			layoutBottom.setVisibility(View.GONE);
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
			layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
			bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
		}
		else if (CurrentObj.getMod() == Constan.MODEL_ENERGY)
		{
			layoutBottom.setVisibility(View.VISIBLE);
			imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
			layoutRoot.setBackground(bitmapUtil.getBgENERGY());
			layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
			bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
		}
		// The unit image is set for every mode and cleared again below for AUTO.
		txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());

		// Only the displayed value is clamped to 16..30; CurrentObj keeps the raw value. Example:
		// 35 shows 30, 10 shows 16.
		int temp = CurrentObj.getSetTem();
		if (temp < 16)
		{
			temp = 16;
		}
		else if (temp > 30)
		{
			temp = 30;
		}

		// AUTO shows a localized word in a smaller size instead of a number, and that word is what
		// SetTemp later fails to parse.
		if (CurrentObj.getMod() == Constan.MODEL_AUTO)
		{
			if (context.getResources().getConfiguration().locale.toString().equals("zh_CN"))
			{
				txtTemp.setText("自动");
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
			}
			else
			{
				txtTemp.setText("Auto");
				txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
			}

			txtUnit.setImageBitmap(null);
		}
		else
		{
			txtTemp.setText(String.valueOf(temp));
			txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
		}
		//子设备服务器

		Log.e(TAG, "refresh UI mainMac+\"@\"+mac" + mainMac+"@"+mac);

		// An empty or null host is reported as "", so the listener gets a server value on every
		// refresh.
		if(!TextUtils.isEmpty(CurrentObj.getHost()))
		{
			listener.updateDeviceServer(mac + "@" + mainMac, CurrentObj.getHost());
		}
		else
		{
			listener.updateDeviceServer(mac + "@" + mainMac, "");
		}

	}

}
