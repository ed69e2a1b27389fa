/* Stand-in for Bukkit's ChatColor: the colours the plugin uses, each written as '§' and its code. */
package org.bukkit;

public enum ChatColor {
    GOLD('6'), AQUA('b'), LIGHT_PURPLE('d'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
