/*
 * Runs the menu-and-chat announcement flow. Right-clicking with a coin opens the menu, and
 * clicking the configured item in the "§8Anunciar" inventory adds the player to Main's pending
 * list. That player's next chat line is then consumed: it is refused during the shared cooldown or
 * without enough coins, or dropped on "cancelar". Otherwise it is broadcast, the coins are
 * deducted on the main thread, and the global per-minute countdown restarts. Leaving the server
 * clears the pending entry. The checks match AnnouncementCommand, except that the coin amount here
 * only has to reach value.
 */
package com.lorsalia.anunciar.events;

import com.lorsalia.anunciar.Main;
import com.lorsalia.anunciar.commands.GiveMoedaCommand;
import com.lorsalia.anunciar.inventories.Inventories;
import com.lorsalia.anunciar.utils.ActionBarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AnnouncementEvents implements Listener {

    /**
     * Static fields read once, when the listener is first created in Main.register().
     */
    private static FileConfiguration config = Main.getInstance().getConfig();
    private static int value = config.getInt("Anunciar.Valor");
    private static String actionbar = config.getString("Anunciar.ActionBar");

    @EventHandler
    void interactInventory(InventoryClickEvent e) {

        if (e.getInventory() == null) {
            return;
        }

        if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
            return;
        }

        // Inventory check.
        if (!e.getInventory().getName().equals("§8Anunciar")) {
            return;
        }

        // Cancelled only after the title check, so clicks in other inventories are unaffected
        // while items in the menu cannot be moved.
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();

        // Menu
        if (e.getCurrentItem().getItemMeta().getDisplayName() == null) {
            // Items without a display name cannot match Menu.Nome, so they are ignored.
            return;
        }
        String name = e.getCurrentItem().getItemMeta().getDisplayName().replace("&", "§");
        String nameAnnouncement = config.getString("Menu.Nome").replace("&", "§");

        // Both names have & turned into §, and the comparison ignores case.
        if (!nameAnnouncement.equalsIgnoreCase(name)) {
            return;
        }

        Main.getInstance().getPlayers().add(p.getName());
        p.sendMessage("");
        p.sendMessage("§aDigite a mensagem do seu anúncio:");
        p.sendMessage("§aCusto: §f" + value + " moedas");
        p.sendMessage("");
        p.sendMessage("§apara cancelar digite §ccancelar");
        p.sendMessage("");
        // Closing the menu lets the player type the announcement in chat.
        p.closeInventory();

    }

    @EventHandler
    void onChat(AsyncPlayerChatEvent e) {

        Player p = e.getPlayer();

        if (!Main.getInstance().getPlayers().contains(p.getName())) {
            return;
        }

        // The pending player's line is never shown in normal chat, whichever branch follows.
        e.setCancelled(true);

        // Verificando se está no Delay //
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Any online player with minutes left blocks the announcement, and the player is taken
            // off the pending list, so they must open the menu again.
            if (Main.getInstance().getDelay().getOrDefault(online.getName(), 0) > 0) {
                p.sendMessage("§cVocê precisa aguardar §b" + Main.getInstance().getDelay().get(online.getName()) + " §cminutos para poder anunciar novamente.");
                Main.getInstance().getPlayers().remove(p.getName());
                return;
            }
        }

        // Verificando se o player tem as moedas //
        if (p.getItemInHand().isSimilar(GiveMoedaCommand.item) && p.getItemInHand().getAmount() >= value) {

            // The cancel word is checked only after the coin check passes. A player without enough
            // coins gets the coin message at 409 instead.
            if (Main.getInstance().getPlayers().contains(p.getName()) && e.getMessage().equalsIgnoreCase("cancelar")) {
                Main.getInstance().getPlayers().remove(p.getName());
                p.sendMessage("§cCancelado com sucesso.");
                return;
            }

            String message = e.getMessage().replace("&", "§");
            String.join(" ", message);

            // Criando anúncio //
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.sendMessage("");
                // The same placeholders as the command: {mensagem} takes the chat line and
                // {player} the announcer's name.
                online.sendMessage(config.getString("Anunciar.Mensagem").replace("&", "§").replace("{mensagem}", message).replace("{player}", p.getName()));
                online.sendMessage("");
                online.sendTitle(config.getString("Anunciar.Title.Linha1").replace("&", "§"), config.getString("Anunciar.Title.Linha2").replace("&", "§").replace("{player}", p.getName()));
                ActionBarAPI.sendActionBar(actionbar.replace("&","§").replace("{valor}",value + ""), p);
                // End Announcement //

                if (Main.getInstance().getPlayers().contains(p.getName())) {
                    // Because of the contains check, only the first pass of the loop schedules the
                    // deduction, so the coins are taken once per announcement.
                    Main.getInstance().getPlayers().remove(p.getName());
                    // Chat runs off the main thread, so the coins are taken on it.
                    new BukkitRunnable() {

                        @Override
                        public void run() {
                            // The held stack is read when the task runs. With value 5, a stack of
                            // 5 empties the slot, and a stack of 8 drops to 3.
                            if (p.getItemInHand().getAmount() == value) {
                                p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
                            } else {
                                p.getItemInHand().setAmount(p.getItemInHand().getAmount() - value);
                            }
                        }
                    }.runTask(Main.getInstance());
                }
            }

        } else if (Main.getInstance().getPlayers().contains(p.getName())) {
            Main.getInstance().getPlayers().remove(p.getName());
            p.sendMessage("§cVocê não tem a quantia de moedas necessárias para fazer um anúncio. §b(" + value + " moedas)");
            return;
        }

        // Delay //
        for (Player online : Bukkit.getOnlinePlayers()) {

            // Reached only after a broadcast, because the cancel and no-coin paths return first.
            // DelayGlobal counts minutes, with one 1200-tick step per minute.
            Main.getInstance().getDelay().put(online.getName(), config.getInt("Anunciar.DelayGlobal"));

            new BukkitRunnable() {

                @Override
                public void run() {

                    // Example with DelayGlobal 2: the entry goes 2, then 1 after one minute, then
                    // 0 after two, when the timer pins it at 0 and cancels.
                    Main.getInstance().getDelay().put(online.getName(), Main.getInstance().getDelay().get(online.getName()) - 1);

                    if (Main.getInstance().getDelay().get(online.getName()) <= 0) {
                        Main.getInstance().getDelay().put(online.getName(), 0);
                        this.cancel();
                        return;
                    }

                }
            }.runTaskTimerAsynchronously(Main.getInstance(), 1200L, 1200L);
            // End Delay //

        }

    }

    @EventHandler
    void itemInteract(PlayerInteractEvent e) {

        Player p = e.getPlayer();
        Action action = e.getAction();

        ItemStack item = p.getItemInHand();

        // Only right-clicks continue: clicks in the air always do, and clicks on a block do when
        // the held item is not null.
        if ((p.getItemInHand() == null || action != Action.RIGHT_CLICK_BLOCK) && action != Action.RIGHT_CLICK_AIR) {
            return;
        }

        // isSimilar compares type and meta but not amount, so any stack size of the coin opens the
        // menu.
        if (!item.isSimilar(GiveMoedaCommand.item)) {
            return;
        }

        p.openInventory(new Inventories().menuAnnouncement(p));

    }

    @EventHandler
    void playerExit(PlayerQuitEvent e) {

        Player p = e.getPlayer();

        // Removes the entry so a player who quits while pending is not still marked for their next
        // chat line after rejoining.
        if (Main.getInstance().getPlayers().contains(p.getName())) {
            Main.getInstance().getPlayers().remove(p.getName());
        }

    }

}
