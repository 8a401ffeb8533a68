// Stand-in for Minecraft 1.21.1 World: block states, block entities, entities, time, random and game rules.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final boolean field_9236;
    final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final class_5819 random = class_5819.method_43047();
    private final class_1928 gameRules = new class_1928();
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };
    long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (state.method_26204() == class_2246.field_10124) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (old.method_26204() == state.method_26204()) {
            class_2586 blockEntity = blockEntities.get(pos);
            if (blockEntity != null) {
                blockEntity.method_31664(state);
            }
        } else {
            old.method_26204().method_9536(old, this, pos, state, false);
            blockEntities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 blockEntity = provider.method_10123(pos, state);
                if (blockEntity != null) {
                    blockEntity.method_31662(this);
                    blockEntities.put(pos, blockEntity);
                }
            }
        }
        method_8413(pos, old, state, flags);
        // Returns true every time, even for an unchanged state, where Minecraft returns false when
        // nothing changed.
        return true;
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        // No client is connected to the stand-in: nothing to notify.
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only prints the sound, where Minecraft plays it to nearby players other than the
        // excepted one.
        System.out.printf(java.util.Locale.ROOT, "[sound] %s at %s volume %.2f pitch %.2f%n", sound, pos, volume, pitch);
    }

    public class_5819 method_8409() {
        return random;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public long method_8510() {
        return time;
    }

    public class_7225.class_7874 method_30349() {
        return registries;
    }
}
