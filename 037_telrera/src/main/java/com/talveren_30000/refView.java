/*
 * Builds, entirely in code, a card that shows either an offline notice on a gray background or
 * three stacked compartment rows, each with a temperature, a unit sign and a label. It switches
 * between the two from device state pushed in through setStates. setOnViewClickListener stores the
 * device key and listener first. setStates then picks the offline or online branch by state and
 * locale, parses the positional JSON array message into the stateBean kept in CurrentObj, and
 * calls refreshUI. refreshUI turns those values into row texts, the error icon's visibility, and a
 * host report to the listener keyed by the stored device key.
 */
package com.talveren_30000;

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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class refView extends LinearLayout implements IPluginView {
	/**
	 * Outermost container returned by initView; it holds the gray offline panel and, added after
	 * it, the online panel, so the online panel draws on top when both are visible.
	 */
	private RelativeLayout rootLayout;
	private RelativeLayout layout_pow_close;
	private RelativeLayout layout_offline;
	private LinearLayout onlineLayout;
	private  boolean isEditStates=false;
	private static int mid=30000;
	/**
	 * Device key passed to the listener by refreshUI; it stays empty until setOnViewClickListener
	 * is called.
	 */
	private String mac ="";
	private BitmapUtil bitmapUtil;
	private Context context;
	private Typeface typeface;
	private TextView stroTemTV, stroUnitTV, stroLocateTV;
	private TextView varyTemTV, varyUnitTV, varyLocateTV;
	private TextView frzTemTV, frzUnitTV, frzLocateTV;
	private ImageView imgOffine;
	private TextView txtOffine;
	/**
	 * Fixed view id given to the offline image so that the offline text's BELOW rule has an
	 * anchor.
	 */
	private static int OFFLINE_IMG_PATHid = 11111;
	private ImageView errorPushImg;
    private OnPluginIndexListener listener;
    /**
     * Parsed device values, created on the first non-empty message and reused afterwards, so a
     * message with fewer elements leaves the missing fields at their previous values.
     */
    private stateBean CurrentObj;
    private static String TAG="Plugin_30000";
	public refView(BitmapUtil bitmapUtil, Context context) {
		super(context);
		this.bitmapUtil=bitmapUtil;
		this.context=context;
		// The whole tree is built once here; later updates only change the texts, sizes and
		// visibility of the views kept in fields.
		addView(initView());
	}

	private View initView() {
		// Loaded first because getTemTV and getUnitTV read this field while the rows are built
		// below.
		typeface = Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Thin.otf");
		rootLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParam);
		RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_pow_close = new RelativeLayout(context);
		layout_pow_close.setLayoutParams(layout_pow_closeParams);
		layout_pow_close.setBackgroundDrawable(bitmapUtil.getBgGray());

		RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_offline = new RelativeLayout(context);
		// Starts hidden and only the offline branch of setStates shows it, so until then this
		// panel is a blank gray background.
		layout_offline.setVisibility(View.GONE);
		layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
		imgOffine = new ImageView(context);
		RelativeLayout.LayoutParams  imgOffineParams= new RelativeLayout.LayoutParams(util.dip2px(context, 60),
		                util.dip2px(context, 20));
		imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);	
		imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
		imgOffine.setLayoutParams(imgOffineParams);
		imgOffine.setId(OFFLINE_IMG_PATHid);
		layout_offline.addView(imgOffine);
		RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Places the text under the image through the id set above.
		txtOffinelayoutParams.addRule( RelativeLayout.BELOW,OFFLINE_IMG_PATHid);
		txtOffine = new TextView(context);
		txtOffine.setTextColor(Color.BLACK);
		txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				20);
		txtOffine.setGravity(Gravity.CENTER);
		txtOffine.setLayoutParams(txtOffinelayoutParams);
		layout_offline.addView(txtOffine);
		layout_pow_close.addView(layout_offline);
		rootLayout.addView(layout_pow_close);
		
		onlineLayout = new LinearLayout(context);
		LayoutParams onlineLayoutParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		onlineLayout.setLayoutParams(onlineLayoutParam);
		onlineLayout.setBackgroundDrawable(bitmapUtil.getRefBgBitmap());
		onlineLayout.setOrientation(LinearLayout.VERTICAL);
				
		// First of three rows; each row is an equally weighted outer layout holding a fixed-size
		// centered inner layout with temperature, unit and label, and divider images sit between
		// the rows.
		RelativeLayout strogeLyOut = getOutLayout(context);
		RelativeLayout strogeLyIn = getInLayout(context);
		stroTemTV = getTemTV(context);
		stroUnitTV = getUnitTV(context);
		stroLocateTV = getLocateTV(context);
		stroLocateTV.setText("冷藏室");
		strogeLyIn.addView(stroTemTV);
		strogeLyIn.addView(stroUnitTV);
		strogeLyIn.addView(stroLocateTV);
		strogeLyOut.addView(strogeLyIn);
		// Error icon pinned to the top-right corner of the first row only; refreshUI shows it when
		// the parsed error list has entries.
		errorPushImg=new ImageView(context);
		RelativeLayout.LayoutParams errorPushImgParams=new RelativeLayout.LayoutParams(util.dip2px(context, 20),
				util.dip2px(context, 20));
		errorPushImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		errorPushImgParams.setMargins(0,util.dip2px(context, 10), util.dip2px(context, 10), 0);
		errorPushImg.setImageBitmap(bitmapUtil.getRefErrorPush());
		errorPushImg.setLayoutParams(errorPushImgParams);
		strogeLyOut.addView(errorPushImg);
		onlineLayout.addView(strogeLyOut);
		
		ImageView deviderImg1 = getDeviderImg(context);
		onlineLayout.addView(deviderImg1);
		
		RelativeLayout varyLyOut = getOutLayout(context);
		RelativeLayout varyLyIn = getInLayout(context);
		varyTemTV = getTemTV(context);
		varyUnitTV = getUnitTV(context);
		varyLocateTV = getLocateTV(context);
		varyLocateTV.setText("变温室");
		varyLyIn.addView(varyTemTV);
		varyLyIn.addView(varyUnitTV);
		varyLyIn.addView(varyLocateTV);
		varyLyOut.addView(varyLyIn);
		onlineLayout.addView(varyLyOut);
		
		ImageView deviderImg2 = getDeviderImg(context);
		onlineLayout.addView(deviderImg2);
		
		RelativeLayout frzLyOut = getOutLayout(context);
		RelativeLayout frzLyIn = getInLayout(context);
		frzTemTV = getTemTV(context);
		frzUnitTV = getUnitTV(context);
		frzLocateTV = getLocateTV(context);
		frzLocateTV.setText("冷冻室");
		frzLyIn.addView(frzTemTV);
		frzLyIn.addView(frzUnitTV);
		frzLyIn.addView(frzLocateTV);
		frzLyOut.addView(frzLyIn);
		onlineLayout.addView(frzLyOut);
		// Stays hidden until setStates receives a state other than offline.
		onlineLayout.setVisibility(View.GONE);
		rootLayout.addView(onlineLayout);
		return rootLayout;
	}
	
	/**
	 * Height 0 with weight 1 makes the three rows share the height left after the dividers
	 * equally.
	 */
	private RelativeLayout getOutLayout(Context context){
		RelativeLayout layoutOut = new RelativeLayout(context);
		layoutOut.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));
		return layoutOut;
	}
	
	/**
	 * Fixed 160 by 40 dp box centered in its row; the unit and label TextViews are placed inside
	 * it by left margins.
	 */
	private RelativeLayout getInLayout(Context context){
		RelativeLayout layoutIn = new RelativeLayout(context);
		RelativeLayout.LayoutParams inParam = new RelativeLayout.LayoutParams(
				util.dip2px(context, 160),
				util.dip2px(context, 40));
		inParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutIn.setLayoutParams(inParam);
		return layoutIn;
	}
	
	private ImageView getDeviderImg(Context context){
		ImageView deviderImg = new ImageView(context);
		RelativeLayout.LayoutParams deviderParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		deviderParam.addRule(RelativeLayout.RIGHT_OF);
		deviderImg.setLayoutParams(deviderParam);
		deviderImg.setImageBitmap(bitmapUtil.getRefDevider());
		return deviderImg;
	}
	
	/**
	 * Large centered number with a placeholder value until refreshUI writes the real one;
	 * refreshUI also switches its size between 36 and 30 dp.
	 */
	private TextView getTemTV(Context context){
		TextView tv = new TextView(context);
		RelativeLayout.LayoutParams temParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, util.dip2px(context, 40));
		temParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		tv.setLayoutParams(temParam);
		tv.setTypeface(typeface);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				36);
		tv.setTextColor(Color.WHITE);
		tv.setText("-6");
		return tv;
	}
	
	/**
	 * Unit sign at the top of the inner box, 114 dp from its left edge.
	 */
	private TextView getUnitTV(Context context){
		TextView tv = new TextView(context);
		RelativeLayout.LayoutParams temParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temParam.addRule(RelativeLayout.CENTER_VERTICAL);
		temParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temParam.setMargins(util.dip2px(context, 114), util.dip2px(context, 5), 0, 0);
		tv.setLayoutParams(temParam);
		tv.setTypeface(typeface);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13);
		tv.setTextColor(Color.WHITE);
		tv.setText("℃");
		return tv;
	}
	
	/**
	 * Label at the bottom of the inner box, 114 dp from its left edge; the default text is
	 * replaced by the caller and again by setStates.
	 */
	private TextView getLocateTV(Context context){
		TextView tv = new TextView(context);
		RelativeLayout.LayoutParams temParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temParam.addRule(RelativeLayout.CENTER_VERTICAL);
		temParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		temParam.setMargins(util.dip2px(context, 114), 0, 0, 0);
		tv.setLayoutParams(temParam);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				12);
		tv.setTextColor(Color.WHITE);
		tv.setText("变温室");
		return tv;
	}
    //设置需要更新的设备
    /**
	 * @param mac 外部界面设备的唯一标志
	 */
	public void setOnViewClickListener(String mac,OnPluginIndexListener listener){
		// Must run before a setStates call that refreshes the UI, because refreshUI calls this
		// listener; if it is still null there the call throws, and setStates only logs the
		// exception.
		this.listener=listener;
		this.mac=mac;
	}

	/**
	 * 设置其他需要显示的界面内容
	 */
	public void setStates(String mac, int deviceState,
			String msg) {
		try {
			// Locale string such as zh_CN or en_US; only an exact zh_CN match picks Chinese text,
			// so zh_TW or plain zh fall into the English branch.
			String lang = context.getResources().getConfiguration().locale
			        .toString();
			// Offline branch: shows the gray panel with the centered notice and hides the rows;
			// msg is not parsed and CurrentObj keeps its values.
			if (deviceState == Constan.DeviceStates_Offline) {
			    onlineLayout.setVisibility(View.GONE);
			    layout_pow_close.setVisibility(View.VISIBLE);
			    layout_offline.setVisibility(View.VISIBLE);
			    rootLayout.setBackgroundDrawable(null);
			    // The Chinese notice uses 18 dp and the English one 20 dp; the size is set each
			    // time because the same TextView serves both languages.
			    if (lang.equals("zh_CN")) {
			        txtOffine.setText(" 离   线");
			        txtOffine.setTextSize(
			                TypedValue.COMPLEX_UNIT_DIP,
			                18);
			    } else {
			        txtOffine.setText("Off-line");
			        txtOffine.setTextSize(
			                TypedValue.COMPLEX_UNIT_DIP,
			                20);
			    }
			} else {
			    // Row labels are rewritten on every online update, so a locale change takes effect
			    // without rebuilding the views.
			    if (lang.equals("zh_CN")) {
			        stroLocateTV.setText("冷藏室");
			        varyLocateTV.setText("变温室");
			        frzLocateTV.setText("冷冻室");
			    } else {
			        stroLocateTV.setText("Fridge");
			        varyLocateTV.setText("VTC");
			        frzLocateTV.setText("Freezer");
			    }
			    rootLayout.setBackgroundDrawable(null);
			    layout_pow_close.setVisibility(View.GONE);
			    layout_offline.setVisibility(View.GONE);
			    onlineLayout.setVisibility(View.VISIBLE);
			    // Parse before refresh; a null or empty msg leaves CurrentObj unchanged, so
			    // refreshUI redraws the last values, and before any non-empty message CurrentObj
			    // is null and nothing is redrawn.
			    praseJsonToEntity(msg);
			    if (CurrentObj != null) {
			        refreshUI();
			    }

			}
		} catch (Exception e) {
			// A failure in either branch, including inside refreshUI, is only logged; the views
			// keep whatever was set before it.
			Log.e(TAG, e.toString());
		}


	}
    //按位置解析: 0-4为数值, 5为故障码列表, 6为主机, 7为名称
    private void praseJsonToEntity(String json){
        // Null or empty input is ignored.
        if(json!=null&&!json.equals("")){
            Log.e("json", json);
            try {
                if(CurrentObj==null){
                    CurrentObj=new stateBean();
                }
                Gson gson=new Gson();
                // Gson turns the top-level array into a list whose numbers come back as Double and
                // whose nested array comes back as a list, so toString on an element gives text
                // like 5.0 or [1.0, 2.0].
                List<Object> ls = gson.fromJson(json, List.class);
                for (int i = 0; i < ls.size(); i++) {
                    int tmpI = -1;
                    String tmpS = "";
                    ArrayList<Integer> errCodeList = new ArrayList<Integer>();
                    if(i==5){
                        // Strips the brackets from the nested list text: for [-1.0, 3.0] the first
                        // split keeps -1.0, 3.0], the second gives -1.0, 3.0, and the comma split
                        // yields -1.0 and 3.0, of which only 3 is kept because negative codes are
                        // dropped.
                        String[] errorArr2=ls.get(i).toString().split("\\[");
                        errorArr2=errorArr2[1].split("]");
                        // An empty list [] leaves only ] after the first split, and splitting that
                        // on ] yields no elements, so the error list stays empty.
                        if(errorArr2.length>0){
                            String[] errorCodeArr=errorArr2[0].split(",");
                            for(int x=0;x<errorCodeArr.length;x++){
                                // Float.parseFloat accepts the space after each comma, and the
                                // cast truncates any fraction.
                                int code=(int)Float.parseFloat(errorCodeArr[x]);
                                if(code>=0){
                                    errCodeList.add(code);
                                }
                            }
                        }
                    }else if(i!=6&&i!=7){
                        String valString = ls.get(i).toString();
                        // Numbers are read as double and truncated toward zero, so 5.0 gives 5 and
                        // -6.7 gives -6; a non-numeric element throws and ends the loop, keeping
                        // the fields already set.
                        double data = Double.valueOf(valString);
                        tmpI=(int)data;
                    }else {
                        // Indices 6 and 7 are stored as text.
                        tmpS=ls.get(i).toString();
                    }
                    switch (i) {
                    case 0:
                        CurrentObj.setCldOff(tmpI);
                        break;
                    case 1:
                        CurrentObj.setCldRmSG(tmpI);
                        break;
                    case 2:
                        CurrentObj.setChgOff(tmpI);
                        break;
                    case 3:
                        CurrentObj.setChgRmSG(tmpI);
                        break;
                    case 4:
                        CurrentObj.setFrzRmSG(tmpI);
                        break;
                    case 5:
                        CurrentObj.setEr(errCodeList);
                        break;
                    case 6:
                        CurrentObj.setHost(tmpS);
                        break;
                    case 7:
                        CurrentObj.setName(tmpS);
                        break;
                    // Elements past index 7 are ignored.
                    default:
                        break;
                    }
                }
                // Logs the stored values back in the same positional order; this runs inside the
                // try, so a failure here is only logged.
                Log.e("json", CurrentObj.toStatesJson());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }
    /**
	 * 更新界面
	 */
    public void refreshUI() {
        // The first two rows each have an off state: when the flag equals the closed constant, the
        // number becomes a closed word at 30 dp and the unit and label are hidden; otherwise the
        // size goes back to 36 dp and both are shown again, undoing an earlier closed state.
        if (CurrentObj.getCldOff() == Constan.CLD_OFF) {
            String strLang = context.getResources()
                    .getConfiguration().locale.toString();
            if (strLang.equals("zh_CN")) {
                stroTemTV.setText("关闭");
            } else {
                stroTemTV.setText("Closed");
            }
            stroTemTV.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP, 30);

            stroUnitTV.setVisibility(View.GONE);
            stroLocateTV.setVisibility(View.GONE);
        } else {
            // The raw setting value is turned into display text by util, using a per-row index
            // constant.
            stroTemTV.setText(util.getTemByIndex(
                    Constan.STROGE_INDEX,
                    CurrentObj.getCldRmSG()));
            stroTemTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    36);

            stroUnitTV.setVisibility(View.VISIBLE);
            stroLocateTV.setVisibility(View.VISIBLE);
        }
        if (CurrentObj.getChgOff() == Constan.CHG_OFF) {
            String strLang = context.getResources()
                    .getConfiguration().locale.toString();
            if (strLang.equals("zh_CN")) {
                varyTemTV.setText("关闭");
            } else {
                varyTemTV.setText("Closed");
            }
            varyTemTV.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP, 30);
            varyUnitTV.setVisibility(View.GONE);
            varyLocateTV.setVisibility(View.GONE);
        } else {
            varyTemTV.setText(util.getTemByIndex(
                    Constan.VARY_INDEX, CurrentObj.getChgRmSG()));
            varyTemTV.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP, 36);
            varyUnitTV.setVisibility(View.VISIBLE);
            varyLocateTV.setVisibility(View.VISIBLE);
        }
        // The icon shows when at least one non-negative code was parsed from element 5.
        if (CurrentObj.getEr().size() > 0) {//报错时显示图标
            errorPushImg.setVisibility(View.VISIBLE);
        } else {
        	errorPushImg.setVisibility(View.GONE);
        }
        // The freezer row has no closed state and always shows a temperature.
        frzTemTV.setText(util.getTemByIndex(
                Constan.FREEZE_INDEX,
                CurrentObj.getFrzRmSG()));
        // Reports the parsed host on every refresh, keyed by the device key stored by
        // setOnViewClickListener.
        listener.updateDeviceServer(mac,CurrentObj.getHost());
        Log.e("json_host", CurrentObj.getHost());
    }
}
