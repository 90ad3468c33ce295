/*
 * Makes a new temporary folder on each call and fills it from two trees. The shared tree under
 * ../001_io/src/main/plugins is copied first, then the plugin module's src/main/plugin, whose
 * files replace any with the same name.
 */
package com.talveren.pluginsinerface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The plugin path the host hands to a plugin's Index in the plugins' tests: a folder laid out as the
 * host's {@code <files>/assets} is, with the shared {@code Public/} images and this plugin's {@code Plugins/<mid>/}.
 */
public final class PluginFiles {

    private PluginFiles() {
    }

    /** A new plugin path holding the host's Public/ and the plugin module's src/main/plugin/. */
    public static String path() throws IOException {
        Path root = Files.createTempDirectory("plugin");
        // Both sources are found relative to user.dir, so the tests must run with the plugin
        // module as the working directory.
        File module = new File(System.getProperty("user.dir"));
        copy(new File(module, "../001_io/src/main/plugins").toPath(), root);
        copy(new File(module, "src/main/plugin").toPath(), root);
        return root.toString();
    }

    private static void copy(Path from, Path to) throws IOException {
        // A missing source tree is skipped without an error, and the folder keeps whatever the
        // other copy put in it.
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk gives a folder before its contents, so each folder exists before files
            // are copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
