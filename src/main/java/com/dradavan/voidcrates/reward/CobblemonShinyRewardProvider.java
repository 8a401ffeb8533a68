/*
 * Builds one command reward per species found in the server's loaded data, for the Mythic shiny
 * pool. It scans every JSON file under the species resource directory, skips non-objects and files
 * marked implemented false, derives ids and a display name, keeps the first entry per species id,
 * and sorts by national dex number with missing or non-positive numbers last and ties broken by
 * species id. Each entry then fills the configured display name, command and preview patterns
 * through placeholder substitution. The preview falls through a chain of configured items to a
 * hard-coded named item.
 */
package com.dradavan.voidcrates.reward;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;
import com.dradavan.voidcrates.VoidCrates;
import com.dradavan.voidcrates.config.VoidCratesConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class CobblemonShinyRewardProvider {
    private CobblemonShinyRewardProvider() {
    }

    /**
     * Rescans the resources on every call; the list is empty when no species could be read, and
     * every reward gets the same configured weight.
     */
    public static List<CrateReward> buildRewards(MinecraftServer server) {
        List<PokemonSpeciesEntry> entries = collectSpecies(server);
        List<CrateReward> rewards = new ArrayList<>();
        for (PokemonSpeciesEntry entry : entries) {
            String display = applyPokemonPlaceholders(VoidCratesConfig.mythicShinyDisplayName(), entry);
            String command = applyPokemonPlaceholders(VoidCratesConfig.mythicShinyCommand(), entry);
            class_1799 previewStack = previewStackFor(server, entry, display);
            rewards.add(CrateReward.commandReward(previewStack, display, command, VoidCratesConfig.mythicShinyWeight()));
        }
        return rewards;
    }

    /**
     * Runs the full scan again only to count it, so it costs as much as buildRewards.
     */
    public static int countSpecies(MinecraftServer server) {
        return collectSpecies(server).size();
    }

    /**
     * Tries each configured pattern with placeholders filled, then the two fixed config items, and
     * finally a hard-coded item named after the reward; a null or empty parse moves on to the next
     * option.
     */
    private static class_1799 previewStackFor(MinecraftServer server, PokemonSpeciesEntry entry, String displayName) {
        for (String pattern : VoidCratesConfig.mythicShinyPreviewItemPatterns()) {
            String candidate = applyPokemonPlaceholders(pattern, entry);
            class_1799 parsed = parseItemStack(server, candidate, displayName);
            if (parsed != null && !parsed.method_7960()) {
                return parsed;
            }
        }

        class_1799 configuredFallback = parseItemStack(server, VoidCratesConfig.mythicShinyPreviewFallbackItem(), displayName);
        if (configuredFallback != null && !configuredFallback.method_7960()) {
            return configuredFallback;
        }

        class_1799 legacyFallback = parseItemStack(server, VoidCratesConfig.mythicShinyPreviewItem(), displayName);
        if (legacyFallback != null && !legacyFallback.method_7960()) {
            return legacyFallback;
        }

        class_1799 fallback = new class_1799(class_1802.field_8137);
        fallback.method_57379(class_9334.field_49631, class_2561.method_43470(displayName));
        return fallback;
    }

    private static class_1799 parseItemStack(MinecraftServer server, String itemString, String displayName) {
        if (itemString == null || itemString.isBlank()) {
            return null;
        }

        String clean = itemString.trim();
        try {
            // The first attempt uses the command item-argument syntax, so a string can carry an id
            // plus components; parse errors are swallowed and the plain-id path below runs
            // instead.
            class_2290 parsedItem = class_2287.method_9776(class_2170.method_46732(server.method_30611())).method_9778(new StringReader(clean));
            class_1799 parsed = parsedItem.method_9781(1, false);
            if (!parsed.method_7960()) {
                return parsed;
            }
        } catch (Exception ignored) {
            // Fall through to plain item id parsing.
        }

        try {
            class_2960 identifier = class_2960.method_60654(clean);
            class_1792 resolved = class_7923.field_41178.method_10223(identifier);
            // The item registry returns air for unknown ids rather than null, so air counts as no
            // match.
            if (resolved == class_1802.field_8162) {
                return null;
            }
            return new class_1799(resolved);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String applyPokemonPlaceholders(String template, PokemonSpeciesEntry entry) {
        // A null template yields an empty result. The bare %pokemon% token cannot match inside the
        // longer tokens, because those go on with an underscore rather than a percent sign.
        String safe = template == null ? "" : template;
        return safe
                .replace("%pokemon%", entry.commandId())
                .replace("%pokemon_id%", entry.commandId())
                .replace("%pokemon_species_id%", entry.speciesId())
                .replace("%pokemon_display%", entry.displayName())
                .replace("%pokemon_namespace%", entry.namespace())
                .replace("%pokemon_path%", entry.path());
    }

    private static List<PokemonSpeciesEntry> collectSpecies(MinecraftServer server) {
        Map<String, PokemonSpeciesEntry> unique = new LinkedHashMap<>();
        try {
            // Lists every resource under the species directory in all namespaces whose path ends
            // in .json.
            Map<class_2960, class_3298> resources = server.method_34864().method_14488(
                    "species",
                    id -> id.method_12832().endsWith(".json")
            );

            for (Map.Entry<class_2960, class_3298> resourceEntry : resources.entrySet()) {
                class_2960 resourceId = resourceEntry.getKey();
                try (Reader reader = new InputStreamReader(resourceEntry.getValue().method_14482(), StandardCharsets.UTF_8)) {
                    JsonElement root = JsonParser.parseReader(reader);
                    if (!root.isJsonObject()) {
                        continue;
                    }
                    JsonObject object = root.getAsJsonObject();
                    // Only an explicit false skips a species; a missing or non-primitive
                    // implemented field counts as implemented.
                    if (object.has("implemented") && object.get("implemented").isJsonPrimitive() && !object.get("implemented").getAsBoolean()) {
                        continue;
                    }

                    String path = pathFromResource(resourceId);
                    String commandId = commandIdFromResource(resourceId, path);
                    if (commandId.isBlank() || path.isBlank()) {
                        continue;
                    }

                    // The namespace keeps dots, unlike the path, which keeps only letters, digits,
                    // underscores and hyphens.
                    String namespace = resourceId.method_12836().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "");
                    String speciesId = namespace + ":" + path;
                    String displayName = displayNameFromJson(object, commandId);
                    int dexNumber = dexNumberFromJson(object);
                    // putIfAbsent keeps the first resource seen for a species id, so duplicates
                    // later in iteration order are dropped.
                    unique.putIfAbsent(speciesId, new PokemonSpeciesEntry(commandId, speciesId, namespace, path, displayName, dexNumber, resourceId.toString()));
                } catch (Exception exception) {
                    // A bad file is logged at debug level and skipped, so one broken resource does
                    // not stop the scan.
                    VoidCrates.LOGGER.debug("Skipping invalid Cobbleverse species resource {}", resourceId, exception);
                }
            }
        } catch (Exception exception) {
            // If the scan itself fails, whatever was collected so far is still sorted and
            // returned.
            VoidCrates.LOGGER.warn("Could not scan Cobbleverse species resources for Mythic shiny rewards. Falling back to configured rewards.", exception);
        }

        List<PokemonSpeciesEntry> entries = new ArrayList<>(unique.values());
        // For example dex 25 sorts first, while a species with dex 0 and one with no number both
        // map to Integer.MAX_VALUE and are ordered by species id.
        entries.sort(Comparator
                .comparingInt((PokemonSpeciesEntry entry) -> entry.dexNumber() <= 0 ? Integer.MAX_VALUE : entry.dexNumber())
                .thenComparing(PokemonSpeciesEntry::speciesId));
        return entries;
    }

    /**
     * For example 'foo:species/abc/some_name.json' yields 'some_name': only the last path segment
     * survives, and characters outside a-z, 0-9, _ and - are removed, dots included.
     */
    private static String pathFromResource(class_2960 resourceId) {
        String path = resourceId.method_12832();
        int slash = path.lastIndexOf('/');
        String file = slash >= 0 ? path.substring(slash + 1) : path;
        if (file.endsWith(".json")) {
            file = file.substring(0, file.length() - ".json".length());
        }
        return file.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "");
    }

    /**
     * The namespace named in the check gets the bare path as its command id; any other gets
     * namespace:path, so the example above becomes 'foo:some_name'.
     */
    private static String commandIdFromResource(class_2960 resourceId, String path) {
        if ("cobblemon".equals(resourceId.method_12836())) {
            return path;
        }
        String namespace = resourceId.method_12836().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "");
        return namespace + ":" + path;
    }

    /**
     * Prefers a non-blank name field; otherwise it title-cases the command id split on ':', '_'
     * and '-', so 'foo:some_name' becomes 'Foo Some Name'.
     */
    private static String displayNameFromJson(JsonObject object, String fallbackCommandId) {
        if (object.has("name") && object.get("name").isJsonPrimitive()) {
            String name = object.get("name").getAsString();
            if (name != null && !name.isBlank()) {
                return name;
            }
        }
        String[] pieces = fallbackCommandId.replace(':', ' ').replace('_', ' ').replace('-', ' ').split(" ");
        StringBuilder builder = new StringBuilder();
        for (String piece : pieces) {
            if (piece.isBlank()) {
                continue;
            }
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(piece.charAt(0)));
            if (piece.length() > 1) {
                builder.append(piece.substring(1));
            }
        }
        // The raw id is returned only when every piece was blank.
        return builder.isEmpty() ? fallbackCommandId : builder.toString();
    }

    /**
     * A missing, non-primitive or non-numeric value yields Integer.MAX_VALUE, which the sort
     * places last.
     */
    private static int dexNumberFromJson(JsonObject object) {
        if (object.has("nationalPokedexNumber") && object.get("nationalPokedexNumber").isJsonPrimitive()) {
            try {
                return object.get("nationalPokedexNumber").getAsInt();
            } catch (Exception ignored) {
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * speciesId is the key for removing duplicates and the tiebreaker in the sort.
     */
    private record PokemonSpeciesEntry(String commandId, String speciesId, String namespace, String path, String displayName, int dexNumber, String sourceId) {
    }
}
