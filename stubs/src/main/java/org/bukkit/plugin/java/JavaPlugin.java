/*
 * Stand-in for Bukkit's JavaPlugin. As on a server, the description and data folder are there
 * while the constructor runs: they come from the stand-in server that is loading the plugin.
 */
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.standin.Server;

public abstract class JavaPlugin {
    private final Server server = Bukkit.getServer();
    private final PluginDescriptionFile description = server.loading;
    private final File dataFolder = new File(server.root, "plugins/" + description.getName());
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return server.getLogger();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Read once, from the data folder's config.yml, with the jar's config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResource("config.yml"));
        }
        return config;
    }

    /** Writes the jar's config.yml into the data folder, unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
