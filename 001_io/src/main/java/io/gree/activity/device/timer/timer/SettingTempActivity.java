/*
 * Lets the user pick a timer temperature and returns it to SettingTimerActivity. initView reads
 * the unit, mode, SvSt flag and two limits from the device's status list and sets the picker range
 * for ℃ or ℉. The save button checks the picker position against the limit that fits the mode,
 * then either shows a toast and stays open or sets result code 1 with the value and closes.
 */
package io.gree.activity.device.timer.timer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.PickerView;

import io.gree.activity.device.timer.settingtimer.SettingTimerActivity;
import io.gree.activity.device.timer.settingtimer.view.SettingTimerView;
import io.gree.activity.device.timer.timer.util.TimerCodeMapper;

import java.util.List;

/**
 * 定时温度选择界面
 */
public class SettingTempActivity extends ToolBarActivity{
    private PickerView pv_temp;
    /**
     * Filled in initView from the status list. FHeatSvStTemMax and FCoolSvStTemMin hold the
     * TimerCodeMapper values used only for the ℉ checks.
     */
    private int setTemp,stTem,unit,CoolSvStTemMin,HeatSvStTemMax,FHeatSvStTemMax,FCoolSvStTemMin;
    private int HSvStTemMaxFlg,CSvStTemMinFlg,SvSt,Mod,unitIndex,tempIndex;
    private String mac,temp;
    private SettingTimerView iSettingTimerView;
    private List<String> jsonList;
    private TextView textViewCF;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting_temp;
    }

    @Override
    protected void initView() {
        mac = getIntent().getStringExtra("mac");
        pv_temp = (PickerView) findViewById(R.id.pv_temp);
        textViewCF = (TextView)findViewById(R.id.tv_c_f);
        // The device for this mac supplies the status list; each value below is read at the index
        // the data manager gives for its property name under "5001".
        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(this.mac);
        unitIndex = GreeApplaction.getDataManager().getPropertyIndex("5001", "TemUnit");
        jsonList = (List<String>) JsonUtil.fromJson2(deviceBean.getStatusJsonForH5(), List.class);
        // Each entry passes through String and Double before the int cast, so an entry stored as
        // 1.0 or as "1" becomes 1.
        unit = (int) Double.parseDouble(String.valueOf(jsonList.get(unitIndex)));
        HeatSvStTemMax = (int) Double.parseDouble(String.valueOf(jsonList.get(
                GreeApplaction.getDataManager().getPropertyIndex("5001", "HeatSvStTemMax"))));
        CoolSvStTemMin = (int) Double.parseDouble(String.valueOf(jsonList.get(
                GreeApplaction.getDataManager().getPropertyIndex("5001", "CoolSvStTemMin"))));
        HSvStTemMaxFlg = (int) Double.parseDouble(String.valueOf(jsonList.get(
                GreeApplaction.getDataManager().getPropertyIndex("5001", "HSvStTemMaxFlg"))));
        CSvStTemMinFlg = (int) Double.parseDouble(String.valueOf(jsonList.get(
                GreeApplaction.getDataManager().getPropertyIndex("5001", "CSvStTemMinFlg"))));
        SvSt = (int) Double.parseDouble(String.valueOf(jsonList.get(
                GreeApplaction.getDataManager().getPropertyIndex("5001", "EnSvSt"))));
        Mod = (int) Double.parseDouble(String.valueOf(jsonList.get(
                GreeApplaction.getDataManager().getPropertyIndex("5001", "Mod"))));
        // 16 is added to both raw limits, e.g. a raw HeatSvStTemMax of 14 becomes 30; 16 is also
        // the Celsius default that the picker offset subtracts from stTem.
        HeatSvStTemMax=HeatSvStTemMax+16;
        CoolSvStTemMin=CoolSvStTemMin+16;
        // Each limit is combined with its flag through TimerCodeMapper, and the ℉ branch compares
        // against these results, not the raw sums.
        FHeatSvStTemMax = TimerCodeMapper.encodeTimerMode(HeatSvStTemMax,HSvStTemMaxFlg);
        FCoolSvStTemMin = TimerCodeMapper.encodeTimerMode(CoolSvStTemMin,CSvStTemMinFlg);
        // unit 1 selects ℉, with default stTemp 61 and initial picker offset stTem-61, e.g. 70
        // gives 9. Any other unit uses ℃ with default 16, e.g. 25 gives 9.
        if (unit==1){
            stTem = getIntent().getIntExtra("stTemp",61);
            pv_temp.setRangeF(86, stTem-61);
            textViewCF.setText("℉");
        } else {
            stTem =  getIntent().getIntExtra("stTemp",16);
            textViewCF.setText("℃");
            pv_temp.setRangeC(30, stTem-16);
        }
        initThisToolBar();

    }

    private void initThisToolBar() {
        toolBarBuilder.setTitle(R.string.GR_Select_Temp);
        toolBarBuilder.setRightText(R.string.GR_Save);
        toolBarBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the left button finishes without setting a result.
                finish();
            }
        });
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker position is what the limits are compared against.
                setTemp =pv_temp.getCurrentPostion();
                if (unit==1){
                    // Mode 1 enforces a lower limit and mode 4 an upper limit; any other
                    // mode saves without a limit check.
                    if(Mod == 1){
                        // Limits apply only when SvSt is 1; a refused value shows a toast and
                        // keeps the screen open for another choice.
                        if(SvSt == 1 && setTemp<FCoolSvStTemMin){
                            ToastHelper.showLongToastRes(SettingTempActivity.this,R.string.GR_Ensv_Down);
                        }else{
                            Intent returnData = new Intent(SettingTempActivity.this,SettingTimerActivity.class);
                            returnData.putExtra("stTemp",pv_temp.getCurrentPostion());
                            returnData.putExtra("isTemp",true);
                            returnData.putExtra("mac", mac);
                            returnData.putExtra("key",1);
                            // Result code 1 carries stTemp, isTemp true, mac and key 1. stTemp
                            // re-reads the picker instead of using setTemp, which gives the same
                            // position.
                            setResult(1,returnData);
                            finish();
                        }
                    }else{
                        if(SvSt == 1 && Mod == 4 && setTemp>FHeatSvStTemMax){
                            ToastHelper.showLongToastRes(SettingTempActivity.this,R.string.GR_Ensv_Up);
                        }else{
                            Intent returnData = new Intent(SettingTempActivity.this,SettingTimerActivity.class);
                            returnData.putExtra("stTemp",pv_temp.getCurrentPostion());
                            returnData.putExtra("isTemp",true);
                            returnData.putExtra("mac", mac);
                            returnData.putExtra("key",1);
                            setResult(1,returnData);
                            finish();
                        }
                    }

                }else{
                    // The ℃ branch runs the same checks against the plain +16 limits rather than
                    // the encoded ones.
                    if(Mod == 1){
                        if(SvSt == 1 && setTemp<CoolSvStTemMin){
                            ToastHelper.showLongToastRes(SettingTempActivity.this,R.string.GR_Ensv_Down);
                        }else{
                            Intent returnData = new Intent(SettingTempActivity.this,SettingTimerActivity.class);
                            returnData.putExtra("stTemp",pv_temp.getCurrentPostion());
                            returnData.putExtra("isTemp",true);
                            returnData.putExtra("mac", mac);
                            returnData.putExtra("key",1);
                            setResult(1,returnData);
                            finish();
                        }
                    }else{
                        if(SvSt == 1 && Mod == 4 && setTemp>HeatSvStTemMax){
                            ToastHelper.showLongToastRes(SettingTempActivity.this,R.string.GR_Ensv_Up);
                        }else{
                            Intent returnData = new Intent(SettingTempActivity.this,SettingTimerActivity.class);
                            returnData.putExtra("stTemp",pv_temp.getCurrentPostion());
                            returnData.putExtra("isTemp",true);
                            returnData.putExtra("mac", mac);
                            returnData.putExtra("key",1);
                            setResult(1,returnData);
                            finish();
                        }
                    }
                }
            }
        });
    }
}
