/*
 * Runs the home screen under Robolectric against a simulated LAN air conditioner and a
 * FamilyCloud, and checks that the quick scene buttons change the device's Pow value. setUp starts
 * the LAN simulator and points the app at it through system properties before waiting for the app
 * to initialize, and tearDown stops the scan, the simulator and the cloud. Tests set the user
 * field first, because homeWithDevice, setHomeData and movie all sign their requests with its uid
 * and token. Each test seeds the cloud or the local database, launches HomeActivity, polls until
 * the device and scene are in place, then clicks and waits for the new Pow value.
 */
package io.gree.activity.home;

import android.content.Intent;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.GetScenesBean;
import com.talveren.corelibrary.Bean.SaveServerSceneDataBean;
import com.talveren.corelibrary.Bean.SetHomeDataBean;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.db.CmdDbBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.gcontrol.gchome.CentralizedControlActivity;
import io.gree.activity.loading.model.DefaultGroupInitializer;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's quick scenes (Back home / Leave home) run: their commands reach the device. */
@RunWith(RobolectricTestRunner.class)
public class HomeSceneTest {
    /**
     * Used as the simulated device's MAC and matched against it in the cloud binding, the scene
     * items and the data manager lookups.
     */
    private static final String AC = "f4911e000017";
    /**
     * backHomeRunsTheScene encrypts this command with the device key, and
     * oldSceneMovesToTheSceneService expects the migrated item to decrypt back to exactly this
     * string.
     */
    private static final String POW_ON = "{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\"}";

    private FamilyCloud family;
    private LanDevices lan;
    private SimDevice ac;
    private LoginResultBean user;

    @Before
    public void setUp() throws Exception {
        // Started with port 0; the port it actually listens on is read back with getPort for the
        // system property below.
        lan = LanDevices.start(0);
        // an older device: its packs are in libgree's form, not AES-GCM
        ac = lan.add(new SimDevice(AC, "10001", "AC").setVer("V1.2.0").set("Pow", 0));
        // Points the device library's LAN traffic at the simulator on the loopback address, set
        // before the wait for app initialization and before any activity is built.
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
        waitFor(GreeApplaction::isInitialized);
        family = new FamilyCloud();
    }

    @After
    public void tearDown() {
        // Stops the device library's scan before the simulator it reaches is closed, then stops
        // the cloud.
        GreeApplaction.getCoreLib().getDeviceLibInstance().StopScan();
        lan.close();
        family.stop();
    }

    @Test
    public void backHomeRunsTheScene() throws Exception {
        // Sets the shared user field, which homeWithDevice and the request beans below read for
        // uid and token.
        user = family.account("13900000017");
        int homeId = homeWithDevice();
        // the Back home scene (id 1) as the scene editor saves it: the command in the device's key
        SaveServerSceneDataBean item = new SaveServerSceneDataBean();
        item.setMac(AC);
        item.setSubId("");
        item.setKey(ac.getKey());
        // Encrypted with the simulated device's own key; the device has to decrypt it with that
        // key for Pow to change.
        item.setCmd(GreeApplaction.getCoreLib().getDeviceLibInstance().encryptData(POW_ON, ac.getKey()));
        item.setDat(new ArrayList<String>());
        item.setRemark("On");
        SetSceneDataBean scene = new SetSceneDataBean();
        scene.setUid(user.getUid());
        scene.setToken(user.getToken());
        scene.setHomeId(homeId);
        // Scene id 1 is what the wait below looks for among the home's local group commands.
        scene.setSceneId(1);
        scene.setSceneName("Back home");
        scene.setPicName("1");
        scene.setSceneItems(Collections.singletonList(item));
        // Saved before signing in, so the scene is already in the cloud when the app loads the
        // signed-in home.
        FamilyCloud.call(cb -> family.api.setSceneData(scene, cb));
        family.signIn(user);
        waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // the LAN scan found the device and the home's scenes are loaded
        waitFor(() -> {
            home.onRefresh();
            DeviceBean d = GreeApplaction.getDataManager().getDevice(AC);
            return d != null && ac.getKey().equals(d.getPrivateKey()) && (d.getDeviceState() == 2 || d.getDeviceState() == 3);
        });
        // Waits until a group command with scene id 1 for this home is in the local database.
        waitFor(() -> {
            for (GroupCmdBean g : GreeApplaction.getDbManager().getGroupCmdsByHome(homeId)) {
                if (g.getSceneId() == 1) {
                    return true;
                }
            }
            return false;
        });
        home.findViewById(R.id.btn_home_back).performClick();
        // setUp left Pow at 0, so reaching 1 shows the encrypted command reached the device and
        // was applied.
        waitFor(() -> ((Number) ac.get("Pow")).intValue() == 1);
    }

    /** Signed out, Leave home runs the commands kept on the phone for the default scene. */
    @Test
    public void leaveHomeSignedOutRunsTheLocalCommands() throws Exception {
        // Starts from Pow 1 so that the Leave home command's 0 is a visible change.
        ac.set("Pow", 1);
        // the default scenes as the launcher makes them, and a command as the scene editor keeps it
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // Nobody signs in here; initGroups creates the default groups and records their ids in
        // prefs, which getLeaveHomeGroupId reads next.
        new DefaultGroupInitializer().initGroups(prefs, "Back home", "Leave home");
        CmdDbBean cmd = new CmdDbBean();
        cmd.setMac(AC);
        // Unlike the cloud scene, this local command is stored as plain JSON, setting Pow to 0.
        cmd.setCmdjson("{\"opt\":[\"Pow\"],\"p\":[0],\"t\":\"cmd\"}");
        cmd.setGroupCmdId(prefs.getLeaveHomeGroupId());
        GreeApplaction.getDbManager().addCmd(cmd);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        waitFor(() -> {
            home.onRefresh();
            DeviceBean d = GreeApplaction.getDataManager().getDevice(AC);
            // Only state 2 is accepted here, where the signed-in test also allows 3.
            return d != null && ac.getKey().equals(d.getPrivateKey()) && d.getDeviceState() == 2;
        });
        home.findViewById(R.id.btn_home_leave).performClick();
        waitFor(() -> ((Number) ac.get("Pow")).intValue() == 0);

        // the entry beside the quick scenes opens the scene list
        home.findViewById(R.id.btn_home_scenes).performClick();
        // The intent the click started is reused to build the scene list, so it gets the extras
        // HomeActivity gave it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CentralizedControlActivity.class.getName(), next.getComponent().getClassName());
        CentralizedControlActivity scenes = Robolectric.buildActivity(CentralizedControlActivity.class, next).setup().get();
        waitFor(() -> HomeCardsTest.texts(scenes.getWindow().getDecorView()).contains("Leave home"));
    }

    /** The user's home "Flat" with the LAN air conditioner bound to it; its id. */
    private int homeWithDevice() throws Exception {
        // get(0) relies on Flat being the account's first listed home.
        family.createHome(user, "Flat");
        int homeId = family.homes(user).getHome().get(0).getId();
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(AC);
        // Model id 10001, the same one the SimDevice was made with in setUp.
        dev.setMid("10001");
        dev.setHomeId(homeId);
        dev.setName("Flat AC");
        // the key adding it gave the cloud: the home's device list hands it to the home screen
        dev.setKey(ac.getKey());
        SyncHomeDeviceBean bind = new SyncHomeDeviceBean();
        bind.setUid(user.getUid());
        bind.setToken(user.getToken());
        bind.setDevs(Collections.singletonList(dev));
        // FamilyCloud.call wraps the callback-style api request and returns its result, so the
        // binding is in place before the home id is returned.
        FamilyCloud.call(cb -> family.api.bindDevHomeDeviceRequest(bind, cb));
        return homeId;
    }

    /** An old-format scene the cloud keeps in the home's data moves to the scene service, its command in the device's key. */
    @Test
    public void oldSceneMovesToTheSceneService() throws Exception {
        user = family.account("13900000117");
        int homeId = homeWithDevice();
        // Example with home id 42: key scene_42 lists one scene with id scene_42_5 named Movie,
        // and key scene_42_5 holds that scene's items.
        setHomeData(homeId, "scene_" + homeId, "[{\"id\":\"scene_" + homeId + "_5\",\"name\":\"Movie\"}]");
        // The command sits here as plain JSON under cmdjson; toJson2 turns POW_ON into a quoted
        // JSON string so it nests as a string value.
        setHomeData(homeId, "scene_" + homeId + "_5", "[{\"mac\":\"" + AC + "\",\"cmdjson\":" + JsonUtil.toJson2(POW_ON) + ",\"dat\":\"\",\"remark\":\"On\"}]");
        family.signIn(user);
        waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() != null);

        // The activity is only set up, not kept: the result is checked through the cloud's scene
        // service, not the view.
        Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        waitFor(() -> movie(homeId) != null);
        JsonObject item = movie(homeId).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(AC, item.get("mac").getAsString());
        // Decrypting with the device key must give back POW_ON, so the moved scene carries the old
        // plain command encrypted with that key.
        assertEquals(POW_ON, GreeApplaction.getCoreLib().getDeviceLibInstance().decryptData(item.get("cmd").getAsString(), ac.getKey()));
    }

    private void setHomeData(int homeId, String key, String value) throws Exception {
        SetHomeDataBean bean = new SetHomeDataBean();
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setHomeId(homeId);
        bean.setKey(key);
        bean.setValue(value);
        FamilyCloud.call(cb -> family.api.setHomeDataRequest(bean, cb));
    }

    /** The scene "Movie" in the cloud's scene service, or null. */
    private JsonObject movie(int homeId) {
        try {
            GetScenesBean bean = new GetScenesBean();
            bean.setUid(user.getUid());
            bean.setToken(user.getToken());
            bean.setHomeId(homeId);
            // The response holds a scene array; each entry is matched on its sceneName.
            JsonObject r = JsonUtil.fromJson2(FamilyCloud.call(cb -> family.api.getScenes(bean, cb)), JsonObject.class);
            for (JsonElement scene : r.getAsJsonArray("scene")) {
                if ("Movie".equals(scene.getAsJsonObject().get("sceneName").getAsString())) {
                    return scene.getAsJsonObject();
                }
            }
            return null;
        } catch (Exception e) {
            // Rethrown unchecked so movie declares no exception and can be called inside a waitFor
            // condition.
            throw new IllegalStateException(e);
        }
    }
}
