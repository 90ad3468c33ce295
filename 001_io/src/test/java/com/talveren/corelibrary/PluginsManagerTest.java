package com.talveren.corelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talveren.pluginsinerface.IPluginIndex;
import com.talveren.pluginsinerface.IPluginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

/** From the program's start each installed plugin, from assets/release.zip, loads through PluginsManager and builds its card. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PluginsManagerTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> mids() throws IOException {
        List<Object[]> mids = new ArrayList<>();
        for (String mid : PluginsLoader.installedMids()) {
            mids.add(new Object[]{mid});
        }
        return mids;
    }

    private final String mid;

    public PluginsManagerTest(String mid) {
        this.mid = mid;
    }

    @Test
    public void loadsPluginAndBuildsItsCard() throws Exception {
        PluginsManager manager = PluginsLoader.started();

        assertTrue(manager.getAllMIDlist().contains(mid));
        try (JarFile jar = new JarFile(new File(manager.getPluginPathByMID(mid), mid + ".jar"))) {
            assertNotNull(jar.getEntry("com/talveren_" + mid + "/Index.class"));
        }
        IPluginIndex plugin = manager.getPluginByMID(mid);
        assertEquals("com.talveren_" + mid + ".Index", plugin.getClass().getName());
        assertTrue(plugin.createView() instanceof IPluginView);
        assertTrue(manager.getJsonforHeadStatus(mid).startsWith("[\""));
        String lang = new String(Files.readAllBytes(Paths.get(manager.getPluginPathByMID(mid), "js/lang/en.js")),
                StandardCharsets.UTF_8);
        assertTrue(lang.contains("DeviceName:\"" + manager.getDeviceNameByLang(mid) + "\""));
        assertNotNull(manager.getDeviceIcon(mid));
    }
}
