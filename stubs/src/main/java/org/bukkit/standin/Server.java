/*
 * Stand-in for a Bukkit server, its plugin manager and scheduler: `java -jar <stubs jar> <plugin jar>`
 * loads the jar in a class loader of its own, enables it, and runs the console lines in the README.
 */
package org.bukkit.standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.logging.*;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final File root;
    public final PluginDescriptionFile loading;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new File(args[0]), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.line(line == null ? "stop" : line));
        System.exit(0);
    }

    /** Loads the plugin (a jar or a folder of classes), its data folder under root/plugins, and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File root, File jar, PrintStream out) throws Exception {
        this.root = root;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Prints no plugin-name prefix, unlike a Bukkit plugin's logger, which puts the
                // plugin's name in brackets before each message.
                out.println("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        loading = new PluginDescriptionFile(yml);
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    /** Runs one console line; false after `stop`, which disables the plugin. */
    public boolean line(String line) {
        String[] words = line.trim().split(" +");
        String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        Player player = players.get(words.length > 1 ? words[1] : "");
        try {
            switch (words[0]) {
                case "stop" -> {
                    plugin.onDisable();
                    return false;
                }
                case "join" -> {
                    player = new Player(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0, out);
                    players.put(words[1], player);
                    fire(new PlayerJoinEvent(player));
                    out.println(player.getUniqueId());
                }
                case "quit" -> {
                    fire(new PlayerQuitEvent(player));
                    players.remove(words[1]);
                }
                case "chat" -> fire(new AsyncPlayerChatEvent(player, String.join(" ", rest)));
                case "death" -> fire(new PlayerDeathEvent(player, String.join(" ", rest)));
                case "op" -> player.op = true;
                case "as" -> run(player, rest);
                default -> run(console, words);
            }
        } catch (RuntimeException e) {
            out.println("Not a console line, or no such player: " + line);
        }
        return true;
    }

    private void run(CommandSender sender, String[] words) {
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            // Just "Unknown command" here, whereas CraftBukkit's reply also suggests /help.
            sender.sendMessage("Unknown command");
            return;
        }
        try {
            // A command whose executor was never set throws here and is reported as an internal
            // error, unlike Bukkit, where the owning plugin is the default executor.
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage());
            }
        } catch (Exception e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Exception executing command " + words[0], e);
        }
    }

    /** Calls each listener's handlers for the event, in priority order. */
    private void fire(Object event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e.getCause());
                        }
                    }
                }
            }
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Ignores the plugin argument, whereas Bukkit ties the listener to that plugin and refuses
        // a plugin that is not enabled.
        listeners.add(listener);
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        new Thread(task).start();
    }
}
