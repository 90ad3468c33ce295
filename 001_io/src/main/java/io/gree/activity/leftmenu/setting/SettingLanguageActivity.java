/*
 * Lets the user pick the app's display language from a list of radio options and applies the
 * choice when the toolbar's save text is pressed. Each option sits in its own RadioGroup, so the
 * code enforces one choice by hand: when an option becomes checked, its listener clears every
 * other group and stores the option's index in position. On start, initView restores each button's
 * checked state from the boolean preferences b0 to b20, then attaches the listeners and reloads
 * position from preference a. Saving maps position to a language and country pair for LocaleUtil,
 * rewrites those preferences and sends the user back to the home screen.
 */
package io.gree.activity.leftmenu.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.widget.DialogManager;

import io.gree.activity.home.HomeActivity;
import io.gree.activity.leftmenu.setting.util.LocaleUtil;

import java.util.Locale;

/**
 * initView hides the rows it looks up. The rows for system default, simplified Chinese and English
 * are never looked up, so they keep whatever visibility the layout gives them. All 21 listeners
 * and all 21 save cases stay in place for the hidden options.
 */
public class SettingLanguageActivity extends ToolBarActivity {

	/**
	 * There is one RadioGroup per language option rather than one shared group. A RadioGroup only
	 * keeps its own buttons exclusive, so every listener below must clear the other twenty groups
	 * itself.
	 */
	private RadioGroup rgSystem, rgChinese, rgTaiwan, rgEnglsh, rgNetherlands, rgFranch, rgHebrew, rgHungary, rgPoland, rgSerbia;
	private RadioGroup rgSlovakia, rgSlovenia, rgSpain, rgPortugal, rgItaly, rgCzech, rgGermany, rgTurkey, rgVietnam, rgKorea, rgCroatia;
	/**
	 * These are the buttons inside those groups, in the same order. initSelected sets their
	 * checked state from preferences, and each listener tests its own button with isChecked before
	 * acting.
	 */
	private RadioButton rbSystem, rbChinese, rbTaiwan, rbEnglsh, rbNetherlands, rbFranch, rbHebrew, rbHungary, rbPoland, rbSerbia;
	private RadioButton rbSlovakia, rbSlovenia, rbSpain, rbPortugal, rbItaly, rbCzech, rbGermany, rbTurkey, rbVietnam, rbKorea, rbCroatia;
	/**
	 * Row containers, one per option. initView assigns and hides the rows from Taiwan onwards,
	 * except English; fields for rows it does not look up stay null.
	 */
	private LinearLayout llSystem;
	private LinearLayout llChinese;
	private LinearLayout llTaiwan;
	private LinearLayout llEnglsh;
	private LinearLayout llNetherlands;
	private LinearLayout llFranch;
	private LinearLayout llHebrew;
	private LinearLayout llHungary;
	private LinearLayout llPoland;
	private LinearLayout llSerbia;
	private LinearLayout llSlovakia;
	private LinearLayout llSlovenia;
	private LinearLayout llSpain;
	private LinearLayout llPortugal;
	private LinearLayout llItaly;
	private LinearLayout llCzech;
	private LinearLayout llGermany;
	private LinearLayout llTurkey;
	private LinearLayout llVietnam;
	private LinearLayout llKorea;
	private LinearLayout llCroatia;
	/**
	 * Index of the selected option, from 0 for system default to 20 for Croatian. Each group's
	 * listener sets it, initSelectLanguage reloads it from preference a, and the save handler
	 * switches on it to pick the locale. It starts at the int default of 0 before anything is
	 * loaded.
	 */
	private int position;

	/**
	 * Holds the Intent for whichever save case last navigated to HomeActivity. It is reassigned on
	 * each save, so no state carries over between presses.
	 */
	private Intent intent;

	/**
	 * These flags hold the b0 to b20 preference values read in initSelected. Each one is
	 * auto-unboxed when passed to setChecked, so a null returned from preferences would fail at
	 * that call.
	 */
	private Boolean systemSelected;
	private Boolean chineseSelected;
	private Boolean taiwanSelected;
	private Boolean englishSelected;
	private Boolean netherlandsSelected;
	private Boolean franceSelected;
	private Boolean hebrewSelected;
	private Boolean hungarySelected;
	private Boolean polandSelected;
	private Boolean serbiaSelected;
	private Boolean slovakiaSelected;
	private Boolean sloveniaSelected;
	private Boolean spainSelected;
	private Boolean portugalSelected;
	private Boolean italySelected;
	private Boolean czechSelected;
	private Boolean germanySelected;
	private Boolean turkeySelected;
	private Boolean vietnamSelected;
	private Boolean koreaSelected;
	private Boolean croatiaSelected;

	/**
	 * Supplies the layout that must contain every id looked up in initView. Each findViewById
	 * result is cast to RadioGroup, RadioButton or LinearLayout, so a layout change that alters a
	 * view's type would throw a ClassCastException here.
	 */
	@Override
	protected int getLayoutRes() {
		return R.layout.setting_activity_language;
	}

	@Override
	protected void initView() {
		// The groups are numbered one to twentyone in the layout. This lookup order matches the
		// position each listener assigns, from system at 0 to Croatia at 20.
		rgSystem = (RadioGroup) findViewById(R.id.radiogroup_equip_one);
		rgChinese = (RadioGroup) findViewById(R.id.radiogroup_equip_two);
		rgTaiwan = (RadioGroup) findViewById(R.id.radiogroup_equip_three);
		rgEnglsh = (RadioGroup) findViewById(R.id.radiogroup_equip_four);
		rgNetherlands = (RadioGroup) findViewById(R.id.radiogroup_equip_five);
		rgFranch = (RadioGroup) findViewById(R.id.radiogroup_equip_six);
		rgHebrew = (RadioGroup) findViewById(R.id.radiogroup_equip_seven);
		rgHungary = (RadioGroup) findViewById(R.id.radiogroup_equip_eight);
		rgPoland = (RadioGroup) findViewById(R.id.radiogroup_equip_nine);
		rgSerbia = (RadioGroup) findViewById(R.id.radiogroup_equip_ten);
		rgSlovakia = (RadioGroup) findViewById(R.id.radiogroup_equip_eleven);
		rgSlovenia = (RadioGroup) findViewById(R.id.radiogroup_equip_twelve);
		rgSpain = (RadioGroup) findViewById(R.id.radiogroup_equip_thirteen);
		rgPortugal = (RadioGroup) findViewById(R.id.radiogroup_equip_fourteen);
		rgItaly = (RadioGroup) findViewById(R.id.radiogroup_equip_fifteen);
		rgCzech = (RadioGroup) findViewById(R.id.radiogroup_equip_sixteen);
		rgGermany = (RadioGroup) findViewById(R.id.radiogroup_equip_seventeen);
		rgTurkey = (RadioGroup) findViewById(R.id.radiogroup_equip_eighteen);
		rgVietnam = (RadioGroup) findViewById(R.id.radiogroup_equip_nineteen);
		rgKorea = (RadioGroup) findViewById(R.id.radiogroup_equip_twenty);
		rgCroatia = (RadioGroup) findViewById(R.id.radiogroup_equip_twentyone);

		// Most button ids are named by language code (nl, fr, iw, hu and so on). These codes match
		// the language strings the save handler passes to LocaleUtil for the same position.
		rbSystem = (RadioButton) findViewById(R.id.rb_system);
		rbChinese = (RadioButton) findViewById(R.id.rb_chinese);
		rbTaiwan = (RadioButton) findViewById(R.id.rb_taiwan);
		rbEnglsh = (RadioButton) findViewById(R.id.rb_english);
		rbNetherlands = (RadioButton) findViewById(R.id.rb_nl);
		rbFranch = (RadioButton) findViewById(R.id.rb_fr);
		rbHebrew = (RadioButton) findViewById(R.id.rb_iw);
		rbHungary = (RadioButton) findViewById(R.id.rb_hu);
		rbPoland = (RadioButton) findViewById(R.id.rb_pl);
		rbSerbia = (RadioButton) findViewById(R.id.rb_sr);
		rbSlovakia = (RadioButton) findViewById(R.id.rb_sk);
		rbSlovenia = (RadioButton) findViewById(R.id.rb_sl);
		rbSpain = (RadioButton) findViewById(R.id.rb_es);
		rbPortugal = (RadioButton) findViewById(R.id.rb_pt);
		rbItaly = (RadioButton) findViewById(R.id.rb_it);
		rbCzech = (RadioButton) findViewById(R.id.rb_cs);
		rbGermany = (RadioButton) findViewById(R.id.rb_de);
		rbTurkey = (RadioButton) findViewById(R.id.rb_tr);
		rbVietnam = (RadioButton) findViewById(R.id.rb_vi);
		rbKorea = (RadioButton) findViewById(R.id.rb_ko);
		rbCroatia = (RadioButton) findViewById(R.id.rb_hr);

		// Each row is looked up and hidden right away. Their buttons remain in the view tree, so
		// initSelected can still check a hidden one if its stored flag is true; the user just
		// cannot see or tap it.
		llTaiwan = (LinearLayout) findViewById(R.id.ll_device_name3);
		llTaiwan.setVisibility(View.GONE);
		llNetherlands = (LinearLayout) findViewById(R.id.ll_device_name5);
		llNetherlands.setVisibility(View.GONE);
		llFranch = (LinearLayout) findViewById(R.id.ll_device_name6);
		llFranch.setVisibility(View.GONE);
		llHebrew = (LinearLayout) findViewById(R.id.ll_device_name7);
		llHebrew.setVisibility(View.GONE);
		llHungary = (LinearLayout) findViewById(R.id.ll_device_name8);
		llHungary.setVisibility(View.GONE);
		llPoland = (LinearLayout) findViewById(R.id.ll_device_name9);
		llPoland.setVisibility(View.GONE);
		llSerbia = (LinearLayout) findViewById(R.id.ll_device_name10);
		llSerbia.setVisibility(View.GONE);
		llSlovakia = (LinearLayout) findViewById(R.id.ll_device_name11);
		llSlovakia.setVisibility(View.GONE);
		llSlovenia = (LinearLayout) findViewById(R.id.ll_device_name12);
		llSlovenia.setVisibility(View.GONE);
		llSpain = (LinearLayout) findViewById(R.id.ll_device_name13);
		llSpain.setVisibility(View.GONE);
		llPortugal = (LinearLayout) findViewById(R.id.ll_device_name14);
		llPortugal.setVisibility(View.GONE);
		llItaly = (LinearLayout) findViewById(R.id.ll_device_name15);
		llItaly.setVisibility(View.GONE);
		llCzech = (LinearLayout) findViewById(R.id.ll_device_name16);
		llCzech.setVisibility(View.GONE);
		llGermany = (LinearLayout) findViewById(R.id.ll_device_name17);
		llGermany.setVisibility(View.GONE);
		llTurkey = (LinearLayout) findViewById(R.id.ll_device_name18);
		llTurkey.setVisibility(View.GONE);
		llVietnam = (LinearLayout) findViewById(R.id.ll_device_name19);
		llVietnam.setVisibility(View.GONE);
		llKorea = (LinearLayout) findViewById(R.id.ll_device_name20);
		llKorea.setVisibility(View.GONE);
		llCroatia = (LinearLayout) findViewById(R.id.ll_device_name21);
		llCroatia.setVisibility(View.GONE);
		// The order here matters. initSelected runs before initThisToolBar attaches the group
		// listeners, so restoring checked states with setChecked does not fire the clear-others
		// logic or change position.
		initSelected();
		// This sets up the title and the save action, registers the listeners, and loads the saved
		// position. It must run after all the view fields above are assigned, because the
		// listeners and the click handler dereference them.
		initThisToolBar();
	}

	/**
	 * Configures the toolbar's title and right-hand save text, then wires the selection listeners
	 * before the save click handler. That way position is already loaded when the user can press
	 * save.
	 */
	private void initThisToolBar() {
		toolBarBuilder.setTitle(getString(R.string.GR_Language));
		toolBarBuilder.setRightText(getString(R.string.GR_Save));
		// This call registers all group listeners and restores position from preference a. Its int
		// return value is ignored here; only the updated field matters.
		initSelectLanguage();
		// The save handler reads position only at click time. Whatever option the user last
		// checked, or the restored value if nothing changed, decides which locale is applied.
		toolBarBuilder.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each case sets the locale first, then persists the selection with initSelect,
				// then navigates. For example, position 3 calls setLanguage with en and US, writes
				// b3 true and a = 3, and starts HomeActivity.
				switch (position) {
					case 0:
						// System default reads the first entry of LocaleUtil.getLocaleCompat() and
						// splits it into its language and country codes. If that list were empty,
						// get(0) would throw here.
						Locale currentLocale = LocaleUtil.getLocaleCompat().get(0);
						String language = currentLocale.getLanguage();
						String country = currentLocale.getCountry();
						LocaleUtil.setLanguage(SettingLanguageActivity.this, language, country);
						// After applying the current locale's pair, setLanguage is called again
						// with null for both language and country. The handling of null is left to
						// LocaleUtil.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, null, null);
						// This persists position 0, so b0 becomes true and every other flag false,
						// and the next visit shows the system option checked.
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						// A fresh HomeActivity is started with request code 1 after the locale
						// call, so it is created under the new setting.
						startActivityForResult(intent, 1);
						// In every case that launches HomeActivity through an Intent, the dialog
						// dismissal runs after navigation.
						DialogManager.dismiss();
						break;
					case 1:
						// Position 1 applies zh with CN. Its persistence and navigation steps are
						// the same as in the other Intent-based cases.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "zh", "CN");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 2:
						// Position 2 applies zh with TW; its row is hidden in initView.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "zh", "TW");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 3:
						// Position 3 applies en with US, one of the options whose row initView
						// leaves untouched.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "en", "US");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;

					case 4:
						// Positions 4 to 6 apply nl/NL, fr/FR and iw/IL, in that order.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "nl", "NL");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 5:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "fr", "FR");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 6:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "iw", "IL");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 7:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "hu", "HU");
						// Positions 7, 9 and 12 take a different path. They call
						// HomeActivity.reStart instead of building an Intent, persist the
						// selection only after that call, and do not call DialogManager.dismiss.
						HomeActivity.reStart(SettingLanguageActivity.this);
						initSelect();
						break;
					case 8:
						// Position 8 applies pl with PL through the Intent path.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "pl", "PL");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 9:
						// Position 9 applies sr with RS and uses the reStart path.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "sr", "RS");
						HomeActivity.reStart(SettingLanguageActivity.this);
						initSelect();
						break;
					case 10:
						// Positions 10 and 11 apply sk/SK and sl/SL using the Intent path.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "sk", "SK");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 11:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "sl", "SL");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 12:
						// Position 12 applies es with ES and uses the reStart path.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "es", "ES");
						HomeActivity.reStart(SettingLanguageActivity.this);
						initSelect();
						break;
					case 13:
						// Positions 13 to 16 apply pt/PT, it/IT, cs/CZ and de/DE, in that order.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "pt", "PT");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 14:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "it", "IT");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 15:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "cs", "CZ");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 16:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "de", "DE");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 17:
						// Positions 17 to 20 apply tr/TR, vi/VN, ko/KR and hr/HR.
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "tr", "TR");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 18:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "vi", "VN");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 19:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "ko", "KR");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					case 20:
						LocaleUtil.setLanguage(SettingLanguageActivity.this, "hr", "HR");
						initSelect();
						intent = new Intent(SettingLanguageActivity.this, HomeActivity.class);
						startActivityForResult(intent, 1);
						DialogManager.dismiss();
						break;
					// A position outside 0 to 20 does nothing. No locale is set, no preferences
					// are written, and the user stays on this screen.
					default:
						break;
				}
			}
		});
	}

	/**
	 * Writes a one-hot set of flags plus the index. Each key b0 to b20 becomes true only when its
	 * number equals position, and a stores position itself. For example, position 5 writes b5
	 * true, the other twenty false, and a = 5. The loop bound of 20 matches the 21 options, so any
	 * position outside that range leaves every flag false.
	 */
	private void initSelect() {
		for (int i = 0; i <= 20; i++) {
			if (i == position) {
				// The key is the letter b followed by the index, the same keys initSelected reads.
				// Renaming either side breaks the restore.
				PreferenceUtil.putValue(SettingLanguageActivity.this, "b" + i, true);
			} else {
				PreferenceUtil.putValue(SettingLanguageActivity.this, "b" + i, false);
			}
		}
		// Preference a is what initSelectLanguage reads back into position. It must stay in step
		// with the b flags, or the checked button and the locale applied on the next save could
		// differ.
		PreferenceUtil.putValue(this, "a", position);
	}

	/**
	 * Attaches one listener to each group, then loads the saved position. clearCheck sets a
	 * group's checked id to -1 and notifies its listener. That id never matches a button's case,
	 * so it falls to default, and clearing the other groups does not cascade into further clears
	 * or position changes.
	 */
	public int initSelectLanguage() {
		rgSystem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the id of this group's own button triggers work. The -1 delivered by
				// clearCheck from another listener is ignored.
				switch (checkedId) {
					case R.id.rb_system:
						// The clear-all step runs only while the button is actually checked. The
						// other twenty groups are emptied so that exactly one option looks
						// selected across the separate groups.
						if (rbSystem.isChecked()) {
							rgChinese.clearCheck();
							rgTaiwan.clearCheck();
							rgEnglsh.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							// This records the system default option. Nothing is applied or saved
							// until the toolbar's save text is pressed.
							position = 0;
						}
						break;
					default:
						break;
				}
			}
		});
		// Chinese sets position 1 after clearing every other group. The same pattern repeats
		// below, and only the group skipped and the index assigned change.
		rgChinese.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_chinese:
						if (rbChinese.isChecked()) {
							rgSystem.clearCheck();
							rgTaiwan.clearCheck();
							rgEnglsh.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 1;
						}
						break;
					default:
						break;
				}
			}
		});
		// Taiwan sets position 2. Its row is hidden, so this listener fires only if the button is
		// checked from code.
		rgTaiwan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_taiwan:
						if (rbTaiwan.isChecked()) {
							rgSystem.clearCheck();
							rgEnglsh.clearCheck();
							rgChinese.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 2;
						}
						break;
					default:
						break;
				}
			}
		});
		// English sets position 3. The save handler maps that index to en and US.
		rgEnglsh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_english:
						if (rbEnglsh.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 3;
						}
						break;
					default:
						break;
				}
			}
		});
		// Dutch sets position 4, which the save handler maps to nl and NL.
		rgNetherlands.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_nl:
						if (rbNetherlands.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 4;
						}
						break;
					default:
						break;
				}
			}
		});
		// French sets position 5, which maps to fr and FR.
		rgFranch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_fr:
						if (rbFranch.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 5;
						}
						break;
					default:
						break;
				}
			}
		});
		// Hebrew sets position 6, which maps to iw and IL.
		rgHebrew.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_iw:
						if (rbHebrew.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 6;
						}
						break;
					default:
						break;
				}
			}
		});
		// Hungarian sets position 7. On save, that index takes the HomeActivity.reStart path.
		rgHungary.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_hu:
						if (rbHungary.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 7;
						}
						break;
					default:
						break;
				}
			}
		});
		// Polish sets position 8, which maps to pl and PL.
		rgPoland.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_pl:
						if (rbPoland.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 8;
						}
						break;
					default:
						break;
				}
			}
		});
		// Serbian sets position 9, which also takes the reStart path on save.
		rgSerbia.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_sr:
						if (rbSerbia.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 9;
						}
						break;
					default:
						break;
				}
			}
		});
		// Slovak sets position 10, which maps to sk and SK.
		rgSlovakia.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_sk:
						if (rbSlovakia.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 10;
						}
						break;
					default:
						break;
				}
			}
		});
		// Slovenian sets position 11, which maps to sl and SL.
		rgSlovenia.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_sl:
						if (rbSlovenia.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 11;
						}
						break;
					default:
						break;
				}
			}
		});
		// Spanish sets position 12, the third index that uses the reStart path.
		rgSpain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_es:
						if (rbSpain.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 12;
						}
						break;
					default:
						break;
				}
			}
		});
		// Portuguese sets position 13, which maps to pt and PT.
		rgPortugal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_pt:
						if (rbPortugal.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 13;
						}
						break;
					default:
						break;
				}
			}
		});
		// Italian sets position 14, which maps to it and IT.
		rgItaly.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_it:
						if (rbItaly.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 14;
						}
						break;
					default:
						break;
				}
			}
		});
		// Czech sets position 15, which maps to cs and CZ.
		rgCzech.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_cs:
						if (rbCzech.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 15;
						}
						break;
					default:
						break;
				}
			}
		});
		// German sets position 16, which maps to de and DE.
		rgGermany.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_de:
						if (rbGermany.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 16;
						}
						break;
					default:
						break;
				}
			}
		});
		// Turkish sets position 17, which maps to tr and TR.
		rgTurkey.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_tr:
						if (rbTurkey.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgVietnam.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 17;
						}
						break;
					default:
						break;
				}
			}
		});
		// Vietnamese sets position 18, which maps to vi and VN on save.
		rgVietnam.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_vi:
						if (rbVietnam.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 18;
						}
						break;
					default:
						break;
				}
			}
		});
		// Korean sets position 19, which maps to ko and KR.
		rgKorea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_ko:
						if (rbKorea.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgVietnam.clearCheck();
							rgCroatia.clearCheck();
							position = 19;
						}
						break;
					default:
						break;
				}
			}
		});
		// The Vietnamese group gets a listener again here. A RadioGroup holds one checked-change
		// listener, so this one replaces the earlier registration; it also clears the other groups
		// and sets position 18.
		rgVietnam.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_vi:
						if (rbVietnam.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgKorea.clearCheck();
							rgCroatia.clearCheck();
							position = 18;
						}
						break;
					default:
						break;
				}
			}
		});
		// Croatian sets position 20, the highest index that initSelect and the save switch cover.
		rgCroatia.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_hr:
						if (rbCroatia.isChecked()) {
							rgSystem.clearCheck();
							rgChinese.clearCheck();
							rgEnglsh.clearCheck();
							rgTaiwan.clearCheck();
							rgNetherlands.clearCheck();
							rgFranch.clearCheck();
							rgHebrew.clearCheck();
							rgHungary.clearCheck();
							rgPoland.clearCheck();
							rgSerbia.clearCheck();
							rgSlovakia.clearCheck();
							rgSlovenia.clearCheck();
							rgSpain.clearCheck();
							rgPortugal.clearCheck();
							rgItaly.clearCheck();
							rgCzech.clearCheck();
							rgGermany.clearCheck();
							rgTurkey.clearCheck();
							rgKorea.clearCheck();
							rgVietnam.clearCheck();
							position = 20;
						}
						break;
					default:
						break;
				}
			}
		});
		// Reloads the index saved by the last initSelect, using the field's current value as the
		// fallback, which is 0 on a fresh activity. For example, after English was saved earlier,
		// a holds 3, so pressing save without touching anything applies en and US again. The cast
		// assumes the stored value is an Integer.
		position = (Integer) PreferenceUtil.getValue(this, "a", position);
		// The index returned here matches the restored field.
		return position;
	}

	/**
	 * Restores each button's checked state from its flag. b0 defaults to true and the others to
	 * false, so on first use only the system option is checked, which agrees with the position
	 * fallback of 0. No listeners are attached yet, so the restore depends on the stored flags
	 * already being one-hot, as initSelect writes them.
	 */
	private void initSelected() {
		// A missing b0 key yields true, so the system option is the one shown when nothing has
		// been saved yet.
		systemSelected = (Boolean) PreferenceUtil.getValue(this, "b0", true);
		rbSystem.setChecked(systemSelected);
		chineseSelected = (Boolean) PreferenceUtil.getValue(this, "b1", false);
		rbChinese.setChecked(chineseSelected);
		taiwanSelected = (Boolean) PreferenceUtil.getValue(this, "b2", false);
		rbTaiwan.setChecked(taiwanSelected);
		englishSelected = (Boolean) PreferenceUtil.getValue(this, "b3", false);
		rbEnglsh.setChecked(englishSelected);
		netherlandsSelected = (Boolean) PreferenceUtil.getValue(this, "b4", false);
		rbNetherlands.setChecked(netherlandsSelected);
		franceSelected = (Boolean) PreferenceUtil.getValue(this, "b5", false);
		rbFranch.setChecked(franceSelected);
		hebrewSelected = (Boolean) PreferenceUtil.getValue(this, "b6", false);
		rbHebrew.setChecked(hebrewSelected);
		hungarySelected = (Boolean) PreferenceUtil.getValue(this, "b7", false);
		rbHungary.setChecked(hungarySelected);
		polandSelected = (Boolean) PreferenceUtil.getValue(this, "b8", false);
		rbPoland.setChecked(polandSelected);
		serbiaSelected = (Boolean) PreferenceUtil.getValue(this, "b9", false);
		rbSerbia.setChecked(serbiaSelected);
		// The two-digit keys continue the same b plus index pattern used by initSelect, up to b20.
		slovakiaSelected = (Boolean) PreferenceUtil.getValue(this, "b10", false);
		rbSlovakia.setChecked(slovakiaSelected);
		sloveniaSelected = (Boolean) PreferenceUtil.getValue(this, "b11", false);
		rbSlovenia.setChecked(sloveniaSelected);
		spainSelected = (Boolean) PreferenceUtil.getValue(this, "b12", false);
		rbSpain.setChecked(spainSelected);
		portugalSelected = (Boolean) PreferenceUtil.getValue(this, "b13", false);
		rbPortugal.setChecked(portugalSelected);
		italySelected = (Boolean) PreferenceUtil.getValue(this, "b14", false);
		rbItaly.setChecked(italySelected);
		czechSelected = (Boolean) PreferenceUtil.getValue(this, "b15", false);
		rbCzech.setChecked(czechSelected);
		germanySelected = (Boolean) PreferenceUtil.getValue(this, "b16", false);
		rbGermany.setChecked(germanySelected);
		turkeySelected = (Boolean) PreferenceUtil.getValue(this, "b17", false);
		rbTurkey.setChecked(turkeySelected);
		vietnamSelected = (Boolean) PreferenceUtil.getValue(this, "b18", false);
		rbVietnam.setChecked(vietnamSelected);
		koreaSelected = (Boolean) PreferenceUtil.getValue(this, "b19", false);
		rbKorea.setChecked(koreaSelected);
		// Croatian is the last of the 21 flags; any option added later needs a key here, a case in
		// initSelect's range, a listener and a save case.
		croatiaSelected = (Boolean) PreferenceUtil.getValue(this, "b20", false);
		rbCroatia.setChecked(croatiaSelected);

	}

}
