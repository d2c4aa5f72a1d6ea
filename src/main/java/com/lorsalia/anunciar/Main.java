/*
 * Serves as the plugin entry point: on enable it keeps a static instance, writes the default
 * config, prints a console banner, registers the announcement and coin commands and the
 * announcement listener, then runs an update check. It also owns two collections that the command
 * and listener share through getInstance(): the names of players whose next chat line becomes an
 * announcement, and a cooldown in minutes kept per player name.
 */
package com.lorsalia.anunciar;

import com.lorsalia.anunciar.commands.AnnouncementCommand;
import com.lorsalia.anunciar.commands.GiveMoedaCommand;
import com.lorsalia.anunciar.events.AnnouncementEvents;
import com.lorsalia.anunciar.events.StaffJoinEvent;
import com.lorsalia.anunciar.utils.checkers.UpdateChecker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;
    private UpdateChecker updateChecker;
    /**
     * A concurrent list, because the async chat event reads and removes entries while the main
     * thread adds them.
     */
    private List<String> players = new CopyOnWriteArrayList<>();
    /**
     * Timers running off the main thread decrement these values once a minute, so a concurrent map
     * is used.
     */
    private Map<String, Integer> delay = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {

        // Must be set before register(), since the command and listener classes read
        // Main.getInstance().getConfig() into static fields when they are first created.
        instance = this;
        saveDefaultConfig();

        // Console Message //
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        console.sendMessage("§b[ExampleStore] §7Obrigado por adquirir o plugin §b" + this.getDescription().getName() + "§7 agradeço a preferencia.");
        console.sendMessage("§b[ExampleStore] §fDiscord: §bhttps://chat.example/invite");
        console.sendMessage("§b[" + this.getDescription().getName() + "] §fCriado por §bExampleDev");
        // End Console //

        register();
        checkUpdate();

    }

    private void register() {

        this.getCommand("anunciar").setExecutor(new AnnouncementCommand());
        this.getCommand("givemoeda").setExecutor(new GiveMoedaCommand());

        Bukkit.getPluginManager().registerEvents(new AnnouncementEvents(), this);

    }

    private void checkUpdate() {

        updateChecker = new UpdateChecker(this, 93765);

        // The staff listener is registered only on OUT_DATED, after updateChecker is assigned,
        // because it reads the checker on each join.
        if (updateChecker.getUpdateCheckerResult().equals(UpdateChecker.UpdateCheckerResult.OUT_DATED)) {
            updateChecker.messageOutOfDated(Bukkit.getConsoleSender());
            Bukkit.getPluginManager().registerEvents(new StaffJoinEvent(), this);
        }

    }

    public static Main getInstance() {
        return instance;
    }

    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public List<String> getPlayers() {
        return players;
    }

    public Map<String, Integer> getDelay() {
        return delay;
    }

}
