// Stand-in for Minecraft 1.21.1 TextRenderer: six pixels a character; prints what it is asked to draw.
package net.minecraft;

import java.util.Locale;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public int method_1727(String text) {
        // Counts six per character; Minecraft sums each glyph's own width.
        return text.length() * 6;
    }

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        Vector3f position = matrix.getTranslation(new Vector3f());
        System.out.printf(Locale.ROOT, "[render] text \"%s\" color #%06X at (%.3f, %.3f, %.3f)%n", text.getString(), color & 0xFFFFFF, position.x, position.y, position.z);
        return method_1727(text.getString());
    }

    public enum class_6415 {
        field_33994
    }
}
