/*
 * Helpers for PluginsManager tests: they read the MID list from the plugin config and wait for
 * plugin loads. They wait by sleeping and idling the main looper, because OnLoaded and the load's
 * end are delivered there. started waits for the load begun at application start, and load runs
 * another one with a list the caller gives. Both fail on an assert after about 30 seconds.
 */
package com.talveren.corelibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.corelibrary.Interface.OnLoadedListener;
import com.talveren.lib.bean.ApiAndHostBean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Waits for the plugin loads that the program runs (PluginsManager.initPluginManage, OnLoaded on the main thread). */
final class PluginsLoader {
    private PluginsLoader() {
    }

    /** The installed MIDs: those of the config.xml that the build packs into release.zip. */
    static List<String> installedMids() throws IOException {
        // The path is relative to the working directory, so the tests must run from the module
        // directory.
        String config = new String(Files.readAllBytes(Paths.get("src/main/plugins/config.xml")), StandardCharsets.UTF_8);
        List<String> mids = new ArrayList<>();
        // The reluctant .+? keeps each match to one element, so the MIDs come out in file order.
        Matcher m = Pattern.compile("<mid>(.+?)</mid>").matcher(config);
        while (m.find()) {
            mids.add(m.group(1));
        }
        return mids;
    }

    /** The program's PluginsManager once the load that GreeApplaction.onCreate starts has loaded every plugin. */
    static PluginsManager started() throws Exception {
        PluginsManager manager = GreeApplaction.getPluginManager();
        List<String> mids = installedMids();
        // The last configured MID loading is taken as the sign that the whole list has loaded. get
        // throws if config.xml lists no MID.
        String last = mids.get(mids.size() - 1);
        // 3000 rounds of 10 ms gives about 30 seconds of sleep at most.
        for (int i = 0; i < 3000 && !(GreeApplaction.isInitialized() && manager.getPluginByMID(last) != null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("plugins loaded", manager.getPluginByMID(last) != null);
        return manager;
    }

    /** Runs initPluginManage again with the given stored list and waits for OnLoaded. */
    static void load(PluginsManager manager, List<PluginsDbBean> plugins) throws InterruptedException {
        // An array holder lets the anonymous listener write the flag. The listener runs while the
        // main looper is idled below.
        final boolean[] loaded = {false};
        manager.initPluginManage(new ApiAndHostBean(), plugins, new OnLoadedListener() {
            @Override
            public void OnLoaded() {
                loaded[0] = true;
            }
        });
        for (int i = 0; i < 3000 && !loaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("plugins loaded", loaded[0]);
    }
}
