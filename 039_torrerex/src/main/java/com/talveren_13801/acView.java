/*
 * Renders one device's control card inside a host app as a plugin view and keeps it in step with
 * the device's state. The host pushes state through setStates, whose JSON array is parsed into the
 * shared stateBean. refreshUI then draws that state on the powered-on panel, or the powered-off or
 * offline panel is shown instead. Taps on power, plus and minus edit the same bean, redraw it, and
 * call deferSend. deferSend waits for a quiet period on a background thread, sends a command
 * through the listener and reports the new state back. setOnViewClickListener must run before any
 * tap or refresh, because those paths call the listener without a null check.
 */
package com.talveren_13801;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**
 * Root LinearLayout holding a single child tree built once in the constructor; all later changes
 * only toggle visibility, text, images and backgrounds within that tree.
 */
public class acView extends LinearLayout implements IPluginView {
    /**
     * View ids. The temperature text gets mid, so the unit image can be placed to its right with
     * RIGHT_OF. OFFLINE_IMG_PATHid is set on the offline image.
     */
    private static  int OFFLINE_IMG_PATHid = 11111 ;
    private static  int mid = 13802 ;
    private static String TAG = "Plugin_13802" ;
    private RelativeLayout layout_pow_open ,  layout_pow_close , layoutRoot ;
    private TextView   txtTemp ;
    private ImageView  txtUnit , imgModel  , imgProblem , imgClose , imgOpen , imgOffine   , imgProblemOff;
    private LinearLayout   layoutBottom ,  layout_offline , layoutTopAll ;
    private Typeface typeface ;
    /**
     * Quiet period in milliseconds that the sender thread in deferSend waits after the most recent
     * tap before sending.
     */
    private int mExTime = 300 ;
    /**
     * True while a send is pending. While it is set, setStates ignores incoming device JSON, so a
     * push cannot overwrite edits that have not been sent yet.
     */
    private boolean isEditStates = false;
    /**
     * Time of the last tap in milliseconds, moved forward by every deferSend call and polled by
     * the sender thread.
     */
    private long clickTime = 0 ;
    private String mac  ="";
    /**
     * Stays -1 until the host first calls setStates. deferSend checks it to drop the pending flag
     * when no state has been received.
     */
    private int _deviceStates = -1  ;
    BitmapUtil bitmapUtil    ;
    private OnPluginIndexListener listener  ;
    private Context context ;
    private TextView txtOffine  ;
    /**
     * Current device state. It is created on the first parsed JSON and shared by the click
     * handlers and the sender thread; it is null until then.
     */
    private  stateBean CurrentObj ;



    /**
     * Builds the whole view tree at once. The off panel starts hidden, so the open panel shows
     * until setStates or a power tap decides otherwise.
     */
    public acView(BitmapUtil _bitmapUtil , Context _context) {
        super(_context);
        bitmapUtil = _bitmapUtil  ;
        context = _context ;
        addView(initView()) ;
    }
    /**
     * Builds two full-size panels stacked in layoutRoot and returns the root. The first is the
     * powered-on panel: a top bar with mode, problem and power icons, a centred reading with unit,
     * and a bottom plus/minus bar. The second is the powered-off panel: a large power-on image, an
     * offline block and a problem icon. The handlers attached here call ManagePOW, SetTemp and the
     * listener.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private View initView() {
        // Loaded from the app assets and applied only to the large reading in txtTemp.
        typeface = Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Ultralight.otf");
        //初始化根目录
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) ;
        layoutRoot =  new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        //开启界面
        RelativeLayout.LayoutParams  layout_pow_openParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) ;
        layout_pow_open =  new RelativeLayout(context);
        layout_pow_open.setLayoutParams( layout_pow_openParams);

        //初始化模式，温度，电源显示
        LinearLayout.LayoutParams  layout_temp_mode_powerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) ;
        layoutTopAll =  new LinearLayout(context);
        layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
        layoutTopAll.setOrientation(LinearLayout.VERTICAL);
        // The 40dp bottom padding shrinks the area the reading is centred in, because the 52dp
        // bottom bar is laid over the lower edge of the same panel.
        layoutTopAll.setPadding(0,0,0, util.dip2px(context,40));
        layout_pow_open.addView(layoutTopAll);

        //初始化TOP的区域
        RelativeLayout.LayoutParams  layoutParamsTOP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,util.dip2px(context,35)) ;
        RelativeLayout   layoutTOP =  new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
        //模式显示
        imgModel  = new ImageView(context) ;
        RelativeLayout.LayoutParams  imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),util.dip2px(context, 30));
        imgModellayoutParams.setMarginStart(util.dip2px(context,5));
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel) ;

        //问题显示
        imgProblem  = new ImageView(context) ;
        RelativeLayout.LayoutParams  imgPromlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),util.dip2px(context, 30));
        imgProblem.setImageBitmap(bitmapUtil.getProblemBitmap());
        imgProblem.setLayoutParams(imgPromlayoutParams);
        // The rule is added after setLayoutParams and still applies, because the view keeps a
        // reference to this same params object.
        imgPromlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutTOP.addView(imgProblem) ;
        // Hidden until setStates sees AllErr equal to 1.
        imgProblem.setVisibility(GONE);
        imgProblem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getMethod throws NoSuchMethodException when the listener's class has no
                    // public customer(String, int, Object). In that case the call below is
                    // skipped; that exception, or one from a null listener, is caught and logged.
                    listener.getClass().
                            getMethod("customer", String.class,int.class, Object.class);
                    listener.customer(mac,  0,"");
                }catch (Exception e){
                    Log.e(TAG , e.toString()) ;
                }
            }
        });

        //关闭显示
        imgOpen  = new ImageView(context) ;
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30),util.dip2px(context, 30));
        imgPOWlayoutParams.setMarginEnd(util.dip2px(context,5));
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutTOP.addView(imgOpen) ;
        // Power icon on the open panel; tapping it switches the device off through
        // ManagePOW(false).
        imgOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(false);
            }
        });


        layoutTopAll.addView(layoutTOP);

        //中间部分
        RelativeLayout.LayoutParams  layoutParamsPCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) ;
        RelativeLayout   layoutPCenter =  new RelativeLayout(context);
        layoutPCenter.setLayoutParams(layoutParamsPCenter);
        layoutTopAll.addView(layoutPCenter);

        RelativeLayout.LayoutParams  layoutParamsCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        RelativeLayout   layoutCenter =  new RelativeLayout(context);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutPCenter.addView(layoutCenter);

        RelativeLayout.LayoutParams  layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
        layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
        txtTemp = new TextView(context) ;
        txtTemp.setText("26");
        txtTemp.setTypeface(typeface);
        txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80);
        txtTemp.setLayoutParams(layoutParamsCenter_Temp);
        txtTemp.setTextColor(Color.WHITE);
        // "26" is only a placeholder until refreshUI runs. The id lets the unit image sit just
        // after the number whatever its width.
        txtTemp.setId(mid);
        layoutCenter.addView(txtTemp);

        txtUnit = new ImageView(context) ;
        RelativeLayout.LayoutParams  layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(util.dip2px(context,22),util.dip2px(context,22)) ;
        layoutParamsCenter_Unit.addRule(RelativeLayout.RIGHT_OF, mid);
        // Pushes the small unit image down from the top of the 80dp-tall reading.
        layoutParamsCenter_Unit.topMargin = util.dip2px(context,23);
        txtUnit.setLayoutParams(layoutParamsCenter_Unit);
        layoutCenter.addView(txtUnit);

        //底部部分
        RelativeLayout.LayoutParams  layoutParamsBottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,util.dip2px(context,52)) ;
        // Pins the 52dp bar to the bottom of the open panel, over the lower part of layoutTopAll.
        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        layoutBottom = new LinearLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        layout_pow_open.addView(layoutBottom);

        // Zero width with weight 0.5 splits the bar evenly between the minus half and the plus
        // half.
        LinearLayout.LayoutParams  layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams .MATCH_PARENT,0.5f) ;
        LinearLayout layoutBottom_Btnleft = new LinearLayout(context) ;
        layoutBottom_Btnleft.setGravity(Gravity.CENTER);
        layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

        ImageView   btnLeft = new ImageView(context);
        LinearLayout.LayoutParams  layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(util.dip2px(context, 25),util.dip2px(context, 25));
        btnLeft.setLayoutParams(layoutParamsBottom_imgleft);
        btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());
        // The click is set on the whole half, not on the 25dp icon, so the full half-width strip
        // is the tap target. It steps the setting down.
        layoutBottom_Btnleft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetTemp(false);
            }
        });
        layoutBottom_Btnleft.addView(btnLeft);
        layoutBottom.addView(layoutBottom_Btnleft);

        LinearLayout.LayoutParams  layoutParamsBottom_BtnRight= new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams .MATCH_PARENT,0.5f) ;
        LinearLayout layoutBottom_BtnRight= new LinearLayout(context) ;
        layoutBottom_BtnRight.setGravity(Gravity.CENTER);
        layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);

        ImageView   btnRight = new ImageView(context);
        LinearLayout.LayoutParams  layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(util.dip2px(context, 25),util.dip2px(context, 25));
        btnRight.setLayoutParams(layoutParamsBottom_imgRight);
        btnRight.setImageBitmap(bitmapUtil.getBtnADD());
        // Same as the left half, but it steps the setting up.
        layoutBottom_BtnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetTemp(true);
            }
        });
        layoutBottom_BtnRight.addView(btnRight);
        layoutBottom.addView(layoutBottom_BtnRight);
        // Added before the off panel, so the off panel draws above it whenever both happen to be
        // visible.
        layoutRoot.addView(layout_pow_open)  ;






        //关闭界面
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) ;
        layout_pow_close =  new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);
        layout_pow_close.setBackground(bitmapUtil.getBgGray());

        //问题显示
        imgProblemOff  = new ImageView(context) ;
        RelativeLayout.LayoutParams  imgPromlayoutParamsOff = new RelativeLayout.LayoutParams(util.dip2px(context, 35),util.dip2px(context, 35));
        imgProblemOff.setPadding(0, util.dip2px(context, 5), 0, 0);
        imgProblemOff.setImageBitmap(bitmapUtil.getProblemBitmap());
        imgProblemOff.setLayoutParams(imgPromlayoutParamsOff);
        imgPromlayoutParamsOff.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        imgProblemOff.setVisibility(GONE);
        // Same reflective guard as the problem icon on the open panel.
        imgProblemOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.getClass().
                            getMethod("customer", String.class,int.class, Object.class);
                    listener.customer(mac,  0,"");
                }catch (Exception e){
                    Log.e(TAG , e.toString()) ;
                }
            }
        });

        imgClose  = new ImageView(context) ;
        RelativeLayout.LayoutParams  imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60),util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // Large centred image on the off panel; tapping it powers the device on. setStates hides
        // it while the device is offline.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagePOW(true);
            }
        });



        // Offline block holding an image and a text label. It is hidden until setStates reports
        // the offline state.
        RelativeLayout.LayoutParams  OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        layout_offline  =  new LinearLayout(context);
        layout_offline.setGravity(Gravity.CENTER);
        layout_offline.setOrientation(LinearLayout.VERTICAL);
        layout_offline.setVisibility(GONE);
        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);


        imgOffine = new  ImageView(context);
        LinearLayout.LayoutParams  imgOffineParams = new LinearLayout.LayoutParams(util.dip2px(context, 60),util.dip2px(context, 20));
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(OFFLINE_IMG_PATHid);
        layout_offline.addView(imgOffine);

        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK) ;
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        txtOffine.setGravity(Gravity.CENTER);
        layout_offline.addView(txtOffine);

        layout_pow_close.addView(layout_offline);



        // Added after the offline block, so the power-on image and the problem icon draw above it.
        layout_pow_close.addView(imgClose);
        layout_pow_close.addView(imgProblemOff) ;
        // The off panel starts hidden; ManagePOW and setStates switch between it and the open
        // panel.
        layout_pow_close.setVisibility(GONE);

        layoutRoot.addView(layout_pow_close)  ;
        return layoutRoot ;
    }





    /**
     * Reads a JSON array positionally into CurrentObj. Indexes 0 to 2, 5 and 6 are numbers,
     * indexes 3 and 4 are strings, and later elements are ignored. For example,
     * [1,2,7,"h","n",0,65] gives Pow 1, Dmod 2, Dwet 7, host h, name n, AllErr 0 and TemSen 25. A
     * parse error is logged and keeps any fields already set before it. Null or empty input leaves
     * the object unchanged.
     */
    private  void  praseJsonToEntity(String json){
        if(json!= null && json.equals("")==false){
           try{
                // Created on first use, so the first valid push also creates the state that the
                // tap handlers and refreshUI read.
                if(CurrentObj==null){ CurrentObj = new stateBean() ; }

               Gson gson=new Gson();
                List<Object> ls= gson.fromJson(json, List.class);
               for(int i = 0 ; i<ls.size() ; i++){
                   int tmpI = -1 ;
                   String tmpS="";
                   if(i==3||i==4){
                       tmpS = ls.get(i).toString();
                   }else{
                       String valString = ls.get(i).toString();
                       // Gson turns untyped JSON numbers into Double, hence the step through text
                       // and Double before the int cast. The cast truncates toward zero, so 7.9
                       // becomes 7.
                       double data = Double.valueOf(valString);
                       tmpI = (int) data;
                   }
                   switch (i) {
                       case 0 :
                           CurrentObj.setPow(tmpI);break;
                       case 1 :
                           CurrentObj.setDmod(tmpI);break;
                       case 2 :
                           CurrentObj.setDwet(tmpI);break;
                       case 3 :
                           CurrentObj.setHost(tmpS);break;
                       case 4 :
                           CurrentObj.setName(tmpS);break;
                       case 5 :
                           CurrentObj.setAllErr(tmpI);break;
                       case 6 :
                           // The incoming value is stored minus 40, so 65 becomes 25. ManagePOW
                           // compares TemSen against 20 and 27 on this shifted scale.
                           CurrentObj.setTemSen(tmpI-40);break;
                       default:break;
                   }
               }
           }catch (Exception e){
               Log.e(TAG , e.toString());
           }
        }
        Log.d("dbg--收到的json： " ,CurrentObj.toStatesJson()) ;
    }

    /**
     * Returns the state as the array that toStatesJson writes. It returns an empty string when no
     * state exists yet or serialising throws, and deferSend treats empty as nothing to report.
     */
    private String  praseEntityToJson(){
        String res = "" ;
        if( CurrentObj != null){
            try{
                res = CurrentObj.toStatesJson() ;
            }catch (Exception e){}
        }
        return res ;
    }



    //电源管理
    @SuppressLint({"ResourceAsColor", "NewApi"})
    private String ManagePOW( boolean open){
        // Sets Pow from the flag, then shows the matching panel and queues a send. When powering
        // on in mode 2, Dwet is first chosen from TemSen: 20 or below gives 9, 21 to 27 gives 7,
        // and above 27 gives 5, so TemSen 25 yields 7. Exceptions, including one from a null
        // CurrentObj, are swallowed, and the returned string is always empty.
        try{
            if(open){
                CurrentObj.setPow(1);
            }else{
                CurrentObj.setPow(0);
            }
            // Reads back the value just set, so this branch always follows the open flag.
            if(CurrentObj.getPow()==1){
                if(CurrentObj.getDmod()==2){
                    if( CurrentObj.getTemSen() <= 20){
                        CurrentObj.setDwet(9);
                    }else if(CurrentObj.getTemSen()>20 && CurrentObj.getTemSen()<=27){
                        CurrentObj.setDwet(7);
                    }else if( CurrentObj.getTemSen() > 27 ){
                        CurrentObj.setDwet(5);
                    }
                }
                // Redraws before the open panel is shown, so the new Dwet and mode appear at once.
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);
                deferSend("");
            }else{
                context.getResources().getConfiguration().locale.toString();
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                // The off panel carries its own gray background, so the mode background that
                // refreshUI put on the root is cleared.
                layoutRoot.setBackground(null);
                deferSend("");
            }
        }catch (Exception e){}
        return  "" ;
    }

    //表盘设置
    private String SetTemp(boolean isAdd){
        // Steps the setting by 2 internal units, and only in mode 2 with AllErr not equal to 1.
        // The current value is read back from the displayed text, with NS read as 30, converted by
        // util.translateTextToData, then moved up or down. A result past either Constan limit is
        // neither stored nor sent, so a tap beyond a limit changes nothing. A result equal to a
        // limit is accepted and sent.
        try{
            if(CurrentObj==null){return "" ; }
            if(CurrentObj.getDmod()==2 && CurrentObj.getAllErr()!=1) {
                int CurrentHumidity = 0 ;
                if(String.valueOf(txtTemp.getText()).equals("NS")){
                    CurrentHumidity = 30 ;
                }else{
                    CurrentHumidity = Integer.valueOf(String.valueOf(txtTemp.getText()));
                }
                int data = util.translateTextToData(CurrentHumidity) ;
                if(isAdd){
                    data = data + 2 ;
                }else{
                    data = data - 2 ;
                }
                if(data > Constan.MAXTTEMP_CELSIUS){
                    data = Constan.MAXTTEMP_CELSIUS;
                }else if(data < Constan.MINTEMP_CELSIUS){
                    data = Constan.MINTEMP_CELSIUS;
                }else{
                    CurrentObj.setDwet(data);
                    refreshUI();
                    // Each accepted step goes through deferSend, so quick repeated taps merge into
                    // one send of the final value.
                    deferSend("temp");
                }
            }
        }catch (Exception e){}
        return "" ;
    }

    /**
     * Debounces sends. Each call moves clickTime forward, and only a call made while nothing is
     * pending starts a thread. That thread polls every 100 ms until more than mExTime (300 ms) has
     * passed since the last call. It then clears the pending flag, sends toSendJson through the
     * listener, and, on a non-empty result, reports the full state with updateStates. Taps at 0,
     * 200 and 400 ms therefore produce one send at about 800 ms.
     */
    private  void deferSend(final String source){

        clickTime = System.currentTimeMillis();
        if( isEditStates == false ){
            isEditStates = !isEditStates ;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // wait until no click happened for mExTime ms
                        while (System.currentTimeMillis() - clickTime <= mExTime) {
                            Thread.sleep(100);
                        }
                        // Cleared before sending, so setStates accepts pushes again, and a tap
                        // made during the send starts a new thread.
                        isEditStates = false;
                        String json  = CurrentObj.toSendJson() ;
                        Log.e(".................",json);
                        // Only a non-null, non-empty result leads to the state report below.
                        String result = listener.sendJsonToDevice(mac, json , true);
                        if(result!=null && result.equals("")==false){
                            String  statesJson=  praseEntityToJson();
                            if (statesJson.equals("")==false){
                                listener.updateStates(mac,statesJson);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
        // Before the first setStates call the pending flag is dropped at once. Incoming state is
        // then never blocked, and every tap starts its own sender thread.
        if(_deviceStates==-1){
            isEditStates = false ;
        }
    }
    /**
     * Stores the listener and device mac used by every send, the problem-icon callback and
     * refreshUI.
     */
    public void setOnViewClickListener(String mac , OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }

    /**
     * Entry point for device updates from the host. An offline state shows the off panel with the
     * offline label in place of the power-on image, and clears the pending flag. Any other state
     * is applied only when no send is pending. The JSON is parsed; Pow 1 selects the open panel
     * and calls refreshUI, and any other value selects the off panel. AllErr 1 shows the problem
     * icons on both panels. Errors are logged.
     */
    @SuppressLint("NewApi")
    public void setStates(String mac, int deviceState, String json) {
        try {
            _deviceStates = deviceState;
            if (deviceState == Constan.DeviceStates_Offline) {
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                imgClose.setVisibility(GONE);
                layout_offline.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);
                // Exact match on the locale string zh_CN; every other locale gets the English
                // label at 20dp.
                if(context.getResources().getConfiguration().locale.toString().equals("zh_CN")){
                    txtOffine.setText("离线");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                }else{
                    txtOffine.setText("Off-line");
                    txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                }
                imgProblemOff.setVisibility(GONE);
                // Clearing the flag lets the next online push through even while a sender thread
                // is still waiting.
                isEditStates = false;
            }else{
                    if(isEditStates == false) {
                        layoutRoot.setBackground(null);
                        imgClose.setVisibility(VISIBLE);
                        layout_offline.setVisibility(GONE);
                        praseJsonToEntity(json);
                        // Stays null when no push has yet carried non-empty JSON; the panels then
                        // keep their current visibility.
                        if(CurrentObj!=null){
                            if(CurrentObj.getPow()==1){
                                refreshUI();
                                layout_pow_open.setVisibility(VISIBLE);
                                layout_pow_close.setVisibility(GONE);
                            }else {
                                layoutRoot.setBackground(null);
                                layout_pow_open.setVisibility(GONE);
                                layout_pow_close.setVisibility(VISIBLE);
                            }
                            if(CurrentObj.getAllErr()==1){
                                imgProblem.setVisibility(VISIBLE);
                                imgProblemOff.setVisibility(VISIBLE);
                            }else{
                                imgProblem.setVisibility(GONE);
                                imgProblemOff.setVisibility(GONE);
                            }
                        }
                    }
            }
        } catch (Exception e) {
            Log.e(TAG ,e.toString()) ;
        }
    }

    /**
     * Draws CurrentObj onto the open panel, so CurrentObj and the listener must both be set.
     * Backgrounds and the unit image are reset on each call, and Dwet is passed through
     * util.translateDataToText for display. Mode 2 shows that number with the plus/minus bar, mode
     * 1 shows CO, mode 4 shows a fixed 50, and modes 8 and 9 show --. Each of modes 1, 4, 8 and 9
     * hides the bar. Any other mode leaves the previous text, icon and bar as they were.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void refreshUI(){
        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
        bitmapUtil.setBgLast(bitmapUtil.getBgDRY()) ;
        layoutRoot.setBackground(bitmapUtil.getBgDRY());
        txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
        int temp = CurrentObj.getDwet();
        int mode = CurrentObj.getDmod() ;
        int textData = util.translateDataToText(temp) ;
        if(mode==2){
            txtTemp.setText(String.valueOf(textData));
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80);
            txtUnit.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeSmart());
            layoutBottom.setVisibility(VISIBLE);
        }else if(mode ==1){
            txtTemp.setText("CO");
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80);
            txtUnit.setVisibility(GONE);
            imgModel.setImageBitmap(bitmapUtil.getModeCont());
            layoutBottom.setVisibility(GONE);
        }else if(mode ==4){
            txtTemp.setText("50");
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80);
            txtUnit.setVisibility(VISIBLE);
            imgModel.setImageBitmap(bitmapUtil.getModeDRY());
            layoutBottom.setVisibility(GONE);
        }else if(mode == 8 || mode==9){
            txtTemp.setText("--");
            txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80);
            txtUnit.setVisibility(GONE);
            imgModel.setImageBitmap(bitmapUtil.getModeAirClean());
            layoutBottom.setVisibility(GONE);
        }
        // Hands the parsed host value to the listener on every redraw, including redraws triggered
        // by taps.
        listener.updateDeviceServer(mac ,CurrentObj.getHost());
    }

}
