// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactory and its Context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /**
     * Holds only two renderers; Minecraft's context also carries the render dispatcher and entity
     * models.
     */
    final class class_5615 {
        private final class_918 itemRenderer;
        private final class_327 textRenderer;

        public class_5615(class_918 itemRenderer, class_327 textRenderer) {
            this.itemRenderer = itemRenderer;
            this.textRenderer = textRenderer;
        }

        public class_918 method_43335() {
            return itemRenderer;
        }

        public class_327 method_32143() {
            return textRenderer;
        }
    }
}
