/*
 * Holds the crate mod's settings as one static ConfigData snapshot read from voidcrates.json in
 * the loader's config directory, and serves them through static getters that clamp numbers,
 * normalise angles and fall back to built-in text, colours and reward tables. load() parses the
 * file with Gson, lets ConfigData.withMissingDefaults add absent values and repair invalid ones,
 * then writes the merged result back so the file lists every setting. A missing file is created
 * from defaults; an unreadable one is replaced by defaults in memory but left on disk. Each load()
 * call, whichever path it takes, increments a generation counter that callers can compare to
 * detect a reload.
 */
package com.dradavan.voidcrates.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dradavan.voidcrates.CrateRarity;
import com.dradavan.voidcrates.VoidCrates;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class VoidCratesConfig {
    /**
     * Pretty printing makes save() write indented JSON that stays editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initialises; save() creates the parent directories if they are
     * absent.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("voidcrates.json");
    /**
     * Starts as defaults, so every getter returns usable values even before load() runs; load()
     * replaces the whole object rather than mutating this one.
     */
    private static ConfigData data = ConfigData.defaults();
    /**
     * Incremented on all three paths of load(), including the failure path, and never reset.
     */
    private static int generation = 0;

    private VoidCratesConfig() {
    }

    public static void load() {
        // Missing file: defaults are written to disk, then a fresh defaults object becomes the
        // live data, so the serialised instance is not the one the getters read.
        if (!Files.exists(CONFIG_PATH)) {
            saveDefaults();
            data = ConfigData.defaults();
            generation++;
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Gson returns null for an empty file, which the next line maps to plain defaults.
            ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
            // withMissingDefaults mutates the parsed object in place and returns that same object.
            data = loaded == null ? ConfigData.defaults() : loaded.withMissingDefaults();
            // Writing the repaired data back adds keys the file lacked and stores reset values, so
            // after a successful load the file mirrors the live settings.
            save();
        } catch (Exception exception) {
            VoidCrates.LOGGER.error("Could not read config/voidcrates.json. Using safe defaults.", exception);
            data = ConfigData.defaults();
        }
        generation++;
    }

    public static int generation() { return generation; }
    /**
     * Floors at 1 tick, although load already replaces values of zero or less with 60.
     */
    public static int cooldownTicks() { return Math.max(1, data.cooldownTicks); }
    public static boolean consumeInteraction() { return data.consumeInteraction; }
    public static boolean runRewardCommands() { return data.runRewardCommands; }
    public static boolean requireMatchingKey() { return data.requireMatchingKey; }
    public static boolean consumeKey() { return data.consumeKey; }
    public static boolean useRouletteGui() { return data.useRouletteGui; }
    /**
     * Floors at 40 ticks: a configured 10 reads as 40, while 0 or negative values were already
     * reset to 100 during load.
     */
    public static int rouletteTicks() { return Math.max(40, data.rouletteTicks); }
    /**
     * Keeps the scale between 0.25 and 4.0, so 5.0 reads as 4.0.
     */
    public static float crateRenderScale() { return clamp(data.crateRenderScale, 0.25F, 4.0F); }
    /**
     * Offsets are limited to two blocks either way; NaN or infinite values read as 0.0.
     */
    public static double crateRenderOffsetX() { return clamp(data.crateRenderOffsetX, -2.0D, 2.0D); }
    public static double crateRenderOffsetY() { return clamp(data.crateRenderOffsetY, -2.0D, 2.0D); }
    public static double crateRenderOffsetZ() { return clamp(data.crateRenderOffsetZ, -2.0D, 2.0D); }
    public static boolean showCrateTitles() { return data.showCrateTitles; }
    /**
     * Only a lower bound here; on load anything below 1.90 has already been reset to 2.25.
     */
    public static double titleHeight() { return Math.max(0.1D, data.titleHeight); }
    public static float titleScale() { return clamp(data.titleScale, 0.005F, 0.1F); }
    /**
     * The name line prefers the two-line field nameText and falls back to the single-line text; if
     * both are blank it builds the display name plus " Crate".
     */
    public static String titleText(CrateRarity rarity) {
        CrateTitle title = data.titles.get(rarity.id());
        String text = title == null ? null : firstNonBlank(title.nameText, title.text);
        if (text == null || text.isBlank()) {
            text = rarity.displayName() + " Crate";
        }
        // Plain literal replacements; %rarity% is not a prefix of %rarity_display%, so replacing
        // it first leaves the longer token intact. With a display name of Epic, "%rarity_display%
        // Crate (%key%)" becomes "Epic Crate (Epic Key)".
        return text
                .replace("%rarity%", rarity.id())
                .replace("%rarity_display%", rarity.displayName())
                .replace("%key%", rarity.displayName() + " Key");
    }
    /**
     * Unlike the text lookup, color is tried before nameColor; an absent, blank or unparsable
     * value gives the rarity's built-in colour from defaultTitleColor.
     */
    public static int titleColor(CrateRarity rarity) {
        CrateTitle title = data.titles.get(rarity.id());
        String color = title == null ? null : firstNonBlank(title.color, title.nameColor);
        return parseRgb(color, defaultTitleColor(rarity));
    }


    /**
     * Reads only keyText, with no single-line fallback; the built-in template still goes through
     * the same placeholder substitution below.
     */
    public static String titleKeyText(CrateRarity rarity) {
        CrateTitle title = data.titles.get(rarity.id());
        String text = title == null ? null : title.keyText;
        if (text == null || text.isBlank()) {
            text = "Requires %rarity_display% Key";
        }
        return text
                .replace("%rarity%", rarity.id())
                .replace("%rarity_display%", rarity.displayName())
                .replace("%key%", rarity.displayName() + " Key");
    }

    /**
     * A missing or unparsable keyColor gives 0xF8F8F8, the same value the default titles store as
     * "#F8F8F8".
     */
    public static int titleKeyColor(CrateRarity rarity) {
        CrateTitle title = data.titles.get(rarity.id());
        String color = title == null ? null : title.keyColor;
        return parseRgb(color, 0x00F8F8F8);
    }

    /**
     * A per-rarity nameScale overrides the global titleScale; the default titles leave nameScale
     * null, so the global value applies unless the file sets one. Both paths are clamped to
     * 0.005..0.1.
     */
    public static float titleMainScale(CrateRarity rarity) {
        CrateTitle title = data.titles.get(rarity.id());
        Float scale = title == null ? null : title.nameScale;
        return clamp(scale == null ? data.titleScale : scale, 0.005F, 0.1F);
    }

    /**
     * Same lookup as titleMainScale but falling back to the global titleKeyScale, which defaults
     * to 0.021.
     */
    public static float titleKeyScale(CrateRarity rarity) {
        CrateTitle title = data.titles.get(rarity.id());
        Float scale = title == null ? null : title.keyScale;
        return clamp(scale == null ? data.titleKeyScale : scale, 0.005F, 0.1F);
    }

    /**
     * Bounded on read; load already replaces non-positive gap and spacing values with 11.0 and
     * 0.28.
     */
    public static double titleLineGap() { return clamp(data.titleLineGap, 4.0D, 40.0D); }
    public static double titleLineSpacingBlocks() { return clamp(data.titleLineSpacingBlocks, 0.05D, 1.5D); }
    /**
     * Display scales are bounded to 0.1..3.0; non-positive values were reset on load to 0.75 and
     * 0.55.
     */
    public static float titleNameDisplayScale() { return clamp(data.titleNameDisplayScale, 0.1F, 3.0F); }
    public static float titleKeyDisplayScale() { return clamp(data.titleKeyDisplayScale, 0.1F, 3.0F); }
    public static boolean titleShadow() { return data.titleShadow; }
    public static boolean titleSeeThrough() { return data.titleSeeThrough; }
    /**
     * Bounded to 4..128 blocks; non-positive values were reset on load to 64.
     */
    public static float titleViewRange() { return clamp(data.titleViewRange, 4.0F, 128.0F); }

    /**
     * These chat messages go through replaceRarity, which substitutes the two rarity tokens but
     * not %key%.
     */
    public static String noKeyMessage(CrateRarity rarity) {
        return replaceRarity(data.noKeyMessage, rarity);
    }

    public static String openingMessage(CrateRarity rarity) {
        return replaceRarity(data.openingMessage, rarity);
    }

    /**
     * %reward% is replaced after the rarity tokens, so a reward display text containing %rarity%
     * is inserted unchanged.
     */
    public static String rewardMessage(CrateRarity rarity, String rewardDisplay) {
        return replaceRarity(data.rewardMessage, rarity).replace("%reward%", rewardDisplay);
    }

    /**
     * Rarities without an entry get 0, although the default file stores 180 under each of its six
     * keys.
     */
    public static int rotationOffsetDegrees(CrateRarity rarity) {
        Integer value = data.rotationOffsetsDegrees.get(rarity.id());
        if (value == null) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so negatives are shifted up: -90 stays -90
        // after the modulo and becomes 270, while 450 becomes 90.
        int degrees = value % 360;
        if (degrees < 0) {
            degrees += 360;
        }
        return degrees;
    }

    /**
     * An absent or empty list falls back to that rarity's built-in table from a fresh defaults()
     * each call; otherwise the stored list itself is returned, not a copy.
     */
    public static List<RewardEntry> rewardsFor(CrateRarity rarity) {
        List<RewardEntry> rewards = data.rewards.get(rarity.id());
        if (rewards == null || rewards.isEmpty()) {
            return ConfigData.defaults().rewards.get(rarity.id());
        }
        return rewards;
    }

    public static boolean mythicUseAllCobblemonShinies() { return data.mythicUseAllCobblemonShinies; }
    /**
     * A null or blank value reads as "minecraft:nether_star", not as the model item string the
     * field starts with.
     */
    public static String mythicShinyPreviewItem() { return data.mythicShinyPreviewItem == null || data.mythicShinyPreviewItem.isBlank() ? "minecraft:nether_star" : data.mythicShinyPreviewItem; }
    /**
     * A null or empty list yields the seven built-in patterns from a fresh defaults object.
     */
    public static List<String> mythicShinyPreviewItemPatterns() {
        if (data.mythicShinyPreviewItemPatterns == null || data.mythicShinyPreviewItemPatterns.isEmpty()) {
            return ConfigData.defaults().mythicShinyPreviewItemPatterns;
        }
        return data.mythicShinyPreviewItemPatterns;
    }

    /**
     * Falls back through mythicShinyPreviewItem(), so a blank fallback item resolves to the
     * preview item or, failing that, to nether_star.
     */
    public static String mythicShinyPreviewFallbackItem() { return data.mythicShinyPreviewFallbackItem == null || data.mythicShinyPreviewFallbackItem.isBlank() ? mythicShinyPreviewItem() : data.mythicShinyPreviewFallbackItem; }
    public static String mythicShinyDisplayName() { return data.mythicShinyDisplayName == null || data.mythicShinyDisplayName.isBlank() ? "Shiny %pokemon_display%" : data.mythicShinyDisplayName; }
    public static String mythicShinyCommand() { return data.mythicShinyCommand == null || data.mythicShinyCommand.isBlank() ? "givepokemonother %player% %pokemon% shiny" : data.mythicShinyCommand; }
    /**
     * Weights below 1 read as 1.
     */
    public static int mythicShinyWeight() { return Math.max(1, data.mythicShinyWeight); }

    /**
     * Returns "" to mean no command: a missing key, a blank value or a say broadcast. Any other
     * command comes back trimmed.
     */
    public static String commandFor(CrateRarity rarity) {
        String command = data.commands.get(rarity.id());
        if (command == null || command.isBlank()) {
            return "";
        }
        String trimmed = command.trim();
        // Locale.ROOT keeps the prefix check independent of the default locale, so "SAY " and
        // "Minecraft:Say " match as well.
        String lower = trimmed.toLowerCase(Locale.ROOT);
        // Chat broadcasts through "say" are never run.
        if (lower.startsWith("say ") || lower.startsWith("minecraft:say ")) {
            return "";
        }
        return trimmed;
    }

    /**
     * Returns second without checking it, so the result is still null or blank when both arguments
     * are.
     */
    private static String firstNonBlank(String first, String second) {
        return first == null || first.isBlank() ? second : first;
    }

    /**
     * A blank template becomes "You opened a %rarity_display% Crate." before substitution, so an
     * emptied message still shows text.
     */
    private static String replaceRarity(String message, CrateRarity rarity) {
        String value = message == null || message.isBlank() ? "You opened a %rarity_display% Crate." : message;
        return value.replace("%rarity%", rarity.id()).replace("%rarity_display%", rarity.displayName());
    }

    /**
     * Sets the live data first because save() always serialises the static field.
     */
    private static void saveDefaults() {
        data = ConfigData.defaults();
        save();
    }

    /**
     * Overwrites the whole file with the current data; I/O failures are logged and not rethrown,
     * so load() carries on with the in-memory values.
     */
    private static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException exception) {
            VoidCrates.LOGGER.error("Could not write config/voidcrates.json", exception);
        }
    }

    /**
     * Takes the lower of value and max, then the higher of that and min; 0.2 with bounds 0.25..4.0
     * gives 0.25.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Non-finite input returns 0.0 directly; finite input is bounded like the float version, so
     * 3.5 with -2..2 gives 2.0.
     */
    private static double clamp(double value, double min, double max) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0.0D;
        }
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Accepts "#RRGGBB", "0xRRGGBB" or bare hex: one leading '#' is stripped, then a 0x prefix,
     * and any non-hex text returns the fallback.
     */
    private static int parseRgb(String value, int fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }
        String clean = value.trim();
        if (clean.startsWith("#")) {
            clean = clean.substring(1);
        }
        if (clean.startsWith("0x") || clean.startsWith("0X")) {
            clean = clean.substring(2);
        }
        try {
            // Only the low 24 bits are kept, so "#7F112233" gives 0x112233; eight digits starting
            // with 8 through F exceed int range, parseInt throws, and the fallback is returned.
            return Integer.parseInt(clean, 16) & 0x00FFFFFF;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * The switch has no default branch, so it must name every CrateRarity constant to compile; its
     * colours match the default title colour strings.
     */
    private static int defaultTitleColor(CrateRarity rarity) {
        return switch (rarity) {
            case COMMON -> 0x00D8D8D8;
            case UNCOMMON -> 0x0055FF55;
            case RARE -> 0x0055AAFF;
            case EPIC -> 0x00AA55FF;
            case LEGENDARY -> 0x00FFAA00;
            case MYTHIC -> 0x00FF55FF;
        };
    }
    /**
     * One weighted reward row as stored in the JSON. giveItem is a boxed Boolean, so an entry that
     * omits it stays null, distinct from an explicit false.
     */
    public static class RewardEntry {
        public String item;
        public int count;
        public int weight;
        public String displayName;
        public String command;
        public Boolean giveItem;

        /**
         * Gson uses this constructor when building entries from JSON.
         */
        public RewardEntry() {
        }

        /**
         * Used by the built-in tables: giveItem is set true, while displayName and command stay
         * null, and Gson leaves null fields out when saving.
         */
        public RewardEntry(String item, int count, int weight) {
            this.item = item;
            this.count = count;
            this.weight = weight;
            this.giveItem = true;
        }
    }

    /**
     * Per-rarity title settings: a name line and a key line, each with text, colour and an
     * optional scale.
     */
    public static class CrateTitle {
        // Single-line keys, used as fallbacks for the name line.
        public String text;
        public String color;

        // Two-line title settings.
        public String nameText;
        public String nameColor;
        /**
         * Boxed so an absent scale stays null and the getters can fall back to the global scale.
         */
        public Float nameScale;
        public String keyText;
        public String keyColor;
        public Float keyScale;

        public CrateTitle() {
        }

        /**
         * Writes the same text and colour into both the single-line and the name fields, so either
         * lookup order finds them; scales are left null.
         */
        public CrateTitle(String text, String color, String keyText, String keyColor) {
            this.text = text;
            this.color = color;
            this.nameText = text;
            this.nameColor = color;
            this.keyText = keyText;
            this.keyColor = keyColor;
        }

        /**
         * Cross-fills the paired fields, then applies the fallbacks, mutating this title and
         * returning it. If the file sets only nameText "X", text becomes "X"; if only text "Y",
         * nameText becomes "Y"; if neither, both take fallbackName.
         */
        public CrateTitle withDefaults(String fallbackName, String fallbackNameColor, String fallbackKey, String fallbackKeyColor, Float fallbackNameScale, Float fallbackKeyScale) {
            if (text == null || text.isBlank()) text = firstNonBlank(nameText, fallbackName);
            if (nameText == null || nameText.isBlank()) nameText = text;
            if (color == null || color.isBlank()) color = firstNonBlank(nameColor, fallbackNameColor);
            if (nameColor == null || nameColor.isBlank()) nameColor = color;
            if (keyText == null || keyText.isBlank()) keyText = fallbackKey;
            if (keyColor == null || keyColor.isBlank()) keyColor = fallbackKeyColor;
            // Null or non-positive scales take the fallback; with the built-in titles that
            // fallback is null, which sends the getters to the global scale.
            if (nameScale == null || nameScale <= 0.0F) nameScale = fallbackNameScale;
            if (keyScale == null || keyScale <= 0.0F) keyScale = fallbackKeyScale;
            return this;
        }
    }

    /**
     * Mirror of the JSON root. Gson builds it through the implicit no-arg constructor, so keys
     * absent from the file keep these initial values, while the maps start empty and are filled by
     * defaults() or withMissingDefaults. An explicit JSON null still sets a field to null, which
     * is why the repair pass checks for null.
     */
    public static class ConfigData {
        public boolean runRewardCommands = false;
        public boolean consumeInteraction = true;
        public boolean requireMatchingKey = true;
        public boolean consumeKey = true;
        public boolean useRouletteGui = true;
        public boolean showCrateTitles = true;
        public float crateRenderScale = 1.20F;
        public double crateRenderOffsetX = 0.00;
        public double crateRenderOffsetY = 0.00;
        public double crateRenderOffsetZ = 0.00;
        public double titleHeight = 2.25;
        public float titleScale = 0.032F;
        public float titleKeyScale = 0.021F;
        public double titleLineGap = 11.0;
        public double titleLineSpacingBlocks = 0.28;
        public float titleNameDisplayScale = 0.75F;
        public float titleKeyDisplayScale = 0.55F;
        public boolean titleShadow = true;
        public boolean titleSeeThrough = true;
        public float titleViewRange = 64.0F;
        public int cooldownTicks = 60;
        public int rouletteTicks = 100;
        public String noKeyMessage = "You need a %rarity_display% Key to open this crate.";
        public String openingMessage = "Opening %rarity_display% Crate...";
        public String rewardMessage = "You opened a %rarity_display% Crate and received %reward%.";
        public boolean mythicUseAllCobblemonShinies = true;
        /**
         * The same template string as the first entry of the default pattern list.
         */
        public String mythicShinyPreviewItem = "cobblemon:pokemon_model[cobblemon:pokemon_item={species:\"%pokemon_species_id%\",aspects:[\"shiny\"]}]";
        public String mythicShinyPreviewFallbackItem = "minecraft:nether_star";
        /**
         * Starts empty here; defaults() adds seven patterns, and the repair pass refills a list
         * left empty.
         */
        public List<String> mythicShinyPreviewItemPatterns = new ArrayList<>();
        public String mythicShinyDisplayName = "Shiny %pokemon_display%";
        public String mythicShinyCommand = "givepokemonother %player% %pokemon% shiny";
        public int mythicShinyWeight = 1;
        public Map<String, String> commands = new LinkedHashMap<>();
        public Map<String, Integer> rotationOffsetsDegrees = new LinkedHashMap<>();
        public Map<String, CrateTitle> titles = new LinkedHashMap<>();
        public Map<String, List<RewardEntry>> rewards = new LinkedHashMap<>();

        /**
         * Builds a fresh, fully populated instance on each call, so callers may mutate the result.
         * The commands map gets an empty entry for each CrateRarity id, while the other maps use
         * six fixed lowercase keys.
         */
        public static ConfigData defaults() {
            ConfigData config = new ConfigData();
            for (CrateRarity rarity : CrateRarity.values()) {
                config.commands.put(rarity.id(), "");
            }
            config.rotationOffsetsDegrees.put("common", 180);
            config.rotationOffsetsDegrees.put("uncommon", 180);
            config.rotationOffsetsDegrees.put("rare", 180);
            config.rotationOffsetsDegrees.put("epic", 180);
            config.rotationOffsetsDegrees.put("legendary", 180);
            config.rotationOffsetsDegrees.put("mythic", 180);
            config.titles.put("common", new CrateTitle("Common Crate", "#D8D8D8", "Requires Common Key", "#F8F8F8"));
            config.titles.put("uncommon", new CrateTitle("Uncommon Crate", "#55FF55", "Requires Uncommon Key", "#F8F8F8"));
            config.titles.put("rare", new CrateTitle("Rare Crate", "#55AAFF", "Requires Rare Key", "#F8F8F8"));
            config.titles.put("epic", new CrateTitle("Epic Crate", "#AA55FF", "Requires Epic Key", "#F8F8F8"));
            config.titles.put("legendary", new CrateTitle("Legendary Crate", "#FFAA00", "Requires Legendary Key", "#F8F8F8"));
            config.titles.put("mythic", new CrateTitle("Mythic Crate", "#FF55FF", "Requires Mythic Key", "#F8F8F8"));
            config.mythicShinyPreviewItemPatterns.add("cobblemon:pokemon_model[cobblemon:pokemon_item={species:\"%pokemon_species_id%\",aspects:[\"shiny\"]}]");
            config.mythicShinyPreviewItemPatterns.add("cobbleverse:%pokemon_path%_icon");
            config.mythicShinyPreviewItemPatterns.add("cobbleverse:%pokemon_path%");
            config.mythicShinyPreviewItemPatterns.add("%pokemon_namespace%:%pokemon_path%_icon");
            config.mythicShinyPreviewItemPatterns.add("%pokemon_namespace%:%pokemon_path%");
            config.mythicShinyPreviewItemPatterns.add("cobblemon:%pokemon_path%_icon");
            config.mythicShinyPreviewItemPatterns.add("cobblemon:%pokemon_path%");

            // Each built-in table's weights add up to 100, for example common 40+30+20+10, so each
            // weight equals that entry's percentage of its table's total.
            config.rewards.put("common", list(
                    reward("minecraft:cobblestone", 32, 40),
                    reward("minecraft:oak_planks", 32, 30),
                    reward("minecraft:glass", 16, 20),
                    reward("minecraft:coal_block", 2, 10)
            ));
            config.rewards.put("uncommon", list(
                    reward("minecraft:stone_bricks", 32, 35),
                    reward("minecraft:spruce_log", 24, 30),
                    reward("minecraft:iron_block", 2, 20),
                    reward("minecraft:lapis_block", 4, 15)
            ));
            config.rewards.put("rare", list(
                    reward("minecraft:quartz_block", 32, 30),
                    reward("minecraft:gold_block", 3, 25),
                    reward("minecraft:diamond", 4, 20),
                    reward("minecraft:amethyst_block", 16, 25)
            ));
            config.rewards.put("epic", list(
                    reward("minecraft:diamond_block", 2, 25),
                    reward("minecraft:emerald_block", 4, 25),
                    reward("minecraft:crying_obsidian", 16, 25),
                    reward("minecraft:shulker_box", 1, 25)
            ));
            config.rewards.put("legendary", list(
                    reward("minecraft:netherite_ingot", 1, 20),
                    reward("minecraft:beacon", 1, 20),
                    reward("minecraft:dragon_head", 1, 10),
                    reward("minecraft:diamond_block", 6, 50)
            ));
            config.rewards.put("mythic", list(
                    reward("minecraft:netherite_block", 1, 15),
                    reward("minecraft:elytra", 1, 15),
                    reward("minecraft:nether_star", 2, 20),
                    reward("minecraft:emerald_block", 16, 50)
            ));
            return config;
        }

        /**
         * Short factory for the table literals above.
         */
        private static RewardEntry reward(String item, int count, int weight) {
            return new RewardEntry(item, count, weight);
        }

        @SafeVarargs
        private static List<RewardEntry> list(RewardEntry... entries) {
            List<RewardEntry> list = new ArrayList<>();
            for (RewardEntry entry : entries) {
                list.add(entry);
            }
            return list;
        }

        /**
         * Repairs a freshly parsed object in place and returns it: maps set to null are replaced,
         * absent default keys are added, titles found in the file are merged field by field, and
         * invalid scalars are reset to the default values.
         */
        public ConfigData withMissingDefaults() {
            ConfigData defaults = defaults();
            // Captured before titles may be replaced below; a file without titles gets
            // showCrateTitles forced back on.
            boolean titlesWereMissing = titles == null || titles.isEmpty();
            if (commands == null) commands = new LinkedHashMap<>();
            if (rotationOffsetsDegrees == null) rotationOffsetsDegrees = new LinkedHashMap<>();
            if (titles == null) titles = new LinkedHashMap<>();
            if (rewards == null) rewards = new LinkedHashMap<>();
            // putIfAbsent keeps user values, including empty strings. Only the default keys are
            // lowercased, so a file key spelled "Common" stays as it is and a lowercase "common"
            // is added beside it.
            for (Map.Entry<String, String> entry : defaults.commands.entrySet()) commands.putIfAbsent(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
            for (Map.Entry<String, Integer> entry : defaults.rotationOffsetsDegrees.entrySet()) rotationOffsetsDegrees.putIfAbsent(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
            for (Map.Entry<String, CrateTitle> entry : defaults.titles.entrySet()) {
                String key = entry.getKey().toLowerCase(Locale.ROOT);
                CrateTitle defaultTitle = entry.getValue();
                CrateTitle title = titles.get(key);
                if (title == null) {
                    // The default title comes from the fresh defaults instance, so it is not
                    // shared with any other config object.
                    titles.put(key, defaultTitle);
                } else {
                    title.withDefaults(defaultTitle.nameText, defaultTitle.nameColor, defaultTitle.keyText, defaultTitle.keyColor, defaultTitle.nameScale, defaultTitle.keyScale);
                }
            }
            // Reward lists found in the file are kept as they are, even when empty; rewardsFor
            // falls back to the built-in table on read.
            for (Map.Entry<String, List<RewardEntry>> entry : defaults.rewards.entrySet()) rewards.putIfAbsent(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
            // Any command beginning "say %player% opened" is cleared through Map.Entry.setValue,
            // which changes the value without structurally modifying the map during iteration.
            // Null values are skipped here, and commandFor reads them as no command.
            for (Map.Entry<String, String> entry : commands.entrySet()) {
                String command = entry.getValue();
                if (command != null) {
                    String lower = command.trim().toLowerCase(Locale.ROOT);
                    if (lower.startsWith("say %player% opened") || lower.startsWith("minecraft:say %player% opened")) {
                        entry.setValue("");
                    }
                }
            }
            // Render scale only has to be positive here; the getter bounds it to 0.25..4.0.
            if (crateRenderScale <= 0.0F) crateRenderScale = defaults.crateRenderScale;
            if (Double.isNaN(crateRenderOffsetX) || Double.isInfinite(crateRenderOffsetX)) crateRenderOffsetX = defaults.crateRenderOffsetX;
            if (Double.isNaN(crateRenderOffsetY) || Double.isInfinite(crateRenderOffsetY)) crateRenderOffsetY = defaults.crateRenderOffsetY;
            if (Double.isNaN(crateRenderOffsetZ) || Double.isInfinite(crateRenderOffsetZ)) crateRenderOffsetZ = defaults.crateRenderOffsetZ;
            if (titlesWereMissing) showCrateTitles = true;
            // The second test covers the first: any height below 1.90, such as 1.5, resets to
            // 2.25.
            if (titleHeight <= 0.0D || titleHeight < 1.90D) titleHeight = defaults.titleHeight;
            if (titleScale <= 0.0F) titleScale = defaults.titleScale;
            if (titleKeyScale <= 0.0F) titleKeyScale = defaults.titleKeyScale;
            if (titleLineGap <= 0.0D) titleLineGap = defaults.titleLineGap;
            if (titleLineSpacingBlocks <= 0.0D) titleLineSpacingBlocks = defaults.titleLineSpacingBlocks;
            if (titleNameDisplayScale <= 0.0F) titleNameDisplayScale = defaults.titleNameDisplayScale;
            if (titleKeyDisplayScale <= 0.0F) titleKeyDisplayScale = defaults.titleKeyDisplayScale;
            if (titleViewRange <= 0.0F) titleViewRange = defaults.titleViewRange;
            // Tick counts of zero or less reset to 60 and 100.
            if (cooldownTicks <= 0) cooldownTicks = defaults.cooldownTicks;
            if (rouletteTicks <= 0) rouletteTicks = defaults.rouletteTicks;
            if (noKeyMessage == null || noKeyMessage.isBlank()) noKeyMessage = defaults.noKeyMessage;
            if (openingMessage == null || openingMessage.isBlank()) openingMessage = defaults.openingMessage;
            if (rewardMessage == null || rewardMessage.isBlank()) rewardMessage = defaults.rewardMessage;
            if (mythicShinyPreviewItem == null || mythicShinyPreviewItem.isBlank()) mythicShinyPreviewItem = defaults.mythicShinyPreviewItem;
            if (mythicShinyPreviewFallbackItem == null || mythicShinyPreviewFallbackItem.isBlank()) mythicShinyPreviewFallbackItem = defaults.mythicShinyPreviewFallbackItem;
            if (mythicShinyPreviewItemPatterns == null) mythicShinyPreviewItemPatterns = new ArrayList<>();
            if (mythicShinyPreviewItemPatterns.isEmpty()) {
                mythicShinyPreviewItemPatterns.addAll(defaults.mythicShinyPreviewItemPatterns);
            } else {
                // Put the Cobblemon model item preview first if it is missing, keeping custom patterns.
                String cobblemonModel = defaults.mythicShinyPreviewItemPatterns.get(0);
                // A custom list that already holds the model pattern at any position keeps its
                // order unchanged; only a list lacking it is shifted back by one.
                if (!mythicShinyPreviewItemPatterns.contains(cobblemonModel)) {
                    mythicShinyPreviewItemPatterns.add(0, cobblemonModel);
                }
            }
            if (mythicShinyDisplayName == null || mythicShinyDisplayName.isBlank()) mythicShinyDisplayName = defaults.mythicShinyDisplayName;
            if (mythicShinyCommand == null || mythicShinyCommand.isBlank()) mythicShinyCommand = defaults.mythicShinyCommand;
            // Weights of zero or less reset to 1, matching the getter's floor.
            if (mythicShinyWeight <= 0) mythicShinyWeight = defaults.mythicShinyWeight;
            return this;
        }
    }
}
