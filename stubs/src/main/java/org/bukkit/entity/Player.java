/* Stand-in for Bukkit's Player: an offline-mode player on this machine; what it is sent is printed with its name. */
package org.bukkit.entity;

import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final int ping;
    private final PrintStream out;
    public boolean op;

    public Player(String name, int ping, PrintStream out) {
        this.name = name;
        this.ping = ping;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public InetSocketAddress getAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    public int getPing() {
        return ping;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[to " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Grants any permission to ops only, unlike Bukkit, where a permission can default to true
        // for every player.
        return op;
    }
}
