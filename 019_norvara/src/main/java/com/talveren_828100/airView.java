/*
 * Builds the Android plugin view for one air-quality device: a large PM2.5 reading plus power-off,
 * error and offline screens, with power clicks sent back to the host. The host first calls
 * setOnViewClickListener to supply the mac and listener, then pushes device updates through
 * setStates. setStates parses a JSON array into the shared stateBean and chooses which layer is
 * visible. A power click changes Pow, redraws at once and starts a background thread that sends a
 * command once clicks pause. While that send is pending, setStates ignores incoming states so they
 * cannot overwrite the local change.
 */
package com.talveren_828100;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.OnPluginIndexListener;

import java.util.List;

/**
 * The view's single child is layoutRoot, which stacks two full-size layers: layout_pow_open with
 * the reading, and layout_pow_close, which holds the offline notice, the error image and the
 * power-on button. Every screen is chosen only by toggling the visibility of these layers.
 */
public class airView extends LinearLayout implements IPluginView{
    /**
     * Small offsets are added to this value to form the view ids of the reading text, its label
     * and the error image.
     */
    private static int baseId = 828100;
    /**
     * The offline text's BELOW rule points at this id, so the image id and the rule must use the
     * same value.
     */
    private static int offlineImgId = 11111;
    private static String TAG="Plugin_828100";
    /**
     * Created by the first non-empty state parse and reused after that. Indexes missing from a
     * shorter later array keep their old values. Both the UI thread and the send thread read it.
     */
    private stateBean CurrentObj; //当前Json解析对象
    private Typeface typeface;
    private RelativeLayout layoutRoot;
    private RelativeLayout layoutTopAll;
    private RelativeLayout layout_pow_close;//电源关闭状态下图
    private RelativeLayout layout_pow_open;//电源开启状态下图
    private RelativeLayout layout_ERR;//异常状态下图
    private RelativeLayout layout_offline;//离线状态下图
    private ImageView imgModel;
    private ImageView imgOpen;
    private ImageView imgClose;
    private ImageView imgERR;
    private ImageView imgOffine;
    private TextView txtOffine;
    private TextView inletAIR;
    private TextView tvinletAIR;
    private OnPluginIndexListener listener;
    /**
     * Supplies every bitmap and background used by the layers.
     */
    BitmapUtil bitmapUtil;
    /**
     * Quiet time, in ms, after the latest click before the send thread fires.
     */
    private int mExTime = 300;//延迟300毫秒发送数据
    /**
     * Set by the first click and cleared by the send thread once its send matches the latest
     * click. While it is set, setStates drops every update. It is toggled only while holding this
     * object's lock.
     */
    private boolean isEditStates = false;// 是否正在修改中
    /**
     * Each click in deferSend writes this value and the send thread polls it. A change after the
     * thread has captured it makes the thread send again.
     */
    private long clickTime = 0; // 记录最后一次点击的时间
    /**
     * Stays empty until setOnViewClickListener runs. Every listener call passes it.
     */
    private String  mac  ="";
    private Context context;

    /**
     * Builds the whole view tree inside the constructor. bitmapUtil and context must be assigned
     * first, because initView reads from both.
     */
    public airView(BitmapUtil bitmapUtil,Context context) {
        super(context);
        this.bitmapUtil=bitmapUtil;
        this.context=context;
        addView(initView());
    }

    /**
     * Creates the view tree once and returns layoutRoot. Both main layers are MATCH_PARENT, so
     * layout_pow_close, added second, draws over layout_pow_open. Which screen shows therefore
     * depends only on visibility.
     */
    @SuppressLint("NewApi")
    private View initView(){

        // Typeface.createFromAsset throws if this font is not in the plugin's assets, which would
        // abort construction.
        typeface = Typeface.createFromAsset(context.getAssets(),"font/SF-UI-Display-Ultralight.otf");
        /*******************************************APP背景图********************************************************/
        RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot = new RelativeLayout(context);
        layoutRoot.setLayoutParams(layoutParamsRoot);

        /*******************************************开机显示主背景图********************************************************/
        RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_open = new RelativeLayout(context);
        layout_pow_open.setLayoutParams(layout_pow_openParams);
        layout_pow_open.setBackground(bitmapUtil.getBgNORMAL());  //设置背景
        layoutRoot.addView(layout_pow_open);

        RelativeLayout.LayoutParams layoutTopAllParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutTopAll = new RelativeLayout(context);
        layoutTopAll.setLayoutParams(layoutTopAllParams);
        // The 40dp bottom padding shrinks the area the centered content is placed in. As a result,
        // the reading sits 20dp above the layer's true center.
        layoutTopAll.setPadding(0,0,0,util.dip2px(context,40));
        layout_pow_open.addView(layoutTopAll);


    /***********************************************显示顶部部分***********************************************************/
        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
        RelativeLayout layoutTOP = new RelativeLayout(context);
        layoutTOP.setLayoutParams(layoutParamsTOP);
        layoutTOP.setPadding(0,util.dip2px(context,5),0,0);

        imgModel = new ImageView(context);
        RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
        imgModellayoutParams.leftMargin= util.dip2px(context, 5);
        imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgModel.setLayoutParams(imgModellayoutParams);
        layoutTOP.addView(imgModel);

        //电源开启
        imgOpen = new ImageView(context);
        RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 30), util.dip2px(context, 30));
        imgPOWlayoutParams.rightMargin = util.dip2px(context, 5);
        imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
        imgOpen.setLayoutParams(imgPOWlayoutParams);
        // The rule is added after setLayoutParams but still applies. imgOpen holds this same
        // params object, and layout has not run yet.
        imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutTOP.addView(imgOpen);
        // The power icon on the open layer switches the device off.
        imgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(false);
            }
        });

        layoutTopAll.addView(layoutTOP);/**********************结束顶部部分**************************/


            /***********************************************显示主内容部分***********************************************************/
        RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout layoutCenter = new LinearLayout(context);
        layoutCenter.setOrientation(LinearLayout.HORIZONTAL);
        layoutCenter.setLayoutParams(layoutParamsCenter);
        layoutCenter.setGravity(Gravity.BOTTOM);
        layoutTopAll.addView(layoutCenter);

        //左侧部分
        LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutLeft = new LinearLayout(context);
        layoutLeft.setLayoutParams(layoutParamsLeft);
        layoutLeft.setOrientation(LinearLayout.VERTICAL);
        layoutLeft.setGravity(Gravity.CENTER);
        layoutCenter.addView(layoutLeft);

        LinearLayout.LayoutParams layoutParamsLeftText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inletAIR = new TextView(context);
        // Placeholder shown until refreshUI writes the indoor PM2.5 value.
        inletAIR.setText("58");
        inletAIR.setTypeface(typeface);
        inletAIR.setTextSize(TypedValue.COMPLEX_UNIT_DIP,80f);
        inletAIR.setLayoutParams(layoutParamsLeftText);
        inletAIR.setTextColor(Color.WHITE);
        inletAIR.setId(baseId + 1);
        layoutLeft.addView(inletAIR);

        LinearLayout.LayoutParams layoutParamsLeftText2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvinletAIR = new TextView(context);
        tvinletAIR.setText("Air Monitoring PM2.5");
        tvinletAIR.setTypeface(typeface);
        tvinletAIR.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f);
        tvinletAIR.setLayoutParams(layoutParamsLeftText2);
        tvinletAIR.setTextColor(Color.WHITE);
        tvinletAIR.setId(baseId + 11);
        layoutLeft.addView(tvinletAIR);


        //电源关闭
        RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_pow_close = new RelativeLayout(context);
        layout_pow_close.setLayoutParams(layout_pow_closeParams);

        imgClose = new ImageView(context);
        RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 60));
        imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgClose.setLayoutParams(imgCloselayoutParams);
        // The large icon on the closed layer switches the device on.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagePOW(true);
            }
        });


        /******************************************************异常*********************************************************/

        RelativeLayout.LayoutParams layout_ERR_Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_ERR = new RelativeLayout(context);
        layout_ERR.setLayoutParams(layout_ERR_Params);
        //错误代码
        imgERR = new ImageView(context);
        RelativeLayout.LayoutParams imgERRlayoutParams = new RelativeLayout.LayoutParams(util.dip2px(context, 100), util.dip2px(context, 100));
        imgERRlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Starts with the close bitmap. ErrManage replaces it for known error codes.
        imgERR.setImageBitmap(bitmapUtil.getCloseBitmap());
        imgERR.setLayoutParams(imgERRlayoutParams);
        imgERR.setId(baseId+890);
        layout_ERR.addView(imgERR);




    /******************************************************离线*********************************************************/

        RelativeLayout.LayoutParams offlineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        offlineLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_offline = new RelativeLayout(context);//离线提示图片不可见
        // Stays hidden until setStates reports the offline state.
        layout_offline.setVisibility(View.GONE);
        layout_offline.setLayoutParams(offlineLayoutParams);

        imgOffine = new ImageView(context);
        RelativeLayout.LayoutParams imgOffineParams = new RelativeLayout.LayoutParams(util.dip2px(context, 60), util.dip2px(context, 20));
        imgOffineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
        imgOffine.setLayoutParams(imgOffineParams);
        imgOffine.setId(offlineImgId);//11111
        layout_offline.addView(imgOffine);

        RelativeLayout.LayoutParams txtOffinelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the text under the offline image by its id.
        txtOffinelayoutParams.addRule(RelativeLayout.BELOW, offlineImgId);
        txtOffine = new TextView(context);
        txtOffine.setTextColor(Color.BLACK);
        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txtOffine.setGravity(Gravity.CENTER);
        txtOffine.setLayoutParams(txtOffinelayoutParams);
        layout_offline.addView(txtOffine);



        // Child order sets drawing order. imgClose, added last, draws above the offline and error
        // layers.
        layout_pow_close.addView(layout_offline);
        layout_pow_close.addView(layout_ERR);
        layout_pow_close.addView(imgClose);
        layoutRoot.addView(layout_pow_close);
        return layoutRoot;
    }


    /**
     * Reads a JSON array by position into CurrentObj. Indexes 0 to 7 are numbers truncated to int,
     * indexes 8 and 9 are strings, and further elements are ignored. For example,
     * [1,0,2,3,1,40.7,80,0,"h","n"] sets Pow 1, wipm25 40, host "h" and name "n". Any exception,
     * such as a non-numeric value at a numeric index or a null element, is logged and stops the
     * loop. Indexes already set stay written.
     */
    private void praseJsonToEntity(String json){
        // Returns before creating CurrentObj, so with no earlier state it stays null.
        if(json==null||json.equals(""))return;
        try{
            if (CurrentObj==null) CurrentObj = new stateBean();

            Gson gson = new Gson();
            List<Object> ls = gson.fromJson(json,List.class);

            for(int i =0 ; i< ls.size();i++){
                int tmpI = -1;
                String tmpS = "";
                //第8、9项为字符串，其余为数值
                if (i==8||i==9){
                    tmpS = ls.get(i).toString();
                }else{
                    String valString = ls.get(i).toString();
                    // Gson reads bare numbers inside a raw List as Double, so each value goes
                    // through its text form. The int cast then truncates toward zero, e.g. 40.7
                    // becomes 40 and -0.5 becomes 0.
                    double data = Double.valueOf(valString);
                    tmpI = (int)data;
                }

                switch (i){
                    case 0:{ CurrentObj.setPow(tmpI);break;}
                    case 1:{ CurrentObj.setPM2P5(tmpI);break;}
                    case 2:{ CurrentObj.setmode(tmpI);break;}
                    case 3:{ CurrentObj.setwspd(tmpI);break;}
                    case 4:{ CurrentObj.setlight(tmpI);break;}
                    case 5:{ CurrentObj.setwipm25(tmpI);break;}
                    case 6:{ CurrentObj.setwopm25(tmpI);break;}
                    case 7:{ CurrentObj.seterrstate(tmpI);break;}
                    case 8:{ CurrentObj.setHost(tmpS);break;}
                    case 9:{ CurrentObj.setName(tmpS);break;}
                    default:{break;}
                }
            }
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

    }

    /**
     * Returns the positional state array from CurrentObj. It returns "" when there is no state yet
     * or serializing throws, and the send thread treats "" as nothing to report.
     */
    private String praseEntityToJson(){
        String res = "";
        if(CurrentObj!=null){
            try{
                res = CurrentObj.toStatesJson();
            }catch (Exception e){
            }
        }
        return res;
    }


    /**
     * Sets Pow from the click, switches layers immediately for feedback, then schedules the device
     * command. It relies on CurrentObj from an earlier setStates call. Any exception is swallowed,
     * and the method always returns "".
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean open) {
        try{

            if (open) {
                CurrentObj.setPow(1);
            } else {
                CurrentObj.setPow(0);
            }
            if(CurrentObj.getPow() == 1){

                // The two visibility calls after refreshUI override whatever layer it chose,
                // including the error layer.
                refreshUI();
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);
            }else{
                // The off path does not call refreshUI, so the reading keeps its last text.
                imgClose.setVisibility(View.VISIBLE);
                layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
            }

            deferSend();
        }catch (Exception e){}

        return "";
    }

    /**
     * Debounces sends. Every call stamps clickTime, but only a call made while no worker runs
     * starts a thread. The worker sleeps in 100ms steps until more than mExTime has passed since
     * the latest click. For example, clicks at 0, 200 and 400ms give one send at roughly 800ms.
     * The listener and mac must already be set by setOnViewClickListener.
     */
    private synchronized void deferSend() {
        clickTime = System.currentTimeMillis();
        if (!isEditStates) {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                        while (true) {
                            if (System.currentTimeMillis() - clickTime > mExTime) {
                                break;
                            } else {
                                Thread.sleep(100);
                            }
                        }
                        // Captured before the network call, so a click that arrives during the
                        // send is detected afterwards.
                        long sentClick = clickTime;
                        // Reads CurrentObj at send time, so the command carries the Pow left by
                        // the last click of the burst.
                        String json = CurrentObj.toSendJson();
                        String result = listener.sendJsonToDevice(mac,json, true);
                        // Only a non-empty reply from the device triggers the state report to the
                        // host.
                        if (result != null && !result.equals("")){
                            String statesJson = praseEntityToJson();
                            if(!statesJson.equals("")){
                                listener.updateStates(mac,statesJson);
                            }
                        }
                        // Clears the pending flag so that device states are accepted again, unless
                        // another click came in after the state was read, in which case the worker
                        // waits and sends again. If the thread is interrupted, control skips this
                        // and the flag stays set.
                        synchronized (airView.this) {
                            if (clickTime == sentClick) {
                                isEditStates = !isEditStates;
                                break;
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

    /**
     * Picks one bitmap for each error code from 225 through 232. Any other code leaves imgERR
     * showing whatever image it had before.
     */
    private void ErrManage(){
        imgERR.setVisibility(View.VISIBLE);
        if(CurrentObj.geterrstate() == 225){
            imgERR.setImageBitmap(bitmapUtil.getF1Bitmap());
        }else if(CurrentObj.geterrstate() == 226){
            imgERR.setImageBitmap(bitmapUtil.getL3Bitmap());
        }else if(CurrentObj.geterrstate() == 227){
            imgERR.setImageBitmap(bitmapUtil.getE3Bitmap());
        }else if(CurrentObj.geterrstate() == 228){
            imgERR.setImageBitmap(bitmapUtil.getE4Bitmap());
        }else if(CurrentObj.geterrstate() == 229){
            imgERR.setImageBitmap(bitmapUtil.getE5Bitmap());
        }else if(CurrentObj.geterrstate() == 230){
            imgERR.setImageBitmap(bitmapUtil.getE6Bitmap());
        }else if(CurrentObj.geterrstate() == 231){
            imgERR.setImageBitmap(bitmapUtil.getH0Bitmap());
        }else if(CurrentObj.geterrstate() == 232){
            imgERR.setImageBitmap(bitmapUtil.getH8Bitmap());
        }
    }

    /**
     * Must be called before any click, because the send thread uses both values.
     */
    @Override
    public void setOnViewClickListener(String  mac,OnPluginIndexListener listener) {
        this.listener = listener;
        this.mac = mac;
    }

    /**
     * Entry point for device updates. The whole update is dropped while isEditStates is set, so a
     * state arriving in the debounce window cannot undo a local power change. Offline shows the
     * closed background with only the offline notice. Otherwise the JSON is parsed, and errstate 0
     * or 224 counts as no error before the on or off screen is chosen.
     */
    @SuppressLint("NewApi")
    @Override
    public void setStates(String mac,int deviceState, String json) {
        try {
            if (!isEditStates) {
                if (deviceState == Constan.DeviceStates_Offline) {
                    //默认不显示
                    layout_ERR.setVisibility(View.GONE);
                    layout_pow_open.setVisibility(View.GONE);
                    layout_pow_close.setVisibility(View.VISIBLE);
                    layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
                    imgClose.setVisibility(View.GONE);
                    layout_offline.setVisibility(View.VISIBLE);
                        // Only the exact locale string zh_CN gets the Chinese text and the smaller
                        // size. Other forms such as zh_TW or zh fall through to English.
                        if (context.getResources().getConfiguration().locale.toString().equals("zh_CN")) {
                            txtOffine.setText(" 离   线");
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        } else {
                        txtOffine.setText("Off-line");
                        txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        }
                } else {
                    layoutRoot.setBackground(null);
                    imgClose.setVisibility(View.VISIBLE);
                    layout_offline.setVisibility(View.GONE);
                    // With empty json the parse does nothing. CurrentObj then keeps its old
                    // values, or stays null and the block below is skipped.
                    praseJsonToEntity(json);
                    if (CurrentObj != null) {
                        if(CurrentObj.geterrstate() != 0 && CurrentObj.geterrstate() != 224){
                            layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());//显示关机状态图
                            layout_pow_open.setVisibility(View.GONE);
                            layout_pow_close.setVisibility(View.VISIBLE);
                            layout_offline.setVisibility(View.GONE);
                            layout_ERR.setVisibility(View.VISIBLE);
                            imgClose.setVisibility(View.GONE);
                            ErrManage();
                        }else{

                            if (CurrentObj.getPow() == 1) {
                                refreshUI();
                            // The mode icon shows only while PM2P5 is 0.
                            if(CurrentObj.getPM2P5() == 0){
                                imgModel.setVisibility(View.VISIBLE);
                            }else{
                                imgModel.setVisibility(View.GONE);
                            }
                                layout_pow_open.setVisibility(View.VISIBLE);
                                layout_pow_close.setVisibility(View.GONE);
                                layout_offline.setVisibility(View.GONE);
                            } else {
                                layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
                                layout_pow_open.setVisibility(View.GONE);
                                layout_pow_close.setVisibility(View.VISIBLE);
                                layout_offline.setVisibility(View.GONE);
                            }
                            layout_ERR.setVisibility(View.GONE);

                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }



    /**
     * Redraws from CurrentObj. An errstate other than 0 or 224 shows the error layer and skips
     * every other update. Otherwise it picks the on or off layer, then updates the reading, label,
     * mode icon and background even when off, so the open layer is current when shown later.
     */
    @SuppressLint("NewApi")
    public void refreshUI() {
        String lang = context.getResources().getConfiguration().locale.toString();
        if (CurrentObj != null) {
            if(CurrentObj.geterrstate() != 0 && CurrentObj.geterrstate() != 224){
                layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());//显示关机状态图
                layout_pow_open.setVisibility(View.GONE);
                layout_pow_close.setVisibility(View.VISIBLE);
                layout_offline.setVisibility(View.GONE);
                layout_ERR.setVisibility(View.VISIBLE);

                ErrManage();
            }else{
                if(CurrentObj.getPow() == 1){
                layout_pow_open.setVisibility(View.VISIBLE);
                layout_pow_close.setVisibility(View.GONE);
                layout_offline.setVisibility(View.GONE);
                layout_ERR.setVisibility(View.GONE);

                    if(CurrentObj.getPM2P5() == 0){
                        imgModel.setVisibility(View.VISIBLE);
                    }else{
                        imgModel.setVisibility(View.GONE);
                    }

                }else{
                    layout_ERR.setVisibility(View.GONE);
                    layout_pow_close.setBackground(bitmapUtil.getCloseBgmap());
                    layout_pow_open.setVisibility(View.GONE);
                    layout_pow_close.setVisibility(View.VISIBLE);
                    layout_offline.setVisibility(View.GONE);
                }

                //室内PM2.5
                if(CurrentObj.getwipm25()>=0&&CurrentObj.getwipm25()<=999){
                    inletAIR.setText(Integer.toString(CurrentObj.getwipm25()));
                }else{
                    inletAIR.setText("---");
                }
                //PM2.5
                if (lang.equals("zh_CN")){
                    tvinletAIR.setText("当前室内PM2.5");
                }else{
                    tvinletAIR.setText("Air Monitoring PM2.5");
                }
                //Mode
                if (CurrentObj.getmode() == Constan.MODEL_AUTO){
                    imgModel.setImageBitmap(bitmapUtil.getModeAUTO());
                }else if (CurrentObj.getmode() == Constan.MODEL_SLEEP){
                    imgModel.setImageBitmap(bitmapUtil.getModeSLEEP());
                }else if (CurrentObj.getmode() == Constan.MODEL_MANUAL){
                    imgModel.setImageBitmap(bitmapUtil.getModeMANUAL());
                }


                /*********************************空气质量温馨***************************************/
                int inletAirtx = CurrentObj.getwipm25();
                // Background bands: 0 to 35 good, 36 to 115 normal, everything else bad. For
                // example, 40 gives normal, while 116 and -1 both give bad.
                if(inletAirtx>=0 && inletAirtx<36){
                    layout_pow_open.setBackground(bitmapUtil.getBgGOOD());
                }else if(inletAirtx >= 36 && inletAirtx <116){
                    layout_pow_open.setBackground(bitmapUtil.getBgNORMAL());
                }else{
                    layout_pow_open.setBackground(bitmapUtil.getBgBAD());
                }
            }
        }else{
            Toast.makeText(context,"网络延迟，刷新失败",1);
        }
    }




}
