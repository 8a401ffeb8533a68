// Stand-in for Minecraft 1.21.1 Entity: world, position, uuid, command tags, sneaking and facing.
package net.minecraft;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/**
 * Facing is a stored field set by the host, not derived from yaw as in Minecraft; playSound only
 * prints a line; addCommandTag has no limit of 1024 tags.
 */
public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> commandTags = new HashSet<>();
    private double x;
    private double y;
    private double z;
    private boolean sneaking;
    class_2350 facing = class_2350.field_11043;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(type.id());
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public void method_31472() {
        world.entities.remove(this);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public class_2350 method_5735() {
        return facing;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.printf(Locale.ROOT, "[sound] %s to %s volume %.2f pitch %.2f%n", sound, method_5477().getString(), volume, pitch);
    }
}
