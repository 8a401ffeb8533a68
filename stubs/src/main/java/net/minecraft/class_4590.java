// Stand-in for Minecraft 1.21.1 AffineTransformation (null parts stand for identity).
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public record class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
}
