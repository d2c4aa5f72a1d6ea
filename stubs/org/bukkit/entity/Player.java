// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import java.util.Collection;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(String name, Collection<String> permissions) {
        super(name, permissions);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    /**
     * Gives null when nothing is open in this stub; Bukkit returns an InventoryView, never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("[menu] " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
        sendMessage("[menu closed]");
    }

    /**
     * Titles are recorded here as received lines rather than shown on screen.
     */
    public void sendTitle(String title, String subtitle) {
        sendMessage("[title] " + title + " | " + subtitle);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Player.this.sendMessage("[" + type + "] " + BaseComponent.toLegacyText(components));
        }
    }
}
