/*
 * Handles /anunciar: with no arguments it opens the announcement menu, otherwise it builds an
 * announcement from the arguments. It refuses while any online player's entry in the shared delay
 * map is above zero, and it charges a held stack of coin items matching GiveMoedaCommand.item. On
 * success it broadcasts a chat message and title, clears the held slot, and restarts a per-minute
 * countdown for every online player name.
 */
package com.lorsalia.anunciar.commands;

import com.lorsalia.anunciar.Main;
import com.lorsalia.anunciar.inventories.Inventories;
import com.lorsalia.anunciar.utils.ActionBarAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AnnouncementCommand implements CommandExecutor {

    /**
     * Static, so the values are read once, when Main.register() first creates this executor.
     * Config changes after that are not seen here.
     */
    private static int value = Main.getInstance().getConfig().getInt("Anunciar.Valor");
    private static String actionbar = Main.getInstance().getConfig().getString("Anunciar.ActionBar");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning true for console senders keeps Bukkit from printing the usage text.
        if (!(sender instanceof Player)) {
            return true;
        }

        Player player = (Player) sender;

        if (!player.hasPermission("lbanunciar.use")) {
            player.sendMessage("§cVocê não tem permissão de fazer um anúncio.");
            return true;
        }

        if (args.length == 0) {
            player.openInventory(new Inventories().menuAnnouncement(player));
            return true;
        } else {
            // The cooldown is shared by everyone: any online player with minutes left blocks the
            // sender, and the minutes shown are that player's.
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (Main.getInstance().getDelay().getOrDefault(online.getName(), 0) > 0) {
                    player.sendMessage("§cVocê precisa aguardar §b" + Main.getInstance().getDelay().get(online.getName()) + " §cminutos para poder anunciar novamente.");
                    return true;
                }
            }
        }

        // Convertendo os parâmetros para uma String //
        StringBuilder builder = new StringBuilder();
        // Each argument gets a leading space, so ["Ola", "mundo"] becomes " Ola mundo".
        for (int i = 0; i < args.length; i++) {
            builder.append(" ").append(args[i]);
        }
        // End Converter //

        // Verificando se o player tem as moedas //
        if (player.getItemInHand().isSimilar(GiveMoedaCommand.item) && player.getItemInHand().getAmount() == value) {
            // Sucess //

            String message = builder.toString().replace("&", "§");

            // Reached only when the held stack's amount equals value exactly. With value 5, a
            // stack of 6 skips this and ends at the cost message.
            for (Player online : Bukkit.getOnlinePlayers()) {

                // Criando anúncio //
                online.sendMessage("");
                online.sendMessage(Main.getInstance().getConfig().getString("Anunciar.Mensagem").replace("&", "§").replace("{mensagem}", message).replace("{player}", player.getName()));
                online.sendMessage("");
                online.sendTitle(Main.getInstance().getConfig().getString("Anunciar.Title.Linha1").replace("&", "§"), Main.getInstance().getConfig().getString("Anunciar.Title.Linha2").replace("&", "§").replace("{player}", player.getName()));
                ActionBarAPI.sendActionBar(actionbar.replace("&","§").replace("{valor}",value + ""), player);
                // End Announcement //

                // Removing the items of player //
                player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemStack(Material.AIR));
                // End Remove Items //

            }

            // Delay //
            for (Player online : Bukkit.getOnlinePlayers()) {

                // Anunciar.DelayGlobal counts minutes, because the timer below fires every 1200
                // ticks, which is 60 seconds at 20 ticks per second.
                Main.getInstance().getDelay().put(online.getName(), Main.getInstance().getConfig().getInt("Anunciar.DelayGlobal"));

                new BukkitRunnable() {

                    @Override
                    public void run() {

                        // Example with DelayGlobal 3: the entry goes 3, 2, 1, and then 0 after
                        // three minutes, when it is pinned at 0 and the timer cancels.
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

            return true;
        }

        // Reached when the held item is not the coin, or its amount differs from value.
        player.sendMessage("§cPara fazer um anuncio, você precisa de §b" + value + " §cmoedas.");
        return true;

    }
}
