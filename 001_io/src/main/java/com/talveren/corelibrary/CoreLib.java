/*
 * Acts as the service locator for the library. The constructor stores the Android context and
 * publishes the new instance through a static field. Each getter creates its manager on first use
 * and returns the same object afterwards. getInstance returns null until a CoreLib has been
 * constructed, and the getters use no locking.
 */
package com.talveren.corelibrary;

import android.content.Context;

import com.talveren.corelibrary.Interface.IAPIManger;
import com.talveren.corelibrary.Interface.IBLEManager;
import com.talveren.corelibrary.Interface.IDevicesManage;
import com.talveren.corelibrary.Interface.IDexManage;
import com.talveren.corelibrary.Interface.IPluginsManger;
import com.talveren.lib.util.Logger;

public class CoreLib {
    private static CoreLib lib;
    private BleManager ble_manager;
    private CloudApiManager instance_api;
    private DeviceManager instance_Device;
    private  DexPluginLoader instance_Dex;
    private  PluginsManager instance_plugins;//插件管理实例
    Context context;
    public CoreLib(Context context){
        Logger.verbose("homeItemdex_VDE","context0 = "+context);
        this.context = context;
        // Each construction replaces the static instance, so getInstance always returns the most
        // recently built CoreLib with fresh, not yet created managers.
        lib = this;
    }
    public static CoreLib getInstance(){
        return lib;
    }
    /**返回CloudApiManager实例 */
    public IAPIManger getApiManager(){
        if(instance_api==null)
            instance_api = new CloudApiManager();
        return instance_api;
    }
/**返回BleManager实例 */
    public IBLEManager getBLEManager(){
        if(ble_manager==null)
            ble_manager = new BleManager();
        return ble_manager;
    }
    /**
     * BleManager and EasyConfig reach this manager through getInstance, so all of them share this
     * single DeviceManager built with the stored context.
     */
    public IDevicesManage getDeviceLibInstance(){
        if(instance_Device==null) {
            Logger.verbose("homeItemdex_VDE","context1.1 = "+context);
            instance_Device = new DeviceManager(context);
            Logger.verbose("homeItemdex_VDE","context2 = "+context);
        }
        return instance_Device;
    }
    /**返回DexPluginLoader实例 */
    public IDexManage getDexLibInstance(){
        if(instance_Dex==null){
            instance_Dex = new DexPluginLoader();
        }
        return instance_Dex;
    }

    public IPluginsManger getPluginsManger(){
        if(instance_plugins==null){
            instance_plugins = new PluginsManager(context);
        }
        return instance_plugins;
    }


}
