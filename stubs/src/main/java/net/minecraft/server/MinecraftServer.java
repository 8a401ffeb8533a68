// Stand-in for Minecraft 1.21.1 MinecraftServer: one overworld, its players, commands and data packs.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_7225;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_3300 resourceManager;

    public MinecraftServer(Path gameDir) {
        this.resourceManager = new class_3300(gameDir);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, 4);
    }

    public class_3300 method_34864() {
        return resourceManager;
    }

    public class_7225.class_7874 method_30611() {
        return overworld.method_30349();
    }
}
