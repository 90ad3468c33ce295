/*
 * Checks every MID in the plugin config against the plugins loaded at application start. Each must
 * be in the manager's list, its jar must carry its Index class, and the loaded plugin must build a
 * view and give a head status, a name and an icon. The name is checked against the DeviceName in
 * the plugin's own en.js.
 */
package com.talveren.corelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talveren.pluginsinerface.IPluginIndex;
import com.talveren.pluginsinerface.IPluginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarFile;

/** From the program's start every installed plugin, from assets/release.zip, loads through PluginsManager and builds its card. */
@RunWith(RobolectricTestRunner.class)
public class PluginsManagerTest {

    @Test
    public void loadsEveryPluginAndBuildsItsCard() throws Exception {
        PluginsManager manager = PluginsLoader.started();

        for (String mid : PluginsLoader.installedMids()) {
            assertTrue(manager.getAllMIDlist().contains(mid));
            if (mid.startsWith("70")) {
                // a door lock has no jar of its own: it runs 10001's (PluginsManagerPathsTest)
                continue;
            }
            // The jar sits in the plugin's directory and is named after its MID.
            try (JarFile jar = new JarFile(new File(manager.getPluginPathByMID(mid), mid + ".jar"))) {
                assertNotNull(mid, jar.getEntry("com/talveren_" + mid + "/Index.class"));
            }
            IPluginIndex plugin = manager.getPluginByMID(mid);
            // The plugin object must be that jar's Index class, not some other class.
            assertEquals("com.talveren_" + mid + ".Index", plugin.getClass().getName());
            assertTrue(mid, plugin.createView() instanceof IPluginView);
            // The head status must be a JSON array whose first element is a string.
            assertTrue(mid, manager.getJsonforHeadStatus(mid).startsWith("[\""));
            String lang = new String(Files.readAllBytes(Paths.get(manager.getPluginPathByMID(mid), "js/lang/en.js")),
                    StandardCharsets.UTF_8);
            // The name comes from the plugin's English language file, so it must appear there as
            // the DeviceName entry.
            assertTrue(mid, lang.contains("DeviceName:\"" + manager.getDeviceNameByLang(mid) + "\""));
            assertNotNull(mid, manager.getDeviceIcon(mid));
        }
    }
}
