/* Stand-in for Bukkit's FileConfiguration: a config.yml, and the defaults that a missing path falls back to. */
package org.bukkit.configuration.file;

import java.io.*;
import java.net.URL;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Object values;
    private final Object defaults;

    public FileConfiguration(File file, URL defaults) {
        try {
            // An unreadable or malformed config.yml throws here, unlike Bukkit, whose getConfig
            // logs the error and goes on with just the defaults.
            this.values = file.exists() ? load(file.toURI().toURL()) : null;
            this.defaults = load(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object node, String path) {
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object load(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new Yaml().load(in);
        }
    }
}
