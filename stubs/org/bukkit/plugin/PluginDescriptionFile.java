// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> yaml;
    private final Map<String, Command> commands = new HashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        // A plugin.yml without commands fails here, and an absent usage becomes the text null;
        // Bukkit allows both.
        yaml = new Yaml().load(stream);
        ((Map<String, Map<String, Object>>) yaml.get("commands"))
                .forEach((name, options) -> commands.put(name, new Command(String.valueOf(options.get("usage")))));
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    public Map<String, Command> getCommands() {
        return commands;
    }
}
