/*
 * Builds and drives a control card for an air-conditioning device, drawn entirely in code. The
 * constructor assembles two overlapping layers: a powered-on panel with mode icon, setpoint and
 * plus/minus buttons, and a powered-off panel that also hosts the offline and fault displays. Only
 * one layer is visible at a time. Device pushes arrive through setStates as a JSON array, which is
 * parsed into the shared CurrentObj bean and rendered by refreshUI. User taps change CurrentObj
 * and the display at once, then deferSend waits on a worker thread for taps to stop before sending
 * one command through the listener and reporting the new state back.
 */
package com.talveren_3018;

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

public class acView extends LinearLayout implements IPluginView{

    /**
     * Used as the view id of the setpoint TextView so the unit icon can be placed RIGHT_OF it; the
     * id only has to be unique inside this card's layout.
     */
    private static int mid = 3018;
    /**
     * View id given to the offline image inside the offline block.
     */
    private static int OFFLINE_IMG_PATHid = 11111;

    private static String TAG = "Plugin_3018";

    private OnPluginIndexListener listener;

    private RelativeLayout layoutRoot;

    private LinearLayout layoutTopAll;
    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;

    private ImageView imgModel;
    private ImageView imgOpen;
    private ImageView imgClose;
    private ImageView imgOffine;
    private ImageView imgProblem;

    private LinearLayout layoutBottom;
    private LinearLayout layout_offline;

    private TextView txtTemp;
    private TextView txtOffine;

    private Typeface typeface;
    private Context context;

    private boolean isSvSt = false;
    /**
     * Quiet window for deferSend: a command is sent only once more than this many milliseconds
     * have passed since the last tap, checked every 100 ms, so the real delay after the last tap
     * is roughly 300 to 400 ms.
     */
    private int mExTime = 300; //定时(毫秒)时间

    /**
     * True while a sender thread is waiting for taps to stop; while set, setStates skips parsing
     * and redrawing so a device push cannot overwrite values the user is still changing.
     */
    private boolean isEditStates = false;
    /**
     * Time in milliseconds of the latest tap, written on the UI thread and polled by the sender
     * thread.
     */
    private long clickTime = 0;
    /**
     * Kind of the last tapped action: "pow" makes the sender thread send the turn-off command, and
     * any other value sends the full control JSON; volatile because the sender thread reads it
     * after the last tap.
     */
    private volatile String pendingType = "";
    /**
     * Device identifier passed with every listener call; empty until setOnViewClickListener is
     * called.
     */
    private String mac = "";
    
    /**
     * Last device state given to setStates; -1 means no state has been received yet, which
     * deferSend checks.
     */
    private int _deviceStates = -1;

    /**
     * Supplies every bitmap and background drawable, and stores the last mode background through
     * setBgLast in refreshUI.
     */
    BitmapUtil bitmapUtil;

    /**
     * Builds the whole view tree once; the powered-on layer starts visible with the placeholder
     * value 26 and the powered-off layer starts hidden.
     */
    public acView(BitmapUtil bitmapUtil, Context context) {
        super(context);

        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView() {
        Log.i(TAG, "init pluguins view--star");
        // The font is loaded from the assets of the given context, so the file must exist there,
        // otherwise createFromAsset throws and construction fails.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "font/SF-UI-Display-Ultralight.otf");
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The root holds two full-size children added in order, the powered-on panel and the
        // powered-off panel, which overlap; their visibility decides which one is seen.
        layoutRoot= new RelativeLayout(this.context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        //**********************layout_pow_open*****start****************************************************
        RelativeLayout.LayoutParams layout_pow_openParams=new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open=new RelativeLayout(this.context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);

        LinearLayout.LayoutParams layout_temp_mode_powerParams=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutTopAll=new LinearLayout(this.context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding keeps the centered setpoint above the bottom button bar that
        // layout_pow_open lays over this column.
        layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);

        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(this.context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(this.context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
        imgModel= new ImageView(this.context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(this.context, 30), util.dip2px(this.context, 30));
        imgModellayoutParams.setMarginStart(util.dip2px(this.context, 5));
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        //电源开关按钮
        imgOpen= new ImageView(this.context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(this.context, 30), util.dip2px(this.context, 30));
        imgPOWlayoutParams.setMarginEnd(util.dip2px(this.context, 5));
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The rule is added after setLayoutParams but to the same params object, so it still
        // applies when the layout is measured.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen);
        // Tapping the power icon on the powered-on panel turns the device off.
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ManagePOW(false);
            }
        });

        layoutTopAll.addView(layoutTOP);

        //温度、单位显示
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layoutPCenter = new RelativeLayout(this.context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);

        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layoutCenter = new RelativeLayout(this.context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(this.context);
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // This id lets the unit icon below anchor to the right of the number.
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(this.context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(this.context, 22), util.dip2px(this.context, 22));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        layoutParamsCenter_Unit.topMargin = util.dip2px(this.context, 23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);


        //底部控制按钮
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                util.dip2px(this.context, 52));
        // Pinned to the bottom of layout_pow_open and drawn over the lower part of layoutTopAll.
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom = new LinearLayout(this.context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

        // Each cell has zero width and weight 0.5, so the two cells split the bar evenly, and the
        // whole half-width cell is the tap target rather than just the 25dp icon inside it.
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,
                RelativeLayout.LayoutParams.MATCH_PARENT,0.5f);
        LinearLayout layoutBottom_Btnleft = new LinearLayout(this.context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(this.context);
        LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(this.context, 25), util.dip2px(this.context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        // Lowers the setpoint by one step.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SetTemp(false);
            }
        });

        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(0,
                RelativeLayout.LayoutParams.MATCH_PARENT,0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(this.context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(this.context);
        LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(this.context, 25), util.dip2px(this.context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
        // Raises the setpoint by one step.
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SetTemp(true);
            }
        });

        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);

        layoutRoot.addView(layout_pow_open);

        //**********************layout_pow_open*****end****************************************************


        //********************layout_pow_close********start**********************************
        RelativeLayout.LayoutParams layout_pow_closeParams=new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_close=new RelativeLayout(this.context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        // Powered-off panel: a gray background with a centered power-on button; setStates swaps
        // the offline block or the fault icon in place of the button.
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        imgClose= new ImageView(this.context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(this.context, 60), util.dip2px(this.context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // Tapping the large power button on the off panel turns the device on.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ManagePOW(true);
            }
        });

        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams=new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline=new LinearLayout(this.context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        // Hidden until setStates reports the device offline.
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);

        imgOffine= new ImageView(this.context);
        LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(util.dip2px(this.context, 60), util.dip2px(this.context, 20));
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);

        txtOffine = new TextView(this.context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        layout_offline.addView(txtOffine);

        //有问题控制
        imgProblem= new ImageView(this.context);
        RelativeLayout.LayoutParams imgPromlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(this.context, 30), util.dip2px(this.context, 30));
        imgPromlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
        imgProblem.setLayoutParams(imgPromlayoutParams);
        // Shown only when the parsed fault flag equals 1.
        imgProblem.setVisibility(View.GONE);
        imgProblem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checks that the listener's class has a public customer(String, int, Object);
                    // if not, getMethod throws, the call below is skipped and the exception is
                    // logged.
                    listener.getClass().getMethod("customer", String.class, int.class, Object.class);
                    listener.customer(mac, Constan.NavigateToMessage, "");
                } catch (Exception exception) {
                    Log.e(TAG, exception.toString());
                }
            }
        });
        layout_pow_close.addView(imgProblem);

        // Added after imgProblem and before imgClose, so among these centered children the power
        // button is drawn on top.
        layout_pow_close.addView(layout_offline);
        layout_pow_close.addView(imgClose);
        // Starts hidden, so until the first state arrives the powered-on panel with its
        // placeholder value is what shows.
        layout_pow_close.setVisibility(View.GONE);
        layoutRoot.addView(layout_pow_close);
        //********************layout_pow_close********end**********************************
        Log.i(TAG, "init pluguins view--end");
        return layoutRoot;
    }

    //解析设备状态数组
    private void praseJsonToEntity(String json) {
        // Fills CurrentObj from a JSON array in which the position decides the field: 0 power, 1
        // mode, 2 unit, 3 setpoint, 4 compensation, 5 save flag, 6 heating save maximum, 7 cooling
        // save minimum, 8 and 9 heat and cool compensation, 10 host, 11 name, 12 fault flag. Null
        // or empty input leaves the bean untouched, and items past index 12 are parsed but
        // ignored.
        Log.i(TAG, "praseJsonToEntity------start" + json);
        if(json==null||json.equals("")){
            return;
        }
        try {
            // Created on first use, so later pushes update the same bean field by field instead of
            // replacing it.
            if(CurrentObj==null)
            {
                CurrentObj=new stateBean();
            }

            Gson gson = new Gson();
            // Parsing into a raw List makes Gson turn every JSON number into a Double, which is
            // why numeric items go through toString and Double.valueOf: 26 arrives as 26.0 and
            // becomes int 26 by truncation.
            List<Object> ls = gson.fromJson( json,List. class);
            for(int i=0;i<ls.size();i++)
            {
                int tmpI = -1;
                String tmpS = "";
                // Positions 10 and 11 keep their text as is. A non-numeric item at any other
                // position throws NumberFormatException, caught below, so fields before it keep
                // their new values and later ones keep their old values.
                if(i == 10 || i == 11) {
                    tmpS = ls.get(i).toString();
                }else {
                    String valString=ls.get(i).toString();
                    double data= Double.valueOf(valString);
                    tmpI = (int)data;
                }

                switch (i){
                    case 0: //电源(0关；1开)
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1: //运行模式
                        CurrentObj.setMod(tmpI);
                        break;
                    case 2: //温度单位
                        CurrentObj.setTemUn(tmpI);
                        break;
                    case 3:
                        CurrentObj.setSetTem(tmpI);
                        break;
                    case 4: //温度补偿
                        CurrentObj.setTemRec(tmpI);
                        break;
                    case 5:
                        CurrentObj.setSvSt(tmpI);
                        break;
                    case 6:
                        CurrentObj.setHeatSvStTemMax(tmpI);
                        break;
                    case 7:
                        CurrentObj.setCoolSvStTemMin(tmpI);
                        break;
                    case 8: //制热补偿
                        CurrentObj.setTemRecH(tmpI);
                        break;
                    case 9://制冷补偿
                        CurrentObj.setTemRecC(tmpI);
                        break;
                    case 10: //网关id
                        CurrentObj.setHost(tmpS);
                        break;
                    case 11: //别名
                        CurrentObj.setName(tmpS);
                        break;
                    case 12: //故障信息
                        CurrentObj.setAllErr(tmpI);
                        break;
                }
            }

            Log.i(TAG, "praseJsonToEntity------end");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    //生成状态json
    private String praseEntityToJson(){
        // Returns the bean's state JSON, or an empty string when there is no bean or serialization
        // throws; deferSend treats empty as nothing to report.
        String res="";

        if(CurrentObj!=null){

            try {
                res = CurrentObj.toStatesJson();
            }catch (Exception e){}
        }

        return res;
    }

    /**
     * Sets the power field, switches layers at once, then queues the command through deferSend.
     * Turning on redraws from the bean and sends the full control JSON; turning off sends the
     * turn-off JSON. While CurrentObj is still null the first line throws, the exception is
     * swallowed and nothing changes. Always returns an empty string.
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open){
        try{
            if(open){
                CurrentObj.setPow(1);
            }else {
                CurrentObj.setPow(0);
            }

            if(CurrentObj.getPow() == 1){
                // refreshUI runs before the layer is shown so the panel never appears with a stale
                // mode or setpoint.
                refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);

                deferSend("");
            }else{


                Locale locale_f = context.getResources().getConfiguration().locale;
                String language_f = locale_f.toString();

                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                // Clearing the root background removes the mode background set by refreshUI,
                // leaving only the gray off panel.
                layoutRoot.setBackground(null);

                deferSend("pow");
            }
        }catch (Exception e){
        }
        return "";
    }

    /**
     * Steps the displayed setpoint by one degree in the current unit, clamped to the Constan
     * limits. When energy saving is on and the new value crosses the save limit for the mode, it
     * shows an alert instead. Otherwise it stores the value in Celsius, redraws and queues a send.
     * The current value is read back from txtTemp, so when that text is a word, as in auto mode,
     * the parse throws and the tap does nothing.
     */
    private String SetTemp(boolean isAdd){
        try{
            if(CurrentObj!=null){

                // Example: a Celsius display of 25 with add becomes 26 if 25 is below
                // Constan.MAXTTEMP_CELSIUS; at or above the maximum it is set to the maximum.
                int CurrentTemp=Integer.valueOf(String.valueOf(txtTemp.getText()));
                if(isAdd){
                    if(CurrentObj.getTemUn()==Constan.FAHRENHEIT)
                    {
                        if(CurrentTemp>=Constan.MAXTTEMP_FAHRENHEIT)
                        {
                            CurrentTemp=Constan.MAXTTEMP_FAHRENHEIT;
                        }
                        else
                        {
                            CurrentTemp++;
                        }

                    }
                    else{
                        if(CurrentTemp>=Constan.MAXTTEMP_CELSIUS)
                        {
                            CurrentTemp=Constan.MAXTTEMP_CELSIUS;
                        }
                        else
                        {
                            CurrentTemp++;
                        }
                    }
                }else{

                    if(CurrentObj.getTemUn()==Constan.FAHRENHEIT)
                    {
                        if(CurrentTemp<=Constan.MINTEMP_FAHRENHEIT)
                        {
                            CurrentTemp=Constan.MINTEMP_FAHRENHEIT;
                        }
                        else
                        {
                            CurrentTemp--;
                        }
                    }
                    else
                    {
                        if(CurrentTemp<=Constan.MINTEMP_CELSIUS)
                        {
                            CurrentTemp=Constan.MINTEMP_CELSIUS;
                        }
                        else
                        {
                            CurrentTemp--;
                        }
                    }


                }
                // Heating with saving on: the setpoint may not go above the heating save maximum.
                // In Fahrenheit that Celsius maximum is first converted with the heating
                // compensation, so both sides use the same unit.
                if(CurrentObj.getSvSt()==1&&CurrentObj.getMod()==Constan.MODEL_HEAT){

                    if(CurrentObj.getTemUn()==Constan.FAHRENHEIT)
                    {
                        int thresholdMax=util.tempC2F(CurrentObj.getHeatSvStTemMax(),CurrentObj.getTemRecH()) ;
                        Log.e(TAG, "节能上限----CurrentTemp=" + CurrentTemp + "||thresholdMax=" + thresholdMax);
                        if(CurrentTemp>thresholdMax)
                        {
                            // Returning here leaves the bean and the display unchanged and sends
                            // nothing.
                            Alter();
                            return "";
                        }
                    }else {
                        if(CurrentTemp>CurrentObj.getHeatSvStTemMax())
                        {
                            Alter();
                            return "";
                        }
                    }
                }
                // Cooling or drying with saving on: the setpoint may not go below the cooling save
                // minimum, converted the same way with the cooling compensation in Fahrenheit.
                if((CurrentObj.getMod()==Constan.MODEL_COOL||(CurrentObj.getMod()==Constan.MODEL_DRY))&&CurrentObj.getSvSt()==1){
                    if(CurrentObj.getTemUn()==Constan.FAHRENHEIT)
                    {
                        int thresholdMin = util.tempC2F(CurrentObj.getCoolSvStTemMin(),CurrentObj.getTemRecC());
                        Log.e(TAG, "节能下限----CurrentTemp=" + CurrentTemp + "||thresholdMin=" + thresholdMin);
                        if(CurrentTemp<thresholdMin)
                        {
                            Alter();
                            return "";
                        }
                    }
                    else {
                        if(CurrentTemp<CurrentObj.getCoolSvStTemMin())
                        {
                            Alter();
                            return "";
                        }
                    }
                }


                // The bean holds the setpoint in Celsius. A Fahrenheit value is split by
                // util.tempF2C into a Celsius setpoint and a second value kept in TemRec, which
                // tempC2F uses below to rebuild the Fahrenheit number for display.
                if(CurrentObj.getTemUn()==Constan.FAHRENHEIT)
                {
                    int[] val = util.tempF2C(CurrentTemp);
                    CurrentTemp = val[0];
                    CurrentObj.setTemRec(val[1]);
                    Log.e(TAG, "华氏温度显示" + CurrentTemp + "||" + CurrentObj.getTemRec());
                }
                else{
                    CurrentObj.setSetTem(CurrentTemp);
                    txtTemp.setText(String.valueOf(CurrentTemp));
                }
                CurrentObj.setSetTem(CurrentTemp);
                if(CurrentObj.getTemUn()==Constan.FAHRENHEIT)
                {
                    int temp=util.tempC2F(CurrentTemp,CurrentObj.getTemRec());
                    txtTemp.setText(String.valueOf(temp));
                    Log.e(TAG, "华氏温度显示-----" + temp);

                }else{
                    txtTemp.setText(String.valueOf(CurrentTemp));
                }

                // "temp" is any type other than "pow", so the sender thread sends the full control
                // JSON.
                deferSend("temp");
            }
        }catch (Exception e){}
        return "";
    }

    /**
     * Coalesces rapid taps into one command. Each call records the tap time and type; the first
     * call of a burst starts a worker that sends once mExTime ms pass with no tap. Example: taps
     * at 0 ms and 200 ms give one send at the 600 ms poll, the first check after 500 ms. The
     * command is built from CurrentObj as it is when the send happens.
     */
    private void deferSend(final String type) {

        clickTime = System.currentTimeMillis(); //更新时间
        pendingType = type;
        if (!isEditStates) {

            // Only the first click of a burst starts a sender thread; later clicks inside the
            // window move clickTime forward and set pendingType, so at most one thread waits at a
            // time and it sends for the last click.
            isEditStates = true; //状态
            //开启子线程，等待连续点击结束后再发送控制命令
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            while (System.currentTimeMillis() - clickTime <= mExTime) {
                                //在mExTime毫秒内继续点击则继续等待，每次休眠100毫秒
                                Thread.sleep(100L);
                            }
                            break;//超过mExTime毫秒跳出循环
                        }

                        String json;
                        // The burst is over, so the flag is cleared whatever its current value,
                        // and later device pushes are applied again.
                        isEditStates = false;
                        if(pendingType.equals("pow")){
                            json = CurrentObj.toSendTurnOffJson();
                        }else{
                            json = CurrentObj.toSendJson();
                        }
                        Log.e(TAG, "控制命令：" + json);

                        // This runs on the worker thread, so sendJsonToDevice and updateStates are
                        // called off the UI thread; a null or empty result skips the state report.
                        String result = listener.sendJsonToDevice(mac, json, true);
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

            thread.start();//开启
        }

        // While no device state has been received, the flag is cleared right after the thread
        // starts, so setStates is not held back and every tap starts its own worker thread.
        if (_deviceStates == -1) {
            isEditStates = false;
        }
    }

    /**
     * Stores the listener and device id used by every later callback; it must run before taps,
     * refreshUI or the sender thread use the listener.
     */
    public void setOnViewClickListener(String mac,OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;

        Log.e(TAG, "setOnViewClickListener:" + mac);
    }

    /**
     * Applies a push from the host. The offline state shows the localized offline block on the off
     * panel. Any other state, unless a send burst is pending, parses the JSON and chooses the
     * fault view, the on panel or the off panel from the bean. Exceptions are logged and leave the
     * view as it was when they occurred.
     */
    @SuppressLint("NewApi")
    public void setStates(String mac,int deviceState, String json) {
        try{
            Log.e(TAG, "setStates:" + json);
            // Stored before the offline check so deferSend can see that a state has arrived.
            this._deviceStates = deviceState;
            if(deviceState == Constan.DeviceStates_Offline){

                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.GONE);
                imgProblem.setVisibility(View.GONE);
                layout_offline.setVisibility(View.VISIBLE);

                layoutRoot.setBackground(null);

                Locale locale = context.getResources().getConfiguration().locale;
                String language = locale.toString();
                int fontSize = 20;
                // The locale string, for example zh_CN, is matched by substring, so every region
                // of a language gets the same text; unmatched languages fall back to English.
                if (language.contains("zh")) {
                    txtOffine.setText("离   线");
                    fontSize = 18;
                }else if (language.contains("ko")) {
                    txtOffine.setText("오프라인");
                    fontSize = 18;
                }else if (language.contains("fr")) {
                    txtOffine.setText("Déconnecté");
                }else if (language.contains("iw")) {
                    txtOffine.setText("מנותק");
                }else if (language.contains("nl")) {
                    txtOffine.setText("Verbinding verbroken");
                }else{
                    txtOffine.setText("Disconnected");
                }

                // The one-argument setTextSize uses scaled pixels and replaces the 20 dip size set
                // at construction; Chinese and Korean get 18, all others 20.
                txtOffine.setTextSize(fontSize);

                // Going offline clears the edit hold, so the next online push is applied even if a
                // sender thread is still waiting.
                isEditStates = false;
            }else{
                // Skipped while a burst of taps is pending, so the user's unsent changes are not
                // overwritten by the device's older values.
                if(!isEditStates){
                    //更新状态
                    layoutRoot.setBackground(null);
                    imgClose.setVisibility(View.VISIBLE);
                    layout_offline.setVisibility(View.GONE);

                    praseJsonToEntity(json);
                    if(CurrentObj!=null){
                        // The fault flag takes precedence over power: with AllErr equal to 1 only
                        // the problem icon shows on the gray panel, and tapping it asks the host
                        // to navigate to messages.
                        if(CurrentObj.getAllErr()==1){
                            layout_pow_open.setVisibility(View.GONE);
                            layout_pow_close.setVisibility(View.VISIBLE);
                            layout_offline.setVisibility(View.GONE);

                            imgClose.setVisibility(View.GONE);
                            imgProblem.setVisibility(View.VISIBLE);
                            layoutRoot.setBackground(null);
                        }else{
                            imgProblem.setVisibility(View.GONE);
                            layout_offline.setVisibility(View.GONE);

                            if(CurrentObj.getPow()==1){
                                refreshUI();
                                layout_pow_open.setVisibility(View.VISIBLE);
                                layout_pow_close.setVisibility(View.GONE);

                            }else{

                                layoutRoot.setBackground(null);

                                layout_pow_open.setVisibility(View.GONE);
                                layout_pow_close.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Renders CurrentObj on the powered-on panel: mode icon, mode background, bottom bar style,
     * unit icon and setpoint in the device's unit, then reports the host field to the listener. It
     * expects CurrentObj to be filled and the listener set; ManagePOW and setStates call it only
     * when the power field is 1.
     */
    @SuppressLint("NewApi")
    public void refreshUI(){
        Log.i(TAG, "refreshUI------start");

        // Only the five listed modes change the icon and backgrounds; any other mode value keeps
        // whatever an earlier call drew.
        if(CurrentObj.getMod()==Constan.MODEL_AUTO){
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
            layoutRoot.setBackground(bitmapUtil.getBgAUTO());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

            //保存模式背景
            bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
        }else if(CurrentObj.getMod()==Constan.MODEL_COOL){
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
            layoutRoot.setBackground(bitmapUtil.getBgCOOL());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

            //保存模式背景
            bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
        }else if(CurrentObj.getMod()==Constan.MODEL_DRY){
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeDRY());
            layoutRoot.setBackground(bitmapUtil.getBgDRY());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

            //保存模式背景
            bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
        }else if(CurrentObj.getMod()==Constan.MODEL_FAN){
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeFAN());
            layoutRoot.setBackground(bitmapUtil.getBgFAN());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

            //保存模式背景
            bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
        }else if(CurrentObj.getMod()==Constan.MODEL_HEAT){
            layoutBottom.setVisibility(View.VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
            layoutRoot.setBackground(bitmapUtil.getBgHEAT());
            layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());

            //保存模式背景
            bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
        }

        int temp;
        // Only Celsius shows the stored setpoint directly; any other unit value is treated as
        // Fahrenheit and converted with TemRec, which comes either from the push or from SetTemp.
        if(CurrentObj.getTemUn()==Constan.CELSIUS)
        {

            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
            temp = CurrentObj.getSetTem();
        }
        else
        {
            temp = util.tempC2F(CurrentObj.getSetTem(),CurrentObj.getTemRec());
            Log.i("temp value",  "temp f =" + temp +"CurrentObj.getSetTem===" + CurrentObj.getSetTem());
            txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
        }



        // Auto mode shows a localized word instead of a number and clears the unit icon; its font
        // size is in scaled pixels, 50 for Chinese and Korean and 65 otherwise.
        if(CurrentObj.getMod()==Constan.MODEL_AUTO){
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.toString();
            int fontSize = 65;
            if (language.contains("zh")) {
                txtTemp.setText("自动");
                fontSize = 50;
            }else if (language.contains("ko")) {
                txtTemp.setText("자동");
                fontSize = 50;
            }else if (language.contains("iw")) {
                txtTemp.setText("אוטו");
            }else if (language.contains("nl")) {
                txtTemp.setText("Automatisch");
            }else{
                txtTemp.setText("Auto");
            }

            txtTemp.setTextSize(fontSize);

            txtUnit.setImageBitmap(null);
        }else{
            txtTemp.setText(String.valueOf(temp));
            // Restores the 80 dip size in case auto mode had changed it.
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        }

        // Called on every refresh, whether or not the host value changed.
        listener.updateDeviceServer(mac , CurrentObj.getHost());
        // Mode 0 hides the bottom buttons even though the mode branches above made the bar
        // visible; this check runs last, so it wins.
        if(CurrentObj.getMod()==0)
        {
            layoutBottom.setVisibility(GONE);
        }

        Log.i(TAG, "refreshUI------finish");
    }

    /**
     * Asks the host to show a save-mode alert through customer with Constan.showAlert and a JSON
     * title and message. Only the exact locale zh_CN gets Chinese text. If the listener's class
     * lacks a public customer(String, int, Object), getMethod throws NoSuchMethodException and
     * nothing is shown; other exceptions reach SetTemp's catch.
     */
    private void Alter(){

        try{
            this.listener.getClass().getMethod("customer", String.class, int.class, Object.class);
            String lang = context.getResources().getConfiguration().locale.toString();
            String value;
            if (lang.equals("zh_CN")) {
                value = "{\"title\":\"\",\"msg\":\"节能功能开启，不能操作，请将其关闭\"}";
            } else {
                value = "{\"title\":\"\",\"msg\":\"It cannot be operated as save mode is turned on,please turn off it\"}";
            }

            listener.customer(mac, Constan.showAlert, value);

        }
        catch (NoSuchMethodException e){
            e.printStackTrace();
        }
    }


    /**
     * The single device state bean read and written by parsing, taps, refreshUI and the sender
     * thread; it is null until the first non-empty online push is parsed, so taps before that have
     * no effect.
     */
    private stateBean CurrentObj;
    /**
     * refreshUI sets the Celsius or Fahrenheit icon here and clears it in auto mode.
     */
    private ImageView txtUnit;//摄氏华氏单位
    protected static int MAX_CELSIUS = 30;// 最大温度摄氏
    protected static int MIN_CELSIUS = 16; // 最小温度摄氏
    protected static int MAX_FAHRENHEIT = 86; // 最大温度华氏
    protected static int MIN_FAHRENHEIT = 61; // 最小温度华氏
}
