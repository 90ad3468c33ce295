/*
 * Shows one heating/cooling device's state (power, mode, set temperature in half-degree steps,
 * unit) as a two-page Android view, and turns taps into commands for a plugin host. The host calls
 * setStates with a status and a positional JSON array. praseJsonToEntity copies the array into the
 * shared stateBean CurrentObj, and refreshUI paints it. Taps go to ManagePOW or SetTemp, which
 * change CurrentObj, repaint and call deferSend. deferSend starts one worker thread per burst of
 * taps; once the taps stop, it sends JSON through the listener and pushes the state back. While
 * that burst is pending, isEditStates makes setStates drop online updates so the local edit is not
 * overwritten. setOnViewClickListener has to run before refreshUI, and setStates has to fill
 * CurrentObj before taps change anything.
 */
package com.sysazo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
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
 * Builds its whole view tree once in the constructor and keeps references to the parts that
 * refreshUI, setStates and the click handlers later show, hide or repaint.
 */
public class acView extends LinearLayout implements IPluginView
{
    /**
     * Bottom bar with the decrease and increase halves. refreshUI hides it in auto mode without
     * adjustable temperature, and when getStHt or getSvSt is 1. The mode block re-shows it on a
     * later call once those flags clear.
     */
    private LinearLayout layoutBottom;

    /**
     * Page used while pow is 1. ManagePOW and setStates always show this page or layout_pow_close,
     * never both.
     */
    private RelativeLayout layout_pow_open;
    /**
     * Recomputed on every parse: true only when entry 13 of the state array equals "limit", false
     * when that entry differs or the array has fewer than 14 entries. In SetTemp it raises the
     * lower bound of non-heat modes to the HEAT_MINTEMP_CE_20 / HEAT_MINTEMP_FA_68 floor.
     */
    private boolean isLimit;

    private Context context;

    private RelativeLayout layoutRoot;

    /**
     * Supplies every bitmap and background used here. refreshUI also records the chosen mode
     * background through setBgLast.
     */
    BitmapUtil bitmapUtil;

    private RelativeLayout layout_pow_close;

    /**
     * Block inside the off page that is shown only for the offline status. setStates hides
     * imgClose at the same time, so power cannot be turned on while offline.
     */
    private LinearLayout layout_offline;
    private ImageView imgModel;

    /**
     * ".5" suffix beside the whole-degree number. It is visible only when add0_5 is 1 and a
     * number, not a label, is displayed.
     */
    private TextView txtTemp0_5;

    /**
     * Loaded from assets once in initView and shared by the temperature number and its ".5"
     * suffix.
     */
    private Typeface typeface;

    /**
     * Host callback used for sending commands, pushing states and reporting the host value. It is
     * null until setOnViewClickListener runs, and refreshUI dereferences it.
     */
    private OnPluginIndexListener listener;

    // Debounce delay in milliseconds before a change is sent to the device
    private int mExTime = 300;

    private static int OFFLINE_IMG_PATHid = 11111;

    /**
     * True from the first deferSend of a burst until its worker thread stops waiting. While it is
     * true, setStates skips parsing online updates.
     */
    private boolean isEditStates = false;

    /**
     * Time of the latest deferSend call. The worker keeps sleeping until more than mExTime ms have
     * passed since this moment, so each new tap extends the wait.
     */
    private long clickTime = 0;
    /**
     * Last action requested in the current burst, read by the worker when it wakes. Only "pow"
     * selects the turn-off payload, so a temperature tap after a power-off tap within the window
     * replaces it.
     */
    private volatile String pendingAction = "";

    /**
     * Passed unchanged as the first argument of every listener call. It stays empty until
     * setOnViewClickListener runs.
     */
    private String mac = "";

    private ImageView txtUnit;

    private LinearLayout layoutTopAll;

    /**
     * View id given to the unit icon, so the ".5" text can be placed BELOW it inside the unit
     * column.
     */
    private static int temId = 10025;

    /**
     * View id given to the big temperature text, so the unit column can be placed RIGHT_OF it.
     */
    private static int mid = 1002;

    /**
     * Status from the most recent setStates call, -1 until the first call. While it is still -1,
     * deferSend clears isEditStates straight after starting its thread.
     */
    private int _deviceStates = -1;

    private ImageView imgOpen;

    private ImageView imgClose;

    private ImageView imgOffine;

    private TextView txtTemp;

    private TextView txtOffine;

    /**
     * Single state object shared by the UI thread and the send worker. It is created on the first
     * non-empty parse, and until then taps change nothing.
     */
    private stateBean CurrentObj;

    private static String TAG = "Plugin_10f02";

    /**
     * bitmapUtil and context are assigned before initView runs because the tree builder reads
     * both.
     */
    public acView(BitmapUtil bitmapUtil, Context context)
    {
        super(context);
        this.bitmapUtil = bitmapUtil;
        this.context = context;
        addView(initView());
    }

    @SuppressLint("NewApi")
    private View initView()
    {

        // Loaded before any text view is created, since the temperature and suffix views take it
        // at construction.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Display-Ultralight.otf");

        {

            // Root holding two full-size pages stacked on top of each other. Only visibility
            // decides which page is seen, and the root background carries the mode picture.
            RelativeLayout.LayoutParams layoutParamsRoot = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutRoot = new RelativeLayout(context);
            layoutRoot.setLayoutParams(layoutParamsRoot);

            {// powered-on page

                RelativeLayout.LayoutParams layout_pow_openParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layout_pow_open = new RelativeLayout(context);
                layout_pow_open.setLayoutParams(layout_pow_openParams);
                {

                    LinearLayout.LayoutParams layout_temp_mode_powerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Vertical column holding the top bar and the centered temperature. Its 40 dp
                    // bottom padding keeps most of it clear of the 52 dp bottom bar, which
                    // overlays the same page.
                    layoutTopAll = new LinearLayout(context);
                    layoutTopAll.setLayoutParams(layout_temp_mode_powerParams);
                    layoutTopAll.setOrientation(LinearLayout.VERTICAL);
                    layoutTopAll.setPadding(0, 0, 0, util.dip2px(context, 40));
                    layout_pow_open.addView(layoutTopAll);

                    {// top bar with mode icon and power button
                        // Fixed 35 dp strip with the mode icon at the start edge and the power-off
                        // button at the end edge, each 30 dp square.
                        RelativeLayout.LayoutParams layoutParamsTOP = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 35));
                        RelativeLayout layoutTOP = new RelativeLayout(context);

                        layoutTOP.setLayoutParams(layoutParamsTOP);
                        layoutTOP.setPadding(0, util.dip2px(context, 5), 0, 0);
                        {
                            imgModel = new ImageView(context);
                            RelativeLayout.LayoutParams imgModellayoutParams = new RelativeLayout.LayoutParams(
                                    util.dip2px(context, 30), util.dip2px(context, 30));
                            imgModellayoutParams.setMarginStart(util.dip2px(context, 5));
                            imgModellayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                            imgModel.setLayoutParams(imgModellayoutParams);
                            layoutTOP.addView(imgModel);

                            imgOpen = new ImageView(context);
                            RelativeLayout.LayoutParams imgPOWlayoutParams = new RelativeLayout.LayoutParams(
                                    util.dip2px(context, 30), util.dip2px(context, 30));
                            imgPOWlayoutParams.setMarginEnd(util.dip2px(context, 5));
                            imgOpen.setImageBitmap(bitmapUtil.getPowBitmap());
                            imgOpen.setLayoutParams(imgPOWlayoutParams);
                            imgPOWlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            layoutTOP.addView(imgOpen);
                            // Tapping here switches to the off page at once and queues the
                            // turn-off command through deferSend.
                            imgOpen.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // power off
                                    ManagePOW(false);
                                }
                            });
                        }
                        layoutTopAll.addView(layoutTOP);

                    }

                    {// temperature display in the center

                        // Fills the rest of the column, so centering the inner layout places the
                        // number in the middle of the free space.
                        RelativeLayout.LayoutParams layoutParamsPCenter = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        RelativeLayout layoutPCenter = new RelativeLayout(context);
                        layoutPCenter.setLayoutParams(layoutParamsPCenter);
                        {
                            layoutTopAll.addView(layoutPCenter);
                        }

                        {

                            RelativeLayout.LayoutParams layoutParamsCenter = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
                            RelativeLayout layoutCenter = new RelativeLayout(context);
                            layoutCenter.setLayoutParams(layoutParamsCenter);
                            layoutPCenter.addView(layoutCenter);
                            {
                                RelativeLayout.LayoutParams layoutParamsCenter_Temp = new RelativeLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                layoutParamsCenter_Temp.addRule(RelativeLayout.CENTER_IN_PARENT);

                                txtTemp = new TextView(context);
                                // Placeholder shown until refreshUI writes the real set
                                // temperature. SetTemp parses this text back as its starting
                                // value.
                                txtTemp.setText("26");
                                txtTemp.setTypeface(typeface);
                                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                                txtTemp.setLayoutParams(layoutParamsCenter_Temp);
                                txtTemp.setTextColor(0xffffffff);
                                // The id is required because the unit column anchors itself
                                // RIGHT_OF this view.
                                txtTemp.setId(mid);
                                layoutCenter.addView(txtTemp);

                                RelativeLayout unit5 = new RelativeLayout(context);
                                // unit icon and ".5" suffix to the right of the temperature
                                {
                                    RelativeLayout.LayoutParams layoutParamsCenter_Unit5 = new RelativeLayout.LayoutParams(
                                            util.dip2px(context, 22), LayoutParams.WRAP_CONTENT);
                                    // Puts the 22 dp unit column right of the number, lowered 23
                                    // dp so the unit icon sits near the top of the 80 dip digits.
                                    layoutParamsCenter_Unit5.addRule(RelativeLayout.RIGHT_OF, mid);
                                    layoutParamsCenter_Unit5.topMargin = util.dip2px(context, 23);
                                    unit5.setLayoutParams(layoutParamsCenter_Unit5);

                                    txtUnit = new ImageView(context);
                                    RelativeLayout.LayoutParams layoutParamsCenter_Unit = new RelativeLayout.LayoutParams(
                                            util.dip2px(context, 22), util.dip2px(context, 22));
                                    // The id lets the ".5" text use a BELOW rule against the icon
                                    // within the same column.
                                    txtUnit.setId(temId);
                                    txtUnit.setLayoutParams(layoutParamsCenter_Unit);
                                    unit5.addView(txtUnit);


                                    txtTemp0_5 = new TextView(context);
                                    RelativeLayout.LayoutParams layouttxtTemp0_5 = new RelativeLayout.LayoutParams(
                                            util.dip2px(context, 22), LayoutParams.WRAP_CONTENT);
                                    layouttxtTemp0_5.addRule(RelativeLayout.BELOW, temId);
                                    layouttxtTemp0_5.topMargin = util.dip2px(context, 8);
                                    txtTemp0_5.setText(".5");
                                    txtTemp0_5.setTypeface(typeface);
                                    txtTemp0_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                                    txtTemp0_5.setTextColor(0xffffffff);
                                    txtTemp0_5.setLayoutParams(layouttxtTemp0_5);
                                    unit5.addView(txtTemp0_5);
                                    layoutCenter.addView(unit5);
                                }
                            }

                        }
                    }

                    {// bottom bar with decrease and increase buttons

                        // 52 dp bar aligned to the bottom of the power-on page. It holds two equal
                        // halves, and each whole half is a tap target.
                        RelativeLayout.LayoutParams layoutParamsBottom = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, util.dip2px(context, 52));
                        layoutParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutBottom = new LinearLayout(context);
                        layoutBottom.setLayoutParams(layoutParamsBottom);
                        layoutBottom.setOrientation(LinearLayout.HORIZONTAL);
                        layoutBottom.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                        layout_pow_open.addView(layoutBottom);
                        {
                            // Width 0 with weight 0.5 gives each half exactly half the bar,
                            // whatever the icon size.
                            LinearLayout.LayoutParams layoutParamsBottom_Btnleft = new LinearLayout.LayoutParams(
                                    0, LinearLayout.LayoutParams.MATCH_PARENT,
                                    0.5f);
                            LinearLayout layoutBottom_Btnleft = new LinearLayout(context);
                            layoutBottom_Btnleft.setGravity(Gravity.CENTER);
                            layoutBottom_Btnleft.setLayoutParams(layoutParamsBottom_Btnleft);

                            {
                                ImageView btnLeft = new ImageView(context);
                                LinearLayout.LayoutParams layoutParamsBottom_imgleft = new LinearLayout.LayoutParams(
                                        util.dip2px(context, 25), util.dip2px(context, 25));
                                btnLeft.setLayoutParams(layoutParamsBottom_imgleft);

                                btnLeft.setImageBitmap(bitmapUtil.getBtnDecrease());

                                // The listener is on the whole half rather than on the 25 dp icon,
                                // so a tap anywhere in the left half lowers the temperature.
                                layoutBottom_Btnleft.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // decrease by 0.5
                                        SetTemp(false);
                                    }
                                });
                                layoutBottom_Btnleft.addView(btnLeft);
                                layoutBottom.addView(layoutBottom_Btnleft);
                            }

                            LinearLayout.LayoutParams layoutParamsBottom_BtnRight = new LinearLayout.LayoutParams(
                                    0, LinearLayout.LayoutParams.MATCH_PARENT,
                                    0.5f);
                            LinearLayout layoutBottom_BtnRight = new LinearLayout(context);
                            layoutBottom_BtnRight.setGravity(Gravity.CENTER);
                            layoutBottom_BtnRight.setLayoutParams(layoutParamsBottom_BtnRight);
                            {
                                ImageView btnRight = new ImageView(context);
                                LinearLayout.LayoutParams layoutParamsBottom_imgRight = new LinearLayout.LayoutParams(
                                        util.dip2px(context, 25), util.dip2px(context, 25));
                                btnRight.setLayoutParams(layoutParamsBottom_imgRight);

                                btnRight.setImageBitmap(bitmapUtil.getBtnADD());

                                // Same wide tap area as the left half. Every tap steps by half a
                                // degree, and deferSend merges rapid taps into one send.
                                layoutBottom_BtnRight.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // increase by 0.5
                                        SetTemp(true);
                                    }
                                });
                                layoutBottom_BtnRight.addView(btnRight);
                                layoutBottom.addView(layoutBottom_BtnRight);

                            }
                        }
                    }
                }

                layoutRoot.addView(layout_pow_open);

                // powered-off / offline page
                RelativeLayout.LayoutParams layout_pow_closeParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Off page with a gray background. Its centered power-on button and offline block
                // overlap, and setStates shows only one of them at a time.
                layout_pow_close = new RelativeLayout(context);
                layout_pow_close.setLayoutParams(layout_pow_closeParams);
                layout_pow_close.setBackground(bitmapUtil.getBgGray());

                {
                    imgClose = new ImageView(context);
                    RelativeLayout.LayoutParams imgCloselayoutParams = new RelativeLayout.LayoutParams(
                            util.dip2px(context, 60), util.dip2px(context, 60));
                    imgCloselayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imgClose.setImageBitmap(bitmapUtil.getCloseBitmap());
                    imgClose.setLayoutParams(imgCloselayoutParams);
                    // Power-on is only reachable while imgClose is visible, and setStates hides it
                    // for the offline status.
                    imgClose.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // power on
                            ManagePOW(true);

                        }
                    });

                    {

                        RelativeLayout.LayoutParams OFFLINE_IMG_PATHParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        OFFLINE_IMG_PATHParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layout_offline = new LinearLayout(context);
                        layout_offline.setGravity(Gravity.CENTER);
                        layout_offline.setOrientation(LinearLayout.VERTICAL);
                        // Starts hidden. Only the offline branch of setStates shows it, and any
                        // online update hides it again.
                        layout_offline.setVisibility(View.GONE);
                        layout_offline.setLayoutParams(OFFLINE_IMG_PATHParams);
                        {
                            imgOffine = new ImageView(context);

                            LinearLayout.LayoutParams imgOffineParams = new LinearLayout.LayoutParams(
                                    util.dip2px(context, 60), util.dip2px(context, 20));
                            imgOffine.setImageBitmap(bitmapUtil.getOfflineBitmap());
                            imgOffine.setLayoutParams(imgOffineParams);

                            imgOffine.setId(OFFLINE_IMG_PATHid);

                            layout_offline.addView(imgOffine);

                            txtOffine = new TextView(context);
                            // Black text whose content and size are picked per locale in
                            // setStates.
                            txtOffine.setTextColor(0xff000000);

                            txtOffine.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

                            txtOffine.setGravity(Gravity.CENTER);
                            layout_offline.addView(txtOffine);
                        }
                        layout_pow_close.addView(layout_offline);
                    }
                    // Added after the offline block, so the power-on button is drawn above it when
                    // both overlap.
                    layout_pow_close.addView(imgClose);

                }
                // Off page starts hidden, so the power-on page with placeholder values is shown
                // until setStates runs.
                layout_pow_close.setVisibility(View.GONE);
                layoutRoot.addView(layout_pow_close);

            }

        }
        return layoutRoot;
    }

    /**
     * Reads a positional JSON array into CurrentObj by index: 0 pow, 1 heat/cool type, 2 mode, 3
     * unit, 4 set temperature, 5 temRec, 6 StHt, 7 SvSt, 8 host, 9 name, 10 error value, 11 model
     * type bits, 12 half-degree flag, 13 limit marker.
     */
    private void praseJsonToEntity(String data)
    {


        try
        {
            // Null or empty input leaves the previous CurrentObj untouched, and it stays null if
            // nothing was parsed before.
            if (data == null || data.equals(""))
            {
                return;
            }

            if (CurrentObj == null)
                CurrentObj = new stateBean();
            Gson gson = new Gson();
            // Parsing into a raw List makes Gson return every JSON number as a Double. The numeric
            // entries below are therefore converted by text and truncated.
            List<Object> ls = gson.fromJson(data, List.class);

            for (int i = 0; i < ls.size(); i++)
            {
                // Defaults for the slot that does not apply to this index: string entries keep
                // tmpI at -1 and numeric entries keep tmpS empty.
                int tmpI = -1;
                String tmpS = "";
                // entries 8, 9 and 13 are strings, the rest are numbers
                if (i == 8 || i == 9 || i == 13)
                {
                    tmpS = ls.get(i).toString();
                }
                else
                {
                    // Example: Gson gives 26.0, toString yields "26.0", Double.valueOf gives 26.0,
                    // and the cast gives 26. A fractional 26.5 would drop to 26, so the half
                    // degree travels separately in entry 12.
                    String valString = ls.get(i).toString();
                    double d = Double.valueOf(valString);
                    tmpI = (int) d;
                }

                // Checked on every pass. An array shorter than 14 never reaches case 13, so this
                // is what clears isLimit for short arrays.
                if (ls.size() < 14)
                {
                    isLimit = false;
                }
                switch (i)
                {
                    case 0:
                        CurrentObj.setPow(tmpI);
                        break;
                    case 1:
                        CurrentObj.setHeatCoolType(tmpI);
                        break;
                    case 2:

                        // Index 1 is written earlier in the same loop, so this check uses the
                        // heat/cool type from the current array. When the value is skipped, the
                        // previous mode stays in CurrentObj.
                        if (CurrentObj.getHeatCoolType() == 1 && tmpI == Constan.MODEL_HEAT)
                        {
                            // mode 4 is ignored when the heat/cool type is 1
                        }
                        else
                        {
                            CurrentObj.setMod(tmpI);
                        }


                        break;

                    case 3:
                        // temperature unit
                        CurrentObj.setTemUn(tmpI);
                        break;
                    case 4:

                        // In Fahrenheit this stores a Celsius value; SetTemp stores util.tempF2C
                        // output here, and refreshUI converts it back with tempC2F.
                        CurrentObj.setSetTem(tmpI);
                        break;
                    case 5:
                        // Second half of the Fahrenheit round trip: SetTemp stores tempF2C's
                        // second result here, and refreshUI passes it back to tempC2F beside
                        // setTem.
                        CurrentObj.setTemRec(tmpI);
                        break;
                    case 6:
                        CurrentObj.setStHt(tmpI);
                        break;
                    case 7:
                        CurrentObj.setSvSt(tmpI);
                        break;
                    case 8:
                        CurrentObj.setHost(tmpS);
                        break;
                    case 9:
                        CurrentObj.setName(tmpS);
                        break;

                    case 10:

                        CurrentObj.setAllErr(tmpI);
                        break;
                    case 11:
                        // bit mask of supported features, see judgeModelType
                        CurrentObj.setModelType(tmpI);
                        break;

                    case 12:
                        // 1 when the set temperature has an extra 0.5
                        CurrentObj.setAdd0_5(tmpI);
                        break;
                    case 13:
                        // Requires an exact match; any other text, including different case,
                        // clears isLimit.
                        isLimit = "limit".equals(tmpS);
                        break;

                }
            }
        } catch (Exception ex)
        {
            // Entries before the failing index have already been written, so a malformed array can
            // leave CurrentObj partly updated.
            Log.e(TAG, ex.toString());
        }

    }

    /**
     * Serializes CurrentObj for listener.updateStates. It returns an empty string when there is no
     * state or toStatesJson throws, and deferSend then skips the push.
     */
    private String praseEntityToJson()
    {
        String result = "";
        if (CurrentObj != null)
        {
            try
            {
                result = CurrentObj.toStatesJson();
            } catch (Exception ex)
            {

            }

        }
        return result;
    }

    /**
     * Switches power in CurrentObj, flips pages and queues the command. The return value is always
     * empty. When CurrentObj is still null, the exception is swallowed and nothing changes.
     */
    @SuppressLint("NewApi")
    private String ManagePOW(boolean isOpen)
    {
        String result = "";
        try
        {
            if (isOpen)
            {
                CurrentObj.setPow(1);
            }
            else
            {
                CurrentObj.setPow(0);
            }

            // After the assignment above, pow equals isOpen, so this branch simply follows the
            // requested direction.
            if (CurrentObj.getPow() == 1)
            {
                // Repainting before the page becomes visible means the user sees the current mode
                // and temperature, not stale images.
                refreshUI();
                layout_pow_open.setVisibility(VISIBLE);
                layout_pow_close.setVisibility(GONE);

                // An empty action makes the worker send the full state with toSendJson, the same
                // payload as a temperature change.
                deferSend("");

            }
            else
            {
                Configuration conf = context.getResources().getConfiguration();
                String lang = conf.locale.toString();

                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);
                // Drops the mode picture from the root, so only the off page's gray background
                // remains behind it.
                layoutRoot.setBackground(null);

                // Queues the turn-off payload, unless a later tap within mExTime replaces
                // pendingAction.
                deferSend("pow");
            }

        } catch (Exception ex)
        {

        }

        return result;
    }

    // Splits the model type bit mask into 16 flags (1 = bit set)
    private int[] judgeModelType()
    {

        // Example: modelType 80 is binary 1010000, which gives type[4] = 1 and type[6] = 1 with
        // every other flag 0. Bits above 15 are ignored.
        int[] type = new int[16];
        int modelType = CurrentObj.getModelType();

        for (int i = 0; i < type.length; i++)
        {
            // k holds only bit i, so the masked value equals k exactly when that bit is set in
            // modelType.
            int k = (1 << i);
            if ((modelType & k) == k)
            {
                type[i] = 1;
            }
            else
            {
                type[i] = 0;
            }
        }

        return type;
    }

    // Steps the set temperature by 0.5 degrees and clamps it to the allowed range
    private String SetTemp(boolean isAdd)
    {
        // Models the set point as the shown whole number plus 0.5 when add0_5 is 1. The first
        // stage steps that value, the second clamps it to the range allowed by unit, capabilities,
        // mode and isLimit. The final value is stored in CurrentObj, displayed and queued for
        // sending. It always returns an empty string.
        String result = "";
        try
        {

            if (CurrentObj != null)
            {
                // The starting value is the number on screen, in the display unit. If the screen
                // shows a label such as "SE" or the auto word, parsing throws and the catch ends
                // the call without changes; the buttons are hidden in those states.
                int CurrentTemp = Integer.valueOf(String.valueOf(txtTemp.getText()));

                if (isAdd)
                {
                    // Stepping up: with the flag set, 24.5 becomes 25 with the flag cleared;
                    // without it, 24 becomes 24.5 by setting the flag. At or above the unit's
                    // maximum nothing changes here.
                    if (CurrentObj.getTemUn() == Constan.CELSIUS)
                    {
                        if (CurrentTemp < Constan.MAXTTEMP_CELSIUS)
                        {
                            if (CurrentObj.getAdd0_5() == 1)
                            {
                                CurrentTemp = CurrentTemp + 1;
                                CurrentObj.setAdd0_5(0);
                            }
                            else
                            {
                                CurrentObj.setAdd0_5(1);
                            }
                        }
                    }
                    else
                    {
                        if (CurrentTemp < Constan.MAXTTEMP_FAHRENHEIT)
                        {
                            if (CurrentObj.getAdd0_5() == 1)
                            {
                                CurrentTemp = CurrentTemp + 1;
                                CurrentObj.setAdd0_5(0);
                            }
                            else
                            {
                                CurrentObj.setAdd0_5(1);
                            }
                        }
                    }


                }
                else
                {
                    // Stepping down: 24.0 becomes 23.5 (number minus one, flag set) and 23.5
                    // becomes 23.0 (flag cleared). The floor is the heat minimum in heat mode and
                    // the general minimum otherwise.
                    if (CurrentObj.getTemUn() == Constan.CELSIUS)
                    {
                        if (CurrentObj.getMod() == Constan.MODEL_HEAT)
                        {
                            if (CurrentTemp > Constan.HEAT_MINTEMP_CELSIUS)
                            {
                                if (CurrentObj.getAdd0_5() == 0)
                                {
                                    CurrentTemp = CurrentTemp - 1;
                                    CurrentObj.setAdd0_5(1);
                                }
                                else
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                            else if (CurrentTemp == Constan.HEAT_MINTEMP_CELSIUS)
                            {
                                if (CurrentObj.getAdd0_5() == 1)
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                        }
                        else
                        {
                            if (CurrentTemp > Constan.MINTEMP_CELSIUS)
                            {
                                if (CurrentObj.getAdd0_5() == 0)
                                {
                                    CurrentTemp = CurrentTemp - 1;
                                    CurrentObj.setAdd0_5(1);
                                }
                                else
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                            else if (CurrentTemp == Constan.MINTEMP_CELSIUS)
                            {
                                if (CurrentObj.getAdd0_5() == 1)
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                        }


                    }
                    else
                    {
                        if (CurrentObj.getMod() == Constan.MODEL_HEAT)
                        {
                            if (CurrentTemp > Constan.HEAT_MINTEMP_FAHRENHEIT)
                            {
                                if (CurrentObj.getAdd0_5() == 0)
                                {
                                    CurrentTemp = CurrentTemp - 1;
                                    CurrentObj.setAdd0_5(1);
                                }
                                else
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                            else if (CurrentTemp == Constan.HEAT_MINTEMP_FAHRENHEIT)
                            {
                                if (CurrentObj.getAdd0_5() == 1)
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                        }
                        else
                        {
                            if (CurrentTemp > Constan.MINTEMP_FAHRENHEIT)
                            {
                                if (CurrentObj.getAdd0_5() == 0)
                                {
                                    CurrentTemp = CurrentTemp - 1;
                                    CurrentObj.setAdd0_5(1);
                                }
                                else
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                            else if (CurrentTemp == Constan.MINTEMP_FAHRENHEIT)
                            {
                                if (CurrentObj.getAdd0_5() == 1)
                                {
                                    CurrentObj.setAdd0_5(0);
                                }
                            }
                        }

                    }

                }

                // Cool-only and heat-only are recognized from bits 5, 6 and 7 of the model type.
                // With both or neither of bits 5 and 6, or with bit 7 set, both stay false.
                boolean IsHaveHeat = false;
                boolean IsHaveCool = false;

                int[] type = judgeModelType();
                // Example: modelType 64 sets only bit 6 and marks heat-only; 32 marks cool-only;
                // 96 marks neither.
                if (type[5] == 0 && type[6] == 1 && type[7] == 0)
                {
                    IsHaveHeat = true;
                }
                if (type[5] == 1 && type[6] == 0 && type[7] == 0)
                {
                    IsHaveCool = true;
                }



                if (CurrentObj.getTemUn() == Constan.CELSIUS)
                {
                    // Cool-only units use the narrow HEAT_MINTEMP_CE_20 to HEAT_MAXTEMP_CE_28
                    // range in every mode. Reaching either bound clears the half flag, so the
                    // bound is always a whole degree.
                    if (IsHaveCool)
                    {
                        // Using >= means a value already at the maximum with the flag set is cut
                        // back to the whole maximum, so max.5 never survives.
                        if (CurrentTemp >= Constan.HEAT_MAXTEMP_CE_28)
                        {
                            CurrentTemp = Constan.HEAT_MAXTEMP_CE_28;
                            CurrentObj.setAdd0_5(0);
                        }
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_CE_20)
                        {
                            CurrentTemp = Constan.HEAT_MINTEMP_CE_20;
                            CurrentObj.setAdd0_5(0);
                        }
                    }
                    else
                    {
                        // Heat mode on a heat-only unit uses the heat floor with the general
                        // maximum.
                        if (CurrentObj.getMod() == Constan.MODEL_HEAT && IsHaveHeat)
                        {
                            if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS)
                            {
                                CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                                CurrentObj.setAdd0_5(0);
                            }
                            else if (CurrentTemp < Constan.HEAT_MINTEMP_CELSIUS)
                            {
                                CurrentTemp = Constan.HEAT_MINTEMP_CELSIUS;
                                CurrentObj.setAdd0_5(0);
                            }
                        }
                        else
                        {
                            // In every other case the floor is the general minimum. It is raised
                            // to the narrower floor only when isLimit is set and the value already
                            // sits below that floor, and the clamp below then lifts the value to
                            // it.
                            int tempLow = Constan.MINTEMP_CELSIUS;
                            if (isLimit && CurrentTemp< Constan.HEAT_MINTEMP_CE_20)
                            {
                                tempLow = Constan.HEAT_MINTEMP_CE_20;
                            }
                            if (CurrentTemp >= Constan.MAXTTEMP_CELSIUS)
                            {
                                CurrentTemp = Constan.MAXTTEMP_CELSIUS;
                                CurrentObj.setAdd0_5(0);
                            }
                            else if (CurrentTemp < tempLow)
                            {
                                CurrentTemp = tempLow;
                                CurrentObj.setAdd0_5(0);
                            }
                        }

                    }
                    // Celsius is stored as shown. The Fahrenheit branch converts before storing.
                    CurrentObj.setSetTem(CurrentTemp);
                }
                else
                {
                    // Mirrors the Celsius rules with the Fahrenheit constants, on the Fahrenheit
                    // number read from the screen.
                    if (IsHaveCool)
                    {
                        if (CurrentTemp >= Constan.HEAT_MAXTEMP_FA_82)
                        {
                            CurrentTemp = Constan.HEAT_MAXTEMP_FA_82;
                            CurrentObj.setAdd0_5(0);
                        }
                        else if (CurrentTemp < Constan.HEAT_MINTEMP_FA_68)
                        {
                            CurrentTemp = Constan.HEAT_MINTEMP_FA_68;
                            CurrentObj.setAdd0_5(0);
                        }
                    }
                    else
                    {
                        if (CurrentObj.getMod() == Constan.MODEL_HEAT && IsHaveHeat)
                        {
                            if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT)
                            {
                                CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;
                                CurrentObj.setAdd0_5(0);
                            }
                            else if (CurrentTemp < Constan.HEAT_MINTEMP_FAHRENHEIT)
                            {
                                CurrentTemp = Constan.HEAT_MINTEMP_FAHRENHEIT;
                                CurrentObj.setAdd0_5(0);
                            }
                        }
                        else
                        {
                            int tempLow = Constan.MINTEMP_FAHRENHEIT;
                            if (isLimit && CurrentTemp< Constan.HEAT_MINTEMP_FA_68)
                            {
                                tempLow = Constan.HEAT_MINTEMP_FA_68;
                                CurrentObj.setAdd0_5(0);
                            }

                            if (CurrentTemp >= Constan.MAXTTEMP_FAHRENHEIT)
                            {
                                CurrentTemp = Constan.MAXTTEMP_FAHRENHEIT;

                                CurrentObj.setAdd0_5(0);
                            }
                            else if (CurrentTemp < tempLow)
                            {
                                CurrentTemp = tempLow;

                                CurrentObj.setAdd0_5(0);

                            }
                        }


                    }

                    // the device stores the set temperature in Celsius
                    int[] val = util.tempF2C(CurrentTemp);
                    // The pair from tempF2C is split so refreshUI can rebuild the same Fahrenheit
                    // number through tempC2F from setTem and temRec.
                    CurrentObj.setSetTem(val[0]);
                    CurrentObj.setTemRec(val[1]);


                }
                // Shows the clamped number at once. refreshUI below rewrites it from CurrentObj,
                // and in Fahrenheit that value comes from the conversion round trip.
                txtTemp.setText(String.valueOf(CurrentTemp));
                // Only marks the change. The worker reads CurrentObj when it wakes, so it sends
                // the state after any further taps in the same window.
                deferSend("temp");

                refreshUI();

            }

        } catch (Exception e)
        {

        }

        return result;
    }

    // Sends the current state once no further click arrived within mExTime
    private void deferSend(final String action)
    {
        clickTime = System.currentTimeMillis();
        pendingAction = action;
        if (!isEditStates)
        {
            isEditStates = !isEditStates;
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Polling every 100 ms makes the real delay between mExTime and mExTime
                        // plus about 100 ms after the last tap.
                        while (System.currentTimeMillis() - clickTime <= mExTime)
                        {
                            Thread.sleep(100);
                        }

                        // Cleared before the network call, so a tap made during the send starts a
                        // new worker and setStates accepts host updates again.
                        isEditStates = false;
                        String json = "";
                        // Only "pow" as the burst's last action selects the turn-off payload.
                        // Power-on ("") and "temp" both send the full state.
                        if (pendingAction.equals("pow"))
                        {
                            json = CurrentObj.toSendTurnOffJson();
                        }
                        else
                        {
                            json = CurrentObj.toSendJson();
                        }
                        // Runs on the worker thread, not the UI thread. A null or empty reply ends
                        // the run without pushing state to the host.
                        String result = listener.sendJsonToDevice(mac, json, true);

                        if (result == null || result.equals(""))
                            return;
                        // The full state, built by toStatesJson, is pushed only after a non-empty
                        // reply and only when serialization succeeded.
                        String statesJson = praseEntityToJson();

                        if (statesJson.equals(""))
                            return;
                        listener.updateStates(mac, statesJson);

                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }


        // Before the first setStates the gate is cleared right away, so every tap then starts its
        // own worker and each one sends.
        if (_deviceStates == -1)
        {
            isEditStates = false;
        }
    }

    @Override
    public void setOnViewClickListener(String macValue, OnPluginIndexListener listener)
    {
        this.listener = listener;
        mac = macValue;
    }

    @SuppressLint("NewApi")
    @Override
    public void setStates(String macValue, int deviceStates, String TotalJsonString)
    {

        try
        {
            _deviceStates = deviceStates;
            // The offline status shows the off page with the offline block instead of the power-on
            // button, whatever pow holds.
            if (deviceStates == Constan.DeviceStates_Offline)
            {
                layout_pow_open.setVisibility(GONE);
                layout_pow_close.setVisibility(VISIBLE);

                imgClose.setVisibility(GONE);
                layout_offline.setVisibility(VISIBLE);
                layoutRoot.setBackground(null);

                Configuration sysConf = context.getResources().getConfiguration();
                // The locale string, such as "en_US", is matched by substring in order and the
                // first match wins. Example: "zh_TW" fails the "zh_CN" test and matches "TW".
                String lang = sysConf.locale.toString();
                // 20 is the size for most labels, lowered to 18 for the three labels set in the
                // first branches.
                int textsize = 20;
                if (lang.contains("zh_CN")) {
                    txtOffine.setText("\u79bb   \u7ebf");
                    textsize = 18;
                } else if (lang.contains("HK") || lang.contains("TW")) {
                    txtOffine.setText("\u96e2   \u7dda");
                    textsize = 18;
                } else if (lang.contains("ko")) {
                    txtOffine.setText("\uc624\ud504\ub77c\uc778");
                    textsize = 18;
                } else if (lang.contains("fr")) {
                    txtOffine.setText("D\u00e9connect\u00e9");
                } else if (lang.contains("iw")) {
                    txtOffine.setText("\u05de\u05e0\u05d5\u05ea\u05e7");
                } else if (lang.contains("nl")) {
                    txtOffine.setText("Verbinding verbroken");
                } else if (lang.contains("es") || lang.contains("pt")) {
                    txtOffine.setText("Desconectado");
                } else if (lang.contains("tr")) {
                    txtOffine.setText("\u00c7evrimd\u0131\u015f\u0131");
                } else if (lang.contains("vi")) {
                    txtOffine.setText("\u0110\u00e3 ng\u1eaft k\u1ebft n\u1ed1i");
                } else
                    txtOffine.setText("Disconnected");
                // The float overload of setTextSize uses sp units, unlike the dip unit that
                // initView passes explicitly.
                txtOffine.setTextSize(textsize);
                // Clearing the gate lets the next online update apply even if a send worker is
                // still waiting.
                isEditStates = false;

            }
            else if (!isEditStates)
            {
                // Resets the offline look before parsing, so a device that comes back online shows
                // the power-on button again.
                layoutRoot.setBackground(null);
                imgClose.setVisibility(VISIBLE);
                layout_offline.setVisibility(GONE);

                // Parse failures are logged inside praseJsonToEntity and fields written before the
                // failure stay, so the page switch below uses whatever was stored.
                praseJsonToEntity(TotalJsonString);

                // Still null when no non-empty array has ever arrived; the view then keeps the
                // page shown before.
                if (CurrentObj != null)
                {

                    if (CurrentObj.getPow() == 1)
                    {
                        refreshUI();
                        layout_pow_open.setVisibility(VISIBLE);
                        layout_pow_close.setVisibility(GONE);
                    }
                    else
                    {
                        layoutRoot.setBackground(null);
                        layout_pow_open.setVisibility(GONE);
                        layout_pow_close.setVisibility(VISIBLE);
                    }
                }

            }



        } catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }

    }

    @SuppressLint("NewApi")
    public void refreshUI()
    {

        {// mode icon and backgrounds
            // A mode value that matches none of the branches leaves the previous icon and
            // backgrounds on screen.
            if (CurrentObj.getMod() == Constan.MODEL_AUTO)
            {

                int type[] = judgeModelType();
                // Bit 4 of the model type says whether auto mode allows temperature changes;
                // without it the bottom bar is hidden.
                if (type[4] == 1)
                {
                    layoutBottom.setVisibility(VISIBLE);
                    imgModel.setImageBitmap(bitmapUtil.getModeAUTO());

                    layoutRoot.setBackground(bitmapUtil.getBgAUTO());
                    layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());
                    // The chosen mode background is also recorded in bitmapUtil through setBgLast,
                    // in every mode branch.
                    bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());

                }
                else
                {
                    imgModel.setImageBitmap(bitmapUtil.getModeAUTO());

                    layoutRoot.setBackground(bitmapUtil.getBgAUTO());
                    bitmapUtil.setBgLast(bitmapUtil.getBgAUTO());
                    layoutBottom.setVisibility(GONE);
                }

            }
            else if (CurrentObj.getMod() == Constan.MODEL_COOL)
            {

                layoutBottom.setVisibility(VISIBLE);

                imgModel.setImageBitmap(bitmapUtil.getModeCOOL());


                layoutRoot.setBackground(bitmapUtil.getBgCOOL());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

                bitmapUtil.setBgLast(bitmapUtil.getBgCOOL());

            }
            else if (CurrentObj.getMod() == Constan.MODEL_DRY)
            {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeDRY());

                layoutRoot.setBackground(bitmapUtil.getBgDRY());

                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

                bitmapUtil.setBgLast(bitmapUtil.getBgDRY());

            }
            else if (CurrentObj.getMod() == Constan.MODEL_FAN)
            {

                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeFAN());


                layoutRoot.setBackground(bitmapUtil.getBgFAN());
                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

                bitmapUtil.setBgLast(bitmapUtil.getBgFAN());

            }
            else if (CurrentObj.getMod() == Constan.MODEL_HEAT)
            {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeHEAT());

                layoutRoot.setBackground(bitmapUtil.getBgHEAT());

                // Heat is the only mode that gets its own bottom-bar background; all other modes
                // reuse the cool one.
                layoutBottom.setBackground(bitmapUtil.getBgBottom_HEAT());

                bitmapUtil.setBgLast(bitmapUtil.getBgHEAT());

            }
            else if (CurrentObj.getMod() == Constan.MODEL_ENERGY)
            {
                layoutBottom.setVisibility(VISIBLE);
                imgModel.setImageBitmap(bitmapUtil.getModeENERGY());

                layoutRoot.setBackground(bitmapUtil.getBgENERGY());

                layoutBottom.setBackground(bitmapUtil.getBgBottom_COOL());

                bitmapUtil.setBgLast(bitmapUtil.getBgENERGY());

            }

        }

        {
            // temperature and unit

            int temp;
            if (CurrentObj.getTemUn() == Constan.CELSIUS)
            {
                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());

                temp = CurrentObj.getSetTem();


            }
            else
            {
                // Fahrenheit is derived from the stored Celsius setTem plus temRec, the pair that
                // SetTemp produced with tempF2C.
                temp = util.tempC2F(CurrentObj.getSetTem(), CurrentObj.getTemRec());

                txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());

            }


            // auto mode without adjustable temperature shows a text instead of a number
            int[] type = judgeModelType();
            // Auto mode without bit 4 replaces the number with a localized word, chosen by locale
            // substring like the offline label, and removes the unit icon and ".5".
            if (CurrentObj.getMod() == Constan.MODEL_AUTO && type[4] == 0)
            {
                Configuration sysConf = context.getResources().getConfiguration();
                String lang = sysConf.locale.toString();
                // 65 is the default size, reduced to 50 for the three labels set in the first
                // branches.
                int textsize = 65;
                if (lang.contains("zh_CN")) {
                    txtTemp.setText("\u81ea\u52a8");
                    textsize = 50;
                } else if (lang.contains("HK") || lang.contains("TW")) {
                    txtTemp.setText("\u81ea\u52d5");
                    textsize = 50;
                } else if (lang.contains("ko")) {
                    txtTemp.setText("\uc790\ub3d9");
                    textsize = 50;
                } else if (lang.contains("iw")) {
                    txtTemp.setText("\u05d0\u05d5\u05d8\u05d5");
                } else if (lang.contains("nl")) {
                    txtTemp.setText("Automatisch");
                } else if (lang.contains("fr")) {
                    txtTemp.setText("Automatique");
                }  else if (lang.contains("tr")) {
                    txtTemp.setText("Oto Modu");
                }  else if (lang.contains("vi")) {
                    txtTemp.setText("T\ufffd? \u0111\u1ed9ng");
                } else
                    txtTemp.setText("Auto");
                // Applied in sp units. The numeric branch restores 80 dip, so the label size does
                // not stick after leaving auto.
                txtTemp.setTextSize(textsize);
                txtUnit.setImageBitmap(null);
                txtTemp0_5.setVisibility(View.GONE);


            }
            else
            {
                // Restores the 80 dip size in case the auto label shrank the text earlier.
                txtTemp.setText(String.valueOf(temp));
                txtTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);

                // The suffix follows add0_5 only here; the StHt and SvSt overrides below hide it
                // again.
                if (CurrentObj.getAdd0_5() == 1)
                {
                    txtTemp0_5.setVisibility(View.VISIBLE);
                }
                else
                {
                    txtTemp0_5.setVisibility(View.GONE);
                }


            }

            // Reports the host value from entry 8 to the listener on every repaint, including
            // repaints triggered by taps.
            listener.updateDeviceServer(mac, CurrentObj.getHost());

            // When StHt is 1, fixed text replaces the set temperature, with the unit icon matching
            // the current unit, and the controls are hidden.
            if (CurrentObj.getStHt() == 1)
            {
                txtTemp0_5.setVisibility(View.GONE);
                if (CurrentObj.getTemUn() == Constan.CELSIUS)
                {
                    txtTemp.setText("8");
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitCBitmap());
                    layoutBottom.setVisibility(View.GONE);

                }
                else
                {
                    txtTemp.setText("46");
                    txtUnit.setImageBitmap(bitmapUtil.getTxtUnitFBitmap());
                    layoutBottom.setVisibility(View.GONE);
                }

            }

            // Checked last, so when both StHt and SvSt are 1 the "SE" text is what stays on
            // screen, with no unit icon and no controls.
            if (CurrentObj.getSvSt() == 1)
            {
                txtTemp0_5.setVisibility(View.GONE);
                txtTemp.setText("SE");
                txtUnit.setImageBitmap(null);
                layoutBottom.setVisibility(View.GONE);
            }


        }
    }


}
