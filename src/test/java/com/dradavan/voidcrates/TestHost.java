/*
 * Starts one shared host for every test. Before starting, it wipes the game directory and writes
 * four species files into a datapack, which the shiny-reward tests count. Tests then reach the
 * host through run, which feeds it text actions and returns what they printed, and through small
 * lookups of block state, tagged title entities and inventory counts. Crates sit at y 64 and z 0,
 * and each test picks its own x.
 */
package com.dradavan.voidcrates;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.StandInHost;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

// The mod loaded once, as the stand-in host loads it, in a game dir under target/.
final class TestHost {
    /**
     * Declared before HOST so it is already set when start runs during class initialisation.
     */
    static final Path GAME_DIR = FabricLoader.getInstance().getGameDir();
    static final StandInHost HOST = start();

    private TestHost() {
    }

    private static StandInHost start() {
        try {
            if (Files.exists(GAME_DIR)) {
                try (Stream<Path> files = Files.walk(GAME_DIR)) {
                    // Reverse order lists a directory's contents before the directory itself, so
                    // each directory is empty by the time it is deleted.
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
            // Written before the host starts so the datapack exists when it loads. missingno is
            // marked not implemented, mr_mime has no name, and fakemon lies outside the cobblemon
            // namespace with no dex number; the shiny tests rely on each of these cases.
            write("datapacks/pack/data/cobblemon/species/generation1/bulbasaur.json", "{\"name\": \"Bulbasaur\", \"nationalPokedexNumber\": 1}");
            write("datapacks/pack/data/cobblemon/species/generation1/mr_mime.json", "{\"nationalPokedexNumber\": 122}");
            write("datapacks/pack/data/cobblemon/species/generation1/missingno.json", "{\"implemented\": false, \"nationalPokedexNumber\": 0}");
            write("datapacks/pack/data/mypack/species/fakemon.json", "{\"name\": \"Fakemon\"}");
            return StandInHost.start();
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    static void write(String path, String text) {
        try {
            Files.createDirectories(GAME_DIR.resolve(path).getParent());
            Files.writeString(GAME_DIR.resolve(path), text);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    // Writes config/voidcrates.json (missing keys take their defaults) and reloads it with the command.
    static String configure(String json) {
        write("config/voidcrates.json", json);
        return run("/voidcrates reload");
    }

    // Runs host actions and returns what they printed.
    static String run(String... lines) {
        // Output goes to a buffer while the actions run, and System.out is restored in finally
        // even if an action throws. The captured text is then echoed to the real console.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                HOST.run(line);
            }
        } finally {
            System.setOut(console);
        }
        console.print(printed.toString(StandardCharsets.UTF_8));
        return printed.toString(StandardCharsets.UTF_8);
    }

    static class_2338 pos(int x) {
        return new class_2338(x, 64, 0);
    }

    static class_2680 state(int x) {
        return HOST.world.method_8320(pos(x));
    }

    static List<class_1297> titles(int x) {
        List<class_1297> titles = new ArrayList<>();
        for (class_1297 entity : HOST.world.method_27909()) {
            // Must match the tag CrateTitleDisplayManager builds for a crate at (x, 64, 0).
            if (entity.method_5752().contains("voidcrates_title_" + x + "_64_0")) {
                titles.add(entity);
            }
        }
        return titles;
    }

    static int count(class_1792 item) {
        int count = 0;
        // Sums the stack sizes of every slot holding the item, so a reward split across slots
        // still counts in full.
        for (int slot = 0; slot < HOST.player.method_31548().method_5439(); slot++) {
            if (HOST.player.method_31548().method_5438(slot).method_31574(item)) {
                count += HOST.player.method_31548().method_5438(slot).method_7947();
            }
        }
        return count;
    }
}
