/*
 * Checks the LagFix plug-in end to end. Each test starts a Server in a fresh temporary folder,
 * either with a chosen config.yml or with none so the plug-in writes its bundled one. It then
 * loads the plug-in and joins an operator, Op, and a non-operator, Guest. The helpers send /lagfix
 * lines, spawn entities and advance ticks, and the assertions read chat messages, boss bar strings
 * and whether a spawn was cancelled. Timing rests on tick counts, since each server tick ages
 * every entity by one and runs due tasks.
 */
package com.example.lagfix;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.boss.BossBar;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LagFixPluginTest {

    @TempDir
    Path dir;
    Path config;
    Server server;
    Server.Person op, guest;

    // A new server stand-in with the plug-in, and this config.yml or the bundled one.
    void start(String yaml) throws Exception {
        Path folder = Files.createTempDirectory(dir, "server");
        config = folder.resolve("plugins/LagFix/config.yml");
        // Null writes nothing, so the plug-in must save its bundled default here, which the first
        // test checks.
        if (yaml != null) {
            Files.createDirectories(config.getParent());
            Files.writeString(config, yaml);
        }
        server = new Server(folder.toFile());
        server.load(getClass().getClassLoader());
        op = server.join("Op", true);
        guest = server.join("Guest", false);
    }

    List<String> lagfix(Server.Sender sender, String args) {
        // Clearing first leaves only this command's replies, but the sender's live list is
        // returned, so later messages still append to it.
        sender.messages.clear();
        server.run(sender, "lagfix " + args);
        return sender.messages;
    }

    boolean spawned(String world, String kind) {
        // Every spawn is at 0,0, so all spawns in one world share chunk 0,0; null means a listener
        // cancelled it.
        return server.spawn(world, 0, 0, kind, SpawnReason.NATURAL) != null;
    }

    void ticks(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) server.tick();
    }

    @Test
    void defaultConfigUsageUnknownStatusAndReload() throws Exception {
        start(null);
        assertTrue(Files.readString(config).contains("age-ticks: 600"));
        assertTrue(lagfix(op, "").get(0).contains("status | clearitems"));
        assertEquals(List.of("§cUnknown subcommand. Use /lagfix"), lagfix(op, "nope"));
        assertEquals(List.of("§6LagFix Status:", "Item auto-clear interval (s): §a60", "Mob limit enabled: §atrue",
                "Max mobs per chunk: §a20"), lagfix(op, "status"));
        Files.writeString(config, "items: {auto-clear: {interval-seconds: 30}}");
        lagfix(op, "reload");
        assertEquals("Item auto-clear interval (s): §a30", lagfix(op, "status").get(1));
    }

    @Test
    void clearItemsRemovesOldItemsForOperators() throws Exception {
        start("items: {auto-clear: {age-ticks: 5}}");
        spawned("world", "item");
        spawned("nether", "item");
        server.tick();
        spawned("world", "item");
        // The two items spawned before the first tick are now 5 ticks old and the later one 4, so
        // two reach age-ticks 5, the nether one included.
        ticks(4);
        // The guest gets no reply, yet the items are still removed and the operator gets the
        // report.
        assertEquals(List.of(), lagfix(guest, "clearitems"));
        assertTrue(op.messages.contains("§6LagFix §aRemoved 2 items!"));
        server.tick();
        assertEquals(List.of("§6LagFix §aRemoved 1 items!"), lagfix(op, "clearitems"));
    }

    @Test
    void tpsBarForOperatorsOnlyUntilDisable() throws Exception {
        start(null);
        lagfix(op, "tps");
        lagfix(guest, "tps");
        lagfix(server.console, "tps");
        BossBar bar = server.bars.get(0);
        // The bar string ends with its player list, so only the operator was added.
        assertTrue(bar.toString().endsWith(" [Op]"));
        assertEquals(List.of("§cOnly operators can enable the TPS BossBar!"), guest.messages);
        assertEquals(List.of("§cThis command can only be used by a player!"), server.console.messages);
        lagfix(op, "tps");
        assertTrue(bar.toString().endsWith(" []"));
        lagfix(op, "tps");
        server.stop();
        assertTrue(server.bars.get(1).toString().endsWith(" []"));
        start("tps: {enabled: false}");
        assertEquals(List.of("§cTPS monitoring is disabled."), lagfix(op, "tps"));
    }

    @Test
    void debugMessagesForOperatorsOnly() throws Exception {
        start("mobs: {limit: {default-max-per-chunk: 0}}");
        lagfix(op, "debug");
        lagfix(guest, "debug");
        lagfix(server.console, "debug");
        spawned("world", "monster");
        // Index 1, because index 0 holds the reply to enabling debug.
        assertEquals("§6LagFix: §7Cancelled spawn: chunk has 0 monsters", op.messages.get(1));
        assertEquals(List.of("§cOnly operators can toggle debug messages!"), guest.messages);
        assertEquals(List.of("§cThis command can only be used by a player!"), server.console.messages);
        lagfix(op, "debug");
        spawned("world", "monster");
        assertEquals(List.of("§6LagFix: §cDebug disabled."), op.messages);
    }

    @Test
    void infoShowsTpsAndCountdown() throws Exception {
        start(null);
        server.tick();
        List<String> info = lagfix(op, "info");
        assertTrue(info.get(1).startsWith("TPS: §a"));
        // With the default 60-second interval, one tick already brings the countdown to 59.
        assertEquals("Next auto-clear in (s): §a59", info.get(2));
    }

    @Test
    void tabCompletesFirstArgument() throws Exception {
        start(null);
        assertEquals(List.of("reload"), server.tab(op, "lagfix re"));
        assertEquals(List.of(), server.tab(op, "lagfix status "));
    }

    @Test
    void autoClearCountsDownThenClears() throws Exception {
        start("items: {auto-clear: {interval-seconds: 2, age-ticks: 20}}");
        spawned("world", "item");
        // In 41 ticks the console sees the countdown from 2 to 1, and the item, by then 41 ticks
        // old, is past age-ticks 20 and cleared.
        ticks(41);
        assertEquals(List.of("§6LagFix §7Auto-Clear in §a2s", "§6LagFix §7Auto-Clear in §a1s"), server.console.messages);
        assertTrue(op.messages.contains("§6LagFix §aAuto-Clear: removed 1 items!"));
        assertFalse(guest.messages.toString().contains("removed"));
    }

    @Test
    void monsterLimitPerChunk() throws Exception {
        start("mobs: {limit: {default-max-per-chunk: 2, worlds: {small: 1}}}");
        assertTrue(spawned("world", "monster") && spawned("world", "monster"));
        assertFalse(spawned("world", "monster"));
        // An animal still spawns in the full chunk, so only monsters count toward the cap, and
        // small keeps its own count.
        assertTrue(spawned("world", "animal") && spawned("small", "monster"));
        assertFalse(spawned("small", "monster"));
    }

    @Test
    void blockedSpawnReasonsEvenWithTheLimitOff() throws Exception {
        // With the limit disabled a cap of 0 lets monsters through, but a SPAWNER spawn is
        // cancelled anyway, even for an animal.
        start("mobs: {limit: {enabled: false, default-max-per-chunk: 0}}\nblocked-spawn-reasons: [SPAWNER]");
        assertTrue(spawned("world", "monster"));
        assertNull(server.spawn("world", 0, 0, "animal", SpawnReason.SPAWNER));
    }

    @Test
    void slowTicksAlertOperators() throws Exception {
        start(null);
        lagfix(op, "tps");
        // Each tick now sleeps 100 ms, so the tick rate the plug-in measures drops well below 20
        // per second.
        server.lag = 100;
        ticks(2);
        assertTrue(server.bars.get(0).toString().matches("⚡ TPS: \\d\\S+ - Critical RED .*"));
        assertTrue(op.messages.get(1).startsWith("§cLagFix Alert: Low TPS detected! "));
        assertFalse(guest.messages.toString().contains("Alert"));
    }
}
