// Stand-in for Minecraft 1.21.1 ResourceManager: scans <game dir>/datapacks/<pack>/data/<namespace>/<path>.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {
    private final Path datapacks;

    public class_3300(Path gameDir) {
        this.datapacks = gameDir.resolve("datapacks");
    }

    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>(Comparator.comparing(class_2960::toString));
        if (!Files.isDirectory(datapacks)) {
            return found;
        }
        try (Stream<Path> files = Files.walk(datapacks)) {
            files.filter(Files::isRegularFile).map(datapacks::relativize).forEach(file -> {
                if (file.getNameCount() < 5 || !file.getName(1).toString().equals("data")) {
                    return;
                }
                String path = file.subpath(3, file.getNameCount()).toString().replace('\\', '/');
                try {
                    class_2960 id = class_2960.method_60655(file.getName(2).toString(), path);
                    if (path.startsWith(startingPath + "/") && allowedPathPredicate.test(id)) {
                        // The first file found in walk order wins; Minecraft keeps the one from
                        // the highest-priority pack.
                        found.putIfAbsent(id, new class_3298(datapacks.resolve(file)));
                    }
                } catch (IllegalArgumentException invalidId) {
                    System.out.println("[resources] skipping " + file + ": " + invalidId.getMessage());
                }
            });
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return found;
    }
}
