/*
 * Keeps the app's device plugins available: it tracks their metadata, loads each plugin's code
 * entry, and serves its icons, localized device name and status JSON. initPluginManage must run
 * first, because every lookup reads the plugins list and pluginIndexes that it fills on an IO
 * thread. When the stored app version code differs from the current one, it re-extracts the
 * bundled plugin archive and reports each parsed plugin to the registered listeners. It then
 * signals OnLoaded on the main thread. Every per-plugin path is built under one directory in the
 * app's private files area.
 */
package com.talveren.corelibrary;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.corelibrary.Interface.IAPIManger;
import com.talveren.corelibrary.Interface.IDexManage;
import com.talveren.corelibrary.Interface.IPluginsManger;
import com.talveren.corelibrary.Interface.OnLoadedListener;
import com.talveren.corelibrary.Interface.OnUpdatePluginsListener;
import com.talveren.lib.bean.ApiAndHostBean;
import com.talveren.lib.bean.UpdataPluginBean;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.FileUtils;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.StringUtils;
import com.talveren.pluginsinerface.IPluginIndex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PluginsManager implements IPluginsManger {
    private static String TAG = "PluginsManager";
    private Context context;
    private boolean isLoaded=false;
    private boolean isUpdating=false;
    private List<String> midList=new ArrayList<>();
    private  HashMap<String,IPluginIndex> pluginIndexes;
    /**
     * Raw collection backed by a HashSet once the first listener is added, so adding an equal
     * listener twice registers it once; every element is cast to OnUpdatePluginsListener when
     * notified.
     */
    private Collection listeners;
    /**
     * Keyed by mid; an entry holds both icons of a plugin once either icon getter has loaded them,
     * and it is never evicted.
     */
    private HashMap<String, DeviceIconPair> iconCache;
    private String pluginDir;
    /**
     * Static, so the value is shared by every PluginsManager instance rather than held per object.
     */
    private static int pluginServerType=0;
    IDexManage dexManager ;
    IAPIManger apiManager;
    private List<PluginsDbBean> plugins=new ArrayList<>();

    /**
     * Pairs the two bitmaps loaded for one plugin: icon comes from the bean's iconpath and iconAlt
     * from iconpath2.
     */
    class DeviceIconPair {
        Bitmap icon;
        Bitmap iconAlt;
    }



    public PluginsManager(Context context) {
        this.context = context;
        // Plugins are extracted here, and all per-plugin paths hang under pluginDir + "/Plugins/".
        this.pluginDir=context.getFilesDir().getAbsolutePath()+  "/assets";
        iconCache=new HashMap<String, DeviceIconPair>();
        dexManager=new DexPluginLoader();
        // The API manager is read from the CoreLib singleton once, at construction;
        // setPluginServerType forwards to this captured instance.
        apiManager= CoreLib.getInstance().getApiManager();
    }

    /**
     * Pulls the value after the first "DeviceName" key out of a language file's text, by plain
     * string splitting rather than a JSON parser. Example: {"DeviceName":"Lamp","x":1} splits on
     * ':' into three parts; the part after the key is "Lamp","x", which is cut at ',' and stripped
     * of quotes to give Lamp. Returns "" when no part contains the key.
     */
    private String parseDeviceName(String str) {
        String strDeciceName ="";
        try {
            String[] strResult = str.split(":");
            for (int i=0;i<strResult.length;i++)
            {

                Logger.debug("strResult",strResult[i]);
                if(strResult[i].contains("DeviceName"))
                {
                    // If the key sits in the last segment, i+1 is out of range and the catch below
                    // turns that into a null result.
                    strDeciceName=strResult[i+1];
                    Logger.debug("strDeciceName:",strDeciceName);
                    strDeciceName=strDeciceName.split(",")[0];
                    strDeciceName=strDeciceName.replace("\"","");
                    strDeciceName=strDeciceName.replace("'","");
                    if(strDeciceName.contains("}"))
                    {
                        strDeciceName=strDeciceName.replace("}","");
                    }
                    break;
                }

            }
        }catch (Exception e){
            strDeciceName =null;
        }
        return strDeciceName;
    }



    /**
     * Callers pass an UpdataPluginBean when isUpdate is true and a PluginsDbBean otherwise; the
     * cast in each branch depends on that pairing.
     */
    private void notifyListeners(Object obj, boolean isUpdate) {
        if (this.listeners != null) {

            for (Object lis: listeners) {
                OnUpdatePluginsListener listener=(OnUpdatePluginsListener)lis;
                if (isUpdate) {
                    listener.OnUpdateDb((UpdataPluginBean) obj);
                } else {
                    listener.OnAddDb((PluginsDbBean) obj);
                }
            }
        }
    }

    @Override
    public void addUpdatePluginListener(OnUpdatePluginsListener listener) {
        if (this.listeners == null) {
            this.listeners = new HashSet();
        }
        this.listeners.add(listener);
    }

    @Override
    public List<String> getAllMIDlist() {
        // Builds a fresh list in plugins order on each call; it is empty before initPluginManage
        // has filled plugins.
        List<String> mids=new ArrayList<>();
        if(plugins!=null) {
            for (int i = 0; i < plugins.size(); i++) {
                mids.add(plugins.get(i).getMid());
            }
        }
        return mids;
    }

    @Override
    public Bitmap getDeviceIcon(String mid) {
        String img = "";
        String imgDiscont = "";
        Bitmap icon=null;
        if(plugins!=null) {
            for (int i = 0; i < plugins.size(); i++) {
                // mid must be non-null, since equals is called on it; an unknown mid leaves img
                // empty and the method returns null.
                if (mid.equals(plugins.get(i).getMid())) {
                    // The stored icon path is appended to the plugin directory directly, with no
                    // separator added.
                    img = getPluginPathByMID(mid) + plugins.get(i).getIconpath();
                    imgDiscont = getPluginPathByMID(mid) + plugins.get(i).getIconpath2();
                    break;
                }
            }
        }

        if (!StringUtils.isEmpty(img)) {
            // Both bitmaps are decoded on the first request for a mid, so a later getDeviceIcon2
            // call for the same mid is served from the cache without reading files.
            DeviceIconPair pair = iconCache.get(mid);
            if (pair == null) {
                pair = new DeviceIconPair();
                pair.icon = ImageCodec.loadBitmapFile(img);
                pair.iconAlt = ImageCodec.loadBitmapFile(imgDiscont);
                iconCache.put(mid, pair);
            }
            icon = pair.icon;
        }
        return icon;
    }

    @Override
    public Bitmap getDeviceIcon2(String mid) {
        String img = "";
        String imgDiscont = "";
        Bitmap icon=null;
        if (plugins!=null){
            for (int i=0;i<plugins.size();i++)
            {
                if(mid.equals(plugins.get(i).getMid())){
                    img=getPluginPathByMID(mid)+plugins.get(i).getIconpath();
                    imgDiscont=getPluginPathByMID(mid)+plugins.get(i).getIconpath2();
                    break;
                }
            }
        }
        if (!StringUtils.isEmpty(img)) {
            DeviceIconPair pair = iconCache.get(mid);
            if (pair == null) {
                pair = new DeviceIconPair();
                pair.icon = ImageCodec.loadBitmapFile(img);
                pair.iconAlt = ImageCodec.loadBitmapFile(imgDiscont);
                iconCache.put(mid, pair);
            }
            // Same lookup and shared cache as getDeviceIcon, but returns the second bitmap, loaded
            // from iconpath2.
            icon = pair.iconAlt;
        }
        return icon;
    }

    @Override
    public String getDeviceNameByLang(String mid) {
        String strName ="";
        String strDeviceNamePath="";
        Configuration configuration= context.getResources().getConfiguration();
        Locale locale=configuration.locale;
        // The locale string is matched by substring in order, so the first hit wins: "zh_TW"
        // matches "TW" and maps to Hant, while "zh_CN" is caught first. Anything unmatched falls
        // back to "en".
        String strSysLanguage= locale.toString();
        if (strSysLanguage.contains("zh_CN"))
        {
            strDeviceNamePath="zh_CN";
        }
        else if (strSysLanguage.contains("HK")||strSysLanguage.contains("TW"))
        {
            strDeviceNamePath="Hant";
        }
        else if (strSysLanguage.contains("HK")||strSysLanguage.contains("TW"))
        {
            strDeviceNamePath="Hant";
        }
        else if (strSysLanguage.contains("fr"))
        {
            strDeviceNamePath="fr_FR";
        }
        else if (strSysLanguage.contains("iw"))
        {
            strDeviceNamePath="he-il";
        }
        else if (strSysLanguage.contains("ko"))
        {
            strDeviceNamePath="ko_KR";
        }
        else if (strSysLanguage.contains("nl"))
        {
            strDeviceNamePath="nl_NL";
        }
        else if (strSysLanguage.contains("es"))
        {
            strDeviceNamePath="es";//西班牙
        }
        else if (strSysLanguage.contains("pt"))//葡萄牙
        {
            strDeviceNamePath="pt-PT";//葡萄牙
        }

        else if (strSysLanguage.contains("de"))
        {
            strDeviceNamePath="de_DE";
        }

        else{
            strDeviceNamePath="en";
        }


        // Example: a French locale and mid M read pluginDir/Plugins/M/js/lang/fr_FR.js.
        String tempConfigPath=FileUtils.readFile(getPluginPathByMID(mid)+"/js/lang/" + strDeviceNamePath+".js");
        Logger.debug("Systemlanguage ",tempConfigPath+"gflag");
        // An unreadable file yields null here, while a file without the key yields "" from
        // parseDeviceName.
        if(tempConfigPath==null){
            return null;
        }
        return strName = parseDeviceName(tempConfigPath);
    }

    @Override
    public String getJsonforControlStatus(String mid) {
        // Returns the bean's statueJson2 field for the first matching mid, or "" when no plugin
        // matches.
        if(plugins!=null){
            for (int i=0;i<plugins.size();i++)
            {
                if(mid.equals(plugins.get(i).getMid())){
                    return plugins.get(i).getStatueJson2();
                }
            }
        }
        return "";
    }

    @Override
    public String getJsonforHeadStatus(String mid) {
        if (plugins!=null){
            for (int i=0;i<plugins.size();i++)
            {
                if(mid.equals(plugins.get(i).getMid())){
                    return plugins.get(i).getStatueJson();
                }
            }
        }
        return "";
    }



    @Override
    public IPluginIndex getPluginByMID(String mid) {
        // Null before initPluginManage has built the map, and also for a plugin whose code the
        // loader could not load.
        if (pluginIndexes!=null){
            return pluginIndexes.get(mid);
        }
        return null;
    }

    @Override
    public String getPluginPath() {
        return pluginDir;
    }

    @Override
    public String getPluginPathByMID(String mid) {
        // Example: mid M gives <filesDir>/assets/Plugins/M.
        return pluginDir + "/Plugins/" + mid;
    }

    @Override
    public int getPluginServerType()
    {
        return pluginServerType;
    }

    @Override
    public String getPluginVersion(String mid) {
        if(plugins!=null){
            for (int i=0;i<plugins.size();i++)
            {
                if(mid.equals(plugins.get(i).getMid())){
                    return plugins.get(i).getVersion();
                }
            }
        }
        return "";
    }

    /**
     * The Observable body runs on Schedulers.io and the subscriber runs on the main thread, so
     * OnLoaded reaches the listener on the UI thread. Listener OnAddDb calls made during
     * extraction run on the IO thread.
     */
    @Override
    public void initPluginManage(final ApiAndHostBean apiAndHostBean,final List<PluginsDbBean> pluginList,final OnLoadedListener listener) {
        Logger.error(TAG,"initPluginManage");
        Observable.create(new Observable.OnSubscribe(){
            @Override
            public void call(final Object subscriber) {
                // The default of "-1" is kept if reading the preference throws.
                String versionCode="-1";
                try{
                    versionCode=(String) PreferenceUtil.getValue(context,"versionCode","");
                }
                catch (Exception e){

                }
                // Re-extract the bundled plugins whenever the app version changed
                if(!versionCode.equals(AppUtil.getVersionCode(context))){
                    try {
                        // The caller's list is cleared and refilled in place, and the same list
                        // becomes this manager's plugins below.
                        pluginList.clear();
                        FileUtils.unzip(context.getAssets().open("release.zip"), pluginDir);
                        List<PluginsDbBean> beans=PluginsConfigParser.parsePluginsConfig(pluginDir);
                        for(PluginsDbBean bean:beans){
                            notifyListeners(bean,false);
                            pluginList.add(bean);
                        }
                        // The version code is stored only after the unzip and parsing succeed, so
                        // a failed extraction is retried on the next call.
                        PreferenceUtil.putValue(context,"versionCode", AppUtil.getVersionCode(context));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Logger.error(TAG,e.toString());
                    }
                }
                // Plugins are assigned even when extraction was skipped, so the caller's list must
                // already hold the stored plugins in that case.
                plugins=pluginList;
                // The map is rebuilt from scratch on every init; plugins whose dynamicLoadJar
                // returns null are left out, so they have metadata but no index.
                pluginIndexes=new HashMap<String, IPluginIndex>();
                if(plugins!=null){
                    for (int i=0;i<plugins.size();i++)
                    {
                        IPluginIndex iPluginIndex=dexManager.dynamicLoadJar(context,getPluginPath(),plugins.get(i).getMid());
                        if(iPluginIndex!=null){
                            pluginIndexes.put(plugins.get(i).getMid(),iPluginIndex);
                        }
                    }
                }
                ((Subscriber)subscriber).onNext(null);
                ((Subscriber)subscriber).onCompleted();
                List<UpdataPluginBean> list=new ArrayList<UpdataPluginBean>();
                for(PluginsDbBean bean:plugins){
                    UpdataPluginBean updatePlugnBean=new UpdataPluginBean();
                    updatePlugnBean.setMid(bean.getMid());
                    updatePlugnBean.setVersion(bean.getVersion());
                    list.add(updatePlugnBean);
                }
                ((Subscriber) subscriber).onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Subscriber(){

                    // Runs on the main thread through onNext; the null value is ignored, and a
                    // missing OnLoadedListener is tolerated.
                    private void notifyLoaded(Void aVoid) {
                        if(listener!=null){
                            listener.OnLoaded();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object var) {
                        // The single onNext(null) emitted after the indexes are built is what
                        // triggers OnLoaded.
                        notifyLoaded((Void)var);
                    }
                });
    }

    @Override
    public void removeUpdatePluginListener(OnUpdatePluginsListener listener) {
        // Removing before any listener was added is a no-op.
        if(this.listeners!=null){
            this.listeners.remove(listener);
        }
    }

    @Override
    public void setPluginServerType(int type) {
        // Updates the static value and pushes it to the API manager, so both stay in step.
        pluginServerType=type;
        apiManager.setPluginServerType(pluginServerType);
    }

}
