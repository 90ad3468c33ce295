package io.gree.activity.gcontrol;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SaveServerSceneDataBean;
import com.talveren.corelibrary.Bean.SetSceneDataBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.db.GroupCmdBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.gree.activity.account.userinfo.UserInfoActivity;
import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.gcontrol.gcadd.CentralizedControlAddActivity;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.BleCubeScenesActivity;
import io.gree.activity.gcontrol.gchome.CentralizedControlActivity;
import io.gree.activity.gcontrol.gchome.HomeSceneLoader;

import static io.gree.activity.familymanager.FamilyCloud.call;
import static io.gree.activity.familymanager.FamilyCloud.idle;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Scenes: the home's scenes from the cloud, one run and one deleted; a new scene for a device; a cube face linked to a scene. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    private static final String AC = "f4911e000052";
    private static final String FAN = "f4911e000152";

    private LanDevices lan;
    private SimDevice ac;
    private FamilyCloud cloud;
    private LoginResultBean user;
    private HomeBean home;

    @Before
    public void setUp() throws Exception {
        lan = LanDevices.start(0);
        ac = lan.add(new SimDevice(AC, "10001", "AC").set("Pow", 0).set("SetTem", 26));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
        waitFor(GreeApplaction::isInitialized);
        cloud = new FamilyCloud();
        user = cloud.account("13800000052");
        cloud.signIn(user);
        cloud.createHome(user, "Flat");
        home = cloud.homes(user).getHome().get(0);
        // the device is bound to the home
        bind(AC, ac.getKey(), "Living room AC", home.getId());
    }

    /** A device bound to a home in the cloud, as adding it does. */
    private void bind(String mac, String key, String name, int homeId) throws Exception {
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(mac);
        dev.setPmac("");
        dev.setMid("10001");
        dev.setName(name);
        dev.setKey(key);
        dev.setHomeId(homeId);
        SyncHomeDeviceBean bind = new SyncHomeDeviceBean();
        bind.uid = user.getUid();
        bind.token = user.getToken();
        bind.devs = Collections.singletonList(dev);
        call(cb -> cloud.api.bindDevHomeDeviceRequest(bind, cb));
    }

    /**
     * The user opens the app: the home screen starts the LAN scan, picks the current home and loads its devices and
     * scenes (its scene load stores the home's scene rows anew, with the two default scenes last).
     */
    private ActivityController<HomeActivity> openHome() throws Exception {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        waitFor(() -> GreeApplaction.getHomeManager().getDevices(home.getId()) != null
                && GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId()).size() >= 2
                && GreeApplaction.getDataManager().getDevice(AC) != null
                && ac.getKey().equals(GreeApplaction.getDataManager().getDevice(AC).getPrivateKey()));
        return screen;
    }

    @After
    public void tearDown() {
        GreeApplaction.getCoreLib().getDeviceLibInstance().StopScan();
        lan.close();
        cloud.stop();
    }

    @Test
    public void listsAndDeletesScenes() throws Exception {
        openHome();
        saveScene(15, "Movie", "{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\"}");
        CentralizedControlActivity scenes = Robolectric.buildActivity(CentralizedControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CentralizedControlActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) scenes.findViewById(R.id.lv_control_list);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((GroupCmdBean) list.getExpandableListAdapter().getGroup(i)).getGroupname());
        }
        assertEquals(3, names.size());
        assertEquals("Movie", names.get(2));

        // delete: choose it in delete mode and confirm
        scenes.findViewById(R.id.ll_toolbar_right).performClick();
        idle();
        View movie = list.getExpandableListAdapter().getGroupView(2, false, null, list);
        movie.findViewById(R.id.ll_choose_checkBox).performClick();
        scenes.findViewById(R.id.rl_add).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        waitFor(() -> sceneCount() == 0);
    }

    /** Two of the home's devices, the home screen first, its Scenes button, a scene made on the add screen, Run. */
    @Test
    public void runsASceneMadeForTheHomesDevices() throws Exception {
        SimDevice fan = lan.add(new SimDevice(FAN, "10001", "AC").set("Pow", 1).set("SetTem", 26));
        ac.set("Pow", 1);
        bind(FAN, fan.getKey(), "Bedroom AC", home.getId());
        ActivityController<HomeActivity> homeController = openHome();
        HomeActivity homeScreen = homeController.get();
        waitFor(() -> online(AC) && online(FAN));
        homeScreen.findViewById(R.id.btn_home_scenes).performClick();
        homeController.pause().stop();
        ActivityController<CentralizedControlActivity> listScreen = Robolectric.buildActivity(CentralizedControlActivity.class,
                shadowOf(homeScreen).getNextStartedActivity()).setup();
        CentralizedControlActivity scenes = listScreen.get();
        ExpandableListView list = (ExpandableListView) scenes.findViewById(R.id.lv_control_list);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        scenes.findViewById(R.id.rl_add).performClick();
        CentralizedControlAddActivity add = Robolectric.buildActivity(CentralizedControlAddActivity.class,
                shadowOf(scenes).getNextStartedActivity()).setup().get();
        RecyclerView devices = (RecyclerView) add.findViewById(R.id.lv_device_list_add);
        layOut(devices);
        assertEquals(3, devices.getAdapter().getItemCount());
        // the model's header row ticks both devices
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) add.findViewById(R.id.et_edit_name)).setText("Warm evening");
        Thread.sleep(2100);
        add.findViewById(R.id.ll_toolbar_right).performClick();
        // all screens share one tap guard: a tap within 500 ms of the last one (here Save) is dropped
        Thread.sleep(600);
        waitFor(() -> sceneCount() == 1);
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        listScreen.newIntent(shadowOf(add).getNextStartedActivity());
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        list.getExpandableListAdapter().getGroupView(2, false, null, list).findViewById(R.id.tv_execute).performClick();
        waitFor(() -> ((Number) ac.get("Pow")).intValue() == 0 && ((Number) fan.get("Pow")).intValue() == 0);
    }

    /** Signed in to Flat: a LAN device bound to the account's other home is not offered. */
    @Test
    public void offersOnlyTheCurrentHomesDevices() throws Exception {
        SimDevice cottage = lan.add(new SimDevice(FAN, "10001", "AC"));
        bind(FAN, cottage.getKey(), "Cottage AC", cloud.createHome(user, "Cottage"));
        openHome();
        // the LAN scan has found both, with their status columns
        waitFor(() -> online(AC) && GreeApplaction.getDataManager().getDevice(FAN) != null
                && GreeApplaction.getDataManager().getDevice(FAN).getStatusJsonParameter() != null);

        CentralizedControlAddActivity add = Robolectric.buildActivity(CentralizedControlAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CentralizedControlAddActivity.class).putExtra("sceneJumpTag", 2))
                .setup().get();
        // the model's header row and Flat's device
        assertEquals(2, add.<RecyclerView>findViewById(R.id.lv_device_list_add).getAdapter().getItemCount());
    }

    /** Lays a list out on a phone-sized screen, so its rows exist. */
    private static void layOut(RecyclerView devices) {
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
    }

    /** The device answers its status polls and has its status columns. */
    private static boolean online(String mac) {
        DeviceBean d = GreeApplaction.getDataManager().getDevice(mac);
        return d != null && d.getDeviceState() == 2 && d.getStatusJsonParameter() != null && !d.getStatusJsonParameter().isEmpty();
    }

    @Test
    public void createsAScene() throws Exception {
        openHome();
        // the device's status columns come with its first status poll
        waitFor(() -> GreeApplaction.getDataManager().getDevice(AC).getStatusJsonParameter() != null
                && !GreeApplaction.getDataManager().getDevice(AC).getStatusJsonParameter().isEmpty());
        // as the scene list's add button opens it
        CentralizedControlAddActivity add = Robolectric.buildActivity(CentralizedControlAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CentralizedControlAddActivity.class).putExtra("sceneJumpTag", 2))
                .setup().get();
        RecyclerView devices = (RecyclerView) add.findViewById(R.id.lv_device_list_add);
        layOut(devices);
        // a header row for the model, then the device
        assertEquals(2, devices.getAdapter().getItemCount());
        devices.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) add.findViewById(R.id.et_edit_name)).setText("Movie");
        // taps closer than 2 s to the last one are dropped
        Thread.sleep(2100);
        add.findViewById(R.id.ll_toolbar_right).performClick();
        waitFor(() -> sceneCount() == 1);
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(CentralizedControlActivity.class.getName(), back.getComponent().getClassName());
        GroupCmdBean saved = JsonUtil.fromJson2(back.getStringExtra("changeSceneIdGroup"), GroupCmdBean.class);
        assertEquals("Movie", saved.getGroupname());
        assertEquals(1, GreeApplaction.getDbManager().getCmdsByGroupCmdId(saved.getId()).size());
        assertEquals(AC, GreeApplaction.getDbManager().getCmdsByGroupCmdId(saved.getId()).get(0).getMac());
    }

    @Test
    public void linksACubeFaceToAScene() throws Exception {
        openHome();
        saveScene(15, "Movie", "{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\"}");
        // as the cube's plugin page opens it for face 1
        BleCubeScenesActivity cube = Robolectric.buildActivity(BleCubeScenesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BleCubeScenesActivity.class)
                        .putExtra("mac", "c0be00000001").putExtra("pmac", AC).putExtra("sceneInt", 1)).setup().get();
        RecyclerView list = (RecyclerView) cube.findViewById(R.id.list_home_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        int movie = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_home_name);
            if (name != null && "Movie".equals(name.getText().toString())) {
                movie = i;
            }
        }
        list.findViewHolderForAdapterPosition(movie).itemView.performClick();
        cube.findViewById(R.id.ll_toolbar_right).performClick();
        waitFor(() -> trigger().has("1"));
        assertEquals(15, trigger().getAsJsonObject("1").get("sceneId").getAsInt());
    }

    /** The owner links a cube face to the empty Back home scene: Cancel only closes the prompt, Set up opens the editor. */
    @Test
    public void emptyDefaultSceneOffersItsEditor() throws Exception {
        openHome();
        BleCubeScenesActivity cube = Robolectric.buildActivity(BleCubeScenesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BleCubeScenesActivity.class)
                        .putExtra("mac", "c0be00000001").putExtra("pmac", AC).putExtra("sceneInt", 1)).setup().get();
        RecyclerView list = (RecyclerView) cube.findViewById(R.id.list_home_list);
        View[] backHome = new View[1];
        waitFor(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_home_name);
                if (name != null && cube.getString(R.string.GR_Back_Home).equals(name.getText().toString())) {
                    backHome[0] = list.getChildAt(i);
                }
            }
            return backHome[0] != null;
        });
        backHome[0].performClick();
        cube.findViewById(R.id.ll_toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        org.junit.Assert.assertNull(shadowOf(cube).getNextStartedActivity());
        Thread.sleep(600);
        cube.findViewById(R.id.ll_toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        assertEquals(CentralizedControlAddActivity.class.getName(), shadowOf(cube).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once the account has logged in elsewhere, the cloud refuses the scene load: the home's scenes stay. */
    @Test
    public void keepsScenesTheCloudRefusesToList() throws Exception {
        openHome();
        saveScene(15, "Movie", "{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\"}");
        HomeSceneLoader loader = new HomeSceneLoader(RuntimeEnvironment.getApplication());
        call(loader::fetchScenesFromServer);
        assertEquals(3, GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId()).size());
        com.talveren.corelibrary.Bean.LoginBean login = new com.talveren.corelibrary.Bean.LoginBean();
        login.setUser(user.getUname());
        login.setPsw("secret1");
        call(cb -> cloud.api.loginRequest(login, cb));
        call(loader::fetchScenesFromServer);
        assertEquals(3, GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId()).size());
        // the Scenes screen's own load, refused the same way
        CentralizedControlActivity scenes = Robolectric.buildActivity(CentralizedControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CentralizedControlActivity.class)).setup().get();
        waitFor(scenes::isFinishing);
        assertEquals(3, GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId()).size());
    }

    /** The add screen as the scene list's add button opens it. */
    private static CentralizedControlAddActivity openAdd() {
        return Robolectric.buildActivity(CentralizedControlAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CentralizedControlAddActivity.class).putExtra("sceneJumpTag", 2))
                .setup().get();
    }

    /** Movie for the AC, saved once the account has logged in elsewhere: the cloud refuses it and the screen stays. */
    private CentralizedControlAddActivity refusedSave() throws Exception {
        openHome();
        waitFor(() -> online(AC));
        CentralizedControlAddActivity add = openAdd();
        RecyclerView devices = add.findViewById(R.id.lv_device_list_add);
        layOut(devices);
        devices.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) add.findViewById(R.id.et_edit_name)).setText("Movie");
        com.talveren.corelibrary.Bean.LoginBean login = new com.talveren.corelibrary.Bean.LoginBean();
        login.setUser(user.getUname());
        login.setPsw("secret1");
        call(cb -> cloud.api.loginRequest(login, cb));
        Thread.sleep(2100);
        add.findViewById(R.id.ll_toolbar_right).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return add;
    }

    /** A refused new scene leaves neither its group nor its commands stored. */
    @Test
    public void refusedNewSceneLeavesNothingStored() throws Exception {
        refusedSave();
        assertEquals(2, GreeApplaction.getDbManager().getGroupCmdsByHome(home.getId()).size());
        for (com.talveren.db.CmdDbBean cmd : GreeApplaction.getDbManager().getAllCmds()) {
            assertEquals(-1, cmd.getGroupCmdId());
        }
    }

    /** After a refused save the user unticks the AC and saves again: asked to choose a device. */
    @Test
    public void saveAfterRefusalNeedsADevice() throws Exception {
        CentralizedControlAddActivity add = refusedSave();
        RecyclerView devices = add.findViewById(R.id.lv_device_list_add);
        layOut(devices);
        devices.findViewHolderForAdapterPosition(1).itemView.performClick();
        Thread.sleep(2100);
        add.findViewById(R.id.ll_toolbar_right).performClick();
        assertEquals(add.getString(R.string.GR_Select_One), ShadowToast.getTextOfLatestToast());
    }

    /** Ticks the row (if any) and saves, as the user does; returns the scene the screen goes back with. */
    private static GroupCmdBean tickAndSave(CentralizedControlAddActivity screen, int row) throws Exception {
        RecyclerView devices = screen.findViewById(R.id.lv_device_list_add);
        layOut(devices);
        if (row >= 0) {
            devices.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        Thread.sleep(2100);
        screen.findViewById(R.id.ll_toolbar_right).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return JsonUtil.fromJson2(shadowOf(screen).getNextStartedActivity().getStringExtra("changeSceneIdGroup"), GroupCmdBean.class);
    }

    /** Both devices online, and Movie made for the given row (0, the model's header, ticks both). */
    private GroupCmdBean movieFor(int row) throws Exception {
        SimDevice fan = lan.add(new SimDevice(FAN, "10001", "AC").set("Pow", 1));
        bind(FAN, fan.getKey(), "Bedroom AC", home.getId());
        openHome();
        waitFor(() -> online(AC) && online(FAN));
        CentralizedControlAddActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_edit_name)).setText("Movie");
        return tickAndSave(add, row);
    }

    /** The add screen as the scene list's edit opens it. */
    private static CentralizedControlAddActivity openEdit(GroupCmdBean saved) {
        return Robolectric.buildActivity(CentralizedControlAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CentralizedControlAddActivity.class).putExtra("INTENT_CC_ADD", saved.getGroupname())
                        .putExtra("INTENT_CC_ADD_EDIT", true).putExtra("INTENT_CC_ADD_EDIT_ID", saved.getId())
                        .putExtra("editCCSceneId_Add", saved.getSceneId()).putExtra("cmdBean_intent", JsonUtil.toJson2(saved))
                        .putExtra("sceneJumpTag", 2)).setup().get();
    }

    /** Movie, made for one device and then edited to take the other too: the scene keeps both commands. */
    @Test
    public void editedSceneKeepsTheAddedDevicesCommand() throws Exception {
        GroupCmdBean saved = movieFor(1);
        tickAndSave(openEdit(saved), 2);
        assertEquals(2, GreeApplaction.getDbManager().getCmdsByGroupScene(saved.getSceneId() + "_" + home.getId()).size());
        assertEquals(2, GreeApplaction.getDbManager().getCmdsByGroupCmdId(saved.getId()).size());
    }

    /** Movie for both devices, saved once unchanged on its edit screen, then edited to untick one: one command stays. */
    @Test
    public void editedSceneDropsTheUntickedDevicesCommand() throws Exception {
        GroupCmdBean saved = movieFor(0);
        tickAndSave(openEdit(saved), -1);
        tickAndSave(openEdit(saved), 1);
        assertEquals(1, GreeApplaction.getDbManager().getCmdsByGroupCmdId(saved.getId()).size());
    }

    /** Logged out on the home screen, its LAN device still found: the add screen lists it, with no home. */
    @Test
    public void listsDevicesWithNoHome() throws Exception {
        ActivityController<HomeActivity> controller = openHome();
        HomeActivity homeScreen = controller.get();
        homeScreen.findViewById(R.id.ll_left_menu_user).performClick();
        controller.pause();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(homeScreen).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        controller.resume();
        waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() == null && online(AC));
        assertEquals(2, openAdd().<RecyclerView>findViewById(R.id.lv_device_list_add).getAdapter().getItemCount());
    }

    /** The cube's trigger data in the cloud, as the program reads it back: face number -> link. */
    private com.google.gson.JsonObject trigger() {
        try {
            com.talveren.lib.bean.SetDevCustomDataBean bean = new com.talveren.lib.bean.SetDevCustomDataBean();
            bean.setUid(user.getUid());
            bean.setToken(user.getToken());
            bean.setHomeId(home.getId());
            bean.setMac(AC);
            bean.setSubMac("c0be00000001");
            bean.setType("GREE:trigger");
            com.google.gson.JsonObject r = JsonUtil.fromJson2(call(cb -> cloud.api.getDevCustomData(bean, cb)),
                    com.google.gson.JsonObject.class);
            return r.get("r").getAsInt() == 200 ? JsonUtil.fromJson2(r.get("value").getAsString(), com.google.gson.JsonObject.class)
                    : new com.google.gson.JsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A scene as the scene editor saves it: the device command encrypted with the device's key. */
    private void saveScene(int sceneId, String name, String cmd) throws Exception {
        DeviceBean device = GreeApplaction.getDataManager().getDevice(AC);
        SaveServerSceneDataBean item = new SaveServerSceneDataBean();
        item.setMac(AC);
        item.setSubId("");
        item.setKey(device.getPrivateKey());
        item.setCmd(GreeApplaction.getCoreLib().getDeviceLibInstance().encryptData(cmd, device.getPrivateKey()));
        item.setDat(new ArrayList<String>());
        item.setRemark("On");
        item.setSecNum(0);
        SetSceneDataBean bean = new SetSceneDataBean();
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setHomeId(home.getId());
        bean.setSceneId(sceneId);
        bean.setSceneName(name);
        bean.setPicName("1");
        bean.setSceneItems(Collections.singletonList(item));
        call(cb -> cloud.api.setSceneData(bean, cb));
    }

    private int sceneCount() {
        try {
            com.talveren.corelibrary.Bean.GetScenesBean bean = new com.talveren.corelibrary.Bean.GetScenesBean();
            bean.setUid(user.getUid());
            bean.setToken(user.getToken());
            bean.setHomeId(home.getId());
            String json = call(cb -> cloud.api.getScenes(bean, cb));
            return com.talveren.lib.c.JsonUtil.fromJson2(json, com.google.gson.JsonObject.class).getAsJsonArray("scene").size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
