// Stand-in (stubs/) for a Minecraft server and Bukkit's Server: loads plug-ins, ticks, runs a console.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    // Keeps and prints what it is sent.
    public class Sender implements CommandSender {
        public final List<String> messages = new ArrayList<>();

        public void sendMessage(String message) {
            messages.add(message);
            System.out.println((this instanceof Person ? "[" + this + "] " : "") + message);
        }

        public Server getServer() {
            return Server.this;
        }
    }

    public class Person extends Sender implements Player {
        private final String name;
        private final boolean op;

        Person(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        public UUID getUniqueId() {
            // The id comes from the name alone, so players with one name share an id, while Bukkit
            // gives each account its own.
            return UUID.nameUUIDFromBytes(name.getBytes());
        }

        public boolean isOp() {
            return op;
        }

        public String toString() {
            return name;
        }
    }

    static class Body implements Entity {
        Location location;
        int age;

        public Location getLocation() {
            return location;
        }

        public int getTicksLived() {
            return age;
        }

        public void remove() {
            location.getWorld().entities.remove(this);
        }
    }

    static class Mob extends Body implements Monster {
    }

    static class Animal extends Body implements LivingEntity {
    }

    static class Drop extends Body implements Item {
    }

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, Person> players = new LinkedHashMap<>();
    // Each task's next tick and period.
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    final Map<String, World> worlds = new LinkedHashMap<>();
    public final List<BossBar> bars = new ArrayList<>();
    public final Sender console = new Sender();
    private long ticks;
    // Added to every tick, in ms.
    public long lag;

    public Server(File folder) {
        this.folder = folder;
        world("world");
        Bukkit.setServer(this);
    }

    World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public void load(ClassLoader loader) throws Exception {
        // Reads only name, main and commands from plugin.yml, while Bukkit's loader also requires
        // a version and handles dependencies.
        Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), name);
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new PluginCommand());
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void tick() throws InterruptedException {
        Thread.sleep(lag);
        ticks++;
        worlds.values().forEach(w -> w.entities.forEach(e -> ((Body) e).age++));
        tasks.keySet().removeIf(BukkitRunnable::isCancelled);
        for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            if (task.getValue()[0] <= ticks && !task.getKey().isCancelled()) {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
    }

    public void schedule(BukkitRunnable task, long delay, long period) {
        tasks.put(task, new long[] {ticks + delay, period});
    }

    public Person join(String name, boolean op) {
        Person player = new Person(name, op);
        players.put(name, player);
        return player;
    }

    public void run(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) sender.sendMessage("Unknown command.");
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tab(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Returns the entity, or null when a listener cancelled its spawn.
    public Entity spawn(String worldName, double x, double z, String kind, SpawnReason reason) {
        Body body = switch (kind) {
            case "monster" -> new Mob();
            case "animal" -> new Animal();
            default -> new Drop();
        };
        body.location = new Location(world(worldName), x, z);
        // Only living entities fire an event here, so item drops fire none, unlike Bukkit's
        // ItemSpawnEvent.
        if (body instanceof LivingEntity living) {
            CreatureSpawnEvent event = new CreatureSpawnEvent(living, reason);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return null;
        }
        body.location.getWorld().entities.add(body);
        return body;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        tasks.clear();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    private void console(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "as" -> run(players.get(words[1]), line.split(" +", 3)[2]);
            case "tab" -> System.out.println(tab(console, line.substring(4)));
            case "spawn" -> System.out.println(spawn(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), words[4],
                    SpawnReason.valueOf(words.length > 5 ? words[5] : "NATURAL")) == null ? "cancelled" : "spawned");
            case "lag" -> lag = Long.parseLong(words[1]);
            case "bars" -> bars.forEach(System.out::println);
            default -> run(console, line);
        }
    }

    // Loads the plug-in jars named, then ticks and runs typed lines between ticks.
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        new Thread(() -> {
            Scanner in = new Scanner(System.in);
            for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
                synchronized (server) {
                    server.console(line);
                }
            }
            synchronized (server) {
                server.stop();
                System.exit(0);
            }
        }).start();
        while (true) {
            synchronized (server) {
                server.tick();
            }
            // A fixed 50 ms sleep follows each tick, so any lag lowers the tick rate, while a
            // Minecraft server sleeps only what remains of each 50 ms.
            Thread.sleep(50);
        }
    }
}
