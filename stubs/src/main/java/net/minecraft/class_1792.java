// Stand-in for Minecraft 1.21.1 Item: max stack size, translation key and its English name from the mod's lang file.
package net.minecraft;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * getName resolves English text at once from the namespace's en_us.json, or else title-cases the
 * id path, where Minecraft returns a translatable text.
 */
public class class_1792 implements class_1935 {
    public static final int field_30887 = 64;
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    public int method_7882() {
        return maxCount;
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() {
        String key = method_7876();
        String namespace = key.split("\\.")[1];
        String name = LANG.computeIfAbsent(namespace, class_1792::loadLang).get(key);
        if (name == null) {
            StringBuilder readable = new StringBuilder();
            for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) {
                readable.append(readable.length() == 0 ? "" : " ").append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
            }
            name = readable.toString();
        }
        return class_2561.method_43470(name);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> loadLang(String namespace) {
        try (InputStream in = class_1792.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        } catch (java.io.IOException exception) {
            return Map.of();
        }
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public static class class_1793 {
        private int maxCount = field_30887;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
