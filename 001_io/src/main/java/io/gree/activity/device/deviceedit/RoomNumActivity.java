/*
 * Lets the user pick one of eight numbered room names within a room type and saves that choice for
 * the device being edited. The incoming extras give the room type index, which picks one of
 * thirteen label sets, and the row index, which seeds the current selection. Eight RadioGroups,
 * each holding one button, are made to behave as a single choice by listeners that clear the other
 * seven groups and record the chosen row in position. The toolbar save button writes the row and
 * type into PreferenceUtil flags, then opens DeviceEditActivity with the chosen label as the
 * default name and closes the room screens.
 */
package io.gree.activity.device.deviceedit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.widget.DialogManager;
import com.talveren.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on ToolBarActivity for the inherited toolBarBuilder used to set the title and save
 * button, and for calling getLayoutRes and initView.
 */
public class RoomNumActivity extends ToolBarActivity {
    private LinearLayout linearLayoutBathroom, linearLayoutActivity, linearLayoutOther, linearLayoutCoffee, linearLayoutGuestBedroom;
    private View myView1, myView2, myView3, myView4, myView5;
    private TextView tvMaster, tvGuestBedroom, tvBedroom, tvRestaurant, tvChildren;
    private TextView tvStudy, tvCoffee, tvStorage, tvBathroom, tvActivity, tvOther, tvLiving, tvKitchen, deviceSubName;
    private RadioGroup rgMaster, rgGuestBedroom, rgBedroom, rgRestaurant, rgChildren;
    private RadioGroup rgStudy, rgCoffee, rgStorage, rgBathroom, rgActivity, rgOther, rgLiving, rgKitchen;
    private RadioButton rbMaster, rbGuestBedroom, rbBedroom, rbRestaurant, rbChildren;
    private RadioButton rbStudy, rbCoffee, rbStorage, rbBathroom, rbActivity, rbOther, rbLiving, rbKitchen;
    private RadioButton mCheckBox;
    /**
     * Raw string extras from the launching intent; roomType is passed on unchanged as "mposition"
     * when saving, so it may be null if the caller omitted it.
     */
    private String pmac = "", roomType, roomNum;
    private String mac, mid;
    /**
     * position is the selected row, 0 to 7 on this screen; it is seeded from the "cposition"
     * extra, overwritten by the radio listeners and read by the save handler.
     */
    private int position, roomNumIndex, unusedIndex, unusedCounter, unusedCounter2;
    /**
     * Chooses which label set initThisToolBar shows; it stays 0 when the "mposition" extra is
     * absent.
     */
    private int roomTypeIndex = 0;
    private List<String> list = new ArrayList<>();
    private int mposition = 0;
    RecyclerView mRecyclerView;
    /**
     * The first eight flags hold the checked state restored from the selectNum0 to selectNum7
     * preferences in initView.
     */
    private Boolean masterSelected, guestBedroomSelected, bedroomSelected, restaurantSelected, childrenSelected,
            studySelected, coffeeSelected, storageSelected, unusedFlag8, unusedFlag10, unusedFlag9, unusedFlag11, unusedFlag12;
    private SharedPreferences box3Prefs, box1Prefs;
    private String deviceDefaultName;
    private Intent intent;
    private SharedPreferences.Editor sp1Editor, spEditor;
    private Handler handler;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutRes() {
        // The layout must provide every view id looked up in initView, including the five extra
        // rows and divider lines that are then hidden.
        return R.layout.list_activity_device_edit;
    }

    @Override
    protected void initView() {
        // These extras are all Strings; row and type indices arrive as decimal text, not ints.
        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");
        mid = getIntent().getStringExtra("mid");
        roomType = getIntent().getStringExtra("mposition");
        roomNum = getIntent().getStringExtra("cposition");


        // Integer.parseInt throws NumberFormatException on non-numeric text, so callers must send
        // digits only; a missing extra keeps the default 0.
        if(roomType != null){
            roomTypeIndex = Integer.parseInt(roomType);
        }
        // Example: "cposition" of "5" gives position 5, so pressing save without touching a button
        // saves row 5. A value above 7 would match no case in the save switch, and save would then
        // do nothing.
        if(roomNum != null){
            roomNumIndex = Integer.parseInt(roomNum);
            position = roomNumIndex;
        }

        loadingDialog = new LoadingDialog(this);
        // Rows map to indices in this order: rgMaster 0, rgGuestBedroom 1, rgBedroom 2,
        // rgRestaurant 3, rgChildren 4, rgStudy 5, rgCoffee 6, rgStorage 7. The listeners and the
        // save switch both depend on this order.
        rgMaster = (RadioGroup) findViewById(R.id.radiogroup_equip_one);
        rgGuestBedroom = (RadioGroup) findViewById(R.id.radiogroup_equip_two);
        rgBedroom = (RadioGroup) findViewById(R.id.radiogroup_equip_three);
        rgRestaurant = (RadioGroup) findViewById(R.id.radiogroup_equip_four);
        rgChildren = (RadioGroup) findViewById(R.id.radiogroup_equip_five);
        rgStudy = (RadioGroup) findViewById(R.id.radiogroup_equip_six);
        rgCoffee = (RadioGroup) findViewById(R.id.radiogroup_equip_seven);
        rgStorage = (RadioGroup) findViewById(R.id.radiogroup_equip_eight);

        // Each button is the only child checked in its group, and the listeners compare checkedId
        // against these same ids.
        rbMaster = (RadioButton) findViewById(R.id.rb_system);
        rbGuestBedroom = (RadioButton) findViewById(R.id.rb_chinese);
        rbBedroom = (RadioButton) findViewById(R.id.rb_taiwan);
        rbRestaurant = (RadioButton) findViewById(R.id.rb_english);
        rbChildren = (RadioButton) findViewById(R.id.rb_nl);
        rbStudy = (RadioButton) findViewById(R.id.rb_fr);
        rbCoffee = (RadioButton) findViewById(R.id.rb_iw);
        rbStorage = (RadioButton) findViewById(R.id.rb_hu);

        tvMaster = (TextView) findViewById(R.id.text_one);
        tvGuestBedroom = (TextView) findViewById(R.id.text_two);
        tvBedroom = (TextView) findViewById(R.id.text_three);
        tvRestaurant = (TextView) findViewById(R.id.text_four);
        tvChildren = (TextView) findViewById(R.id.text_five);
        tvStudy = (TextView) findViewById(R.id.text_six);
        tvCoffee = (TextView) findViewById(R.id.text_seven);
        tvStorage = (TextView) findViewById(R.id.text_eight);

        linearLayoutBathroom = (LinearLayout) findViewById(R.id.ll_device_name9);
        linearLayoutActivity = (LinearLayout) findViewById(R.id.ll_device_name10);
        linearLayoutOther = (LinearLayout) findViewById(R.id.ll_device_name11);
        linearLayoutCoffee = (LinearLayout) findViewById(R.id.ll_device_name12);
        linearLayoutGuestBedroom = (LinearLayout) findViewById(R.id.ll_device_name13);

        // The divider lines are looked up only so they can be hidden along with the unused rows
        // below.
        myView1 = (View) findViewById(R.id.v_line1);
        myView2 = (View) findViewById(R.id.v_line2);
        myView3 = (View) findViewById(R.id.v_line3);
        myView4 = (View) findViewById(R.id.v_line4);
        myView5 = (View) findViewById(R.id.v_line5);

        // Only the first eight rows are used on this screen
        linearLayoutBathroom.setVisibility(View.GONE);
        linearLayoutActivity.setVisibility(View.GONE);
        linearLayoutOther.setVisibility(View.GONE);
        linearLayoutCoffee.setVisibility(View.GONE);
        linearLayoutGuestBedroom.setVisibility(View.GONE);
        myView1.setVisibility(View.GONE);
        myView2.setVisibility(View.GONE);
        myView3.setVisibility(View.GONE);
        myView4.setVisibility(View.GONE);
        myView5.setVisibility(View.GONE);


        // Two private preference files are opened and an editor is obtained for box3. The
        // selection flags themselves go through PreferenceUtil instead.
        box3Prefs = getSharedPreferences("box3", Context.MODE_PRIVATE);
        spEditor = box3Prefs.edit();
        box1Prefs = getSharedPreferences("box1", Context.MODE_PRIVATE);
        // Restores which row was checked at the last save, using the keys written by initSelect,
        // with false for a key that was never written. The listeners are attached later, in
        // initSelectIntent, so these setChecked calls do not change position.
        masterSelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum0", false);
        rbMaster.setChecked(masterSelected);
        guestBedroomSelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum1", false);
        rbGuestBedroom.setChecked(guestBedroomSelected);
        bedroomSelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum2", false);
        rbBedroom.setChecked(bedroomSelected);
        restaurantSelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum3", false);
        rbRestaurant.setChecked(restaurantSelected);
        childrenSelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum4", false);
        rbChildren.setChecked(childrenSelected);
        studySelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum5", false);
        rbStudy.setChecked(studySelected);
        coffeeSelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum6", false);
        rbCoffee.setChecked(coffeeSelected);
        storageSelected = (Boolean) PreferenceUtil.getValue(RoomNumActivity.this, "selectNum7", false);
        rbStorage.setChecked(storageSelected);


        // Must run after all findViewById calls, because it sets text on the TextViews and
        // attaches listeners to the RadioGroups.
        initThisToolBar();
    }

    /**
     * Fills the labels, sets up the toolbar, attaches the row listeners and installs the save
     * handler, in that order.
     */
    private void initThisToolBar() {
        // Each roomTypeIndex from 0 to 12 picks a set of eight string resources, one per row.
        // Example: roomTypeIndex 3 shows GR_Restaurant1 to GR_Restaurant8. Any other value sets no
        // text, so the rows keep whatever text the layout defines.
        if (roomTypeIndex == 0) {
            tvMaster.setText(R.string.GR_Master1);
            tvGuestBedroom.setText(R.string.GR_Master2);
            tvBedroom.setText(R.string.GR_Master3);
            tvRestaurant.setText(R.string.GR_Master4);
            tvChildren.setText(R.string.GR_Master5);
            tvStudy.setText(R.string.GR_Master6);
            tvCoffee.setText(R.string.GR_Master7);
            tvStorage.setText(R.string.GR_Master8);

        } else if (roomTypeIndex == 1) {
            tvMaster.setText(R.string.GR_Guest_Bedroom1);
            tvGuestBedroom.setText(R.string.GR_Guest_Bedroom2);
            tvBedroom.setText(R.string.GR_Guest_Bedroom3);
            tvRestaurant.setText(R.string.GR_Guest_Bedroom4);
            tvChildren.setText(R.string.GR_Guest_Bedroom5);
            tvStudy.setText(R.string.GR_Guest_Bedroom6);
            tvCoffee.setText(R.string.GR_Guest_Bedroom7);
            tvStorage.setText(R.string.GR_Guest_Bedroom8);

        } else if (roomTypeIndex == 2) {
            tvMaster.setText(R.string.GR_Bedroom1);
            tvGuestBedroom.setText(R.string.GR_Bedroom2);
            tvBedroom.setText(R.string.GR_Bedroom3);

            tvRestaurant.setText(R.string.GR_Bedroom4);
            tvChildren.setText(R.string.GR_Bedroom5);
            tvStudy.setText(R.string.GR_Bedroom6);
            tvCoffee.setText(R.string.GR_Bedroom7);
            tvStorage.setText(R.string.GR_Bedroom8);

        } else if (roomTypeIndex == 3) {
            tvMaster.setText(R.string.GR_Restaurant1);
            tvGuestBedroom.setText(R.string.GR_Restaurant2);
            tvBedroom.setText(R.string.GR_Restaurant3);
            tvRestaurant.setText(R.string.GR_Restaurant4);
            tvChildren.setText(R.string.GR_Restaurant5);
            tvStudy.setText(R.string.GR_Restaurant6);
            tvCoffee.setText(R.string.GR_Restaurant7);
            tvStorage.setText(R.string.GR_Restaurant8);


        } else if (roomTypeIndex == 4) {
            tvMaster.setText(R.string.GR_Children1);
            tvGuestBedroom.setText(R.string.GR_Children2);
            tvBedroom.setText(R.string.GR_Children3);

            tvRestaurant.setText(R.string.GR_Children4);
            tvChildren.setText(R.string.GR_Children5);
            tvStudy.setText(R.string.GR_Children6);
            tvCoffee.setText(R.string.GR_Children7);
            tvStorage.setText(R.string.GR_Children8);

        } else if (roomTypeIndex == 5) {
            tvMaster.setText(R.string.GR_Study1);
            tvGuestBedroom.setText(R.string.GR_Study2);
            tvBedroom.setText(R.string.GR_Study3);

            tvRestaurant.setText(R.string.GR_Study4);
            tvChildren.setText(R.string.GR_Study5);
            tvStudy.setText(R.string.GR_Study6);
            tvCoffee.setText(R.string.GR_Study7);
            tvStorage.setText(R.string.GR_Study8);

        } else if (roomTypeIndex == 6) {
            tvMaster.setText(R.string.GR_Coffee1);
            tvGuestBedroom.setText(R.string.GR_Coffee2);
            tvBedroom.setText(R.string.GR_Coffee3);
            tvRestaurant.setText(R.string.GR_Coffee4);
            tvChildren.setText(R.string.GR_Coffee5);
            tvStudy.setText(R.string.GR_Coffee6);
            tvCoffee.setText(R.string.GR_Coffee7);
            tvStorage.setText(R.string.GR_Coffee8);


        } else if (roomTypeIndex == 7) {
            tvMaster.setText(R.string.GR_Storage1);
            tvGuestBedroom.setText(R.string.GR_Storage2);
            tvBedroom.setText(R.string.GR_Storage3);

            tvRestaurant.setText(R.string.GR_Storage4);
            tvChildren.setText(R.string.GR_Storage5);
            tvStudy.setText(R.string.GR_Storage6);
            tvCoffee.setText(R.string.GR_Storage7);
            tvStorage.setText(R.string.GR_Storage8);

        } else if (roomTypeIndex == 8) {
            tvMaster.setText(R.string.GR_Activity1);
            tvGuestBedroom.setText(R.string.GR_Activity2);
            tvBedroom.setText(R.string.GR_Activity3);

            tvRestaurant.setText(R.string.GR_Activity4);
            tvChildren.setText(R.string.GR_Activity5);
            tvStudy.setText(R.string.GR_Activity6);
            tvCoffee.setText(R.string.GR_Activity7);
            tvStorage.setText(R.string.GR_Activity8);

        } else if (roomTypeIndex == 9) {
            tvMaster.setText(R.string.GR_Kitchen1);
            tvGuestBedroom.setText(R.string.GR_Kitchen2);
            tvBedroom.setText(R.string.GR_Kitchen3);
            tvRestaurant.setText(R.string.GR_Kitchen4);
            tvChildren.setText(R.string.GR_Kitchen5);
            tvStudy.setText(R.string.GR_Kitchen6);
            tvCoffee.setText(R.string.GR_Kitchen7);
            tvStorage.setText(R.string.GR_Kitchen8);
        } else if (roomTypeIndex == 10) {
            tvMaster.setText(R.string.GR_Bathroom1);
            tvGuestBedroom.setText(R.string.GR_Bathroom2);
            tvBedroom.setText(R.string.GR_Bathroom3);

            tvRestaurant.setText(R.string.GR_Bathroom4);
            tvChildren.setText(R.string.GR_Bathroom5);
            tvStudy.setText(R.string.GR_Bathroom6);
            tvCoffee.setText(R.string.GR_Bathroom7);
            tvStorage.setText(R.string.GR_Bathroom8);

        } else if (roomTypeIndex == 11) {
            tvMaster.setText(R.string.GR_Living1);
            tvGuestBedroom.setText(R.string.GR_Living2);
            tvBedroom.setText(R.string.GR_Living3);

            tvRestaurant.setText(R.string.GR_Living4);
            tvChildren.setText(R.string.GR_Living5);
            tvStudy.setText(R.string.GR_Living6);
            tvCoffee.setText(R.string.GR_Living7);
            tvStorage.setText(R.string.GR_Living8);
        } else if (roomTypeIndex == 12) {
            tvMaster.setText(R.string.GR_Other1);
            tvGuestBedroom.setText(R.string.GR_Other2);
            tvBedroom.setText(R.string.GR_Other3);
            tvRestaurant.setText(R.string.GR_Other4);
            tvChildren.setText(R.string.GR_Other5);
            tvStudy.setText(R.string.GR_Other6);
            tvCoffee.setText(R.string.GR_Other7);
            tvStorage.setText(R.string.GR_Other8);
        }

        // The title is the same for every room type; only the row labels change.
        toolBarBuilder.setTitle(R.string.GR_RoomName);
        toolBarBuilder.setTitleColor(R.color.black);

        // Attaches the mutual-exclusion listeners. Its return value is discarded here.
        initSelectIntent();

        // The save text is a string resource, so it follows the app locale.
        toolBarBuilder.setRightText(getString(R.string.GR_Save));
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every case runs the same steps and differs only in which TextView supplies the
                // name and in the "cposition" literal, which always equals the case number.
                // Position values outside 0 to 7 fall through and nothing happens.
                switch (position) {
                    case 0:
                        // The visible label becomes the device's default name. Example:
                        // roomTypeIndex 3 with position 0 sends the text of GR_Restaurant1.
                        deviceDefaultName = tvMaster.getText().toString();
                        // Both preference writes happen before navigation, so the next time this
                        // screen opens it restores the same checked row and type.
                        initSelect();
                        initUpSelect();
                        // The extras carry the room type as the original string, plus the row
                        // index, default name, mac and pmac. mid is read in initView but is not
                        // forwarded.
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "0");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        // The new DeviceEditActivity is started before this screen and the room
                        // list are closed.
                        startActivityForResult(intent, 1);
                        // Asks DialogManager to finish the activities registered under these class
                        // names, by name string. The previous device edit screen and the room list
                        // are closed this way while the new edit screen remains.
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        // Ends this screen once the new DeviceEditActivity has been started.
                        finish();
                        break;
                    case 1:
                        // Row 1: takes its name from the second label and sends "1" as cposition.
                        deviceDefaultName = tvGuestBedroom.getText().toString();
                        initSelect();
                        initUpSelect();
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "1");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 1);
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        finish();
                        break;
                    case 2:
                        // Row 2: takes its name from the third label.
                        deviceDefaultName = tvBedroom.getText().toString();
                        initSelect();
                        initUpSelect();
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "2");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 1);
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        finish();
                        break;
                    case 3:
                        // Row 3: takes its name from the fourth label.
                        deviceDefaultName = tvRestaurant.getText().toString();
                        initSelect();
                        initUpSelect();
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "3");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 1);
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        finish();
                        break;
                    case 4:
                        // Row 4: takes its name from the fifth label.
                        deviceDefaultName = tvChildren.getText().toString();
                        initSelect();
                        initUpSelect();
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "4");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 1);
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        finish();
                        break;
                    case 5:
                        // Row 5: takes its name from the sixth label.
                        deviceDefaultName = tvStudy.getText().toString();
                        initSelect();
                        initUpSelect();
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "5");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 1);
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        finish();
                        break;
                    case 6:
                        // Row 6: takes its name from the seventh label.
                        deviceDefaultName = tvCoffee.getText().toString();
                        initSelect();
                        initUpSelect();
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "6");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 1);
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        finish();
                        break;
                    case 7:
                        // Row 7, the last visible row: takes its name from the eighth label.
                        deviceDefaultName = tvStorage.getText().toString();
                        initSelect();
                        initUpSelect();
                        intent = new Intent(RoomNumActivity.this, DeviceEditActivity.class);
                        intent.putExtra("mposition", roomType);
                        intent.putExtra("cposition", "7");
                        intent.putExtra("devicedefaultname", deviceDefaultName);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 1);
                        DialogManager.finishActivity(RoomListActivity.class.getName());
                        DialogManager.finishActivity(DeviceEditActivity.class.getName());
                        finish();
                        break;
                }

            }
        });


    }

    /**
     * Writes 14 boolean keys, selectNum0 to selectNum13, so that exactly the saved row is true and
     * any earlier true flag is cleared. Example: position 2 writes selectNum2 = true and the other
     * thirteen keys false. Keys 8 to 13 are always false from this screen, because position only
     * reaches 7 here.
     */
    private void initSelect() {
        for (int i = 0; i < 14; i++) {
            if (i == position) {
                PreferenceUtil.putValue(RoomNumActivity.this, "selectNum" + i, true);
            } else {
                PreferenceUtil.putValue(RoomNumActivity.this, "selectNum" + i, false);
            }
        }
        // Also stores the row index itself as an int under numPosition, next to the per-row flags.
        PreferenceUtil.putValue(RoomNumActivity.this, "numPosition", position);
    }

    /**
     * Works like initSelect, but for the room type. Example: roomTypeIndex 11 writes selectType11
     * = true, the other thirteen selectType keys false, and listPosition = 11. The loop covers 0
     * to 13, which includes every index that initThisToolBar handles.
     */
    private void initUpSelect() {
        for (int i = 0; i < 14; i++) {
            if (i == roomTypeIndex) {
                PreferenceUtil.putValue(RoomNumActivity.this, "selectType" + i, true);
            } else {
                PreferenceUtil.putValue(RoomNumActivity.this, "selectType" + i, false);
            }
        }
        PreferenceUtil.putValue(RoomNumActivity.this, "listPosition", roomTypeIndex);
    }

    /**
     * Each group holds a single button, so a RadioGroup on its own cannot uncheck it. These
     * listeners join the eight groups into one choice: checking any button clears the other seven
     * groups and records its row in position. Returns position as it is when the listeners are
     * attached, not a later user choice.
     */
    public int initSelectIntent() {
        // Row 0 listener. clearCheck on another group makes that group report checkedId -1 to its
        // own listener; -1 matches no case, so position is not overwritten while clearing.
        rgMaster.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_system:
                        // The isChecked guard ensures position is set only when this button has
                        // really been checked.
                        if (rbMaster.isChecked()) {
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            // Set after clearing the others, so it wins even if a clearing
                            // callback ran first.
                            position = 0;
                        }
                        break;
                }
            }

        });

        // Row 1 listener: clears every group except rgGuestBedroom, including rgMaster, then
        // records 1.
        rgGuestBedroom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_chinese:
                        if (rbGuestBedroom.isChecked()) {
                            rgMaster.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            position = 1;
                        }
                        break;
                }
            }

        });

        // Row 2 listener: the same pattern, keeping only rgBedroom checked.
        rgBedroom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_taiwan:
                        if (rbBedroom.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            position = 2;
                        }
                        break;
                }
            }

        });

        // Row 3 listener: keeps only rgRestaurant checked and records 3.
        rgRestaurant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_english:
                        if (rbRestaurant.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            position = 3;
                        }
                        break;
                }
            }

        });

        // Row 4 listener: keeps only rgChildren checked and records 4.
        rgChildren.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_nl:
                        if (rbChildren.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            position = 4;
                        }
                        break;
                }
            }

        });

        // Row 5 listener: keeps only rgStudy checked and records 5.
        rgStudy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_fr:
                        if (rbStudy.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            position = 5;
                        }
                        break;
                }
            }

        });

        // Row 6 listener: keeps only rgCoffee checked and records 6.
        rgCoffee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_iw:
                        if (rbCoffee.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgStorage.clearCheck();
                            position = 6;
                        }
                        break;
                }
            }

        });

        // Row 7 listener: keeps only rgStorage checked and records 7. With this one attached, all
        // eight rows exclude one another.
        rgStorage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_hu:
                        if (rbStorage.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            position = 7;
                        }
                        break;
                }
            }

        });

        // Since no click can happen during setup, this equals the value seeded from "cposition" in
        // initView, or 0 when that extra was absent.
        return position;
    }
}
