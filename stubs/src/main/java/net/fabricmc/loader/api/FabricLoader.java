// Stand-in for Fabric Loader's FabricLoader: the game dir is the fabric.gameDir system property (default run), config beneath it.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "run"));
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }
}
