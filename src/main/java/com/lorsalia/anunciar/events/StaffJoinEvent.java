/*
 * Registered by Main only when the update check reports OUT_DATED. On each join, players holding
 * the lbminas.admin permission get a notice with the installed version, the latest version and the
 * resource URL from the shared UpdateChecker.
 */
package com.lorsalia.anunciar.events;

import com.lorsalia.anunciar.Main;
import com.lorsalia.anunciar.utils.checkers.UpdateChecker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class StaffJoinEvent implements Listener {

    /**
     * Captured when the listener is created, which Main does only after assigning its
     * updateChecker, so getUpdateChecker() returns the checker that found the update.
     */
    private Main instance = Main.getInstance();

    @EventHandler
    void playerJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();
        UpdateChecker updateChecker = instance.getUpdateChecker();

        if (p.hasPermission("lbminas.admin")) {

            p.sendMessage("");
            p.sendMessage("§b[ExampleStore] §fO plugin §b" + instance.getDescription().getName() + " §ftem uma nova atualização disponível.");
            p.sendMessage("");

            p.sendMessage("§b[ExampleStore] §fVersão Utilizada: §b" + instance.getDescription().getVersion());
            p.sendMessage("§b[ExampleStore] §fVersão Atual: §b" + updateChecker.getLastVersion());

            p.sendMessage("");
            p.sendMessage("§b[ExampleStore] §fCaso queira atualizar o plugin, entre neste link:");
            p.sendMessage("§b" + updateChecker.getResourceURL());
            p.sendMessage("");

        }

    }

}
