// Stand-in for Minecraft 1.21.1 ServerWorld.
package net.minecraft;

import java.util.ArrayList;
import java.util.Locale;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities);
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        // Only prints and returns count; Minecraft returns how many players it was sent to.
        System.out.printf(Locale.ROOT, "[particle] %s x%d at (%.2f, %.2f, %.2f)%n", particle.id(), count, x, y, z);
        return count;
    }
}
