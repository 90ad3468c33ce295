/*
 * Main plugin view: it stacks an on, an off, an error and an offline child view, and chooses which
 * is visible from the state the host pushes into setStates. It also turns button presses into
 * commands sent back through the host listener. Incoming state arrives as a JSON array that
 * praseJsonToEntity copies into one StateBean, which the buttons then edit in place. Every edit
 * goes through deferSend, which merges quick presses into one send on a background thread. Until
 * that send starts, setStates does not redraw, so device echoes cannot undo local changes.
 * setOnViewClickListener must supply the mac and listener before the first send.
 */
package com.talveren_828500;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

public class HumidifierView extends LinearLayout implements IPluginView {
	static int MID = 828500;
	private static int OFFLINE_IMG_PATHid = 11111;	// 离线图片
	
	private BitmapUtil bitmapUtil;
	private OnPluginIndexListener listener;
	private Context context;
	private OnView onView;
	private OffView offView;
	private ErrorView errorView;
	private OffLineView offLineView;
	
	private Typeface typeface;
	/**
	 * Quiet period in milliseconds after the last press before the pending state is sent.
	 */
	private int mExTime = 300;
	/**
	 * True from the first press until the send thread has waited out the quiet period; while it is
	 * true, setStates ignores incoming state.
	 */
	private boolean isEditStates = false;	// 是否是改变状态
	/**
	 * Time of the latest press; deferSend updates it on every press, so the waiting thread keeps
	 * extending its wait.
	 */
	private long clickTime = 0;
	private StateBean stateBean;
	/**
	 * Target device address, set only by setOnViewClickListener and used for every send and state
	 * update.
	 */
	private String mac = "";	// mac地址
	
	
	public HumidifierView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil = bitmapUtil;
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
		initOnView();
		initOffView();
		initErrorView();
		initOffLineView();
	}
	
	private void initOnView() {
		// All four children fill the parent, so visibility alone decides which one the user sees.
		LayoutParams onViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		onView = new OnView(context, bitmapUtil, typeface);
		onView.setLayoutParams(onViewParams);
		addView(onView);
		onView.setPowerListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// stateBean is only filled by setStates, so presses before any state has arrived
				// are ignored.
				if (stateBean == null) {
					return;
				}
				// The bean is switched to off and the views are swapped at once, before the
				// deferred send reaches the device.
				stateBean.setPow(StateBean.POW_OFF);
				onView.setVisibility(View.GONE);
				offView.setVisibility(View.VISIBLE);
				deferSend();
			}
		});
		onView.setTempMinusListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stateBean == null) {
					return;
				}
				int wspd = stateBean.getWspd();
				// Clamps at the lower bound: a speed at or below MIN_WSPD is set to MIN_WSPD,
				// otherwise it drops by one; the on view is redrawn either way.
				if (wspd <= StateBean.MIN_WSPD) {	// 低
					stateBean.setWspd(StateBean.MIN_WSPD);
					onView.updateUi(stateBean);
				} else {
					stateBean.setWspd(wspd-1);
					onView.updateUi(stateBean);
				}
				deferSend();
			}
		});
		onView.setTempPlusListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stateBean == null) {
					return;
				}
				int wspd = stateBean.getWspd();
				// Mirror of the minus handler, clamping at MAX_WSPD.
				if (wspd >= StateBean.MAX_WSPD) {	// 高
					stateBean.setWspd(StateBean.MAX_WSPD);
					onView.updateUi(stateBean);
				} else {
					stateBean.setWspd(wspd + 1);
					onView.updateUi(stateBean);
				}
				deferSend();
			}
		});
	}

	private void initOffView() {
		FrameLayout.LayoutParams offViewParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		offView = new OffView(context, bitmapUtil, typeface);
		offView.setLayoutParams(offViewParams);
		addView(offView);
		offView.setPowerOpenListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stateBean == null) {
					return;
				}
				stateBean.setPow(StateBean.POW_ON);
				onView.setVisibility(View.VISIBLE);
				deferSend();
			}
		});
	}
	
	private void initErrorView() {
		FrameLayout.LayoutParams errorViewParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		errorView = new ErrorView(context, bitmapUtil, typeface);
		errorView.setLayoutParams(errorViewParams);
		addView(errorView);
	}
	
	private void initOffLineView() {
		FrameLayout.LayoutParams offLineViewParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		offLineView = new OffLineView(context, bitmapUtil, typeface);
		offLineView.setLayoutParams(offLineViewParams);
		addView(offLineView);
	}
	
	
	// 把state转化为实体类
	private void praseJsonToEntity(String json) {
		Log.i(Constan.TAG, "parseJsonToEntity()--json：" + json);
		if (json != null && !json.equals("")) {
			try {
				// The bean is reused, so positions missing from a shorter array keep their earlier
				// values. If a position fails to parse, the fields set before it stay updated and
				// the error is only logged.
				if (stateBean == null) {
					stateBean = new StateBean();
				}
				Gson gson = new Gson();
				// Gson reads untyped JSON numbers as Double, so numeric positions go through
				// Double.valueOf and an int cast; for example [1,3.0,0,"h","n"] gives pow 1, wspd
				// 3, estate 0, host "h" and name "n".
				List<Object> ls = gson.fromJson(json, List.class);
				for (int i = 0; i < ls.size(); i++) {
					int tmpI = -1;
					String tmpS = "";
					// Positions 3 and 4 are kept as text. Every other position, including any
					// beyond 4, must be numeric, and values past 4 are parsed but not stored.
					if (i == 3 || i == 4) {
						tmpS = ls.get(i).toString();
					} else {
						String valString = ls.get(i).toString();
						double data = Double.valueOf(valString);
						tmpI = (int)data;
					}
					if (i == 0) {
						stateBean.setPow(tmpI);
					} else if (i == 1) {
						stateBean.setWspd(tmpI);
					} else if (i == 2) {
						stateBean.setEstate(tmpI);
					} else if (i == 3) {
						stateBean.setHost(tmpS);
					} else if (i == 4) {
						stateBean.setName(tmpS);
					}
				}
			} catch (Exception e) {
				Log.e(Constan.TAG, e.toString());
			}
		}
	}
	
	// 把实体类转未json
	private String praseEntityToJson() {
		// Returns an empty string when there is no bean or serialising throws; deferSend then
		// reports nothing to the host.
		String res = "";
		if (stateBean != null) {
			try {
				res =  stateBean.toStatesJson();
			} catch (Exception e) {
				Log.i(Constan.TAG, "HumidifierView.java-parseEntityToJson()异常--e：" + e.toString());
			}
		}
		return res;
	}

	// 延迟发送状态到设备
		private void deferSend() {
			Log.i(Constan.TAG, "HumidifierView.java-deferSend()");
			clickTime = System.currentTimeMillis();
			// Only the first press of a burst starts a thread; later presses just move clickTime
			// forward.
			if (!isEditStates) {
				isEditStates = !isEditStates;
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Polls every 100 ms until more than 300 ms have passed since the last
							// press; for example, presses at 0 and 200 ms lead to a single send at
							// roughly 500 to 600 ms.
							while (System.currentTimeMillis() - clickTime <= mExTime) {
								Thread.sleep(100);
							}
							// The flag is cleared before sending, so from here on setStates may
							// apply device state again and a new press starts a new thread.
							isEditStates = isEditStates ? false : true;
							String json = stateBean.toSendJson();
							Log.i(Constan.TAG, "deferSend()--json：" + json);
							String result =  listener.sendJsonToDevice(mac, json, true);	// 会返回是string
							// Only a non-empty reply from the send leads to pushing the bean's
							// full state to the host through updateStates.
							if (result != null && !result.equals("")) {
								String statesJson = praseEntityToJson();
								if (!statesJson.equals("")) {
									listener.updateStates(mac, statesJson);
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
	

	@Override
	public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
		this.listener = listener;
		this.mac = mac;
	}

	@SuppressLint("NewApi")
	@Override
	public void setStates(String mac, int deviceState, String json) {
		// The mac argument is only logged; sends use the mac given to setOnViewClickListener.
		Log.i(Constan.TAG, "setStates()--mac：" + mac + "--deviceState：" + deviceState + "，json：" + json);
		try {
			if (!isEditStates) {	// 修改状态模式下不再更新界面
				// Offline takes priority and is decided from deviceState alone, without reading
				// the JSON.
				if (deviceState == Constan.DeviceStates_Offline) {	// 设备离线
					Log.i(Constan.TAG, "离线状态");
					offLineView.setVisibility(View.VISIBLE);
					onView.setVisibility(View.GONE);
					offView.setVisibility(View.GONE);
					errorView.setVisibility(View.GONE);
				} else {	// 根据json的状态来判断
					
					praseJsonToEntity(json);
					Log.i(Constan.TAG, "setStates()--stateBean：" + "Pow--" + stateBean.getPow() + "，wspd--" + stateBean.getWspd()
							 + "，estate--" + stateBean.getEstate());
					if (stateBean != null) {	
						int estate = stateBean.getEstate();
						// Order of checks: a dry fault shows the error view; lack of water, a
						// lifted tank or power off shows the off view; anything else shows the on
						// view.
						if (estate == StateBean.DRY_ERROR) {	// 故障状态
							errorView.setVisibility(View.VISIBLE);
							onView.setVisibility(View.GONE);
							offView.setVisibility(View.GONE);
							offLineView.setVisibility(View.GONE);
						} else if (estate == StateBean.LACK_OF_WATER_ERROR || estate == StateBean.LIFT_THE_TANK || stateBean.getPow() == StateBean.POW_OFF) {	// 关机状态
							offView.setVisibility(View.VISIBLE);
							onView.setVisibility(View.GONE);
							errorView.setVisibility(View.GONE);
							offLineView.setVisibility(View.GONE);
						} else {	// 开机状态
							onView.setVisibility(View.VISIBLE);
							offView.setVisibility(View.GONE);
							errorView.setVisibility(View.GONE);
							offLineView.setVisibility(View.GONE);
						}
						// The on view is refreshed with the new bean even while it is hidden, so
						// it is current when a power-on press shows it.
						onView.updateUi(stateBean);
					}
				}
			}
		} catch (Exception e) {
			Log.e(Constan.TAG, "HumidifierView.java--setStates()--异常：" + e.toString());
		}
	}
	
}
