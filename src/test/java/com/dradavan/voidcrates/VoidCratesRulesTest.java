/*
 * Checks the rules behind the config, the rewards and the rarity lookup, mostly by calling them
 * directly after configure has written a file and reloaded it. It covers how a partial or broken
 * config is filled in and cleaned, how reward entries are clamped or replaced, how a command
 * reward fills its placeholders, and how shiny rewards are built from the datapack species. The
 * config returns to its defaults after each test.
 */
package com.dradavan.voidcrates;

import static com.dradavan.voidcrates.TestHost.HOST;
import static com.dradavan.voidcrates.TestHost.configure;
import static com.dradavan.voidcrates.TestHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradavan.voidcrates.config.VoidCratesConfig;
import com.dradavan.voidcrates.reward.CobblemonShinyRewardProvider;
import com.dradavan.voidcrates.reward.CrateReward;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1802;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VoidCratesRulesTest {
    @AfterEach
    void restoreDefaults() {
        configure("{}");
    }

    @Test
    void configCompletesAPartialFileAndCleansItsValues() throws Exception {
        // Only a few keys are given; the reload writes the missing ones back with defaults, which
        // is why the saved file gains mythic rewards.
        configure("{\"cooldownTicks\": 5, \"titleHeight\": 1.5, \"titleScale\": 0.05, \"titleKeyScale\": 0.04,"
                + " \"commands\": {\"rare\": \"say hi\", \"epic\": \"/give %player% minecraft:diamond \"},"
                + " \"rotationOffsetsDegrees\": {\"rare\": -90, \"epic\": 450},"
                + " \"titles\": {\"rare\": {\"color\": \"#123456\"}, \"epic\": {\"color\": \"0xABCDEF\"}, \"mythic\": {\"color\": \"nonsense\"}}}");
        var written = JsonParser.parseString(Files.readString(TestHost.GAME_DIR.resolve("config/voidcrates.json"))).getAsJsonObject();
        assertEquals(5, written.get("cooldownTicks").getAsInt());
        assertTrue(written.getAsJsonObject("rewards").has("mythic"));
        assertEquals(5, VoidCratesConfig.cooldownTicks());
        // A titleHeight of 1.5 in the file still reads back as 2.25.
        assertEquals(2.25D, VoidCratesConfig.titleHeight());
        // A command without a leading slash becomes an empty string, while one with a slash is
        // kept and loses its trailing space.
        assertEquals("", VoidCratesConfig.commandFor(CrateRarity.RARE));
        assertEquals("/give %player% minecraft:diamond", VoidCratesConfig.commandFor(CrateRarity.EPIC));
        // Offsets wrap into the range 0 to 359: -90 + 360 = 270 and 450 - 360 = 90.
        assertEquals(270, VoidCratesConfig.rotationOffsetDegrees(CrateRarity.RARE));
        assertEquals(90, VoidCratesConfig.rotationOffsetDegrees(CrateRarity.EPIC));
        // Both #RRGGBB and 0x forms are accepted; an unparseable value falls back to the rarity's
        // default, 0xFF55FF for mythic.
        assertEquals(0x123456, VoidCratesConfig.titleColor(CrateRarity.RARE));
        assertEquals(0xABCDEF, VoidCratesConfig.titleColor(CrateRarity.EPIC));
        assertEquals(0xFF55FF, VoidCratesConfig.titleColor(CrateRarity.MYTHIC));
        assertEquals("Requires Rare Key", VoidCratesConfig.titleKeyText(CrateRarity.RARE));
        assertEquals(0.05F, VoidCratesConfig.titleMainScale(CrateRarity.RARE));
        assertEquals(0.04F, VoidCratesConfig.titleKeyScale(CrateRarity.RARE));
    }

    @Test
    void anUnreadableConfigFallsBackToTheDefaults() {
        configure("{\"cooldownTicks\": 5}");
        int generation = VoidCratesConfig.generation();
        // Broken JSON brings back the defaults, with the cooldown at 60 again, yet still counts as
        // a reload and raises the generation by one, so placed crates re-apply it.
        configure("{ not json");
        assertEquals(60, VoidCratesConfig.cooldownTicks());
        assertEquals(generation + 1, VoidCratesConfig.generation());
    }

    @Test
    void rewardsClampTheirCountAndFallBackToStone() {
        // Counts are clamped to 1 to 64, so 100 gives 64 and 0 gives 1. An unknown id, a malformed
        // id and a null entry all give stone.
        assertEquals(64, CrateReward.fromConfig(new VoidCratesConfig.RewardEntry("minecraft:diamond", 100, 1)).stack().method_7947());
        assertEquals(1, CrateReward.fromConfig(new VoidCratesConfig.RewardEntry("minecraft:diamond", 0, 1)).stack().method_7947());
        assertEquals(class_1802.field_20391, CrateReward.fromConfig(new VoidCratesConfig.RewardEntry("minecraft:no_such_item", 1, 1)).stack().method_7909());
        assertEquals(class_1802.field_20391, CrateReward.fromConfig(new VoidCratesConfig.RewardEntry("Not An Id!", 1, 1)).stack().method_7909());
        assertEquals("1x Stone", CrateReward.fromConfig(null).displayName());
    }

    @Test
    void aCommandRewardRunsWithItsPlaceholdersFilledAndGivesNoItem() {
        // With giveItem false the command runs, but the emerald block is not given.
        configure("{\"useRouletteGui\": false, \"rewards\": {\"common\": [{\"item\": \"minecraft:emerald_block\", \"count\": 1, \"weight\": 1,"
                + " \"displayName\": \"Gem\", \"command\": \"/reward %player% %rarity% %rarity_display% %reward%\", \"giveItem\": false}]}}");
        int blocks = TestHost.count(CrateReward.resolveItem("minecraft:emerald_block", null));
        String printed = run("give voidcrates:common_crate", "place 200 64 0", "give voidcrates:common_key", "use 200 64 0");
        // The command runs as the server, without its slash and with each placeholder filled:
        // Steve, common, Common, Gem. No such command exists, so it reports an error.
        assertTrue(printed.contains("[error to Server] Unknown or incomplete command: reward Steve common Common Gem"));
        assertTrue(printed.contains("You opened a Common Crate and received Gem."));
        assertEquals(blocks, TestHost.count(CrateReward.resolveItem("minecraft:emerald_block", null)));
    }

    @Test
    void shinyRewardsSkipUnimplementedSpeciesAndFollowTheDexWithReadableNamesAndIds() {
        List<CrateReward> rewards = CobblemonShinyRewardProvider.buildRewards(HOST.server);
        // The rewards come in dex order, bulbasaur (1) then mr_mime (122), with fakemon, which has
        // no number, last. An id outside cobblemon keeps its namespace.
        assertEquals(3, rewards.size());
        assertEquals("Shiny Bulbasaur", rewards.get(0).displayName());
        assertEquals("givepokemonother %player% bulbasaur shiny", rewards.get(0).command());
        assertEquals("Shiny Mr Mime", rewards.get(1).displayName());
        assertEquals("givepokemonother %player% mypack:fakemon shiny", rewards.get(2).command());
        assertEquals(class_1802.field_8137, rewards.get(2).stack().method_7909());
        assertEquals("Shiny Fakemon", rewards.get(2).stack().method_7964().getString());
    }

    @Test
    void rarityByIdIgnoresCaseAndFallsBackToCommon() {
        // Ids match regardless of case, and an unknown id gives COMMON.
        assertEquals(CrateRarity.LEGENDARY, CrateRarity.byId("LEGENDARY"));
        assertEquals(CrateRarity.COMMON, CrateRarity.byId("nope"));
    }
}
