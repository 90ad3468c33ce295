/*
 * Lets the user add or edit one device timer from hour and minute pickers, seven weekday boxes and
 * an on/off choice. Devices whose mid is 5000 or 5001 also get a target temperature row. initView
 * builds the widgets, then initArea reads the temperature from the device status, then initData
 * loads either the edited TimerItem or the current time; initData depends on the temUnit that
 * initArea sets. The save button hands the mac to SettingTimerPresenter: the cloud add or edit
 * call for those two mids, saveTimer for any other. The getters below read the widgets afresh on
 * each call, and the temperature row opens SettingTempActivity, whose result re-runs initArea.
 */
package io.gree.activity.device.timer.settingtimer;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.base.ToolBarActivity;
import com.talveren.bean.GreeAcFieldBean;
import com.talveren.corelibrary.Bean.CloudTimerInfoBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.ModCloudTimerDataBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;
import com.talveren.corelibrary.Bean.TaskInfoBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.DeviceControlParamBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.PickerView;

import io.gree.activity.device.timer.settingtimer.presenter.SettingTimerPresenter;
import io.gree.activity.device.timer.settingtimer.view.SettingTimerView;
import io.gree.activity.device.timer.timer.SettingTempActivity;
import io.gree.activity.device.timer.timer.util.TimerCodeMapper;
import io.gree.activity.device.timer.timer.task.TimerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SettingTimerActivity extends ToolBarActivity implements SettingTimerView{

    /**
     * The getters read each picker's current position straight back as the hour or minute value.
     */
    private PickerView pv_hour, pv_minute;
    /**
     * Weekday boxes are indexed 0 for Sunday through 6 for Saturday, and repeat and the cloud
     * weeks list use the same indexes.
     */
    private CheckBox[] cb_weeks;
    private RadioGroup rg_group;
    private RadioButton rb_open, rb_close;
    /**
     * stTemp is the set temperature, stored in the device status 16 lower (raw 8 shows as 24) and
     * sent back with 16 taken off. temp is what the row shows and passes to SettingTempActivity:
     * the Fahrenheit code when temUnit is 1, the Celsius value otherwise. key becomes 1 once
     * SettingTempActivity returns a value, which is kept in pickedTemp.
     */
    private int hour, minute,temp,temUnit,stTemp,stFahFlg,tCloud,fahrenheitTemp,pickedTemp,initTemp,initStFahFlg,
                unitIndex,tempIndex,stFahFlgIndex,
                key;

    public boolean isDeviceOpen = true;//定时完是否开启
    public boolean isTimerOpen = true;//定时是否开启

    private LoadingDialog loadingDialog;
    /**
     * Seven 0/1 flags, Sunday first; initData replaces this array with the edited item's own weeks
     * array.
     */
    private int[] repeat;

    SettingTimerPresenter presenter;
    private boolean isAdd;
    private int id;
    private String mac,mid;
    private LinearLayout linearLayoutTemp;
    private TextView textViewTemp;
    /**
     * Device status values as a list, read at the property indexes that model 5001 gives for
     * TemUnit, StTem and StFahFlg.
     */
    private List<String> jsonList;
    private DeviceBean device;
    private int[] convertedTempAndFlag;
    private ArrayList<Integer> ids;//已设置定时器的id集合

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting_timer;
    }

    @Override
    protected void initView() {

        initThisToolBar();
        loadingDialog = new LoadingDialog(this);
        presenter = new SettingTimerPresenter(this);
        repeat = new int[7];

        pv_hour = (PickerView) findViewById(R.id.pv_hour);
        pv_minute = (PickerView) findViewById(R.id.pv_minute);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_open = (RadioButton) findViewById(R.id.rb_open);
        rb_close = (RadioButton) findViewById(R.id.rb_close);

        cb_weeks = new CheckBox[7];
        cb_weeks[0] = (CheckBox) findViewById(R.id.cb_sun);
        cb_weeks[1] = (CheckBox) findViewById(R.id.cb_mon);
        cb_weeks[2] = (CheckBox) findViewById(R.id.cb_tue);
        cb_weeks[3] = (CheckBox) findViewById(R.id.cb_wed);
        cb_weeks[4] = (CheckBox) findViewById(R.id.cb_thu);
        cb_weeks[5] = (CheckBox) findViewById(R.id.cb_fri);
        cb_weeks[6] = (CheckBox) findViewById(R.id.cb_sat);
        linearLayoutTemp= (LinearLayout) findViewById(R.id.ll_set_temp);
        textViewTemp= (TextView) findViewById(R.id.tv_temp);
        // mac is needed before initArea and the save listener run, since both look the device up
        // by it, and mid comes from that device.
        mac = getIntent().getStringExtra("mac");
        ids = getIntent().getIntegerArrayListExtra("ids");
        mid = GreeApplaction.getDataManager().getDevice(mac).getMid();

        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only mids 5000 and 5001 use the cloud calls, split by isAdd into add and edit;
               // every other mid goes through saveTimer together with the isAdd flag.
               if(mid.equals("5000")||mid.equals("5001")){
                   if(isAdd){
                       presenter.saveCloudTimer(mac);//添加定时器数据参数
                   }else{
                       presenter.saveCloudEditTimer(mac);//编辑定时器数据参数
                   }
               }else{
                   presenter.saveTimer(mac, isAdd);//非云定时器
               }
            }
        });
            // initArea must run before initData because it sets temUnit, which initData uses to
            // choose Fahrenheit or Celsius display for an edited timer.
            initArea();
        initData();//初始化数据




    }

    /**
     * Fills the temperature row for mid 5000 or 5001 and does nothing for other mids. It runs once
     * from initView and again from onActivityResult; each run re-reads the device status,
     * recomputes stTemp, stFahFlg and temp, and sets a new click listener.
     */
    private void initArea() {
        if(mid.equals("5000")||mid.equals("5001")) {
            device = GreeApplaction.getDataManager().getDevice(mac);
            jsonList = JsonUtil.fromJson2(device.getStatusJsonForH5(), List.class);
            unitIndex = GreeApplaction.getDataManager().getPropertyIndex("5001", "TemUnit");
            tempIndex = GreeApplaction.getDataManager().getPropertyIndex("5001", "StTem");
            stFahFlgIndex = GreeApplaction.getDataManager().getPropertyIndex("5001", "StFahFlg");
            // Each value goes through String.valueOf and Double.parseDouble, so both "1" and "1.0"
            // forms end up as the int 1.
            temUnit = (int) Double.parseDouble(String.valueOf(jsonList.get(unitIndex)));
            stTemp = (int) Double.parseDouble(String.valueOf(jsonList.get(tempIndex)));
            stFahFlg = (int) Double.parseDouble(String.valueOf(jsonList.get(stFahFlgIndex)));
            linearLayoutTemp.setVisibility(View.VISIBLE);

            // With temUnit 1 the row is shown in ℉, otherwise in ℃.
            if (temUnit == 1) {
                /**
                 * 联动编码转换
                 */
                if (key==1){//转摄氏度
                    // After a pick, pickedTemp is the Fahrenheit code; decodeTimerMode splits it
                    // into the stTemp and stFahFlg pair that the cloud command sends.
                    temp=pickedTemp;
                    convertedTempAndFlag = TimerCodeMapper.decodeTimerMode(temp);
                    stTemp=convertedTempAndFlag[0];
                    stFahFlg=convertedTempAndFlag[1];
                    textViewTemp.setText(temp + "℉");
                }else { //转华氏度
                    // Without a pick the status values are used: encodeTimerMode receives the raw
                    // temperature plus 16 before stTemp itself is raised by 16, so both hold the
                    // same value.
                    fahrenheitTemp=TimerCodeMapper.encodeTimerMode(stTemp + 16, stFahFlg);
                    stTemp = stTemp + 16;
                    temp=fahrenheitTemp;
                    textViewTemp.setText(fahrenheitTemp + "℉");
                }
            } else {
                // In ℃ a picked value is used as is; otherwise the status value plus 16 is shown,
                // so raw 8 becomes 24℃ and stTemp-16 later restores 8 in the command.
                if(key==1){
                    stTemp=pickedTemp;
                    temp=stTemp;
                    textViewTemp.setText(stTemp + "℃");
                }else{
                    stTemp=stTemp + 16;
                    temp=stTemp;
                    textViewTemp.setText(stTemp + "℃");
                }
            }


            linearLayoutTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 is set here, but onActivityResult checks only the result
                    // code.
                    Intent intent = new Intent(SettingTimerActivity.this, SettingTempActivity.class);
                    intent.putExtra("mac", mac);
                    intent.putExtra("stTemp", temp);
                    startActivityForResult(intent, 1);
                }
            });
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent data = getIntent();
        // mac, ids and mid are read again from the same intent and device, giving the values
        // initView already read.
        mac = data.getStringExtra("mac");
        ids = getIntent().getIntegerArrayListExtra("ids");
        isAdd = data.getBooleanExtra("isAdd", false);
        mid = GreeApplaction.getDataManager().getDevice(mac).getMid();

        if(!isAdd){//不是第一次添加定时器
            // Edit mode expects a TimerItem under "listItemBean"; its id is kept so the save
            // targets that timer.
            TimerItem bean = (TimerItem) getIntent().getSerializableExtra("listItemBean");
            hour = bean.getHour();//返回hour
            minute = bean.getMinute();//返回minute
            id = bean.getId();
            repeat = bean.getWeeks();
            isDeviceOpen = bean.isDeviceOpen();//设备开启
            isTimerOpen = bean.isEnabled();//定时器开启

            //显示定时器开启还是关闭
            rg_group.check(isDeviceOpen ? R.id.rb_open : R.id.rb_close);
            //显示定时器repeat
            for (int i = 0; i < 7; i++) {
                // A day's box is checked only when its flag is exactly 1.
                cb_weeks[i].setChecked(repeat[i] == 1);
            }
            // The edited item's cmdParam1 is the raw temperature, so 16 is added as in initArea,
            // and cmdParam2 is the flag. These override the status-based values initArea has just
            // set.
            if(mid.equals("5000")||mid.equals("5001")){
                if(temUnit==1){
                    stTemp=bean.getCmdParam1()+16;
                    stFahFlg=bean.getCmdParam2();
                    tCloud=bean.getCmdParam3();
                    temp=TimerCodeMapper.encodeTimerMode(stTemp, stFahFlg);
                    textViewTemp.setText(temp+"℉");
                }else{
                    stTemp=bean.getCmdParam1()+16;
                    stFahFlg=bean.getCmdParam2();
                    tCloud=bean.getCmdParam3();
                    temp=stTemp;
                    textViewTemp.setText(stTemp+"℃");
                }
            }

        }else {//第一次添加定时器,默认显示当前时间
            long time = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            hour = cal.get(Calendar.HOUR_OF_DAY);//默认显示当前的小时
            minute = cal.get(Calendar.MINUTE);//默认显示当前的分钟
            // New timers default to switching the device on.
            rg_group.check(R.id.rb_open);
        }
        // The full timer list goes to the presenter in both modes.
        presenter.setTimerItems((List<TimerItem>) getIntent().getSerializableExtra("listItemBeans"));

        // Positions run 0–23 and 0–59 and equal the values, which start at the loaded or current
        // time.
        pv_hour.setRange(24, hour);
        pv_minute.setRange(60, minute);


    }

    private void initThisToolBar() {
        toolBarBuilder.setTitle(R.string.GR_Timer_Add);
        // Back closes without setResult, so the caller receives RESULT_CANCELED.
        toolBarBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 返回一个TimerItem对象
     * @return
     */
    @Override
    public TimerItem getListItemBean() {
        // Used for non-cloud timers. Reading the widgets also overwrites the hour, minute,
        // isDeviceOpen and repeat fields; isTimerOpen keeps its loaded value, true for a new
        // timer.
        hour = pv_hour.getCurrentPostion();
        minute = pv_minute.getCurrentPostion();
        isDeviceOpen = rg_group.getCheckedRadioButtonId() == R.id.rb_open;
        for (int i = 0; i < 7; i++) {
            repeat[i] = cb_weeks[i].isChecked() ? 1 : 0;
        }
        // A new timer takes the lowest free id; an edited one keeps the id set in initData.
        if (isAdd) {
            id = randomId();
        }
        return new TimerItem(id, hour, minute, isDeviceOpen,  isTimerOpen, repeat);
    }


    /**
     * 取第一个未被使用的定时器id
     * @return
     */
    private int randomId() {
        // Gives the smallest id from 0 to 9 that is not in ids, e.g. [0, 1, 3] gives 2. If all ten
        // are taken, the list is empty and get(0) throws IndexOutOfBoundsException.
        List<Integer> choices = new ArrayList<>();
        //定时器的最大值目前为10个
        for (int i = 0; i < 10; i++) {
            choices.add(i);
        }
        choices.removeAll(ids);//去除其存在的id
        return choices.get(0);
    }

    @Override
    public void showToastMessage(int msgID) {
        ToastHelper.showLongToast(SettingTimerActivity.this, getString(msgID));
    }

    @Override
    public void finishThisActivity() {
        // RESULT_OK tells the caller a timer was saved; the intent carries no data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * 点击保存按钮的时候,云定时器，返回当前的设置状态
     */
    @Override
    public SetCloudTimerDataBean getCloudTimerDateBean(){
        // Builds the add request from fresh widget values: a timer part with the schedule and a
        // task part with the encrypted device command.
        hour = pv_hour.getCurrentPostion();
        minute = pv_minute.getCurrentPostion();
        isDeviceOpen = rg_group.getCheckedRadioButtonId() == R.id.rb_open;

        // First pass counts the checked days to size the array; the second fills it.
        int ss=0;
        for (int i = 0; i < 7; i++) {
            if (cb_weeks[i].isChecked()) {//被选中
                ss=ss+1;
            }
        }
        String[] strings=new String[ss];
        int n=0;
        for (int i = 0; i < 7; i++) {
            if (cb_weeks[i].isChecked()) {//被选中
                // Sunday is index 0 and is visited first, so n is still 0 and "7" lands in the
                // first slot. Sunday, Monday and Wednesday give ["7", "1", "3"], and no days give
                // an empty array.
                if(i>0&&i<7){//选中周一到周六
                    strings[n]=String.valueOf(i);
                }else if(i==0){//选中周日
                    strings[0]=String.valueOf(7);
                }
                n=n+1;
            }
        }
        int pow=isDeviceOpen?1:0;

            /*----------------------定时时间或其他状态参数--------------------------------*/

        CloudTimerInfoBean timerInfo = new CloudTimerInfoBean();
        timerInfo.setTimeType(presenter.getTimerType(strings));//设置云定时类型
        timerInfo.setWeeks(strings);//定时日期周几
        timerInfo.setTimeZone(8);//时区，东八区
        timerInfo.setStatus(1);//定时开关
        // The presenter's hour string (after toLocalHour) and minute string are joined with ':'
        // plus a fixed ':00' seconds part.
        timerInfo.setEtime(presenter.padTwoDigits(presenter.toLocalHour(hour)) + ":" + presenter.padTwoDigits(minute) + ":00");//设置定时时分00秒
        /*------------------------设备参数状态---------------------------------*/
        TaskInfoBean task = new TaskInfoBean();
        String deviceMac,subMac;
        // A mac of form "sub@main" is split, so "a1@b2" sends the task to mac b2 with sub id a1; a
        // plain mac serves as both.
        if (mac.contains("@")) {
            String[] macs = mac.split("@");
            deviceMac = macs[1];//机器地址中的MAC地址
            subMac = macs[0];//机器设备地址
        } else {
            deviceMac = mac;
            subMac = mac;
        }

        task.setMac(deviceMac);
        task.setSubId(subMac);

        // opt and p are parallel lists, field and value at the same position, so each add to one
        // must be matched in the other. Pow always comes first, 1 for on.
        DeviceControlParamBean cmd = new DeviceControlParamBean();
        cmd.setSub(subMac);
        cmd.getOpt().add(GreeAcFieldBean.Pow);
        cmd.getP().add(pow);
        // Only the two temperature mids add StTem, StFahFlg and Tcloud, with the same fields for
        // on and off timers. StTem is stTemp minus 16, StFahFlg is the stored flag in ℉ mode and 0
        // in ℃ mode, and Tcloud is always 1.
        if(mid.equals("5000")||mid.equals("5001")){
            if(temUnit==1){
                if(isDeviceOpen){//设备开启
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(stFahFlg);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }else{
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(stFahFlg);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }

            }else{
                if(isDeviceOpen){//设备开启
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(0);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }else{//设备关闭
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(0);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }
            }
        }
        // The JSON command is encrypted with the device's private key, which the task also
        // carries; the device is looked up by the full mac, including any '@' part.
        String cmdString = JsonUtil.toJson2(cmd);
        DeviceBean bean = GreeApplaction.getDataManager().getDevice(mac);
        String cmdSend = GreeApplaction.getCoreLib().getDeviceLibInstance().encryptData(cmdString, bean.getPrivateKey());
        task.setCmd(cmdSend);
        task.setKey(bean.getPrivateKey());
        // Remark and dat both carry the power value as text, e.g. "1" for an on timer.
        task.setRemark("setCloudTimer：" + subMac + " state：" + pow + " ...");
        task.setDat(new String[]{pow + ""});

        SetCloudTimerDataBean dataBean = new SetCloudTimerDataBean();
        dataBean.setTimer(timerInfo);
        dataBean.setTask(task);

        return dataBean;//添加云定时器
    }

    /**
     * 点击保存按钮的时候,云定时器，返回当前的设置状态，编辑设置完成之后触发
     */
    @Override
    public ModCloudTimerDataBean getCloudEditTimerDateBean(){
        // Builds the same request as the add path, but as a modify request that also carries the
        // timer id.
        hour = pv_hour.getCurrentPostion();
        minute = pv_minute.getCurrentPostion();
        isDeviceOpen = rg_group.getCheckedRadioButtonId() == R.id.rb_open;


        // The weekday list follows the add path, with Sunday first as "7".
        int ss=0;
        for (int i = 0; i < 7; i++) {
            if (cb_weeks[i].isChecked()) {//被选中
                ss=ss+1;
            }
        }
        String[] strings=new String[ss];
        int n=0;
        for (int i = 0; i < 7; i++) {
            if (cb_weeks[i].isChecked()) {//被选中
                if(i>0&&i<7){//选中周一到周六
                    strings[n]=String.valueOf(i);
                }else if(i==0){//选中周日
                    strings[0]=String.valueOf(7);
                }
                n=n+1;
            }
        }
        // The save listener calls this path only when isAdd is false, so from there id stays the
        // edited timer's id.
        if(isAdd){
            id = randomId();//自动生成唯一定时ID
        }

        int pow=isDeviceOpen?1:0;
            /*----------------------定时时间或其他状态参数--------------------------------*/
        CloudTimerInfoBean timerInfo = new CloudTimerInfoBean();
        timerInfo.setTimeType(presenter.getTimerType(strings));//设置云定时类型
        timerInfo.setWeeks(strings);//定时日期周几
        timerInfo.setTimeZone(8);//时区，东八区
        timerInfo.setStatus(1);//定时开关
        timerInfo.setEtime(presenter.padTwoDigits(presenter.toLocalHour(hour)) + ":" + presenter.padTwoDigits(minute) + ":00");//设置定时时分00秒
        /*------------------------设备参数状态---------------------------------*/
        TaskInfoBean task = new TaskInfoBean();
        String deviceMac,subMac;
        if (mac.contains("@")) {
            String[] macs = mac.split("@");
            deviceMac = macs[1];//机器地址中的MAC地址
            subMac = macs[0];//机器设备地址
        } else {
            deviceMac = mac;
            subMac = mac;
        }

        task.setMac(deviceMac);
        task.setSubId(subMac);

        DeviceControlParamBean cmd = new DeviceControlParamBean();
        cmd.setSub(subMac);
        cmd.getOpt().add(GreeAcFieldBean.Pow);
        cmd.getP().add(pow);
        // Temperature fields follow the same rules as the add path.
        if(mid.equals("5000")||mid.equals("5001")){
            if(temUnit==1){
                if(isDeviceOpen){//设备开启
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(stFahFlg);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }else{//设备关闭
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(stFahFlg);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }

            }else{
                if(isDeviceOpen){//设备开启
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(0);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }else{//设备关闭
                    cmd.getOpt().add(GreeAcFieldBean.StTem);
                    cmd.getP().add(stTemp-16);
                    cmd.getOpt().add(GreeAcFieldBean.StFahFlg);
                    cmd.getP().add(0);
                    cmd.getOpt().add(GreeAcFieldBean.Tcloud);
                    cmd.getP().add(1);
                }
            }
        }
        String cmdString = JsonUtil.toJson2(cmd);
        DeviceBean bean = GreeApplaction.getDataManager().getDevice(mac);
        String cmdSend = GreeApplaction.getCoreLib().getDeviceLibInstance().encryptData(cmdString, bean.getPrivateKey());
        task.setCmd(cmdSend);
        task.setKey(bean.getPrivateKey());
        task.setRemark("setCloudTimer：" + subMac + " state：" + pow + " ...");
        task.setDat(new String[]{pow + ""});

        ModCloudTimerDataBean dataBean = new ModCloudTimerDataBean();
        dataBean.setTimer(timerInfo);
        dataBean.setTask(task);
        // The id was loaded from the edited TimerItem in initData.
        dataBean.setTimerID(id);

        return dataBean;//编辑云定时器
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 1, whatever the request code.
        if(resultCode==1){
            // key defaults to 0 if missing; initArea then ignores pickedTemp and shows the status
            // temperature again.
            key=data.getIntExtra("key",0);
           if(temUnit==1){
               // A missing "stTemp" extra falls back to 61 in ℉ mode and 16 in ℃ mode; initArea
               // then recomputes stTemp, stFahFlg and temp from it.
               pickedTemp=data.getIntExtra("stTemp",61);
               initArea();
           }else{
               pickedTemp=data.getIntExtra("stTemp",16);
               initArea();
           }

        }
    }
}
