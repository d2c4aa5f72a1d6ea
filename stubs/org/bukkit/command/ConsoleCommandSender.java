// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

import java.util.Collections;

public class ConsoleCommandSender extends CommandSender {

    public ConsoleCommandSender() {
        super("CONSOLE", Collections.emptyList());
    }

    @Override
    public boolean hasPermission(String permission) {
        // Grants every node, even those that Bukkit defaults to false.
        return true;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println(message);
    }
}
