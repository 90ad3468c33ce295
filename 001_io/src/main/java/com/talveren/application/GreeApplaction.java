/*
 * Builds every shared manager once in onCreate and hands them out through static getters, many of
 * which are aliases returning the same object. onCreate runs in dependency order: the dialog
 * manager, the core library, the local store, the data and server managers, the user store, the
 * remaining managers and the BLE scanner, and last the plugin manager, which needs both the core
 * library and the stored plugin list. Fields stay null until onCreate has run, except the
 * foreground tracker and config manager, which are built at class load. isInitialized turns true
 * only once the plugin loader reports back.
 */
package com.talveren.application;

import com.ralbevik.ble.gatt.BleScanner;
import android.app.Application;

import com.talveren.corelibrary.CoreLib;
import com.talveren.corelibrary.DataManager;
import com.talveren.corelibrary.Interface.OnLoadedListener;
import com.talveren.corelibrary.PluginsManager;
import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.dbimpl.DataStoreImpl;
import com.talveren.dbimpl.FirmwareUpdateManager;
import com.talveren.dbimpl.HomeManager;
import com.talveren.dbimpl.ServerManager;
import com.talveren.dbimpl.UserInfoStore;
import com.talveren.dbimpl.VoiceHelper;
import com.talveren.device.zigbee.ZigBeeDevApi;
import com.talveren.tuya.device.TuyaMacDeviceFinder;
import com.talveren.helper.ConfigManager;
import com.talveren.helper.ForegroundTracker;
import com.talveren.tuya.device.TuyaHomeDeviceCache;
import com.talveren.widget.DialogManager;
import com.talveren.lib.bean.ApiAndHostBean;

import java.util.ArrayList;

/**
 * 应用入口: 启动时创建各个管理对象, 通过静态方法提供给各处使用
 */
public class GreeApplaction extends Application {

    /**
     * Set at the start of onCreate; every instance-returning getter hands back this same object,
     * and each returns null before onCreate.
     */
    private static GreeApplaction instance;
    /** 各对象已创建且插件已加载 */
    private static volatile boolean initialized;

    /**
     * Created in onCreate; it also supplies the plugin manager, so it must exist before the plugin
     * step.
     */
    private static CoreLib coreLib;
    private static PluginsManager pluginsManager;
    /**
     * The local store; its plugin list seeds the plugin manager, and six getter names return this
     * one object.
     */
    private static DataStoreImpl dataStore;
    /**
     * hasDevices reads this object's cache, so hasDevices requires onCreate to have run.
     */
    private static DataManager dataManager;
    /**
     * onCreate leaves this null; getVoiceHelper creates it on first use.
     */
    private static VoiceHelper voiceHelper;
    private static UserInfoStore userInfoStore;
    private static HomeManager homeManager;
    private static ServerManager serverManager;
    private static FirmwareUpdateManager firmwareUpdateManager;
    private static ZigBeeDevApi zigBeeDevApi;
    private static TuyaMacDeviceFinder macDeviceFinder;
    private static TuyaHomeDeviceCache homeDeviceCache;
    /**
     * Built at class load rather than in onCreate, so this field and configManager are non-null
     * even before onCreate runs.
     */
    private static ForegroundTracker foregroundTracker = new ForegroundTracker();
    private static ConfigManager configManager = new ConfigManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any manager is built, so from here on the instance getters return this
        // application.
        instance = this;
        DialogManager.init(this);
        coreLib = new CoreLib(this);
        dataStore = new DataStoreImpl(this);
        dataManager = new DataManager();
        serverManager = new ServerManager();
        // Initialised right after construction, before the managers built below.
        serverManager.init(this, 0);
        userInfoStore = new UserInfoStore(this);
        homeManager = new HomeManager();
        firmwareUpdateManager = new FirmwareUpdateManager(this);
        zigBeeDevApi = new ZigBeeDevApi();
        macDeviceFinder = new TuyaMacDeviceFinder();
        homeDeviceCache = new TuyaHomeDeviceCache();
        // The scanner is a singleton of its own and is given the application rather than an
        // activity, so it is not tied to any screen.
        BleScanner.getInstance().initialize(this);
        // The plugin manager comes from the core library and is cast to PluginsManager, so coreLib
        // must already exist; any other implementation would make this cast throw
        // ClassCastException.
        pluginsManager = (PluginsManager) coreLib.getPluginsManger();
        // The stored plugins are copied into a new ArrayList before being handed over, so the
        // plugin manager gets a list of its own; dataStore must already be built.
        pluginsManager.initPluginManage(new ApiAndHostBean(), new ArrayList<PluginsDbBean>(dataStore.getAllPlugins()), new OnLoadedListener() {
            @Override
            public void OnLoaded() {
                // The only place initialized turns true; until the loader calls back,
                // isInitialized reports false even though every field is already set.
                initialized = true;
            }
        });
    }

    /**
     * getInstance, getAppContext, getAppInstance, getApp, getConfig and getLibManager all return
     * this same instance, whatever their names suggest.
     */
    public static GreeApplaction getInstance() {
        return instance;
    }

    public static GreeApplaction getAppContext() {
        return instance;
    }

    public static GreeApplaction getAppInstance() {
        return instance;
    }

    public static GreeApplaction getApp() {
        return instance;
    }

    public static GreeApplaction getConfig() {
        return instance;
    }

    public static GreeApplaction getLibManager() {
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    // ---------------- CoreLib ----------------

    public static CoreLib getCoreLib() {
        // The five CoreLib getters, including getNetManager and getAppComponent, return this one
        // object.
        return coreLib;
    }

    public static CoreLib getCore() {
        return coreLib;
    }

    public static CoreLib getCoreManager() {
        return coreLib;
    }

    public static CoreLib getNetManager() {
        return coreLib;
    }

    public static CoreLib getAppComponent() {
        return coreLib;
    }

    // ---------------- 插件 ----------------

    public static PluginsManager getPluginManager() {
        // getPluginManager, getPluginsManager and getPluginConfig all return the manager set at
        // the end of onCreate.
        return pluginsManager;
    }

    public static PluginsManager getPluginsManager() {
        return pluginsManager;
    }

    public static PluginsManager getPluginConfig() {
        return pluginsManager;
    }

    // ---------------- 家庭设备缓存 ----------------

    public static TuyaHomeDeviceCache getHomeDeviceCache() {
        return homeDeviceCache;
    }

    // ---------------- 用户 ----------------

    public static UserInfoStore getUserInfo() {
        // Five aliases, from getUserInfo to getAccountManager, return the one user store.
        return userInfoStore;
    }

    public static UserInfoStore getUserManager() {
        return userInfoStore;
    }

    public static UserInfoStore getUserSession() {
        return userInfoStore;
    }

    public static UserInfoStore getAccount() {
        return userInfoStore;
    }

    public static UserInfoStore getAccountManager() {
        return userInfoStore;
    }

    // ---------------- 家庭 ----------------

    public static HomeManager getHomeManager() {
        // getHomeManager, getFamilyManager and getHomeInfo return the same home manager.
        return homeManager;
    }

    public static HomeManager getFamilyManager() {
        return homeManager;
    }

    public static HomeManager getHomeInfo() {
        return homeManager;
    }

    // ---------------- 服务器 ----------------

    public static ServerManager getServerManager() {
        // Three names for the one server manager, which onCreate has already initialised.
        return serverManager;
    }

    public static ServerManager getServerProvider() {
        return serverManager;
    }

    public static ServerManager getServerConfig() {
        return serverManager;
    }

    // ---------------- 固件升级 ----------------

    public static FirmwareUpdateManager getFirmwareUpdateController() {
        // Four aliases for the one firmware update manager.
        return firmwareUpdateManager;
    }

    public static FirmwareUpdateManager getFirmwareManager() {
        return firmwareUpdateManager;
    }

    public static FirmwareUpdateManager getFirmwareStatusManager() {
        return firmwareUpdateManager;
    }

    public static FirmwareUpdateManager getFirmwareUpdateManager() {
        return firmwareUpdateManager;
    }

    // ---------------- 涂鸦/ZigBee ----------------

    public static ZigBeeDevApi getTuyaApi() {
        // Six names, from getTuyaApi to getGatewayManager, return the one ZigBeeDevApi object.
        return zigBeeDevApi;
    }

    public static ZigBeeDevApi getTuyaRequest() {
        return zigBeeDevApi;
    }

    public static ZigBeeDevApi getTuyaManager() {
        return zigBeeDevApi;
    }

    public static ZigBeeDevApi getRequestManager() {
        return zigBeeDevApi;
    }

    public static ZigBeeDevApi getTuyaConfigManager() {
        return zigBeeDevApi;
    }

    public static ZigBeeDevApi getGatewayManager() {
        return zigBeeDevApi;
    }

    // ---------------- 当前家庭设备查找 ----------------

    public static TuyaMacDeviceFinder getHomeDeviceDao() {
        return macDeviceFinder;
    }

    // ---------------- 本地数据库 ----------------

    public static DataStoreImpl getDbManager() {
        // Six names for the same local store object, group and scene names included.
        return dataStore;
    }

    public static DataStoreImpl getGroupCmdDb() {
        return dataStore;
    }

    public static DataStoreImpl getSceneDao() {
        return dataStore;
    }

    public static DataStoreImpl getGroupDbHelper() {
        return dataStore;
    }

    public static DataStoreImpl getGroupDao() {
        return dataStore;
    }

    public static DataStoreImpl getGroupManager() {
        return dataStore;
    }

    // ---------------- 配网状态 ----------------

    public static ConfigManager getConfigManager() {
        return configManager;
    }

    // ---------------- 插件页面前台计数 ----------------

    public static ForegroundTracker getForegroundTracker() {
        return foregroundTracker;
    }

    // ---------------- 设备缓存 ----------------

    public static DataManager getDataManager() {
        return dataManager;
    }

    public static DataManager getDeviceManager() {
        return dataManager;
    }

    /** 语音听写和朗读（插件页面的语音调用） */
    public static VoiceHelper getVoiceHelper() {
        // Built on the first call and initialised with the application stored by onCreate; later
        // calls reuse the same object.
        if (voiceHelper == null) {
            voiceHelper = new VoiceHelper();
            voiceHelper.init(instance);
        }
        return voiceHelper;
    }

    /** 设备列表里有设备 */
    public static boolean hasDevices() {
        // True when the data manager's cache is not empty; the call needs onCreate to have run,
        // since dataManager is null before.
        return !dataManager.getCache().isEmpty();
    }
}
