// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] items;
    private final String name;

    public Inventory(int size, String name) {
        this.items = new ItemStack[size];
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Adds the whole amount to one similar stack, found from the last slot, with no stack cap and
     * no leftover result, unlike Bukkit.
     */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int empty = -1;
            for (int slot = items.length - 1; slot >= 0; slot--) {
                if (item.isSimilar(items[slot])) {
                    items[slot].setAmount(items[slot].getAmount() + item.getAmount());
                    item = null;
                    break;
                }
                if (items[slot] == null || items[slot].getType() == Material.AIR) {
                    empty = slot;
                }
            }
            if (item != null && empty >= 0) {
                items[empty] = item;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name);
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                text.append(" | ").append(slot).append(": ").append(items[slot]);
            }
        }
        return text.toString();
    }
}
