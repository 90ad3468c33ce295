/*
 * Checks how PluginsManager builds its MID list and plugin set from the stored list it is given,
 * using the manager that application start has already loaded. One test passes a list with a MID
 * that has no jar. The other deletes a file from an unpacked plugin and reloads twice: first with
 * the stored app version unchanged, then with it changed.
 */
package com.talveren.corelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talveren.corelibrary.Bean.PluginsDbBean;
import com.talveren.lib.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginsManagerPathsTest {

    /**
     * A stored entry with only its MID set.
     */
    private static PluginsDbBean plugin(String mid) {
        PluginsDbBean bean = new PluginsDbBean();
        bean.setMid(mid);
        return bean;
    }

    /** With the app version unchanged the caller's stored list is used: a MID with no jar gets no plugin. */
    @Test
    public void midWithoutPluginIsLeftOut() throws Exception {
        PluginsManager manager = PluginsLoader.started();

        PluginsLoader.load(manager, new ArrayList<>(Arrays.asList(plugin("5000"), plugin("99999"), plugin("70101"))));

        // getAllMIDlist keeps every stored MID in the given order, including 99999, which has no
        // plugin.
        assertEquals(Arrays.asList("5000", "99999", "70101"), manager.getAllMIDlist());
        assertEquals("com.talveren_5000.Index", manager.getPluginByMID("5000").getClass().getName());
        assertNull(manager.getPluginByMID("99999"));
        assertNull(manager.getDeviceNameByLang("99999"));
        // every MID starting with 70 loads the 10001 plugin
        assertEquals("com.talveren_10001.Index", manager.getPluginByMID("70101").getClass().getName());
    }

    /** A new app version unpacks release.zip again and replaces the stored list; the same version does not. */
    @Test
    public void versionChangeReinstallsPlugins() throws Exception {
        PluginsManager manager = PluginsLoader.started();
        // The language file of the unpacked 5000 plugin. It is deleted so that a later reinstall
        // shows up as the file coming back.
        File lang = new File(manager.getPluginPathByMID("5000") + "/js/lang/en.js");
        assertTrue(lang.delete());
        List<PluginsDbBean> stored = new ArrayList<>(Arrays.asList(plugin("5000")));

        PluginsLoader.load(manager, stored);
        // With the same version nothing is unpacked, so the file stays missing and the list is
        // just the stored one.
        assertFalse(lang.exists());
        assertEquals(Arrays.asList("5000"), manager.getAllMIDlist());

        // A stored versionCode of -1 no longer matches the app's version, so the next load counts
        // as a new version.
        PreferenceUtil.putValue(RuntimeEnvironment.getApplication(), "versionCode", "-1");
        PluginsLoader.load(manager, stored);
        assertTrue(lang.exists());
        assertEquals("Multi-split AC", manager.getDeviceNameByLang("5000"));
        // The one-entry stored list is replaced by every MID listed in config.xml.
        assertEquals(PluginsLoader.installedMids().size(), manager.getAllMIDlist().size());
    }
}
