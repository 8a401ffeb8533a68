// Stand-in host for Fabric Loader inside a Minecraft 1.21.1 server and client: loads the mod from fabric.mod.json
// and plays one action a line from standard input (see README). Not Minecraft: only what VoidCrates needs.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

/**
 * Boots the mod outside Minecraft: start reads fabric.mod.json from the classpath, runs each main
 * entrypoint and then each client one, builds the server, world and player Steve at permission
 * level 4, and fires command registration once. Unlike Fabric Loader, an entrypoint here must be a
 * plain class name with a no-argument constructor. main then replays standard input, one action a
 * line, through run, skipping blank lines and lines starting with #. tick advances time, runs each
 * block entity's ticker, then the END_SERVER_TICK listeners. render rebuilds each block entity
 * from its initial chunk data before handing it to its renderer.
 */
public final class StandInHost {
    public final MinecraftServer server;
    public final class_3218 world;
    public final class_3222 player;

    private StandInHost() {
        server = new MinecraftServer(FabricLoader.getInstance().getGameDir());
        world = server.method_30002();
        player = new class_3222(server, "Steve");
        player.permissionLevel = 4;
        server.method_3760().players.add(player);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("fabric.gameDir", args.length > 0 ? args[0] : "run");
        StandInHost host = start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                host.run(line.trim());
            }
        }
    }

    // Calls the mod's "main" then "client" entrypoints, then starts the server, which fires command registration.
    public static StandInHost start() throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(StandInHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String side : new String[]{"main", "client"}) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                if (instance instanceof ModInitializer main) {
                    main.onInitialize();
                } else {
                    ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
        StandInHost host = new StandInHost();
        CommandRegistrationCallback.EVENT.invoker().register(host.server.method_3734().method_9235(),
                class_2170.method_46732(host.server.method_30611()), class_2170.class_5364.field_25419);
        System.out.println("Stand-in server started in " + FabricLoader.getInstance().getGameDir() + " with player Steve (permission level 4).");
        return host;
    }

    public void run(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
                case "give", "offhand" -> {
                    class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(words[1])), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                    player.method_31548().method_5447(words[0].equals("give") ? player.method_31548().field_7545 : class_1661.OFF_HAND_SLOT, stack);
                    printHands();
                }
                case "sneak" -> {
                    player.method_5660(!player.method_5715());
                    System.out.println("sneaking: " + player.method_5715());
                }
                case "creative" -> {
                    player.method_31549().field_7477 = !player.method_31549().field_7477;
                    System.out.println("creative: " + player.method_31549().field_7477);
                }
                case "face" -> {
                    for (class_2350 direction : class_2350.values()) {
                        if (direction.method_10151().equals(words[1])) {
                            player.facing = direction;
                        }
                    }
                    System.out.println("facing: " + player.facing);
                }
                case "place" -> place(pos(words));
                case "use" -> {
                    class_2338 pos = pos(words);
                    class_2680 state = world.method_8320(pos);
                    System.out.println("use -> " + state.method_26204().method_55766(state, world, pos, player, new class_3965()));
                }
                case "break" -> {
                    world.method_8652(pos(words), class_2246.field_10124.method_9564(), class_2248.field_31036);
                    System.out.println("broke the block at " + pos(words));
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        tick();
                    }
                    System.out.println("time: " + world.method_8510());
                }
                case "click" -> click(Integer.parseInt(words[1]));
                case "render" -> render(words.length > 1 ? Float.parseFloat(words[1]) : 0.0F);
                case "tab" -> {
                    List<String> entries = new ArrayList<>();
                    ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(item -> entries.add(String.valueOf(class_7923.field_41178.method_10221(item.method_8389()))));
                    System.out.println("Functional tab: " + entries);
                }
                case "show" -> show();
                default -> {
                    if (line.startsWith("/")) {
                        server.method_3734().method_44252(player.method_5671(), line);
                    } else {
                        System.out.println("Unknown action: " + words[0]);
                    }
                }
            }
        } catch (RuntimeException exception) {
            System.out.println("Could not run '" + line + "': " + exception);
        }
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    // Places the held block item as Minecraft does: its placement state, its block entity, one item used outside creative.
    private void place(class_2338 pos) {
        class_1799 held = player.method_6047();
        if (!(held.method_7909() instanceof class_1747 blockItem)) {
            System.out.println("Steve holds no block.");
            return;
        }
        class_2680 state = blockItem.method_7711().method_9605(new class_1750(player));
        world.method_8652(pos, state, class_2248.field_31036);
        if (!player.method_31549().field_7477) {
            held.method_7934(1);
        }
        System.out.println("placed " + state + " at " + pos);
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        world.time++;
        for (class_2586 blockEntity : new ArrayList<>(world.blockEntities.values())) {
            class_2680 state = world.method_8320(blockEntity.method_11016());
            if (world.method_8321(blockEntity.method_11016()) == blockEntity && state.method_26204() instanceof class_2343 provider) {
                class_5558<class_2586> ticker = provider.method_31645(world, state, (class_2591<class_2586>) blockEntity.method_11017());
                if (ticker != null) {
                    ticker.tick(world, blockEntity.method_11016(), state, blockEntity);
                }
            }
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    private void click(int slot) {
        if (!(player.field_7512 instanceof class_1707 handler)) {
            System.out.println("No screen is open.");
            return;
        }
        handler.method_7593(slot, 0, class_1713.field_7790, player);
        handler.method_7601(player, slot);
        System.out.println("slot " + slot + ": " + handler.method_7629().method_5438(slot));
        printHands();
    }

    // The client's frame: each block entity comes from its initial chunk data, as a client receives it, then is rendered.
    @SuppressWarnings("unchecked")
    private void render(float tickDelta) {
        Map<class_2591<?>, class_827<?>> renderers = class_5616.method_32146(new class_5614.class_5615(new class_918(), new class_327()));
        for (class_2586 blockEntity : world.blockEntities.values()) {
            class_827<class_2586> renderer = (class_827<class_2586>) renderers.get(blockEntity.method_11017());
            if (renderer == null) {
                continue;
            }
            class_2586 received = blockEntity.method_11017().method_11032(blockEntity.method_11016(), blockEntity.method_11010());
            received.method_31662(world);
            received.method_11014(blockEntity.method_16887(world.method_30349()), world.method_30349());
            class_4587 matrices = new class_4587();
            class_2338 pos = received.method_11016();
            matrices.method_22904(pos.method_10263(), pos.method_10264(), pos.method_10260());
            System.out.println("[render] " + received.method_11010() + " at " + pos);
            renderer.method_3569(received, tickDelta, matrices, null, 0xF000F0, class_4608.field_21444);
        }
    }

    private void show() {
        world.blocks.forEach((pos, state) -> System.out.println("block " + pos + " " + state));
        world.blockEntities.forEach((pos, blockEntity) -> System.out.println("block entity " + pos + " " + blockEntity.method_16887(world.method_30349())));
        for (class_1297 entity : world.entities) {
            if (entity instanceof class_8113.class_8123 display) {
                Integer color = display.text instanceof class_5250 text ? text.color() : null;
                System.out.printf(Locale.ROOT, "text display \"%s\" color %s at (%.3f, %.3f, %.3f) scale %s billboard %s view range %.1f flags %d tags %s%n",
                        display.text.getString(), color == null ? "none" : String.format("#%06X", color), display.method_23317(), display.method_23318(), display.method_23321(),
                        display.transformation == null ? "1" : display.transformation.scale().x, display.billboardMode == null ? "fixed" : "center",
                        display.viewRange, display.displayFlags, display.method_5752());
            }
        }
        printHands();
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (!player.method_31548().method_5438(slot).method_7960()) {
                System.out.println("inventory " + slot + ": " + player.method_31548().method_5438(slot));
            }
        }
        if (player.field_7512 instanceof class_1707 handler) {
            for (int slot = 0; slot < handler.method_7629().method_5439(); slot++) {
                System.out.println("screen slot " + slot + ": " + handler.method_7629().method_5438(slot));
            }
        }
    }

    private void printHands() {
        System.out.println("main hand: " + player.method_6047() + ", off hand: " + player.method_6079());
    }
}
