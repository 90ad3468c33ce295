/*
 * Lets the user pick one of thirteen room rows for a device and then opens RoomNumActivity with
 * that choice. initView reads the device identifiers and a starting room index from the launching
 * intent, binds the thirteen radio groups with their buttons and labels, and restores each
 * button's check state from preference keys selectType0 to selectType12. initThisToolBar then
 * relabels the rows for two mid values, calls initSelectIntent to install listeners that uncheck
 * every other group whenever one row is checked, and installs the toolbar's Next action. The
 * shared position field links these stages: it starts from the intent's mposition extra, is
 * overwritten whenever the user checks a row, and Next forwards it as the mposition extra together
 * with cposition, mac and pmac.
 */
package io.gree.activity.device.deviceedit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备编辑-房间列表界面
 *
 */
public class RoomListActivity extends ToolBarActivity {

    /**
     * One Boolean per room row, filled in initView from preference keys selectType0 through
     * selectType12 in this declaration order, so index 0 is the Master row and index 12 the Other
     * row; each restores its radio button's check state.
     */
    private Boolean selectedMaster, selectedGuestBedroom,selectedBedroom,selectedRestaurant, selectedChildren,selectedStudy,
            selectedCoffee,selectedStorage,selectedActivity, selectedKitchen,selectedBathroom,selectedLiving,selectedOther;
    /**
     * Thirteen radio groups, each listened to for a single button id in initSelectIntent; together
     * they behave as one choice list because checking a button in one group clears every other
     * group.
     */
    private RadioGroup rgMaster, rgGuestBedroom, rgBedroom, rgRestaurant, rgChildren, rgStudy, rgCoffee, rgStorage, rgActivity,
            rgKitchen, rgBathroom, rgLiving, rgOther;
    /**
     * The first thirteen buttons pair with the groups above by the same index; the listeners in
     * initSelectIntent test a button's isChecked state before clearing the other groups.
     */
    private RadioButton rbMaster, rbGuestBedroom, rbBedroom, rbRestaurant, rbChildren, rbStudy, rbCoffee, rbStorage, rbActivity, rbKitchen, rbBathroom, rbLiving, rbOther, mCheckBox;
    /**
     * Row labels; initThisToolBar replaces their text only when mid is "5000" or "5001", otherwise
     * they keep the text the layout gives them.
     */
    private TextView tvMaster, tvGuestBedroom, tvBedroom, tvRestaurant, tvChildren, tvStudy, tvCoffee, tvStorage, tvActivity, tvKitchen, tvBathroom, tvLiving, tvOther;
    private Handler handler;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private LinearLayout linearLayoutBathroom, linearLayoutActivity, linearLayoutOther;
    /**
     * Rebuilt on each Next click, so no extras carry over from one click to the next.
     */
    private Intent intent;
    /**
     * Overwritten in initView by the pmac extra and forwarded unchanged to RoomNumActivity.
     */
    private String pmac = "";
    private TextView deviceSubName;
    private List<String> list = new ArrayList<String>();
    private int mposition = 0;
    private String mac;
    private String mid;
    /**
     * Index 0 to 12 of the chosen room row, written by the check listeners and read by the Next
     * click listener; a value outside that range makes Next do nothing.
     */
    private int position;
    /**
     * Raw cposition extra, never parsed here; it is handed on to RoomNumActivity as cposition on
     * every Next click.
     */
    private String roomNum;
    /**
     * Raw mposition extra; parsed once into position in initView.
     */
    private String roomType;
    private String s;
    private int index = 0;
    LoadingDialog loadingDialog;

    /**
     * Supplies the layout that holds the thirteen groups, buttons and labels looked up in
     * initView.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.list_activity_device_edit;
    }

    /**
     * Reads the launch extras, binds the views, restores check states, then hands off to
     * initThisToolBar; the view lookups must come first because initThisToolBar relabels the
     * TextViews and registers listeners on the groups.
     */
    @Override
    protected void initView() {
        // mac and pmac are only stored here and passed through to RoomNumActivity on Next.
        mac = getIntent().getStringExtra("mac");
        pmac = getIntent().getStringExtra("pmac");
        // mid must be present, because initThisToolBar calls equals on it directly.
        mid = getIntent().getStringExtra("mid");
        roomNum = getIntent().getStringExtra("cposition");
        roomType = getIntent().getStringExtra("mposition");
        // Without an mposition extra the starting row index is 0; with one, it must be a decimal
        // integer string or Integer.parseInt throws NumberFormatException. For "7", position
        // becomes 7, so pressing Next without touching any row forwards mposition "7".
        if (roomType == null){
            position = 0;
        }else {
            position = Integer.parseInt(roomType);
        }
        loadingDialog=new LoadingDialog(this);

        // The group, button and label of one row share an index in field order; for example the
        // ninth of each (rgActivity, rbActivity, tvActivity) belongs to position 8.
        rgMaster =  findViewById(R.id.radiogroup_equip_one);
        rgGuestBedroom = findViewById(R.id.radiogroup_equip_two);
        rgBedroom = findViewById(R.id.radiogroup_equip_three);
        rgRestaurant = findViewById(R.id.radiogroup_equip_four);
        rgChildren = findViewById(R.id.radiogroup_equip_five);
        rgStudy = findViewById(R.id.radiogroup_equip_six);
        rgCoffee = findViewById(R.id.radiogroup_equip_seven);
        rgStorage = findViewById(R.id.radiogroup_equip_eight);
        rgActivity = findViewById(R.id.radiogroup_equip_nine);
        rgKitchen = findViewById(R.id.radiogroup_equip_ten);
        rgBathroom = findViewById(R.id.radiogroup_equip_eleven);
        rgLiving = findViewById(R.id.radiogroup_equip_twelve);
        rgOther = findViewById(R.id.radiogroup_equip_thirteen);

        rbMaster = findViewById(R.id.rb_system);
        rbGuestBedroom = findViewById(R.id.rb_chinese);
        rbBedroom = findViewById(R.id.rb_taiwan);
        rbRestaurant = findViewById(R.id.rb_english);
        rbChildren = findViewById(R.id.rb_nl);
        rbStudy = findViewById(R.id.rb_fr);
        rbCoffee = findViewById(R.id.rb_iw);
        rbStorage = findViewById(R.id.rb_hu);
        rbActivity = findViewById(R.id.rb_pl);
        rbKitchen = findViewById(R.id.rb_sr);
        rbBathroom = findViewById(R.id.rb_sk);
        rbLiving = findViewById(R.id.rb_sl);
        rbOther = findViewById(R.id.rb_es);

        tvMaster = findViewById(R.id.text_one);
        tvGuestBedroom = findViewById(R.id.text_two);
        tvBedroom = findViewById(R.id.text_three);
        tvRestaurant = findViewById(R.id.text_four);
        tvChildren = findViewById(R.id.text_five);
        tvStudy = findViewById(R.id.text_six);
        tvCoffee = findViewById(R.id.text_seven);
        tvStorage = findViewById(R.id.text_eight);
        tvActivity = findViewById(R.id.text_nine);
        tvKitchen = findViewById(R.id.text_ten);
        tvBathroom = findViewById(R.id.text_eleven);
        tvLiving = findViewById(R.id.text_twelve);
        tvOther = findViewById(R.id.text_thirteen);


        linearLayoutBathroom = findViewById(R.id.ll_device_name9);
        linearLayoutActivity = findViewById(R.id.ll_device_name10);
        linearLayoutOther = findViewById(R.id.ll_device_name11);

        sp = getSharedPreferences("box1", Context.MODE_PRIVATE);
        editor = sp.edit();

        // Each row's saved flag is read with a default of false, so with nothing saved every row
        // starts unchecked. These setChecked calls run before initSelectIntent installs any
        // listener, so restoring them neither clears other groups nor changes position; if several
        // saved flags are true, several rows start checked at once.
        selectedMaster = (Boolean) PreferenceUtil.getValue(this, "selectType0", false);
        rbMaster.setChecked(selectedMaster);
        selectedGuestBedroom = (Boolean) PreferenceUtil.getValue(this, "selectType1", false);
        rbGuestBedroom.setChecked(selectedGuestBedroom);
        selectedBedroom = (Boolean) PreferenceUtil.getValue(this, "selectType2", false);
        rbBedroom.setChecked(selectedBedroom);
        selectedRestaurant = (Boolean) PreferenceUtil.getValue(this, "selectType3", false);
        rbRestaurant.setChecked(selectedRestaurant);
        selectedChildren = (Boolean) PreferenceUtil.getValue(this, "selectType4", false);
        rbChildren.setChecked(selectedChildren);
        selectedStudy = (Boolean) PreferenceUtil.getValue(this, "selectType5", false);
        rbStudy.setChecked(selectedStudy);
        selectedCoffee = (Boolean) PreferenceUtil.getValue(this, "selectType6", false);
        rbCoffee.setChecked(selectedCoffee);
        selectedStorage = (Boolean) PreferenceUtil.getValue(this, "selectType7", false);
        rbStorage.setChecked(selectedStorage);
        selectedActivity = (Boolean) PreferenceUtil.getValue(this, "selectType8", false);
        rbActivity.setChecked(selectedActivity);
        selectedKitchen = (Boolean) PreferenceUtil.getValue(this, "selectType9", false);
        rbKitchen.setChecked(selectedKitchen);
        selectedBathroom = (Boolean) PreferenceUtil.getValue(this, "selectType10", false);
        rbBathroom.setChecked(selectedBathroom);
        selectedLiving = (Boolean) PreferenceUtil.getValue(this, "selectType11", false);
        rbLiving.setChecked(selectedLiving);
        selectedOther = (Boolean) PreferenceUtil.getValue(this, "selectType12", false);
        rbOther.setChecked(selectedOther);

        // Runs last in initView so the check listeners are registered after the restored states
        // are applied, which is why those states do not feed into position.
        initThisToolBar();
    }


    /**
     * Relabels rows for two mid values, installs the mutual-exclusion listeners, and wires the
     * toolbar's right-hand Next action that launches RoomNumActivity with the current position.
     */
    private void initThisToolBar() {
        // Only mid "5001" or "5000" gets the GR_ room labels, the GR_AreaName title and a black
        // title colour; any other non-null mid keeps the layout's labels and the default title.
        if(mid.equals("5001")||mid.equals("5000")){
            tvKitchen.setText(R.string.GR_Kitchen);
            tvLiving.setText(R.string.GR_Living);
            tvRestaurant.setText(R.string.GR_Restaurant);
            tvMaster.setText(R.string.GR_Master);
            tvChildren.setText(R.string.GR_Children);
            tvBedroom.setText(R.string.GR_Bedroom);
            tvStudy.setText(R.string.GR_Study);
            tvStorage.setText(R.string.GR_Storage);
            tvBathroom.setText(R.string.GR_Bathroom);
            tvActivity.setText(R.string.GR_Activity);
            tvOther.setText(R.string.GR_Other);
            tvGuestBedroom.setText(R.string.GR_Guest_Bedroom);
            tvCoffee.setText(R.string.GR_Coffee);
            toolBarBuilder.setTitle(R.string.GR_AreaName);
            toolBarBuilder.setTitleColor(R.color.black);

        }
        // Listeners are installed here, before the Next action, so every user check has updated
        // position before Next reads it; the int this call returns is discarded.
        initSelectIntent();
        toolBarBuilder.setRightText(getString(R.string.GR_Next));
        // The click reads position at click time, not at registration, so it reflects the latest
        // row the user checked or, if none, the index from the intent.
        toolBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All thirteen cases build the same Intent and differ only in the mposition
                // string, which is the decimal form of position; for position 3 the extras are
                // mposition "3", cposition roomNum, mac and pmac, sent with request code 1.
                switch (position) {
                    case 0:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","0");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        // Request code 1 tags this launch for a result; this activity is not
                        // finished here, so it stays beneath RoomNumActivity.
                        startActivityForResult(intent,1);
                        break;
                    case 1:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","1");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 2:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","2");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 3:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","3");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 4:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","4");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 5:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","5");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 6:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","6");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 7:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","7");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 8:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","8");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 9:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","9");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 10:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","10");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    case 11:
                        intent = new Intent(RoomListActivity.this,RoomNumActivity.class);
                        intent.putExtra("mposition","11");
                        intent.putExtra("cposition",roomNum);
                        intent.putExtra("mac",mac);
                        intent.putExtra("pmac",pmac);
                        startActivityForResult(intent,1);
                        break;
                    // Highest handled index, the Other row.
                    case 12:
                        intent = new Intent(RoomListActivity.this, RoomNumActivity.class);
                        intent.putExtra("mposition", "12");
                        intent.putExtra("cposition", roomNum);
                        intent.putExtra("mac", mac);
                        intent.putExtra("pmac", pmac);
                        startActivityForResult(intent, 1);
                        break;
                    // Reached for any position outside 0 to 12, which can only come from a parsed
                    // mposition extra such as "13" or "-1"; no Intent is built and nothing is
                    // launched.
                    default:
                        break;
                }
            }
        });
    }

   /**
    * Registers one OnCheckedChangeListener per group. Each listener acts only when its own
    * button's id arrives and that button is checked: it clears the other twelve groups and writes
    * its row index into position. Clearing a group makes Android call that group's listener with
    * checkedId -1, which matches no case, so the clearing neither cascades nor overwrites
    * position.
    */
   public int initSelectIntent(){
        rgMaster.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Master row: the only id handled is rb_system; any other id, including -1 from
                // clearCheck, falls through without effect.
                switch (checkedId){
                    case R.id.rb_system:
                        // Confirms the button is now checked before clearing the others and
                        // recording the index.
                        if(rbMaster.isChecked()){
                            // Every other group is cleared rather than only the one at the old
                            // position, which also removes extra checks restored together from
                            // preferences.
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            // Master maps to index 0, which RoomNumActivity receives as mposition
                            // "0".
                            position = 0;
                        }
                        break;
                }
            }
        });

        // Guest bedroom row, index 1; same pattern as the Master listener, keyed on rb_chinese.
        rgGuestBedroom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_chinese:
                        if(rbGuestBedroom.isChecked()){
                            rgMaster.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 1;
                        }
                        break;
                }
            }
        });

        // Bedroom row, index 2, keyed on rb_taiwan.
        rgBedroom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_taiwan:
                        if(rbBedroom.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 2;
                        }
                        break;
                }
            }
        });

        // Restaurant row, index 3, keyed on rb_english.
        rgRestaurant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_english:
                        if(rbRestaurant.isChecked()){
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 3;
                        }
                        break;
                }
            }
        });

        // Children row, index 4, keyed on rb_nl.
        rgChildren.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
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
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 4;
                        }
                        break;
                }
            }
        });

        // Study row, index 5, keyed on rb_fr.
        rgStudy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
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
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 5;
                        }
                        break;
                }
            }
        });

        // Coffee row, index 6, keyed on rb_iw.
        rgCoffee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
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
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 6;
                        }
                        break;
                }
            }
        });

        // Storage row, index 7, keyed on rb_hu.
        rgStorage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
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
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 7;
                        }
                        break;
                }
            }
        });

        // Activity row, index 8, keyed on rb_pl.
        rgActivity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pl:
                        if (rbActivity.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 8;
                        }
                        break;
                }
            }
        });

        // Kitchen row, index 9, keyed on rb_sr.
        rgKitchen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sr:
                        if (rbKitchen.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 9;
                        }
                        break;
                }
            }
        });

        // Bathroom row, index 10, keyed on rb_sk.
        rgBathroom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sk:
                        if (rbBathroom.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgLiving.clearCheck();
                            rgOther.clearCheck();
                            position = 10;
                        }
                        break;
                }
            }
        });

        // Living row, index 11, keyed on rb_sl.
        rgLiving.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sl:
                        if (rbLiving.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgOther.clearCheck();
                            position = 11;
                        }
                        break;
                }
            }
        });

        // Other row, index 12, the highest value the Next switch handles, keyed on rb_es.
        rgOther.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_es:
                        if (rbOther.isChecked()) {
                            rgMaster.clearCheck();
                            rgGuestBedroom.clearCheck();
                            rgBedroom.clearCheck();
                            rgRestaurant.clearCheck();
                            rgChildren.clearCheck();
                            rgStudy.clearCheck();
                            rgCoffee.clearCheck();
                            rgStorage.clearCheck();
                            rgActivity.clearCheck();
                            rgKitchen.clearCheck();
                            rgBathroom.clearCheck();
                            rgLiving.clearCheck();
                            position = 12;
                        }
                        break;
                }
            }
        });
        // Returns position as it stands when the listeners are registered, which is still the
        // intent's value because no listener has run yet; later changes are visible only through
        // the field.
        return position;
    }



}
