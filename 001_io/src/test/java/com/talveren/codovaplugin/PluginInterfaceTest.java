package com.talveren.codovaplugin;

import android.app.Dialog;
import android.Manifest;
import android.view.View;

import com.google.gson.JsonObject;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.stubs.speech.SpeechInput;
import com.talveren.stubs.device.SimDevice;
import com.talveren.stubs.lock.CubeDevice;
import com.talveren.db.BLEMESHListBean;
import com.talveren.bean.FaultBeanList;
import org.apache.cordova.PluginResult;
import java.util.List;
import com.talveren.widget.BottomListDialog;
import com.talveren.widget.LoadingDialog;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.BleCubeScenesActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.util.Arrays;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.widget.DateTimePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.blecfg.CatalogBluetoothDevicesActivity;
import io.gree.activity.device.control.ControlActivity;
import io.gree.activity.device.deviceedit.DeviceEditActivity;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigSelectActivity;
import io.gree.activity.device.timer.timer.CloudTimerActivity;
import io.gree.activity.device.timer.timer.TimerActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.leftmenu.feedback.FeedBackActivity;
import io.gree.activity.speech.SpeechActivity;
import io.gree.activity.tuya.Activity.tuyaDeviceMoreActivity;
import io.gree.activity.webview.WebActivity;
import io.gree.activity.webview.WebViewActivity;
import io.gree.activity.WaitFor;

import static io.gree.activity.device.LanStandIn.AC;
import static io.gree.activity.device.LanStandIn.GATEWAY;
import static io.gree.activity.device.LanStandIn.SUB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JS bridge as a device's control page calls it, one test per group of actions,
 * against the LAN device and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInterfaceTest {
    /**
     * Signed-in cloud side; its store is also written directly by some tests, such as the
     * photovoltaic readings and the bound devices.
     */
    private CloudStandIn cloud;
    /**
     * Simulated LAN devices; their fields show whether a command really arrived.
     */
    private LanStandIn lan;

    @Before
    public void setUp() throws Exception {
        WaitFor.waitFor(GreeApplaction::isInitialized);
        cloud = new CloudStandIn("13800000086");
        lan = new LanStandIn();
        // the device library's status polling brings them online (state 2 or 3)
        for (String key : new String[]{AC, SUB + "@" + GATEWAY}) {
            // Sub-devices are keyed as SUB@GATEWAY in the data manager, which is why that compound
            // key is waited on and not SUB alone.
            WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(key).getDeviceState() >= 2);
        }
    }

    @After
    public void tearDown() {
        lan.close();
        cloud.stop();
    }

    /** Device I/O: a command reaches the air conditioner, the page reads the device's info. */
    @Test
    public void deviceIo() throws Exception {
        Page page = Page.open(AC, "10001", null);
        // A cmd packet setting Pow to 1; the device answers with t "res", and the LAN device's own
        // value shows the write landed.
        String res = (String) page.result("sendDataToDevice", AC, "{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\"}", false);
        assertEquals("res", new JSONObject(res).getString("t"));
        assertEquals(1, ((Number) lan.ac.get("Pow")).intValue());

        JSONObject info = new JSONObject((String) page.result("getInfo", AC));
        // State 2 is the LAN-online value; the path ends with the mid given to Page.open.
        assertEquals(2, info.getInt("deviceState"));
        assertTrue(info.getString("path"), info.getString("path").endsWith("/Plugins/10001"));
    }

    /** The local key-value store of a device. */
    @Test
    public void localStore() throws Exception {
        Page page = Page.open(AC, "10001", null);
        // The key is scoped to the device passed as the first argument, so another device's page
        // would not see it.
        page.result("addStore", AC, "fav", "26");
        assertEquals("26", page.result("queryStore", AC, "fav"));
        page.call("updateStore", AC, "fav", "27");
        JSONArray all = new JSONArray((String) page.result("queryAllStore", AC));
        assertEquals("27", all.getJSONObject(0).getString("value"));
        // A deleted or absent key reads back as an empty string, not null.
        page.call("deleteStore", AC, "fav");
        assertEquals("", page.result("queryStore", AC, "fav"));
    }

    /** The device's timers (sorted by id) and a gateway's sub-devices in the home. */
    @Test
    public void timersAndSubDevices() throws Exception {
        // Ids go in as 3 then 1, so a first entry of id 1 shows the list is sorted, not in
        // insertion order.
        for (int id : new int[]{3, 1}) {
            lan.ac.getTimers().handle(JsonParser.parseString("{\"t\":\"setT\",\"id\":" + id + ",\"name\":\"\",\"hr\":8,"
                    + "\"min\":0,\"sec\":0,\"week\":[0,1,1,1,1,1,0],\"enable\":0,\"tz\":0,"
                    + "\"cmd\":[{\"mac\":[\"" + AC + "\"],\"opt\":[\"Pow\"],\"p\":[1]}]}").getAsJsonObject());
        }
        Page page = Page.open(AC, "10001", null);
        JSONArray timers = new JSONArray((String) page.result("getAllTimerList", AC, AC));
        assertEquals(2, timers.length());
        assertEquals(1, timers.getJSONObject(0).getInt("id"));

        // Binding SUB under GATEWAY in the cloud home is what makes the gateway page list it.
        cloud.bind(SUB, GATEWAY, "5000", "Hall unit");
        Page gateway = Page.open(GATEWAY, "5000", null);
        JSONArray subs = new JSONArray((String) gateway.result("getAllSubDevices", GATEWAY, GATEWAY));
        assertEquals(1, subs.length());
        assertEquals(SUB, subs.getJSONObject(0).getString("mac"));
        JSONObject list = new JSONObject((String) gateway.result("getGatewayDevList", GATEWAY));
        assertEquals(SUB, list.getJSONArray("subDevList").getJSONObject(0).getString("mac"));
    }

    /** Custom data kept in the cloud, read back by the page's own HTTP post; a translation request. */
    @Test
    public void customDataTranslationAndHttpPost() throws Exception {
        Page page = Page.open(SUB, "5000", GATEWAY);
        // Custom data is keyed by gateway, sub-device and type; r 200 is the success code.
        assertEquals(200, new JSONObject((String) page.result("SetDevCustomData", GATEWAY, SUB, "GREE:name", "Hall")).getInt("r"));
        assertEquals("Hall", new JSONObject((String) page.result("GetDevCustomData", GATEWAY, SUB, "GREE:name")).getString("value"));

        JSONObject params = new JSONObject().put("uid", String.valueOf(cloud.user.getUid())).put("token", cloud.user.getToken())
                .put("homeId", String.valueOf(cloud.home.getId())).put("mac", GATEWAY).put("subMac", SUB).put("type", "GREE:name");
        // The answer is the raw response body, so its value field is read straight from it.
        String posted = (String) page.result("pluginHttpPost", "https://" + cloud.cloud.host() + "/App/GetDevCustomData",
                params.toString(), "json");
        assertEquals("Hall", new JSONObject(posted).getString("value"));

        assertEquals(200, new JSONObject((String) page.result("pluginTranslateData", "Pow", "1")).getInt("r"));
    }

    /** The screens the page opens, and the page closing itself with a result. */
    @Test
    public void navigation() throws Exception {
        Page page = Page.open(AC, "10001", null);
        // Each navigation action starts one activity; page.started() gives its class name, so each
        // step checks the latest one.
        page.call("editDevice", AC);
        assertEquals(DeviceEditActivity.class.getName(), page.started());
        page.call("timerListDevice", AC);
        assertEquals(TimerActivity.class.getName(), page.started());
        // The same timer action opens the cloud timer screen for a sub-device key and the LAN
        // timer screen for the plain AC key.
        page.call("timerListDevice", SUB + "@" + GATEWAY);
        assertEquals(CloudTimerActivity.class.getName(), page.started());
        page.call("voiceDevice", AC);
        assertEquals(SpeechActivity.class.getName(), page.started());
        page.call("newPage", "file:///help.html");
        assertEquals(WebActivity.class.getName(), page.started());
        page.call("toWebPage", "https://127.0.0.1/help", "Help");
        assertEquals(WebViewActivity.class.getName(), page.started());
        page.call("backToHomePage");
        assertEquals(HomeActivity.class.getName(), page.started());
        page.call("feedbackCommit", AC);
        assertEquals(FeedBackActivity.class.getName(), page.started());
        page.call("tuyaDeviceMore", "vdevo1550000086");
        assertEquals(tuyaDeviceMoreActivity.class.getName(), page.started());
        page.call("tuyaZigbeeDevSelectPage", "vdevo1550000080");
        assertEquals(TuyaConfigSelectActivity.class.getName(), page.started());
        // Beyond opening the screen, this action records the gateway id in the config manager for
        // the pairing that follows.
        assertEquals("vdevo1550000080", GreeApplaction.getTuyaConfigManager().getGatewayId());
        page.call("addBleSubDevice");
        assertEquals(CatalogBluetoothDevicesActivity.class.getName(), page.started());
        page.call("startPlugin", SUB + "@" + GATEWAY);
        // The sub-device's plugin page is a new ControlActivity that carries the sub-device's mid
        // as an extra.
        Intent sub = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("5000", sub.getStringExtra("mid"));

        // getCCcmd ends the page: result code 1, the label as the remark extra, and the activity
        // finishing.
        page.call("getCCcmd", AC, "{\"opt\":[\"Pow\"],\"p\":[1]}", "On", "1");
        assertEquals(1, shadowOf(page.activity).getResultCode());
        assertEquals("On", shadowOf(page.activity).getResultIntent().getStringExtra("remark"));
        assertTrue(page.activity.isFinishing());
    }

    /** A Tuya device controlled from its page, then its detail, logs and functions; a gateway's sub-devices. */
    @Test
    public void tuyaCalls() throws Exception {
        // The plug is bound with no gateway; the sensor is bound under the gateway id so the
        // gateway's sub-device list has one entry.
        String plug = "vdevo1550000063";
        String gateway = "vdevo1550000060";
        cloud.bind(plug, "", "", "Plug");
        cloud.bind("vdevo1550000064", gateway, "", "Sensor");
        Page page = Page.open(plug, "", null);
        assertEquals(200, new JSONObject((String) page.result("tuyaControlDev", plug, "switch_1", "true")).getInt("code"));

        // The tuya-prefixed reads wrap their payload as a JSON string in a message field, so
        // message() parses twice.
        JSONObject detail = message(page.result("tuyaRequestDevData", plug));
        assertEquals("switch_1", detail.getJSONArray("properties").getJSONObject(0).getString("code"));
        assertEquals("true", detail.getJSONArray("properties").getJSONObject(0).getString("value"));
        // The log window runs from 0 to one second past now, so the switch change just made falls
        // inside it.
        JSONObject logs = message(page.result("tuyaGetDeviceLogs", plug, "0", String.valueOf(System.currentTimeMillis() + 1000)));
        assertEquals("switch_1", logs.getJSONArray("logs").getJSONObject(0).getString("code"));
        assertEquals("switch_1", message(page.result("tuyaGetDevFunction", plug)).getJSONArray("functions").getJSONObject(0).getString("code"));
        // DeviceList is itself a JSON string inside the message, hence the extra JSONArray parse.
        JSONArray subs = new JSONArray(message(page.result("tuyaGetSubDevListByGateWay", gateway)).getString("DeviceList"));
        assertEquals("vdevo1550000064", subs.getJSONObject(0).getString("deviceId"));
    }

    /** the message of a Tuya answer */
    private static JSONObject message(Object answer) throws Exception {
        // Parses the answer, takes its message string and parses that again; a missing message
        // field throws.
        return new JSONObject(new JSONObject((String) answer).getString("message"));
    }

    /** The UI helpers: the date-time picker and a confirm dialog answer the page. */
    @Test
    public void pickerAndConfirm() throws Exception {
        Page page = Page.open(AC, "10001", null);
        // The picker answers only when its confirm button is pressed, so Results is kept and read
        // after the click.
        Page.Results picked = page.call("showTimePicker", 3);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DateTimePickerDialog);
        picker.findViewById(R.id.btn_pick_confirm).performClick();
        // Only the year-month-day prefix is checked, since the picked time depends on the current
        // clock.
        assertTrue((String) picked.first(), ((String) picked.first()).matches("\\d{4}-\\d{2}-\\d{2}.*"));

        Page.Results confirmed = page.call("showConfirm", "Reset", "Reset the filter?");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Reset the filter?", ((TextView) confirm.findViewById(R.id.tv_dialog_content)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_right).performClick();
        // The right-hand dialog button answers the page with 1.
        assertEquals(1, confirmed.first());
    }

    /** The demo device's page gets no device I/O and no timers. */
    @Test
    public void demoDeviceRefusesTimers() throws Exception {
        // This mac is handled as the demo device: sends answer "mac null" and timer screens are
        // refused.
        Page page = Page.open("0123456789", "10001", null);
        assertEquals("mac null", page.result("sendDataToDevice", "0123456789", "{\"t\":\"cmd\"}", false));
        page.call("timerListDevice", "0123456789");
        // Nothing is started; instead a dialog shows the unsupported-virtual-device text.
        assertNull(page.started());
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(page.activity.getString(R.string.GR_Virtual_No_Support),
                ((TextView) refusal.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    /** Photovoltaic statistics: the readings the device reported to the cloud, as the page asks for them. */
    @Test
    public void photovoltaicStatistics() throws Exception {
        // Each pair is a bridge action and the cloud reading key it should return.
        String[][] calls = {{"photovoltaicElecStatic", "PvElecStatic"}, {"getDayUseAndGenerElec", "DayElec"},
                {"getElecGenerList", "ElecGenerList"}, {"getGridConList", "GridConList"}};
        for (String[] call : calls) {
            JsonObject reading = new JsonObject();
            // kwh is the key's length (PvElecStatic 12, DayElec 7, ElecGenerList 13, GridConList
            // 11), so each action must return its own reading for the assert to pass.
            reading.addProperty("kwh", call[1].length());
            cloud.cloud.store().homes().addPvReading(call[1], AC, reading);
        }
        Page page = Page.open(AC, "10001", null);
        for (String[] call : calls) {
            // Only getElecGenerList and getGridConList start with get and end with List and take a
            // month argument; getDayUseAndGenerElec ends with Elec and gets none.
            Object answer = call[0].startsWith("get") && call[0].endsWith("List")
                    ? page.result(call[0], AC, "2026-12") : page.result(call[0], AC);
            JSONObject stats = new JSONObject((String) answer);
            assertEquals(call[0], 200, stats.getInt("r"));
            assertEquals(call[0], call[1].length(), stats.getJSONArray("list").getJSONObject(0).getInt("kwh"));
        }
    }

    /** The UI helpers: toast, alert, menu, loading, bar colour, phone call, events, closing the page. */
    @Test
    public void uiHelpers() throws Exception {
        Page page = Page.open(AC, "10001", null);
        // The toast is shown at once, so the latest toast text can be read without waiting.
        page.call("showToast", "Saved", 1);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // An empty title is allowed; the right button answers 1, as in the confirm dialog.
        Page.Results alerted = page.call("showAlert", "", "Filter replaced");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(1, alerted.first());

        page.call("showMenuDialog", AC);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomListDialog);
        page.call("showLoading");
        // Loading is shown and hidden asynchronously, so both steps wait for the dialog state
        // rather than asserting at once.
        WaitFor.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        page.call("hideLoading");
        WaitFor.waitFor(() -> !loading.isShowing());

        page.call("changeBarColor", "#FFFFFF");
        // With a white bar, the page should switch to the light-status-bar flag; it is applied
        // later, so the test polls.
        WaitFor.waitFor(() -> (page.activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // Calling needs CALL_PHONE granted; then a confirm dialog appears and only its right
        // button starts the call intent.
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.call("callNumber", "4008365315");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        Intent call = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008365315", call.getDataString());

        // onCallBack keeps its callback open: the first answer lists onInit, and later events
        // arrive on the same Results.
        Page.Results events = page.call("onCallBack");
        assertEquals("[\"onInit\"]", events.first());
        page.call("finishLoad");
        page.activity.onWindowFocusChanged(true);
        // getMessageJs gives the event as a JS string literal; JSONTokener decodes it back to the
        // array text.
        assertEquals("[\"onFocus\"]", new JSONTokener(events.list.get(events.list.size() - 1).getMessageJs()).nextValue());
        page.call("closePage", "");
        assertTrue(page.activity.isFinishing());
    }

    /** Voice: what the user says comes back to the page (with and without the dialog); speaking aloud. */
    @Test
    public void voice() throws Exception {
        // Recording needs RECORD_AUDIO granted before the page asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Page page = Page.open(AC, "10001", null);
        // The phrase is given to the speech stub before listening starts, and recognition arrives
        // asynchronously, hence the waits.
        SpeechInput.say("打开空调");
        Page.Results heard = page.call("startVoice");
        WaitFor.waitFor(() -> !heard.list.isEmpty());
        assertTrue((String) heard.first(), ((String) heard.first()).contains("打开空调"));
        SpeechInput.say("关闭空调");
        // startListening is the no-dialog path; it answers the same way as startVoice.
        Page.Results listened = page.call("startListening");
        WaitFor.waitFor(() -> !listened.list.isEmpty());
        assertTrue((String) listened.first(), ((String) listened.first()).contains("关闭空调"));
        page.call("startSpeak", "空调已打开");
        page.call("stopSpeak");
    }

    /** The user's values kept on the phone, the translated command handed back, the area, the page's states. */
    @Test
    public void userInfoTranslateAreaAndStates() throws Exception {
        Page page = Page.open(AC, "10001", null);
        page.call("saveUserInfo", "city", "Zhuhai");
        // A missing key returns the default passed as the second argument, here "none".
        assertEquals("Zhuhai", page.result("getUserInfo", "city", ""));
        assertEquals("none", page.result("getUserInfo", "street", "none"));
        // The area is the API host of the server currently chosen in the server manager.
        assertEquals(GreeApplaction.getServerManager().getServer().getApiHost(),
                new JSONObject((String) page.result("getAreaValue", AC)).getString("area"));
        page.call("updateStates", AC, "[1,26]");
        // The status array is stored on the device bean as given, for later pages to read.
        assertEquals("[1,26]", GreeApplaction.getDataManager().getDevice(AC).getStatusJsonForH5());

        page.call("translateValue", "{\"opt\":[\"Pow\",\"SetTem\"],\"p\":[1,26]}");
        // translateValue ends the page with result code 99 and the opt and p arrays as list
        // extras.
        assertEquals(99, shadowOf(page.activity).getResultCode());
        Intent result = shadowOf(page.activity).getResultIntent();
        assertEquals(Arrays.asList("Pow", "SetTem"), result.getStringArrayListExtra("opt"));
        assertEquals(Arrays.asList(1, 26), result.getIntegerArrayListExtra("p"));
        assertTrue(page.activity.isFinishing());
    }

    /** The cube (80202, on a gateway): its state with the scene names kept in the cloud, its find mode, a scene opened; a cube (80201) connected. */
    @Test
    public void cubeCommands() throws Exception {
        String cubeMac = "c0ffee000802";
        CubeDevice cubeDevice = new CubeDevice();
        // The cube is simulated behind the LAN gateway so its commands go through the gateway.
        lan.gateway.addSub(new SimDevice(cubeMac, "80202", "Cube").withCube(cubeDevice));
        DeviceBean cube = new DeviceBean();
        cube.setMac(cubeMac);
        cube.setMainMac(GATEWAY);
        cube.setMid("80202");
        cube.setIsSubDev(true);
        // It takes the gateway's private key, since its traffic goes through GATEWAY.
        cube.setPrivateKey(GreeApplaction.getDataManager().getDevice(GATEWAY).getPrivateKey());
        // as the library's polling and the home card's state fetch leave them
        cube.setStatusJsonForH5("[1,0]");
        cube.setStatusJsonForH5More("[1,0]");
        GreeApplaction.getDataManager().addDevice(cube);
        Page page = Page.open(cubeMac, "80202", GATEWAY);
        // The scene names are one JSON object keyed by scene number; each value is itself a JSON
        // string.
        page.result("SetDevCustomData", GATEWAY, cubeMac, "GREE:trigger", "{\"2\":\"{\\\"name\\\":\\\"Movie\\\"}\"}");
        JSONObject status = new JSONObject((String) page.result("sendDataToDevice", cubeMac, "{\"t\":\"BLEStatus\"}", false));
        assertEquals(1, status.getInt("Pow"));
        // Scene key "2" lands at index 1 of the Scene array, and scene 1, with no stored name,
        // shows as 0.
        assertEquals("Movie", status.getJSONArray("Scene").getString(1));
        assertEquals(0, status.getJSONArray("Scene").getInt(0));

        // the cube signals where it is, through the gateway
        assertEquals(200, page.result("sendDataToDevice", cubeMac, "{\"t\":\"BLECmd\",\"opt\":\"FindCube\",\"p\":1}", false));
        // The gateway passes FindCube on to the simulated cube, whose findCube field records the
        // value.
        assertEquals(1, cubeDevice.findCube);

        page.call("sendDataToDevice", cubeMac, "{\"t\":\"BLECmd\",\"opt\":\"Scene\",\"p\":2}", false);
        Intent[] next = new Intent[1];
        // The scene screen is started asynchronously after the command, so the intent is polled;
        // the one-element array lets the lambda store it.
        WaitFor.waitFor(() -> (next[0] = shadowOf(page.activity).getNextStartedActivity()) != null);
        assertEquals(BleCubeScenesActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("sceneInt", 0));

        DeviceBean cube1 = new DeviceBean();
        cube1.setMac("c0ffee000801");
        cube1.setMid("80201");
        GreeApplaction.getDataManager().addDevice(cube1);
        Page single = Page.open("c0ffee000801", "80201", null);
        // A standalone 80201 cube, with no main mac, reports connectState 1 and becomes state 2.
        assertEquals("{\"connectState\":1}", single.result("bleConnectSuccess", true, "c0ffee000801"));
        assertEquals(2, cube1.getDeviceState());
    }

    /** Mesh: the gateway's page searches the BLE devices it hears, adds one to its mesh (kept on the phone), then deletes it. */
    @Test
    public void bleMesh() throws Exception {
        lan.gateway.hears(new SimDevice("d0e1f2000086", "16001", "Bulb"));
        Page page = Page.open(GATEWAY, "5000", null);
        // Results arrive while searching; the second call with false stops the search.
        Page.Results found = page.call("searchSubBLE", true, GATEWAY);
        WaitFor.waitFor(() -> !found.list.isEmpty());
        page.call("searchSubBLE", false, GATEWAY);
        // The first answer is a JSON array whose element 0 is a JSON string holding the heard
        // list.
        JSONObject heard = new JSONObject(new JSONArray((String) found.first()).getString(0));
        JSONObject bulb = heard.getJSONArray("list").getJSONObject(0);
        assertEquals("d0e1f2000086", bulb.getString("DevAdr"));
        int hash = bulb.getInt("blehash");

        // Adding by blehash answers with the new member's bleSig, and the same row is written to
        // the phone database under the gateway's mac.
        JSONObject added = new JSONObject((String) page.result("BLEAddMESH", GATEWAY, 1, new JSONArray().put(hash)));
        String sig = added.getJSONArray("list").getJSONObject(0).getString("bleSig");
        List<BLEMESHListBean> kept = GreeApplaction.getDbManager().getBleMeshItemsByHash(hash);
        assertEquals(1, kept.size());
        assertEquals(sig, kept.get(0).getBleSig());
        assertEquals(GATEWAY, kept.get(0).getMac());

        Page.Results deleted = page.call("BLEDelMESHSubDev", GATEWAY, 1, new JSONArray().put(hash));
        // Deletion answers with status OK and removes the stored rows for that hash.
        assertEquals(PluginResult.Status.OK, deleted.list.get(0).getStatus());
        assertTrue(GreeApplaction.getDbManager().getBleMeshItemsByHash(hash).isEmpty());
    }

    /** The sends: by power, the device's fault record as bytes ({"t":"surver"}, as a 13800's home card reads it); public; no callback. */
    @Test
    public void sendVariants() throws Exception {
        // Raises a fault on the simulated AC so the fault record is not empty.
        lan.ac.getFaults().raise(52, 21, 4);
        Page page = Page.open(AC, "10001", null);
        for (String action : new String[]{"sendDataToDevicebyPower", "sendDataToDevicePublicWithNoHandle"}) {
            // These two sends answer with a Uint8Array literal, not text, and asynchronously, so
            // the test waits for it.
            Page.Results read = page.call(action, AC, "{\"t\":\"surver\"}", false);
            WaitFor.waitFor(() -> !read.list.isEmpty());
            String js = read.list.get(0).getMessageJs();
            assertTrue(js, js.startsWith("new Uint8Array(["));
            // "new Uint8Array([" is 16 characters, so the numbers start at index 16 and end at the
            // first ].
            String[] values = js.substring(16, js.indexOf(']')).split(",");
            byte[] record = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                // Values 0 to 255 are narrowed to bytes, so 200 becomes -56; the fault parser
                // reads the record as signed bytes.
                record[i] = (byte) Integer.parseInt(values[i]);
            }
            // The offset of the block for key 52 is found from the record's key index, then
            // decoded with that key's fault list; the single L1 text is expected.
            int offset = FaultBeanList.getOffset(record, FaultBeanList.getKeyindexs(record), 52);
            assertEquals(Arrays.asList(page.activity.getString(R.string.GR_13800_Error_L1)),
                    FaultBeanList.parseFaults(record, offset, FaultBeanList.getFaultList(page.activity, 52)));
        }
        // an answer in text, not in the binary statistics form: the page hears an empty string
        for (String action : new String[]{"sendDataToDevicePublic", "sendDataToDeviceDayPublic"}) {
            assertEquals(action, "", page.result(action, AC, "{\"t\":\"status\",\"cols\":[\"Pow\"]}", false));
        }
        page.call("sendDataToDeviceNoCallback", AC, "{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\"}", false);
        // Nothing is answered for this send, so the only sign it worked is Pow changing on the
        // device, polled until it does.
        WaitFor.waitFor(() -> ((Number) lan.ac.get("Pow")).intValue() == 1);
    }
}
