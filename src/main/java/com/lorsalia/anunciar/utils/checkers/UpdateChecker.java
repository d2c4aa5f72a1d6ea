/*
 * Fetches the newest published version of a plug-in once, inside the constructor, and keeps the
 * outcome for later queries. The constructor opens the version address with ?resource=<id>
 * appended, reads the first line of the reply as lastVersion and compares it with the plug-in's
 * own version, so the request blocks the thread creating the object. messageOutOfDated then prints
 * both versions and the resource page to any sender without looking at the result, so the caller
 * chooses when to send it.
 */
package com.lorsalia.anunciar.utils.checkers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the version API of the plug-in's resource page for its latest version as soon as it is
 * created. The system property anunciar.update.url replaces the API's address.
 */
public class UpdateChecker {

    public enum UpdateCheckerResult {
        OUT_DATED, UP_TO_DATE, FAILED
    }

    private final JavaPlugin plugin;
    private final int resourceId;
    private String lastVersion;
    private UpdateCheckerResult result;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {

        this.plugin = plugin;
        this.resourceId = resourceId;

        String api = System.getProperty("anunciar.update.url", "https://api.spigotmc.org/legacy/update.php");

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(api + "?resource=" + resourceId).openStream(), StandardCharsets.UTF_8))) {
            lastVersion = reader.readLine();
            // This is plain string equality, so any difference gives OUT_DATED, including a newer
            // local version or an empty reply that leaves lastVersion null.
            result = plugin.getDescription().getVersion().equals(lastVersion) ? UpdateCheckerResult.UP_TO_DATE : UpdateCheckerResult.OUT_DATED;
        } catch (IOException e) {
            result = UpdateCheckerResult.FAILED;
        }

    }

    public void messageOutOfDated(CommandSender sender) {
        sender.sendMessage("§b[ExampleStore] §fO plugin §b" + plugin.getDescription().getName() + " §ftem uma nova atualização disponível.");
        sender.sendMessage("§b[ExampleStore] §fVersão Utilizada: §b" + plugin.getDescription().getVersion() + " §f- Versão Atual: §b" + lastVersion);
        sender.sendMessage("§b[ExampleStore] §fBaixe em: §b" + getResourceURL());
    }

    public UpdateCheckerResult getUpdateCheckerResult() {
        return result;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public String getResourceURL() {
        return "https://www.spigotmc.org/resources/" + resourceId;
    }

}
