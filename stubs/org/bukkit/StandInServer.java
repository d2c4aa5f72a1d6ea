// Stand-in for a Spigot 1.12 server (see README): it loads the plug-in, then runs each line it reads.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

    private static JavaPlugin plugin;

    public static JavaPlugin load(File serverFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(serverFolder, "plugins/" + description.getName()));
        // onEnable runs directly here, without the onLoad call that Bukkit makes first.
        plugin.onEnable();
        return plugin;
    }

    // Carries out one line of the README's grammar and returns the event it fired, if any.
    public static Object run(String line) {
        String[] words = line.trim().split(" +");
        Player player = Bukkit.players.get(words[1]);
        switch (words[0]) {
            case "join":
                player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
                Bukkit.players.put(words[1], player);
                return call(new PlayerJoinEvent(player));
            case "quit":
                call(new PlayerQuitEvent(player));
                return Bukkit.players.remove(words[1]);
            case "cmd":
                CommandSender sender = words[1].equals("console") ? Bukkit.getConsoleSender() : player;
                return plugin.getCommand(words[2]).execute(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
            case "chat":
                // The event is dispatched on the calling thread here, whereas Spigot fires it off
                // the main thread for player chat.
                AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(player, line.trim().split(" +", 3)[2]));
                if (!chat.isCancelled()) {
                    Bukkit.players.values().forEach(online -> online.sendMessage("<" + words[1] + "> " + chat.getMessage()));
                }
                return chat;
            case "click":
                Inventory open = player.getOpenInventory();
                // The event fires even with nothing open, passing a null inventory and item; on a
                // server a player always has a view open.
                return call(new InventoryClickEvent(player, open, open == null ? null : open.getItem(Integer.parseInt(words[2]))));
            case "interact":
                return call(new PlayerInteractEvent(player, Action.valueOf(words[2])));
            case "inv":
                System.out.println("[" + words[1] + "] [inventory] " + player.getInventory());
                return null;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private static <T> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        load(new File("target/server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.trim().isEmpty()) {
                    run(line);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
