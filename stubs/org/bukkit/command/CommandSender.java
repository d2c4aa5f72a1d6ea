// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommandSender {

    public final List<String> received = new ArrayList<>();
    private final String name;
    private final Collection<String> permissions;

    public CommandSender(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    /**
     * Only listed nodes count in this stub; Bukkit also applies operator status and permission
     * defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
