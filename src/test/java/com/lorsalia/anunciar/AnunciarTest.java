/*
 * Drives the plug-in by feeding StandInServer lines such as join, cmd, chat, click and interact,
 * then checks the texts in each sender's received list, the coins in the held slot, and the
 * plugin's delay map and capture set. The player map, the console and the single plugin are static
 * and outlive each test, so reset empties the server and zeroes every wait first. The version
 * property must be set before load, since enabling already runs the update check.
 */
package com.lorsalia.anunciar;

import static org.bukkit.StandInServer.run;
import static org.junit.jupiter.api.Assertions.*;

import com.lorsalia.anunciar.commands.GiveMoedaCommand;
import com.lorsalia.anunciar.utils.checkers.UpdateChecker;
import com.lorsalia.anunciar.utils.checkers.UpdateChecker.UpdateCheckerResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.VersionApi;

/**
 * The jobs through the stand-in server, enabled once against a version API serving 9.9.
 */
class AnunciarTest {

    /**
     * This is the shared console log and it is never cleared, so checks use contains or compare
     * sizes around a command.
     */
    private static final List<String> console = Bukkit.getConsoleSender().received;
    private static File server;
    private static Main plugin;

    @BeforeAll
    static void enable() throws Exception {
        // Resource 93765 answers 9.9 and resource 1 answers 1.0; the bound port is read back from
        // the returned server.
        int port = VersionApi.start(0, "93765=9.9", "1=1.0").getAddress().getPort();
        System.setProperty("anunciar.update.url", "http://localhost:" + port + "/");
        // The folder is fresh, so saveDefaultConfig finds no config.yml and copies the bundled
        // one.
        server = Files.createTempDirectory("server").toFile();
        plugin = (Main) StandInServer.load(server);
    }

    @BeforeEach
    void reset() {
        // The players are copied first because each quit removes an entry from the live map being
        // iterated.
        new ArrayList<>(Bukkit.getOnlinePlayers()).forEach(player -> run("quit " + player.getName()));
        // Keys remain but each wait drops to 0, so an earlier announcement cannot block this test.
        plugin.getDelay().replaceAll((name, minutes) -> 0);
    }

    /**
     * The line gives the name first, then permission nodes, for example Jogador1 lbanunciar.use.
     */
    private static Player join(String line) {
        run("join " + line);
        return Bukkit.getPlayer(line.split(" ")[0]);
    }

    private static String last(CommandSender sender) {
        return sender.received.get(sender.received.size() - 1);
    }

    /**
     * Only a stack in the held slot that isSimilar to GiveMoedaCommand.item counts; anything else
     * gives 0.
     */
    private static int coins(Player player) {
        return player.getItemInHand().isSimilar(GiveMoedaCommand.item) ? player.getItemInHand().getAmount() : 0;
    }

    /**
     * Gives coins, opens the menu and clicks slot 13, where Inventories puts the paper item, to
     * start chat capture; with 0 coins the held stack keeps its amount.
     */
    private static void capture(Player player, int coins) {
        run("cmd console givemoeda " + player.getName() + " " + coins);
        run("cmd " + player.getName() + " anunciar");
        run("click " + player.getName() + " 13");
    }

    @Test
    void enableWritesConfigAndGreets() {
        assertTrue(new File(server, "plugins/Anunciar/config.yml").isFile());
        assertTrue(console.contains("§b[Anunciar] §fCriado por §bExampleDev"));
    }

    @Test
    void giveMoedaGivesConfiguredCoins() {
        Player player = join("Jogador1");
        run("cmd console givemoeda Jogador1 10");
        assertEquals(10, coins(player));
        assertEquals("§6Moeda de Anúncio", GiveMoedaCommand.item.getItemMeta().getDisplayName());
        assertEquals("§aVocê deu §b10 §amoedas para o player §bJogador1§a.", last(Bukkit.getConsoleSender()));
    }

    /**
     * A missing permission, a missing amount, an offline target and a non-numeric amount must each
     * be refused without giving coins.
     */
    @Test
    void giveMoedaRefusesBadInput() {
        Player admin = join("Jogador1 lbanunciar.admin");
        Player player = join("Jogador2");
        run("cmd Jogador2 givemoeda Jogador2 5");
        assertTrue(last(player).contains("não tem permissão"));
        run("cmd Jogador1 givemoeda Jogador1");
        assertEquals("§b/givemoeda §f<player> <quantia>", last(admin));
        run("cmd Jogador1 givemoeda Ninguem 5");
        assertTrue(last(admin).contains("offline"));
        run("cmd Jogador1 givemoeda Jogador1 dez");
        assertTrue(last(admin).contains("número válido"));
        assertEquals(0, coins(admin) + coins(player));
    }

    /**
     * The console gets no reply, and a player without lbanunciar.use gets no menu. A plain paper
     * item and empty slot 0 leave the menu open, while the named item in slot 13 is cancelled,
     * closes the menu, states the cost of 5 and records the player.
     */
    @Test
    void menuOpensAndItsItemStartsCapture() {
        Player player = join("Jogador1 lbanunciar.use");
        Player guest = join("Jogador2");
        int before = console.size();
        run("cmd console anunciar");
        assertEquals(before, console.size());
        run("cmd Jogador2 anunciar");
        assertNull(guest.getOpenInventory());
        run("cmd Jogador1 anunciar");
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), new ItemStack(Material.PAPER)));
        assertFalse(((InventoryClickEvent) run("click Jogador1 0")).isCancelled());
        assertEquals("§8Anunciar", player.getOpenInventory().getName());
        assertTrue(((InventoryClickEvent) run("click Jogador1 13")).isCancelled());
        assertNull(player.getOpenInventory());
        assertTrue(player.received.contains("§aCusto: §f5 moedas"));
        assertTrue(plugin.getPlayers().contains("Jogador1"));
    }

    /**
     * Holding a coin opens the menu on a right click even without lbanunciar.use; a left click
     * does nothing.
     */
    @Test
    void rightClickWithCoinOpensMenu() {
        Player player = join("Jogador1");
        run("cmd console givemoeda Jogador1 3");
        run("interact Jogador1 LEFT_CLICK_AIR");
        assertNull(player.getOpenInventory());
        run("interact Jogador1 RIGHT_CLICK_AIR");
        assertEquals("§8Anunciar", player.getOpenInventory().getName());
    }

    /**
     * With exactly 5 coins, everyone gets the line, the title and a wait of 5, only the author
     * sees the action bar, and later joiners are blocked too. This command form expects two spaces
     * after the colon, while the chat form expects one.
     */
    @Test
    void announcementReachesEveryoneAndStartsTheWait() {
        Player player = join("Jogador1 lbanunciar.use");
        Player other = join("Jogador2");
        run("cmd console givemoeda Jogador1 5");
        run("cmd Jogador1 anunciar Ola a todos");
        for (Player online : Bukkit.getOnlinePlayers()) {
            assertTrue(online.received.contains("§6§l[ANÚNCIO] §eJogador1§f:  Ola a todos"));
            assertTrue(online.received.contains("[title] §6§lANÚNCIO | §fAnúncio de §eJogador1"));
            assertEquals(5, plugin.getDelay().get(online.getName()));
        }
        assertEquals("[ACTION_BAR] §aVocê gastou §b5 §amoedas no seu anúncio!", last(player));
        assertFalse(other.received.toString().contains("ACTION_BAR"));
        assertEquals(0, coins(player));
        run("cmd console givemoeda Jogador1 5");
        run("cmd Jogador1 anunciar de novo");
        assertTrue(last(player).contains("aguardar §b5 §c"));
        Player late = join("Jogador3 lbanunciar.use");
        run("cmd Jogador3 anunciar Ola");
        assertTrue(last(late).contains("aguardar §b5 §c"));
    }

    /**
     * Six coins are refused too: the held stack must equal the cost, and nothing is taken.
     */
    @Test
    void announcementNeedsExactlyTheCost() {
        Player player = join("Jogador1 lbanunciar.use");
        run("cmd console givemoeda Jogador1 6");
        run("cmd Jogador1 anunciar Ola");
        assertEquals("§cPara fazer um anuncio, você precisa de §b5 §cmoedas.", last(player));
        assertEquals(6, coins(player));
    }

    /**
     * The captured line is cancelled as chat and announced instead: 7 coins minus the cost of 5
     * leaves 2. Capture then ends, so the next line goes out as ordinary chat.
     */
    @Test
    void capturedChatLineIsAnnouncedAndPaid() {
        Player player = join("Jogador1 lbanunciar.use");
        Player other = join("Jogador2");
        capture(player, 7);
        assertTrue(((AsyncPlayerChatEvent) run("chat Jogador1 Ola chat")).isCancelled());
        assertTrue(other.received.contains("§6§l[ANÚNCIO] §eJogador1§f: Ola chat"));
        assertEquals(2, coins(player));
        assertEquals(5, plugin.getDelay().get("Jogador2"));
        run("chat Jogador1 depois");
        assertEquals("<Jogador1> depois", last(other));
    }

    /**
     * Capture ends in four ways: on cancelar; on too few coins (4); on an active wait, where 4
     * plus 1 gives exactly 5 coins yet none are spent; and on quit.
     */
    @Test
    void captureEndsOnCancelTooFewCoinsWaitOrQuit() {
        Player player = join("Jogador1 lbanunciar.use");
        capture(player, 5);
        run("chat Jogador1 cancelar");
        assertEquals("§cCancelado com sucesso.", last(player));
        player.getItemInHand().setAmount(4);
        capture(player, 0);
        run("chat Jogador1 Ola");
        assertTrue(last(player).contains("não tem a quantia de moedas"));
        plugin.getDelay().put("Jogador1", 5);
        capture(player, 1);
        run("chat Jogador1 Ola");
        assertTrue(last(player).contains("aguardar §b5 §c"));
        assertEquals(5, coins(player));
        capture(player, 0);
        run("quit Jogador1");
        assertFalse(plugin.getPlayers().contains("Jogador1"));
    }

    /**
     * During enable the console already compared 1.0 with the served 9.9, and only the
     * lbminas.admin holder hears of it on join. Resource 1 matches 1.0, and pointing the property
     * at port 1 makes the request fail.
     */
    @Test
    void updateCheckTellsConsoleAndStaff() {
        assertTrue(console.contains("§b[ExampleStore] §fVersão Utilizada: §b1.0 §f- Versão Atual: §b9.9"));
        Player staff = join("Jogador1 lbminas.admin");
        Player player = join("Jogador2");
        assertTrue(staff.received.contains("§b[ExampleStore] §fVersão Atual: §b9.9"));
        assertTrue(staff.received.contains("§bhttps://www.spigotmc.org/resources/93765"));
        assertTrue(player.received.isEmpty());
        assertEquals(UpdateCheckerResult.UP_TO_DATE, new UpdateChecker(plugin, 1).getUpdateCheckerResult());
        System.setProperty("anunciar.update.url", "http://localhost:1/");
        assertEquals(UpdateCheckerResult.FAILED, new UpdateChecker(plugin, 93765).getUpdateCheckerResult());
    }
}
