// Stand-in for Minecraft 1.21.1 Camera: faces north, unrotated.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf method_23767() {
        return rotation;
    }
}
