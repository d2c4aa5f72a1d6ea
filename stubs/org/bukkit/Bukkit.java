// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static final Map<String, Player> players = new LinkedHashMap<>();
    private static final ConsoleCommandSender console = new ConsoleCommandSender();
    private static final PluginManager pluginManager = new PluginManager();

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public static Player getPlayer(String name) {
        return players.get(name);
    }

    /**
     * The owner is ignored in this stub, unlike Bukkit, where the inventory keeps it as its
     * holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }
}
