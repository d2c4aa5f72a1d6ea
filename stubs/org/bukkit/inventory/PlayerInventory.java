// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public int getHeldItemSlot() {
        return 0;
    }
}
