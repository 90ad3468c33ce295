/*
 * Renders one air-conditioner-style device card as a plugin view and turns taps on its power and
 * plus/minus controls into device commands. The constructor builds two stacked layers, and
 * visibility decides which one shows: a powered-on layer with mode icon, temperature and adjust
 * bar, and a powered-off layer with a power icon and a hidden offline block. The host calls
 * setOnViewClickListener, then pushes states through setStates, which parses a positional JSON
 * array into CurrentObj and redraws through refreshUI. User edits change CurrentObj and the
 * display at once, then deferSend waits for a quiet period on a background thread before sending
 * one command and reporting the new state back.
 */
package com.talveren_15000;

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

public class acView extends LinearLayout implements IPluginView {
    private static String TAG="Plugin_15000";
    /**
     * View id given to the temperature text so the unit icon can be laid out to its right; it must
     * stay distinct from OFFLINE_IMG_PATHid within the same tree.
     */
    private static int mid=15000;
    /**
     * View id of the offline image, used as the anchor for the offline text placed below it.
     */
    private static int OFFLINE_IMG_PATHid=11111;
    /**
     * Quiet period in milliseconds that deferSend waits after the latest edit before sending.
     */
    private int mExTime = 300;
    /**
     * True while a deferred send thread is pending; setStates drops incoming online states while
     * it is set, so a device echo cannot overwrite edits not yet sent.
     */
    private boolean isEditStates=false;
    /**
     * Time of the most recent edit, moved forward by each deferSend call and polled by the send
     * thread.
     */
    private long clickTime = 0;
    private String mac = "";
    /**
     * Last state passed to setStates; stays -1 until the first call, which makes deferSend clear
     * isEditStates right away.
     */
    private int _deviceStates = -1;
    private Context context;

    /**
     * Device state model, null until the first non-empty state JSON is parsed; edits, refreshUI
     * and sending all read it.
     */
    private stateBean CurrentObj;

    private RelativeLayout layoutRoot;
    private ImageView imgModel;
    private ImageView imgOpen;
    private LinearLayout layoutTopAll;
    private TextView txtTemp;
    private ImageView txtUnit;
    private LinearLayout layoutBottom;

    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;
    private ImageView imgClose;
    private ImageView imgOffine;
    private TextView txtOffine;
    private Typeface typeface;
    private RelativeLayout layout_offline;

    /**
     * Host callback used to send commands, report states and report the host field; set by
     * setOnViewClickListener.
     */
    private OnPluginIndexListener listener;

    BitmapUtil bitmapUtil;
    public acView(BitmapUtil bitmapUtil,Context context){
        super(context);
        this.bitmapUtil=bitmapUtil;
        this.context=context;
        // initView creates every child view and stores the references, so the view fields are set
        // before any other method of this view runs.
        addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView(){
        // Loaded from app assets and applied to the large temperature text.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        //#####################################PubView
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);
        //##############################All Open View
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutTopAll = new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding keeps the centered temperature clear of the adjust bar, which is drawn
        // over this column at the bottom of the same layer.
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);
        //--TOP
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
        imgModellayoutParams.leftMargin = util.dip2px(context, 5);
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);
        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The rule is added after setLayoutParams, but it lands on the same params object before
        // layout, so the power icon still aligns right.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTOP.addView(imgOpen);
        // Tapping the power icon on the powered-on layer turns the device off.
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(false);
                return;
            }
        });
        layoutTopAll.addView(layoutTOP);
        //--CenterView
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);

        // Centered inside the area left under the 35 dp top bar; holds the number and its unit
        // icon.
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(context);
        // Placeholder until refreshUI writes the real value; SetTemp parses whatever number is
        // shown here.
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // Id set so the unit icon's RIGHT_OF rule can find this view.
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);
        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22), util.dip2px(context, 22));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(context, 23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);
        // Adjust bar, 52 dp high and pinned to the bottom of the powered-on layer; refreshUI hides
        // it in AUTO mode and swaps its background by mode.
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);
        //btn 1
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);

        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left half lowers the set temperature by one, right half raises it.
                SetTemp(false);
                return;
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);
        //btn 2
        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);

        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);

        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTemp(true);
                return;
            }
        });
        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);
        layoutRoot.addView(layout_pow_open);
        //##########################################All Close View
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(true);
                return;
            }
        });

        //add 离线 view layout_pow_close
        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new RelativeLayout(context);
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);

        RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the label under the offline image by referring to its id.
        txtOffinelayoutParams.addRule(RelativeLayout.BELOW, OFFLINE_IMG_PATHid);

        txtOffine = new TextView(context);
        // Label text is filled in by setStates according to the device locale.
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);
        layout_offline.addView(txtOffine);

        layout_pow_close.addView(layout_offline);
        // Added after the offline block, so the power icon draws above it when both are visible.
        layout_pow_close.addView(imgClose);
        // Hidden at start, so the card shows the powered-on layer until the first state arrives.
        layout_pow_close.setVisibility(View.GONE);
        layoutRoot.addView(layout_pow_close);
        return layoutRoot;
    }

    /**
     * Fills CurrentObj from a JSON array read by position: 0 Pow, 1 HeatCoolType, 2 Mod, 3 TemUn,
     * 4 SetTem, 5 TemRec, 6 host, 7 name, the order stateBean.toStatesJson writes. Null or empty
     * input returns with CurrentObj untouched, possibly still null.
     */
    private void  praseJsonToEntity(String json){
        if(json==null||json.equals("")){
            return;
        }
        try {
            if(CurrentObj==null){
                CurrentObj=new stateBean();
            }
            Gson gson = new Gson();
            // Gson reads untyped numbers as doubles, so numeric items are turned back into ints
            // through their string form, for example 26.0 becomes "26.0", then 26.0, then 26.
            List<Object> ls = gson.fromJson(json,List.class);
            for(int i=0;i<ls.size();i++){
                int tmpI=-1;
                String tmpS="";
                // Items 6 and 7 are taken as text; every other item must be numeric, and elements
                // past index 7 are parsed but ignored by the switch.
                if(i==6||i==7){
                    tmpS=ls.get(i).toString();
                }else{
                    String valString=ls.get(i).toString();
                    double data=Double.valueOf(valString);
                    tmpI=(int)data;
                }
                switch (i){
                    case 0:
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:
                        CurrentObj.setHeatCoolType(tmpI);
                        break;
                    case 2:
                        // When HeatCoolType is 1, a HEAT mode value is skipped and the previous
                        // mode is kept; HeatCoolType from index 1 of the same array is already
                        // applied because items are read in order.
                        if(CurrentObj.getHeatCoolType()==1&&tmpI==Constan.MODEL_HEAT){
                            break;
                        }
                        CurrentObj.setMod(tmpI);
                        break;
                    case 3:
                        CurrentObj.setTemUn(tmpI);
                        break;
                    case 4:
                        CurrentObj.setSetTem(tmpI);
                        break;
                    case 5:
                        CurrentObj.setTemRec(tmpI);
                        break;
                    case 6:
                        CurrentObj.setHost(tmpS);
                        break;
                    case 7:
                        CurrentObj.setName(tmpS);
                        break;
                }
            }
        }catch (Exception ex){
            // On a parse failure the error is logged and the fields set before it stay in
            // CurrentObj.
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Returns the state array for the host, or an empty string when there is no state yet or
     * serialization throws; deferSend skips reporting on empty.
     */
    private String praseEntityToJson(){
        String res="";
        if(CurrentObj!=null){
            try {
                res=CurrentObj.toStatesJson();
            }catch (Exception ex){
            }
        }
        return res;
    }

    @SuppressLint("NewApi")
    private String ManagePOW(boolean open){
        try{
            if(open){ CurrentObj.setPow(1); }else{ CurrentObj.setPow(0); }
            // Checked from the value just written, so the branch always follows the open argument.
            if(CurrentObj.getPow()==1){
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);
                // Both branches send "pow", which builds the longer command from toSendTurnOffJson
                // whatever the new power value is.
                deferSend("pow");
            }else{
                context.getResources().getConfiguration().locale.toString();
                // refreshUI runs even when turning off, keeping mode and temperature current for
                // the next power-on; the root background it sets is then cleared so only the gray
                // layer shows.
                refreshUI();
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);
                deferSend("pow");
            }
        } catch (Exception ex) {

        }
        return "";
    }

    /**
     * Steps the set temperature by one from the number currently shown, clamps it, stores it and
     * queues a "temp" command. Nothing happens before the first state is parsed, or when the text
     * is not a number, such as the AUTO label, since the parse error is swallowed.
     */
    private String SetTemp(boolean isAdd){
        try{
            if(CurrentObj!=null){
                int CurrentTemp=Integer.valueOf(String.valueOf(txtTemp.getText()));
                if(isAdd){
                    CurrentTemp++;
                }else{
                    CurrentTemp--;
                }
                // Upper bound uses >= and lower bound <, so both limits clamp to themselves: at
                // the maximum, a plus tap gives maximum plus one and is set back to the maximum.
                if(CurrentObj.getTemUn()==Constan.CELSIUS){
                    if(CurrentTemp>=Constan.MAXTTEMP_CELSIUS){
                        CurrentTemp=Constan.MAXTTEMP_CELSIUS;
                    }else if(CurrentTemp<Constan.MINTEMP_CELSIUS){
                        CurrentTemp=Constan.MINTEMP_CELSIUS;
                    }
                    CurrentObj.setSetTem(CurrentTemp);
                }else{
                    if(CurrentTemp>=Constan.MAXTTEMP_FAHRENHEIT){
                        CurrentTemp=Constan.MAXTTEMP_FAHRENHEIT;
                    }else if(CurrentTemp<Constan.MINTEMP_FAHRENHEIT){
                        CurrentTemp=Constan.MINTEMP_FAHRENHEIT;
                    }
                    // In Fahrenheit the value is stored as the pair util.tempF2C returns, SetTem
                    // and TemRec; refreshUI turns that pair back with util.tempC2F to show it.
                    int val[]=util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);
                }
                // Shows the clamped value in the current unit without a full refreshUI.
                txtTemp.setText(String.valueOf(CurrentTemp));
                deferSend("temp");
            }
        }catch (Exception ex) {

        }
        return "";
    }

    //延迟发送指令，减少通信量
    private void deferSend(final String sendType) {
        // Debounces edits: each call pushes clickTime forward, and only a call made with no send
        // pending starts a thread. That thread polls every 100 ms until more than mExTime ms have
        // passed since the last edit, then builds one command from CurrentObj as it is then, so a
        // burst of taps sends only the final state. Example: taps at 0 and 200 ms, and the loop
        // exits at the first check after 500 ms.
        clickTime = System.currentTimeMillis();
        if (isEditStates == false) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (System.currentTimeMillis() - clickTime <= mExTime) {
                            Thread.sleep(100);
                        }
                        isEditStates = false;

                        String json="";
                        // The command kind comes from the call that started the thread, so a burst
                        // that began with a power tap sends the power command even if later taps
                        // changed the temperature.
                        if(sendType.equals("pow")){
                            json=CurrentObj.toSendTurnOffJson();
                        }else{
                            json=CurrentObj.toSendJson();
                        }
                        // Runs on the background thread, so sendJsonToDevice may block without
                        // stalling the UI thread.
                        String result = listener.sendJsonToDevice(mac, json, true);
                        // An empty reply keeps the local state shown without reporting it; any
                        // other reply leads to reporting CurrentObj as the new state.
                        if (result == null || result.equals("")) {
                            //返回数据为空时，保持中间状态
                        } else {
                            String statesJson=praseEntityToJson();
                            if(!statesJson.equals("")) {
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
        // Until setStates has been called once, the pending flag is cleared at once, so each later
        // call starts its own send thread and no incoming state is held back.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }

    //------------------渲染插件接口-------------------//
    public void setOnViewClickListener(String mac, OnPluginIndexListener listener) {
        // Stores the host callback and device address used by every send and report; refreshUI
        // calls this listener, so it must be set before a state that redraws the card arrives.
        this.listener = listener;
        this.mac = mac;
    }

    @SuppressLint("NewApi")
    public void setStates( String mac,int deviceState, String json) {
        try {
            // Stored before branching so deferSend can tell whether any state has arrived.
            _deviceStates = deviceState;
            // Offline shows the powered-off layer with its power icon hidden and the offline
            // label, whose text and size depend on whether the locale is exactly zh_CN.
            if (deviceState  == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                imgClose.setVisibility(GONE);
                layout_offline.setVisibility(View.VISIBLE);
                layoutRoot.setBackground(null);
                if (context.getResources().getConfiguration().locale.toString().equals("zh_CN")) {
                    txtOffine.setText(" 离   线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                } else {
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                }
                // Clearing the pending flag lets the next online state be applied even if a send
                // is still waiting.
                isEditStates = false;
            }  else {
                // While a send is pending, the incoming state is dropped unparsed so taps not yet
                // sent are not overwritten.
                if (!isEditStates) {
                    layoutRoot.setBackground(null);
                    imgClose.setVisibility(View.VISIBLE);
                    layout_offline.setVisibility(GONE);
                    praseJsonToEntity(json);
                    // With no parsed state yet, the layers are left as they are.
                    if(CurrentObj!=null){
                        if(CurrentObj.getPow()==1){
                            refreshUI();
                            layout_pow_open.setVisibility(VISIBLE);
                            layout_pow_close.setVisibility(GONE);
                        }else{
                            layoutRoot.setBackground(null);
                            layout_pow_open.setVisibility(GONE);
                            layout_pow_close.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    @SuppressLint("NewApi")
    public void refreshUI(){
        if(CurrentObj.getMod()==Constan.MODEL_AUTO){
            imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
            layoutRoot.setBackground(bitmapUtil.getBgAUTO());
            bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
            // AUTO hides the adjust bar, so SetTemp cannot be reached from it.
            layoutBottom.setVisibility(GONE);
        }else if(CurrentObj.getMod()==Constan.MODEL_COOL){
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
            layoutRoot.setBackground(bitmapUtil.getBgCOOL());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
        }else if(CurrentObj.getMod()==Constan.MODEL_DRY){
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeDRY());
            layoutRoot.setBackground(bitmapUtil.getBgDRY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
        }else if(CurrentObj.getMod()==Constan.MODEL_FAN){
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeFAN());
            layoutRoot.setBackground(bitmapUtil.getBgFAN());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
        }else if(CurrentObj.getMod()==Constan.MODEL_HEAT){
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
            layoutRoot.setBackground(bitmapUtil.getBgHEAT());
            // HEAT is the only mode with its own bottom bar background; the rest reuse the cool
            // one.
            layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
            bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
        }else if(CurrentObj.getMod()==Constan.MODEL_ENERGY){
            layoutBottom.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
            layoutRoot.setBackground(bitmapUtil.getBgENERGY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
            bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
        }
        int temp;
        // Celsius shows SetTem directly; otherwise util.tempC2F rebuilds Fahrenheit from SetTem
        // and TemRec.
        if(CurrentObj.getTemUn()==Constan.CELSIUS){
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp=CurrentObj.getSetTem();
        }else{
            temp=util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }
        // AUTO replaces the number with a localized label in a smaller size and clears the unit
        // icon; other modes restore the 80 dp number size.
        if(CurrentObj.getMod()==Constan.MODEL_AUTO){
            if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
                txtTemp.setText("自动");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,50);
            }else{
                txtTemp.setText("Auto");
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,65);
            }
            txtUnit.setImageBitmap(null);
        }else{
            txtTemp.setText(String.valueOf(temp));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80);
        }
        // Reports the parsed host to the listener on every redraw.
        listener.updateDeviceServer(mac, CurrentObj.getHost());
    }
}
