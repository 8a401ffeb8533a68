// Stand-in for Minecraft 1.21.1 ItemRenderer: prints each item it is asked to draw, with the matrix's position, rotation and scale.
package net.minecraft;

import java.util.Locale;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_918 {
    /**
     * Ignores light, overlay, vertexConsumers, world and seed and draws nothing; Minecraft renders
     * the item's model with them.
     */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) {
        Matrix4f matrix = matrices.method_23760().method_23761();
        Vector3f position = matrix.getTranslation(new Vector3f());
        Vector3f angles = matrix.getUnnormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
        Vector3f scale = matrix.getScale(new Vector3f());
        System.out.printf(Locale.ROOT, "[render] item %s mode %s at (%.3f, %.3f, %.3f) rotation x %.1f y %.1f z %.1f scale %.3f%n",
                stack, mode, position.x, position.y, position.z,
                Math.toDegrees(angles.x), Math.toDegrees(angles.y), Math.toDegrees(angles.z), scale.y);
    }
}
