/*
 * Builds a temperature-control card view in code and keeps it in step with a device state object.
 * setOnViewClickListener supplies the listener and mac, and setStates reports connectivity. A
 * positional JSON array parsed into CurrentObj drives refreshUI, which picks mode icons,
 * backgrounds and the shown setpoint. Taps on the power images and on the plus and minus halves
 * change CurrentObj, redraw, and call deferSend. deferSend waits until taps pause, then on a
 * worker thread pushes JSON to the device and reports the new state back through the listener. Two
 * full-size panels overlay each other in the root and are swapped by visibility.
 */
package com.talveren_80300;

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
 * Keeps every view it needs as a field so the click handlers, setStates and refreshUI can change
 * text, images, backgrounds and visibility after initView has built the tree once in the
 * constructor.
 */
public class acView extends LinearLayout  implements IPluginView {

    private RelativeLayout layoutRoot;

    private LinearLayout layoutTopAll;
    private LinearLayout layoutBottom;

    private TextView txtOffine;
    private TextView txtTemp;
    private ImageView txtUnit;

    private RelativeLayout layout_pow_open;
    private RelativeLayout layout_pow_close;

    private ImageView imgOpen;

    private ImageView imgClose;

    private ImageView imgModel;

    private static String TAG = "Plugin_80300";

    private Typeface typeface ;

    private Context context ;

    /**
     * Quiet period in milliseconds that deferSend waits after the latest edit before sending.
     * Because the wait loop checks every 100 ms, a burst is sent roughly 300 to 400 ms after its
     * last tap.
     */
    private int mExTime = 300  ;

    /**
     * True while a deferSend worker thread is waiting, so further edits only move clickTime
     * instead of starting another thread.
     */
    private boolean isEditStates = false;

    /**
     * Time of the latest edit in epoch milliseconds, written by deferSend on the calling thread
     * and polled by the worker.
     */
    private long clickTime = 0 ;

    private LinearLayout layout_offline;

    private ImageView imgOffine;

    /**
     * Used as the view id of txtTemp so the unit image can be placed RIGHT_OF it inside the same
     * RelativeLayout.
     */
    private static int mid = 80300 ;

    private static int OFFLINE_IMG_PATHid = 11111;
    /**
     * Passed unchanged as the first argument of every listener call.
     */
    private String mac = "";

    /**
     * Device state, null until praseJsonToEntity creates it. refreshUI, judgeModelType and
     * ManagePOW read it without a null check, so it must be set before they run.
     */
    private stateBean CurrentObj;
    /**
     * Set only from element 13 of the state array. When true, SetTemp raises the floor of the
     * default range to HEAT_MINTEMP_CE_20 or HEAT_MINTEMP_FA_68.
     */
    private  boolean isLimit;

    /**
     * Last state passed to setStates. It stays -1 until then, which makes deferSend clear
     * isEditStates right after starting its thread.
     */
    private int _deviceStates = -1 ;

    /**
     * Receives outgoing JSON, host and state updates. refreshUI and the deferSend worker call it,
     * so it must be set before the first tap or redraw.
     */
    private OnPluginIndexListener listener;

    /**
     * Supplies every bitmap and background drawable, and stores the current mode background
     * through setBgLast.
     */
    BitmapUtil bitmapUtil ;

    public acView(BitmapUtil util, Context c){
        super(c);
        this.bitmapUtil= util;
        context=c;
        // The whole tree is built once here; every later update only changes existing views.
        addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView(){
        // The ultralight font is applied only to the large setpoint text.
        typeface = Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Ultralight.otf");
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The root RelativeLayout stacks the power-on and power-off panels at full size on top of
        // each other; visibility decides which one shows.
        layoutRoot = new RelativeLayout(context) ;
        layoutRoot.setLayoutParams(layoutParamsRoot);

        // pow open layout
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context) ;
        layout_pow_open.setLayoutParams(layout_pow_openParams);

            //top - layout_bottom - power
        LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutTopAll =new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // The 40 dip bottom padding shrinks the area the temperature is centered in, moving it up
        // away from the bottom bar that is laid over the same panel.
        layoutTopAll.setPadding(0,0,0, util.dip2px(context, 40));
        layout_pow_open.addView(layoutTopAll);

        //--top
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,util.dip2px(context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(context) ;
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5),0,0);
        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams
                (util.dip2px(context, 30),util.dip2px(context, 30));
        imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams
                (util.dip2px(context, 30),util.dip2px(context, 30));
        imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));
        imgOpen.setImageBitmap( bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen);

        // The image at the end of the top row turns the device off through ManagePOW(false).
        imgOpen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                ManagePOW(false);
            }
            ;
        });
        layoutTopAll.addView(layoutTOP);

        //-- center
        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        RelativeLayout layoutPCenter = new RelativeLayout(context) ;
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);


        //-- center in center-
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout layoutCenter = new RelativeLayout(context) ;
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtTemp = new TextView(context);
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // RIGHT_OF below needs this id as its anchor; without it the unit image has no sibling to
        // sit beside.
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context, 22),util.dip2px(context, 22));
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF , mid);
        layoutParamsCenter_Unit.topMargin =util.dip2px(context, 23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);

        //--bottom
        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,util.dip2px(context, 52));
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom bar is a sibling of layoutTopAll aligned to the panel bottom, so it overlays
        // the column instead of following it.
        layoutBottom =new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

        //-- bottom on layout
        LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        // Zero width with weight 0.5 on each half splits the bar evenly between the two buttons.
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);
        ImageView btnLeft = new ImageView(context);
        LinearLayout.LayoutParams  layoutParamsBottom_imgleft =
                new LinearLayout.LayoutParams (util.dip2px(context, 25), util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap( bitmapUtil.getBtnDecrease());
        // The listener sits on the half-width container, not the small icon, so a tap anywhere in
        // the left half lowers the setpoint.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                SetTemp(false);
            }
            ;
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams layoutParamsBottom_BtnRight= new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
        LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
        ImageView btnRight = new ImageView(context);
        LinearLayout.LayoutParams  layoutParamsBottom_imgRight =
                new LinearLayout.LayoutParams (util.dip2px(context, 25), util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap( bitmapUtil.getBtnADD());
        // A tap anywhere in the right half raises the setpoint.
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetTemp(true);
            }
            ;
        });
        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);

        layoutRoot.addView(layout_pow_open);

        // power close layout
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The power-off panel starts hidden. It holds the status column and the central power-on
        // image.
        layout_pow_close = new RelativeLayout(context) ;
        layout_pow_close.setLayoutParams( layout_pow_closeParams );
        layout_pow_close.setBackground (bitmapUtil.getBgGray());
        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams
                ( util.dip2px(context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgClose.setImageBitmap( bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // Tapping the central image turns the device on through ManagePOW(true).
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(true);
            }
            ;
        });

        RelativeLayout.LayoutParams  OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        layout_offline = new LinearLayout(context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        // The status column stays hidden until setStates shows it.
        layout_offline.setVisibility(GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
        imgOffine = new ImageView(context);
        LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams
                ( util.dip2px(context, 60), util.dip2px(context, 20));
         imgOffine.setImageBitmap( bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);

        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.parseColor("#FF000000"));
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        layout_offline.addView( txtOffine );
        layout_pow_close.addView(layout_offline);
        // imgClose is added after layout_offline, so it draws on top where the two meet at the
        // center.
        layout_pow_close.addView(imgClose);
        layout_pow_close.setVisibility(GONE);


        layoutRoot.addView(layout_pow_close);

        return layoutRoot;
    }

    /**
     * Reads a positional JSON array into CurrentObj, creating it on first use and leaving
     * untouched any field whose element is absent. Gson reads untyped numbers as Double, so each
     * numeric element goes through toString and Double.valueOf and is then truncated: 26.0 becomes
     * 26 and 26.7 becomes 26. Any parse error is logged and stops the loop, while elements already
     * applied stay in place.
     */
    private void praseJsonToEntity(String json){
        // Null or empty input leaves CurrentObj as it was, including null.
        if(json==null || json.equals("")) return;
        try {
            if(CurrentObj==null) CurrentObj = new stateBean();
            Gson gson = new Gson();
            List<Object> ls = gson.fromJson(json,List.class);
            for (int i =0 ;i <ls.size(); i++ ) {
                int tmpI =-1 ;
                String tmpS ="";
                if (i ==8 || i==9 || i==13 ){ //string fields
                    tmpS = ls.get(i).toString();
                }else {
                    String valString = ls.get(i).toString();
                    double data = Double.valueOf(valString);
                    tmpI = (int)data ;
                }

                // An array with fewer than 14 elements has no limit entry, so isLimit is reset to
                // false instead of keeping an earlier value.
                if(ls.size()<14) {
                    isLimit= false;
                }

                // Elements past index 13 are still parsed as numbers but match no case.
                switch (i){
                    case 0:CurrentObj.setPow(tmpI); break;
                    case 1:CurrentObj.setHeatCoolType(tmpI); break;
                    case 2:
                        // Element 1 is applied before element 2 in this loop, so this check sees
                        // the HeatCoolType from the same array. With HeatCoolType 1, a MODEL_HEAT
                        // value is dropped and the previous mode stays.
                        if(CurrentObj.getHeatCoolType()==1 && tmpI==Constan.MODEL_HEAT) break;
                        CurrentObj.setMod(tmpI);
                        break;
                    case 3:CurrentObj.setTemUn(tmpI); break;
                    case 4:CurrentObj.setSetTem(tmpI); break;
                    case 5:CurrentObj.setTemRec(tmpI); break;
                    case 6:CurrentObj.setStHt(tmpI); break;
                    case 7:CurrentObj.setSvSt(tmpI); break;
                    case 8:CurrentObj.setHost(tmpS); break;
                    case 9:CurrentObj.setName(tmpS); break;
                    case 10:CurrentObj.setAllErr(tmpI); break;
                    case 11:CurrentObj.setModelType(tmpI);break;
                    case 12:CurrentObj.setAdd0_5(tmpI);break;
                    // Only the exact string "limit" turns the flag on; any other text turns it
                    // off.
                    case 13: isLimit =("limit".equals(tmpS))?true:false;break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns the state JSON from CurrentObj, or an empty string when CurrentObj is null or
     * toStatesJson throws. deferSend treats an empty string as nothing to report.
     */
    private String praseEntityToJson() {
        String res="";
        if (CurrentObj == null) return res ;
        try{
            res = CurrentObj.toStatesJson();
        }catch (Exception ex){}
        return res;
    }

    /**
     * Sets power in CurrentObj, swaps the two panels and queues a send. Turning on redraws the on
     * panel from CurrentObj before showing it and sends the normal JSON. Turning off clears the
     * mode background that refreshUI set on the root and sends the turn-off JSON through the "pow"
     * type. Exceptions are swallowed, and the return value is always an empty string.
     */
    @SuppressLint("NewApi")
    private String ManagePOW( boolean open){

        try {
            if (open) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }

            if (CurrentObj.getPow() == 1) {
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);
                deferSend("");
            } else {
                String lang = context.getResources().getConfiguration().locale.toString();
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);

                    deferSend("pow");

            }
        }catch (Exception e){}
        return "";
    }

    /**
     * Expands the low 16 bits of modelType into a 0 or 1 array indexed by bit. For modelType 80
     * (binary 1010000), type[4] and type[6] are 1 and all others are 0. Bits above 15 are ignored;
     * SetTemp reads bits 5 to 7 and refreshUI reads bit 4.
     */
    private int[] judgeModelType(){
        int[] type=new int [ 16 ];
        int modelType = CurrentObj.getModelType();

        // one flag per bit of modelType
        for (int i=0;i<type.length;i++){
            // k is the mask for bit i; for i = 4, k is 16.
            int k = 1 << i;
            if ((modelType & k) == k) {
                type[i]=1;
            }
            else
                type[i]=0;
        }
        return type;
    }

    /**
     * Steps the setpoint one press up or down, clamps it to a range chosen by unit, mode and model
     * bits, stores it in CurrentObj, then queues a send and redraws. It parses the current text of
     * txtTemp, so when that shows a word such as Auto or SE the parse throws, the exception is
     * swallowed, and nothing changes. Nothing happens while CurrentObj is null.
     */
    private String SetTemp( boolean isAdd){

        try {
            if(CurrentObj != null ){
                int  CurrentTemp =Integer.valueOf(String.valueOf(txtTemp.getText()));
                if(isAdd)
                {
                    // With Add0_5 at 1 in Celsius, TemRec acts as a half step. A press up from 25
                    // with TemRec 0 only sets TemRec to 1; the next press gives 26 with TemRec 0,
                    // so the integer moves every second press.
                    if(CurrentObj.getAdd0_5()==1&&CurrentObj.getTemUn()==Constan.CELSIUS)
                    {
                        if(CurrentObj.getTemRec()==1){
                            CurrentTemp++;
                            CurrentObj.setTemRec(0);
                        }else{
                            CurrentObj.setTemRec(1);
                        }
                    }
                    else
                        CurrentTemp++;
                }
                else {
                    // Going down mirrors this: 26 with TemRec 0 becomes 25 with TemRec 1, and the
                    // next press keeps 25 and clears TemRec.
                    if(CurrentObj.getAdd0_5()==1&&CurrentObj.getTemUn()==Constan.CELSIUS)
                    {
                        if(CurrentObj.getTemRec()==0){
                            CurrentTemp--;
                            CurrentObj.setTemRec(1);
                        }else{
                            CurrentObj.setTemRec(0);
                        }
                    }
                    else
                        CurrentTemp--;
                }

                boolean is01 ,
                        is10;

                int[] type = judgeModelType();

               // Bits 5, 6 and 7 select the range. The pattern 0,1,0 sets is10 and 1,0,0 sets
               // is01; any other pattern leaves both false, and the default range applies. With
               // modelType 80, is10 is true.
               if (type[5] == 0 && type[6] == 1 && type[7] == 0)
                    is10 = true;
                else
                    is10 = false;

                if (type[5] == 1 && type[6] == 0 && type[7] == 0)
                    is01 = true;
                else
                    is01 = false;

                if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                    if (is01) {
                          if (CurrentTemp >= Constan.HEAT_MAXTEMP_CE_28) {
                              CurrentTemp = Constan.HEAT_MAXTEMP_CE_28;
                              // At the maximum, TemRec is cleared so no extra step is stored above
                              // the limit. At the minimum, TemRec is left as it is.
                              CurrentObj.setTemRec(0);
                          }
                          else if (CurrentTemp < Constan.HEAT_MINTEMP_CE_20) {
                              CurrentTemp = Constan.HEAT_MINTEMP_CE_20;
                            }
                    }
                    else if(CurrentObj.getMod() == Constan.MODEL_HEAT && is10){
                        // This wider heat range needs both MODEL_HEAT and is10; is10 in any other
                        // mode falls through to the default range.
                        if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS) {
                            CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                            CurrentObj.setTemRec(0);
                        }
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_CELSIUS) {
                            CurrentTemp = Constan.HEAT_MINTEMP_CELSIUS;
                        }
                        }
                     else {
                        int tempLow= Constan.MINTEMP_CELSIUS;
                        // When isLimit is set, values below HEAT_MINTEMP_CE_20 are clamped to it
                        // instead of MINTEMP_CELSIUS; values at or above it are not affected by
                        // the flag.
                        if(isLimit && CurrentTemp< Constan.HEAT_MINTEMP_CE_20 ){
                            tempLow= Constan.HEAT_MINTEMP_CE_20;
                        }
                        if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS) {
                            CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                            CurrentObj.setTemRec(0);
                        } else if (CurrentTemp < tempLow) {
                            CurrentTemp = tempLow;
                        }
                    }
                    // Celsius stores the clamped integer directly, because TemRec was already set
                    // by the step logic above.
                    CurrentObj.setSetTem(CurrentTemp);
                } else {
                    //fahrenheit
                    if (is01) {
                        if (CurrentTemp >= Constan.HEAT_MAXTEMP_FA_82) {
                            CurrentTemp = Constan.HEAT_MAXTEMP_FA_82;
                        }
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_FA_68) {
                            CurrentTemp = Constan.HEAT_MINTEMP_FA_68;
                        }
                    }
                    else if (CurrentObj.getMod() == Constan.MODEL_HEAT && is10) {
                        if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT) {
                            CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                        }
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_FAHRENHEIT) {
                            CurrentTemp = Constan.HEAT_MINTEMP_FAHRENHEIT;
                        }
                    }
                    else{
                        int tempLow=Constan.MINTEMP_FAHRENHEIT;
                        if (isLimit&& CurrentTemp < Constan.HEAT_MINTEMP_FA_68 ){
                            tempLow=Constan.HEAT_MINTEMP_FA_68;
                        }
                        if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT) {
                            CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                        } else if (CurrentTemp < tempLow) {
                            CurrentTemp = tempLow;
                        }
                    }
                    // Fahrenheit is clamped in whole degrees and then converted. util.tempF2C
                    // returns a pair whose first entry becomes SetTem and second becomes TemRec,
                    // so CurrentObj holds the Celsius form in both units.
                    int val[]= util.tempF2C(CurrentTemp);
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);
                 }
                // refreshUI below overwrites this text, redrawing from the stored SetTem and
                // TemRec.
                txtTemp.setText(String.valueOf(CurrentTemp));
                // Queuing before the redraw does not delay it, because the worker only sends after
                // the quiet period.
                deferSend("temp");
                refreshUI();
            }
        }catch (Exception e){}
        return "";
    }
    //send the edited state to the device once clicks have paused for mExTime ms
    private void deferSend(final String sendType) {
        // Every call moves clickTime forward, so a burst of taps is sent once. For taps at 0 ms
        // and 200 ms, the worker started at 0 polls every 100 ms. At about 500 ms the gap is 300,
        // which is not over mExTime, and at about 600 ms it is 400, so the send happens then.
        clickTime = System.currentTimeMillis();
        // Only the first edit of a burst starts a worker; later edits just refresh clickTime while
        // the flag is set.
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while ((System.currentTimeMillis() - clickTime) <= mExTime  ) {
                            Thread.sleep(100);
                        }
                        // When the flag is still set from the start of this burst, the toggle
                        // turns it off before sending, so an edit made during the send starts a
                        // new worker.
                        isEditStates = isEditStates ? false : true;

                        String json ="";
                        // Only the "pow" type uses the turn-off JSON; "temp" and the empty type
                        // from ManagePOW both send toSendJson. The JSON is built from CurrentObj
                        // at send time, so it includes every edit of the burst.
                        if( sendType.equals("pow")){
                            json = CurrentObj.toSendTurnOffJson();
                        }else{
                            json = CurrentObj.toSendJson();
                        }
                        // Runs on the worker thread, not the UI thread. A null or empty result
                        // skips the state report.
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
            }) ;
            thread.start();
        }

        // With no device state set yet, the flag is cleared at once, so each call in that case
        // starts its own worker, and each worker sends once taps pause.
        if(this._deviceStates==-1){
            isEditStates=false;
        }
    }

    //传值给模块 进行初始化
    public void setOnViewClickListener(String mac,OnPluginIndexListener listener)
    {
        // Both values are kept for later listener calls; nothing is sent here.
        this.listener = listener;
        this.mac =mac;
    }

    /**
     * Shows connectivity on the power-off panel. It hides the on panel and the power-on image,
     * shows the status column, then fills the column for the offline state or for any other state.
     * Errors are logged.
     */
    @SuppressLint("NewApi")
    public void setStates(String mac,int deviceState,String json) {
        try {
            this._deviceStates = deviceState;


            layout_pow_open.setVisibility( GONE);
            layout_pow_close.setVisibility( VISIBLE);

            imgClose.setVisibility( GONE);
            layout_offline.setVisibility( VISIBLE);
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_close.setBackground(bitmapUtil.getBgGray());
                layoutRoot.setBackground(null);
                String lang = context.getResources().getConfiguration().locale.toString();
                // The locale string, such as zh_CN or fr_FR, is matched by substring in this
                // order. zh_HK fails the first test but matches HK, and anything unmatched falls
                // back to English.
                if (lang.contains("zh_CN")) {
                    txtOffine.setText("离   线");
                    txtOffine.setTextSize(18);
                } else if (lang.contains("HK") || lang.contains("TW")) {
                    txtOffine.setText("離   線");
                    txtOffine.setTextSize(18);
                } else if (lang.contains("ko")) {
                    txtOffine.setText("오프라인");
                    txtOffine.setTextSize(18);
                } else if (lang.contains("fr")) {
                    txtOffine.setText("Déconnecté");
                    txtOffine.setTextSize(20);
                } else if (lang.contains("iw")) {
                    txtOffine.setText("מנותק");
                    txtOffine.setTextSize(20);
                } else if (lang.contains("nl")) {
                    txtOffine.setText("Verbinding verbroken");
                    txtOffine.setTextSize(20);
                } else if (lang.contains("es") || lang.contains("pt") ) {
                    txtOffine.setText("Desconectado");
                    txtOffine.setTextSize(20);
                } else if (lang.contains("tr") ) {
                    txtOffine.setText("Çevrimdışı");
                    txtOffine.setTextSize(20);
                } else if (lang.contains("vi")) {
                    txtOffine.setText("Đã ngắt kết nối");
                    txtOffine.setTextSize(20);
                } else {
                    txtOffine.setText("Disconnected");
                    txtOffine.setTextSize(20);
                }
                // Clears the edit flag so the next tap starts a new worker.
                isEditStates = false;
            }else {
                layout_pow_close.setBackground(bitmapUtil.getBgBleGateway());
                imgOffine.setImageBitmap(bitmapUtil.getOnlineBitmap());
                // The label comes from a string resource looked up by name at runtime. If that
                // resource is absent, getString throws, and the catch below logs it, leaving the
                // earlier text.
                int devOnlineId = context.getResources().getIdentifier("GR_Tuya_DevOnline", "string", context.getPackageName());
                String devOnline = context.getResources().getString(devOnlineId);
                txtOffine.setText(devOnline);
                txtOffine.setTextSize(17);
                txtOffine.setTextColor(Color.WHITE);
            }
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Redraws the on panel from CurrentObj. The mode decides the icon, backgrounds and bottom bar;
     * the unit decides the shown number and unit image; and two status flags can override the
     * text. A mode outside the six handled values leaves the earlier icon and backgrounds in
     * place.
     */
    @SuppressLint("NewApi")
    public void refreshUI(){
            if (CurrentObj.getMod() == Constan.MODEL_AUTO) {
                int[] type = judgeModelType();

                // In auto mode, bit 4 of modelType decides whether the bottom bar shows. When it
                // is clear, the bar hides and a word replaces the number further down.
                if (type[4] == 1) {
                    layoutBottom.setVisibility(VISIBLE);
                    imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
                    layoutRoot.setBackground(bitmapUtil.getBgAUTO());
                    layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                    bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
                } else {
                    imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
                    layoutRoot.setBackground(bitmapUtil.getBgAUTO());
                    bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
                    layoutBottom.setVisibility(GONE);
                }
            } else if (CurrentObj.getMod() == Constan.MODEL_COOL) {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeCOOL());
                layoutRoot.setBackground(bitmapUtil.getBgCOOL());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());
            } else if (CurrentObj.getMod() == Constan.MODEL_DRY) {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeDRY());
                layoutRoot.setBackground(bitmapUtil.getBgDRY());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                bitmapUtil.setBgLast(bitmapUtil.getBgDRY());
            } else if (CurrentObj.getMod() == Constan.MODEL_FAN) {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeFAN());
                layoutRoot.setBackground(bitmapUtil.getBgFAN());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                bitmapUtil.setBgLast(bitmapUtil.getBgFAN());
            } else if (CurrentObj.getMod() == Constan.MODEL_HEAT) {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeHEAT());
                layoutRoot.setBackground(bitmapUtil.getBgHEAT());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());
                bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());
            } else if (CurrentObj.getMod() == Constan.MODEL_ENERGY) {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeENERGY());
                layoutRoot.setBackground(bitmapUtil.getBgENERGY());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());
            }

            int temp = 0;
            if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                temp = CurrentObj.getSetTem();
            } else {
                // The Fahrenheit number is derived from the stored Celsius SetTem and TemRec
                // through util.tempC2F, so it follows the stored state rather than what SetTemp
                // last put in txtTemp.
                temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
            }
            int[] type = judgeModelType();
        // The word is sized with setTextSize(float), which uses scaled pixels, while the number
        // uses 80 dip. The unit image is removed for the word.
        if (CurrentObj.getMod() == Constan.MODEL_AUTO && type[4] == 0) {
            String lang = context.getResources().getConfiguration().locale.toString();
            if (lang.contains("zh_CN")) {
                txtTemp.setText("自动");
                txtTemp.setTextSize(50);
            } else if (lang.contains("HK") || lang.contains("TW")) {
                txtTemp.setText("自動");
                txtTemp.setTextSize(50);
            } else if (lang.contains("ko")) {
                txtTemp.setText("자동");
                txtTemp.setTextSize(50);
            }
            else if (lang.contains("iw")) {
                txtTemp.setText("אוטו");
                txtTemp.setTextSize(50);
            }
            else if (lang.contains("tr")) {
                txtTemp.setText("Oto Modu");
                txtTemp.setTextSize(50);
            }
            else if (lang.contains("vi")) {
                txtTemp.setText("Tự động");
                txtTemp.setTextSize(50);
            }
            else{
                txtTemp.setText("Auto");
                txtTemp.setTextSize(50);
            }
            txtUnit.setImageBitmap(null);
        } else {
            txtTemp.setText(String.valueOf(temp));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
        }


            // Reports the host on every redraw, before the overrides below.
            listener.updateDeviceServer(mac, CurrentObj.getHost());
            // With StHt at 1, the fixed text 8 or 46, chosen by unit, replaces the setpoint, and
            // the bottom bar hides so plus and minus cannot be reached.
            if (CurrentObj.getStHt() == 1) {
                if (CurrentObj.getTemUn() == Constan.CELSIUS) {
                    txtTemp.setText("8");
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                    layoutBottom.setVisibility(GONE);
                } else {
                    txtTemp.setText("46");
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                    layoutBottom.setVisibility(GONE);
                }
            }

            // SvSt is checked last, so when both flags are 1 the SE text wins, and the unit image
            // is removed.
            if (CurrentObj.getSvSt() == 1) {
                txtTemp.setText("SE");
                txtUnit.setImageBitmap(null);
                layoutBottom.setVisibility(GONE);
            }

    }
}
