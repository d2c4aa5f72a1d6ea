/*
 * Builds the coin item once, in a static block, from the Moeda.* config keys; Anunciar.Valor fills
 * {valor} in the lore. The public static item is the template that AnnouncementCommand and
 * AnnouncementEvents compare held items against with isSimilar. The /givemoeda command needs
 * lbanunciar.admin and gives an online player a copy of the template with the requested amount.
 */
package com.lorsalia.anunciar.commands;

import com.lorsalia.anunciar.Main;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GiveMoedaCommand implements CommandExecutor {

    private static FileConfiguration config = Main.getInstance().getConfig();
    private static int value = config.getInt("Anunciar.Valor");
    public static ItemStack item;

    static {

        String nome = config.getString("Moeda.Nome").replace("&", "§");
        // Material.valueOf throws if the configured name is not a Material constant. Here that
        // happens inside class initialization, so creating the executor fails.
        Material material = Material.valueOf(config.getString("Moeda.Material"));
        int data = config.getInt("Moeda.Data");
        List<String> lore = config.getStringList("Moeda.Lore");

        lore = lore.stream().map(line -> line
                .replace("&", "§")
                .replace("{valor}", value + ""))
                .collect(Collectors.toList());

        // The config Data value is cast to short and used as the item's data value.
        item = new ItemStack(material, 1, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(nome);
        meta.setLore(lore);
        item.setItemMeta(meta);

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission("lbanunciar.admin")) {
            sender.sendMessage("§cVocê não tem permissão para executar este comando.");
            return true;
        }

        // With fewer than two arguments only the usage text is sent.
        if (args.length == 0 || args.length == 1) {
            sender.sendMessage("§bComandos Disponíveis:");
            sender.sendMessage("");
            sender.sendMessage("§b/givemoeda §f<player> <quantia>");
            return true;
        }

        // The target lookup comes before the argument-count check, so with three or more arguments
        // an offline target still gets the offline message.
        Player target = Bukkit.getPlayer(args[0]);

        if (target == null) {
            sender.sendMessage("§cEste player não existe ou está offline.");
            return true;
        }

        if (args.length == 2) {

            int amount = 0;

            try {
                // Text such as "abc", or a number outside the int range, goes to the catch block.
                amount = Integer.parseInt(args[1]);
            } catch (Exception e) {
                sender.sendMessage("§cDigite um número válido!");
                return true;
            }

            // Cloned so the shared template keeps amount 1 for later isSimilar checks and gifts.
            ItemStack item = GiveMoedaCommand.item.clone();
            item.setAmount(amount);

            target.getInventory().addItem(item);

            sender.sendMessage("§aVocê deu §b" + amount + " §amoedas para o player §b" + target.getName() + "§a.");
            return true;

        }

        // More than two arguments: Bukkit prints the usage text.
        return false;
    }
}
