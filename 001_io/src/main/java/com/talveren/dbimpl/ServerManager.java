/*
 * Picks the backend host that the app's REST client talks to, keeps the list of regional servers,
 * and downloads an update APK and hands it to the system installer. init builds the test, beta and
 * three preset entries and then calls switchMode. Mode 1 or 2 points the API manager at a fixed
 * host; mode 0 parses a built-in server list at once and then asks the backend for the real list.
 * Both list paths append the presets, fill in display names and restore the saved server id, then
 * push the resulting base URL to the API manager. currentServer, serverList and presetServers are
 * shared by all of these steps, and setServer only takes effect in mode 0.
 */
package com.talveren.dbimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.ServerBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.iface.IServerManager;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.util.CacheDirs;
import com.talveren.util.NotificationHelper;
import com.talveren.util.ResourceUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ServerManager implements IServerManager {
    // 0: 在线, 1: 测试服务器, 2: beta服务器
    private static int mode = 0;

    private Context context;

    /**
     * Starts with entries 100 to 102, appended to serverList after every load; fetchServerList can
     * rebuild them from the backend's id 21 and id 2 entries.
     */
    private List<ServerBean> presetServers = new ArrayList<>();

    private List<ServerBean> serverList;

    private ServerBean testServer;

    private ServerBean betaServer;

    /**
     * While null, getBaseUrl falls back to the saved REST host and getServer falls back to
     * AppPreferences' default server.
     */
    public ServerBean currentServer;

    // 因为切了测试模式之后，下次切回来在线模式，应该用的是原来的服务器
    // 所以这个变量用来记录之前的服务器情况
    public ServerBean previousServer;

    @Override
    public void init(Context context, int mode) {
        this.context = context;

        // The test and beta entries both carry id 0 and are never added to serverList.
        testServer = new ServerBean(0, "Test",
                "ts.dis.acme.example", "testapi.acme.example", "Test", "Test", "Test");
        betaServer = new ServerBean(0, "Test",
                "eb.dis.acme.example", "ehbapi.acme.example", "Test", "Test" , "Test");

        presetServers.add(new ServerBean(100, "Egypt",
                "medis.acme.example", "meapi.acme.example", "Egypt", "Egypt", "Egypt"));
        presetServers.add(new ServerBean(101, "The United Arab Emirates",
                "medis.acme.example", "meapi.acme.example", "The United Arab Emirates",  "The United Arab Emirates", "The United Arab Emirates"));
        presetServers.add(new ServerBean(102, "Pakistan",
                "hkdis.acme.example", "hkapi.acme.example", "Pakistan", "Pakistan", "Pakistan"));

        // Must run after the presets are added, because the mode 0 path appends presetServers to
        // the list it loads.
        switchMode(mode);
    }

    @Override
    public void switchMode(int mode) {
        this.mode = mode;

        if (this.mode == 1) {
            // The server in use is kept before being replaced, so a later switch back to mode 0
            // can restore it.
            previousServer = currentServer;
            currentServer = testServer;
            GreeApplaction.getCore().getApiManager().setRestApiHost(getBaseUrl());
        } else if (this.mode == 2) {
            previousServer = currentServer;
            currentServer = betaServer;
            GreeApplaction.getCore().getApiManager().setRestApiHost(getBaseUrl());
        } else {
            // loadDefaultServers runs next and calls restoreSavedServer, which sets currentServer
            // again from the saved id; fetchServerList repeats this when its asynchronous reply
            // arrives.
            currentServer = previousServer;

            loadDefaultServers();
            fetchServerList();
        }
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public String getBaseUrl() {
        if (currentServer == null) {
            // Used before any server has been chosen, so requests still have a host.
            return new AppPreferences(context).getRestHost(context);
        }
        return "https://" + currentServer.getApiHost();
    }

    @Override
    public void setServer(ServerBean server) {
        // Does nothing in test or beta mode, so the fixed test or beta host is not overwritten.
        if (mode != 0) {
            return;
        }
        // Ids 100 and 101 turn the user manager's limit on; any other id turns it off.
        boolean isLimited = server.getId() == 100 || server.getId() == 101;
        GreeApplaction.getUserManager().setLimit(isLimited);
        currentServer = server;

        AppPreferences preferences = new AppPreferences(context);
        // The saved id is what restoreSavedServer looks up the next time a list loads.
        preferences.saveServerId(server.getId());
        preferences.saveRestHost(server.getApiHost());

        GreeApplaction.getCore().getApiManager().setRestApiHost(getBaseUrl());
    }

    public ServerBean findServerById(int id) {
        // A linear scan by id; a miss, a null list or an empty list all end in the same preference
        // default.
        if (serverList != null && serverList.size() > 0) {
            for (ServerBean bean : serverList) {
                if (id == bean.getId()) {
                    return bean;
                }
            }

            return AppPreferences.getDefaultServer(context);
        }

        return AppPreferences.getDefaultServer(context);
    }

    @Override
    public ServerBean getServer() {
        if (currentServer == null) {
            return AppPreferences.getDefaultServer(context);
        }

        return currentServer;
    }

    @Override
    public List<ServerBean> getServerList() {
        if (serverList == null) {
            // A fresh empty list is returned instead of null, and callers changing it do not touch
            // serverList.
            return new ArrayList<ServerBean>();
        }

        return serverList;
    }

    @Override
    public String getServerNameByDisHost(String s) {
        // Exact string match; the first match wins, and "" comes back when nothing matches.
        for (ServerBean b : serverList) {
            if (b.getDisHost().equals(s)) {
                return b.getName();
            }
        }

        return "";
    }

    public void fetchServerList() {
        // The reply comes back asynchronously, so until then serverList holds the built-in list
        // from loadDefaultServers.
        GreeApplaction.getCore().getApiManager().serverListRequest(2, "en", new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body is handled the same way as onEmpty.
                if (TextUtils.isEmpty(json)) {
                    loadDefaultServers();
                    return;
                }

                Type type = new TypeToken<ArrayList<ServerBean>>(){}.getType();
                serverList = JsonUtil.getGson().fromJson(json, type);

                ServerBean me = null, ea = null;
                // Ids 21 and 2 are remembered for rebuilding the presets, and id 22's API host is
                // overwritten in place. If an id appears twice, the last one wins.
                for (ServerBean b : serverList) {
                    if (b.getId() == 21) {
                        me = b;
                    }

                    if (b.getId() == 2) {
                        ea = b;
                    }

                    if (b.getId() == 22) {
                        b.setApiHost("auapi.acme.example");
                    }
                }

                // Presets are rebuilt only when id 21 is present: ids 100 and 101 both copy id
                // 21's hosts and names, and 102 copies id 2 only when it exists, otherwise just
                // two presets remain. Without id 21 the earlier presets stay.
                if (me != null) {
                    presetServers.clear();
                    presetServers.add(new ServerBean(100, me.getName(),
                            me.getDisHost(), me.getApiHost(), me.getRegion(), me.getEnName(), me.getServerName()));
                    presetServers.add(new ServerBean(101, me.getName(),
                            me.getDisHost(), me.getApiHost(), me.getRegion(), me.getEnName(), me.getServerName()));
                    if (null != ea) {
                        presetServers.add(new ServerBean(102, ea.getName(),
                                ea.getDisHost(), ea.getApiHost(), ea.getRegion(), ea.getEnName(), ea.getServerName()));
                    }
                }

                // The parsed list is new on each reply, so the presets are appended once per load
                // and not stacked.
                serverList.addAll(presetServers);

                // Names are filled before the restore, so the restored server already has its
                // display name.
                fillServerNames();
                restoreSavedServer();
            }

            @Override
            public void onEmpty() {
                loadDefaultServers();
            }
        });
    }

    private void loadDefaultServers() {
        // Built-in fallback list, parsed into a new serverList on each call.
        final String defaultServers = "[{\"id\":1,\"name\":\"Europe\",\"enName\":\"Europe\",\"disHost\":\"eu.dis.acme.example\"," +
                "\"apiHost\":\"euapi.acme.example\",\"region\":\"Europe\"},{\"" +
                "id\":2,\"name\":\"East South Asia\",\"enName\":\"East South Asia\",\"disHost\":\"hk.dis.acme.example\",\"apiHost\":\"" +
                "hkapi.acme.example\",\"region\":\"East Asia/HK\"},{\"" +
                "id\":3,\"name\":\"North American\",\"enName\":\"North American\",\"disHost\":\"na.dis.acme.example\",\"apiHost\":\"" +
                "naapi.acme.example\",\"region\":\"North American\"},{\"" +
                "id\":4,\"name\":\"South American\",\"enName\":\"South American\",\"disHost\":\"sa.dis.acme.example\",\"apiHost\":\"" +
                "saapi.acme.example\",\"region\":\"South American/bz\"},{\"" +
                "id\":18,\"name\":\"China Mainland\",\"enName\":\"China Mainland\",\"disHost\":\"dis.acme.example\",\"apiHost\":\"" +
                "api.acme.example\",\"region\":\"中国\"},{\"" +
                "id\":19,\"name\":\"India\",\"enName\":\"India\",\"disHost\":\"in.dis.acme.example\",\"apiHost\":\"" +
                "inapi.acme.example\",\"region\":\"India\"},{\"" +
                "id\":21,\"name\":\"Middle East Server\",\"enName\":\"Middle East\",\"disHost\":\"me.dis.acme.example\",\"apiHost\":\"" +
                "meapi.acme.example\",\"region\":\"Middle East/Arab\"},{\"" +
                "id\":22,\"name\":\"Australia\",\"enName\":\"Australia\",\"disHost\":\"au.dis.acme.example\",\"apiHost\":\"" +
                "auapi.acme.example\",\"region\":\"Australia\"}]";
        Type type = new TypeToken<ArrayList<ServerBean>>(){}.getType();
        serverList = JsonUtil.getGson().fromJson(defaultServers, type);

        serverList.addAll(presetServers);

        fillServerNames();
        restoreSavedServer();
    }

    private void restoreSavedServer() {
        AppPreferences preferences = new AppPreferences(context);
        int id = preferences.getServerId(context);
        // An unknown saved id falls back to the preference default through findServerById.
        currentServer =  findServerById(id);

        // Without this push the API manager keeps using its previous host.
        GreeApplaction.getCore().getApiManager().setRestApiHost(getBaseUrl());
    }

    @Override
    public void fillServerNames() {
        // Known ids get a localized resource string and other ids keep their enName. For example,
        // id 22 takes the Australia string, while an id 5 from the backend keeps its enName.
        for (int i = 0; i < serverList.size(); i++) {
            ServerBean server = serverList.get(i);
            String serverName = server.getEnName();
            if(server.getId() == 1){
                serverName = ResourceUtil.getStringById(R.string.GR_Europe);
            }else if(server.getId() == 2){
                serverName = ResourceUtil.getStringById(R.string.GR_HK);
            }else if(server.getId() == 3){
                serverName = ResourceUtil.getStringById(R.string.GR_North_American);
            }else if(server.getId() == 4){
                serverName = ResourceUtil.getStringById(R.string.GR_South_American);
            }else if(server.getId() == 18){
                serverName = ResourceUtil.getStringById(R.string.GR_China);
            }else if(server.getId() == 19){
                serverName = ResourceUtil.getStringById(R.string.GR_India);
            }else if(server.getId() == 21){
                serverName = ResourceUtil.getStringById(R.string.GR_Middle_East);
            }else if(server.getId() == 100){
                serverName = ResourceUtil.getStringById(R.string.GR_Egypt);
            }else if(server.getId() == 101){
                serverName = ResourceUtil.getStringById(R.string.GR_UAE);
            }else if(server.getId() == 102){
                serverName = ResourceUtil.getStringById(R.string.GR_Pakistan);
            }else if(server.getId() == 22){
                serverName = ResourceUtil.getStringById(R.string.GR_WarrantyClaim_Australia);
            }
            server.setServerName(serverName);
        }
    }
    @Override
    public String getServerNameByEnName(String s) {
        // Matches on enName and returns the localized serverName filled in by fillServerNames, or
        // "" when nothing matches.
        for (int i = 0; i < serverList.size(); i++) {
            if (serverList.get(i).getEnName().equals(s)) {
                return serverList.get(i).getServerName();
            }
        }
        return "";
    }

    /**
     * Becomes true on the first progress callback and false again on success or failure;
     * isDownloading reads it.
     */
    private boolean downloading;

    @Override
    public void downloadApk(String apkUrl) {
        boolean sdcardExist = CacheDirs.isSdCardMounted();
        //获得外部储存路径:SD卡中本应用的目录
        String filePath = "";
        if (sdcardExist) {
            filePath = context.getExternalFilesDir(null).getPath();
        } else {
            // Without mounted external storage the method returns before showing any notification.
            return;
        }

        //定义下载地址
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        final File target = new File(filePath, "acmePlus.apk");
        // An earlier file at this path, such as one left by a failed download, is removed so the
        // download starts clean.
        if (target.exists()) {
            target.delete();
        }

        NotificationHelper.showDownloadNotification();

        FinalHttp fh = new FinalHttp();
        fh.download(apkUrl, target.getAbsolutePath(), new AjaxCallBack<File>() {
            @Override
            public void onSuccess(File f) {
                // installApk clears the downloading flag before it launches the installer.
                installApk(f);
            }

            @Override
            public void onLoading(long count, long current) { //这个方法主要是统计下载的进度
                downloading = true;
                // The multiplication is done in long before the division, so large files do not
                // overflow; 512 of 2048 bytes gives 25.
                NotificationHelper.updateDownloadProgress((int) (current * 100 / count));
            }

            public void installApk(File f) {
                downloading = false;
                NotificationHelper.cancelDownloadNotification();
                NotificationHelper.showCloseNotice(context, context.getString(R.string.GR_Download_Completed));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String autho = context.getPackageName()+".fileprovider";
                    Uri uri =  FileProvider.getUriForFile(context, autho, f);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri,"application/vnd.android.package-archive");
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    // Before API 24 the plain file URI is enough for the installer.
                    intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The notification is replaced with a failure notice; the partial file stays at
                // the target path until the next download deletes it.
                downloading = false;
                NotificationHelper.cancelDownloadNotification();
                NotificationHelper.showCloseNotice(context, context.getString(R.string.GR_Download_Fail));
            }
        });
    }

    @Override
    public boolean isDownloading() {
        return downloading;
    }

}
