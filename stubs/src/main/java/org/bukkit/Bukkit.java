/* Stand-in for Bukkit's static entry point: it hands each call on to the stand-in server. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.standin.Server;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static int getMaxPlayers() {
        // Always 20 in this stub, unlike Bukkit, which returns the server's configured player
        // limit.
        return 20;
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static Server getScheduler() {
        return server;
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }
}
