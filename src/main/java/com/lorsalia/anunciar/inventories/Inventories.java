package com.lorsalia.anunciar.inventories;

import com.lorsalia.anunciar.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the announcement menu. AnnouncementEvents.interactInventory knows it by its title and its
 * item by the Menu.Nome name.
 */
public class Inventories {

    public Inventory menuAnnouncement(Player player) {

        Inventory inventory = Bukkit.createInventory(null, 27, "§8Anunciar");

        // Item do anúncio //
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Main.getInstance().getConfig().getString("Menu.Nome").replace("&", "§"));
        item.setItemMeta(meta);
        // End Item //

        inventory.setItem(13, item);
        return inventory;

    }

}
