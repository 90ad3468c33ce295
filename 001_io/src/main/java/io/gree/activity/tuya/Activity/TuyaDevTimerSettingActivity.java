/*
 * Edits the time, on/off action and weekly repeat of one Tuya device timer, and hands the result
 * to a TuyaTimerSaver presenter that is built with this activity as its view. When the isAdd extra
 * is true, the form is filled from the first timer of the TuyaGroupsBean passed in. Otherwise it
 * starts from the current clock time with the open action checked. Tapping save calls
 * presenter.saveTimer with devId and isAdd. The TuyaTimerSaveView methods getAddTuyaTimer,
 * getTuyaUpdateTimer and finishPage then supply the request beans and close the screen. Both
 * builders read the pickers, radio group and weekday boxes at the moment they are called.
 */
package io.gree.activity.tuya.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.TuyaAddTimerBean;
import com.talveren.lib.bean.TuyaGroupsBean;
import com.talveren.lib.bean.TuyaTimerBean;
import com.talveren.lib.bean.TuyaTimerParamsBean;
import com.talveren.lib.bean.TuyaUpdateTimerBean;
import com.talveren.lib.bean.TuyaUpdateTimerInstructBean;
import com.talveren.lib.bean.TuyaUpdateTimerMsgBean;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.LoadingDialog;
import com.talveren.widget.PickerView;

import io.gree.activity.tuya.presenter.TuyaTimerSaver;
import io.gree.activity.tuya.view.TuyaTimerSaveView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 涂鸦定时器设置
 */
public class TuyaDevTimerSettingActivity extends ToolBarActivity implements View.OnClickListener,
		TuyaTimerSaveView {

	private LoadingDialog loadingDialog;

	private int hour;
	private int minute;

	/**
	 * Set during prefill: true when the existing timer's first function value is "FZ". It decides
	 * which radio button starts checked.
	 */
	private boolean isOpen = false;
	private boolean isDevOpen = false;

	private TuyaTimerSaver presenter;
	/**
	 * Read from the intent. When it is true, a TuyaGroupsBean extra is expected and used for
	 * prefill; when it is false, the form starts from the current time.
	 */
	private boolean isAdd;
	private int[] repeat;
	private String devId;
	/**
	 * Assigned only in the isAdd branch of initData. getTuyaUpdateTimer takes the group id and the
	 * function code from it.
	 */
	TuyaGroupsBean listItemBean;

    private PickerView pv_hour;
    private PickerView pv_minute;

    private RadioGroup rg_group;
    private RadioButton rb_open;
    private RadioButton rb_close;
    /**
     * Index 0 is Sunday through index 6 Saturday. setWeeks and both request builders use this same
     * order, so a loops string round-trips unchanged.
     */
    private CheckBox[]  cb_weeks;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayoutRes() {
		return R.layout.tuya_timer_setting_activity;
	}

	@Override
	protected void initView() {
		initThisToolBar();
		loadingDialog = new LoadingDialog(this);

		presenter = new TuyaTimerSaver(this);

		repeat = new int[7];

        pv_hour = (PickerView)findViewById(R.id.tuya_pv_hour);
        pv_minute = (PickerView)findViewById(R.id.tuya_pv_minute);

        rg_group = (RadioGroup)findViewById(R.id.tuya_rg_group);
        rb_open = (RadioButton)findViewById(R.id.tuya_rb_open);
        rb_close = (RadioButton)findViewById(R.id.tuya_rb_close);

        cb_weeks = new CheckBox[7];
        cb_weeks[0] = (CheckBox)findViewById(R.id.tuya_cb_sun);
        cb_weeks[1] = (CheckBox)findViewById(R.id.tuya_cb_mon);
        cb_weeks[2] = (CheckBox)findViewById(R.id.tuya_cb_tue);
        cb_weeks[3] = (CheckBox)findViewById(R.id.tuya_cb_wed);
        cb_weeks[4] = (CheckBox)findViewById(R.id.tuya_cb_thu);
        cb_weeks[5] = (CheckBox)findViewById(R.id.tuya_cb_fri);
        cb_weeks[6] = (CheckBox)findViewById(R.id.tuya_cb_sat);
        // Must run after the views are looked up, because initData checks the radio group, the
        // weekday boxes and the pickers.
        initData();

		TextView tv_save = (TextView) findViewById(R.id.tuya_tv_save);
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The save button has its own listener; the activity-level onClick above does
			    // nothing.
			    presenter.saveTimer(devId, isAdd);
			}
		});
	}

	private void initThisToolBar() {
		toolBarBuilder.setTitle(R.string.GR_Timer_Add);
		toolBarBuilder.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		devId = intent.getStringExtra("devId");
		isAdd = intent.getBooleanExtra("isAdd", false);

		if (isAdd) {
			// Edit prefill: only the first timer of the bean, and only that timer's first
			// function, are read.
			listItemBean = (TuyaGroupsBean) getIntent().getSerializableExtra("listItemBeans");

            TuyaTimerBean timers =listItemBean.getTimers().get(0);

            //解析 time
            String time = timers.getTime();
            // Splits on the last colon. For "08:30", lastIndexOf gives 2, so the hour is
            // Integer.valueOf("08") = 8 and the minute is 30.
            hour = Integer.valueOf(time.substring(0, time.lastIndexOf(":")));
            minute = Integer.valueOf(time.substring(time.lastIndexOf(":")+1, time.length()));

            //解析loops 显示0 1 2 3 4 5 6
            String loops = timers.getLoops();
            setWeeks(loops);

            //解析function
            isOpen = timers.getFunctions().get(0).getValue().equals("FZ")? true:false;
            isDevOpen = timers.getStatus() == 1;

            // Checks the open button when the stored function value was "FZ", and the close button
            // otherwise.
            rg_group.check(isOpen?R.id.tuya_rb_open:R.id.tuya_rb_close);

		} else {
			// A new timer defaults to the current hour and minute in the device's default time
			// zone.
			long time = System.currentTimeMillis();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);

            rg_group.check(R.id.tuya_rb_open);
		}

        // Given 24 and 60 as the range and the chosen value. The position read back later with
        // getCurrentPostion is used directly as the hour or minute number.
        pv_hour.setRange(24, hour);
        pv_minute.setRange(60, minute);
	}

	/**
	 * Each '1' at position i checks weekday box i, and other characters leave the box as it is.
	 * For example, "0111110" checks Monday to Friday.
	 */
	private void setWeeks(String weeks) {
        char[] loops = weeks.toCharArray();
        for (int i=0;i<loops.length;i++){
            if (loops[i] == '1'){
                cb_weeks[i].setChecked(true);
            }
        }
	}

	@Override
	public TuyaUpdateTimerBean getTuyaUpdateTimer() {
        // Builds a nested request: the update bean holds a message with loops and fixed zone
        // fields, which holds one instruct with date, time and functions, which holds one
        // parameter.
        TuyaUpdateTimerBean updateTimerBean = new TuyaUpdateTimerBean();

        TuyaUpdateTimerMsgBean updateTimerMsgBean = new TuyaUpdateTimerMsgBean();

        TuyaUpdateTimerInstructBean updateTimerInstructBean = new TuyaUpdateTimerInstructBean();

        List<TuyaUpdateTimerInstructBean> instructBeanList = new ArrayList<>();

        List<TuyaTimerParamsBean> paramsBeanList = new ArrayList<>();

        TuyaTimerParamsBean timerParams = new TuyaTimerParamsBean();
        // Reuses the function code of the timer being edited instead of a fixed code.
        timerParams.setCode(listItemBean.getTimers().get(0).getFunctions().get(0).getCode());
        // The open radio button maps to "FZ", and anything else, including no selection, maps to
        // "ZZ".
        timerParams.setValue(rg_group.getCheckedRadioButtonId() == R.id.tuya_rb_open ? "FZ":"ZZ");
        paramsBeanList.add(timerParams);

        // Picker values overwrite the fields, so hour and minute end up holding what is sent.
        hour = pv_hour.getCurrentPostion();
        minute = pv_minute.getCurrentPostion();
        // No zero padding: hour 8 and minute 5 give "8:5", not "08:05".
        String time = hour + ":" + minute;

        // Always today's date as an eight-digit year-month-day string, whatever time was picked.
        String stamp = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));


        // One character per weekday box in Sunday-first order. For example, only Sunday and
        // Saturday checked gives "1000001".
        char[] weeks = new char[7];
      for (int i=0;i<7;i++){
          weeks[i] = cb_weeks[i].isChecked() ? '1':'0';
      }

      String loops = String.valueOf(weeks);

        updateTimerInstructBean.setDate(stamp);
        updateTimerInstructBean.setTime(time);
        updateTimerInstructBean.setFunctions(paramsBeanList);
        instructBeanList.add(updateTimerInstructBean);

        // The category and both time zone fields are fixed values, independent of the device's
        // locale.
        updateTimerMsgBean.setCategory("today");
        updateTimerMsgBean.setTime_zone("+08:00");
        updateTimerMsgBean.setTiemzone_id("Asia/ShangHai");
        updateTimerMsgBean.setLoops(loops);
        updateTimerMsgBean.setInstruct(instructBeanList);

        updateTimerBean.setGroup_id(listItemBean.getId());
        updateTimerBean.setMessage(updateTimerMsgBean);

        return updateTimerBean;
	}

	@Override
	public TuyaAddTimerBean getAddTuyaTimer() {
		// Flat request with the same time, date, loops and zone rules as the update builder, but
		// with the fixed function code "mach_operate".
		TuyaAddTimerBean timerBean = new TuyaAddTimerBean();
		List<TuyaTimerParamsBean> timerParametersBeans = new ArrayList<>();
		TuyaTimerParamsBean params = new TuyaTimerParamsBean();
		params.setCode("mach_operate");
		params.setValue(rg_group.getCheckedRadioButtonId() == R.id.tuya_rb_open ? "FZ":"ZZ");
		timerParametersBeans.add(params);

		hour = pv_hour.getCurrentPostion();
		minute = pv_minute.getCurrentPostion();
        String time = hour + ":" + minute;

        String stamp = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));


        char[] weeks = new char[7];
        for (int i=0;i<7;i++){
            weeks[i] = cb_weeks[i].isChecked() ? '1':'0';
        }

        String loops = String.valueOf(weeks);

        timerBean.setTime(time);
        timerBean.setDate(stamp);
        timerBean.setCategoryTimers("today");
        timerBean.setTime_zone("+08:00");
        timerBean.setTimeZoneId("Asia/ShangHai");
        timerBean.setLoops(loops);
        timerBean.setTimerParamsArrayList(timerParametersBeans);

		return timerBean;

	}


	/**
	 * Shows the saved toast, then closes this screen.
	 */
	@Override
	public void finishPage() {
        ToastHelper.showLongToastRes(this, R.string.GR_Save_Success);
		finish();
	}

}
