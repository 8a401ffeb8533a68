/*
 * Plays the mod through the shared host as a player would. Each test places crates at its own x,
 * runs give, use, tick, sneak and similar actions as text, and then checks block state, inventory,
 * printed messages and the crate's block entity. Tick counts pin down timings such as the 60-tick
 * cooldown and the 100-tick roulette. After each test the player returns to permission level 4 and
 * the config to its defaults, so no test leaks settings into another.
 */
package com.dradavan.voidcrates;

import static com.dradavan.voidcrates.TestHost.HOST;
import static com.dradavan.voidcrates.TestHost.configure;
import static com.dradavan.voidcrates.TestHost.count;
import static com.dradavan.voidcrates.TestHost.run;
import static com.dradavan.voidcrates.TestHost.state;
import static com.dradavan.voidcrates.TestHost.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradavan.voidcrates.block.CrateBlock;
import com.dradavan.voidcrates.block.CrateBlockEntity;
import com.dradavan.voidcrates.client.CrateBlockEntityModel;
import com.dradavan.voidcrates.reward.CobblemonShinyRewardProvider;
import com.dradavan.voidcrates.reward.CrateReward;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VoidCratesJobsTest {
    /**
     * Turns the roulette screen off, so a use hands the reward over at once.
     */
    private static final String NO_ROULETTE = "{\"useRouletteGui\": false}";
    private static final class_1792 DIAMOND = class_7923.field_41178.method_10223(class_2960.method_60654("diamond"));

    @AfterEach
    void restoreDefaults() {
        // Undoes the op 1 set in the reload permission test; it has to run before configure, whose
        // reload needs level 2.
        run("op 4");
        configure("{}");
    }

    private static CrateBlockEntity crate(int x) {
        return (CrateBlockEntity) HOST.world.method_8321(TestHost.pos(x));
    }

    private static String place(String rarity, int x) {
        // The single tick lets tick see the new crate, apply the config and spawn its titles.
        return run("give voidcrates:" + rarity + "_crate", "place " + x + " 64 0", "tick");
    }

    @Test
    void startRegistersCratesKeysRenderPartsBlockEntityCommandsAndTab() {
        assertTrue(class_7923.field_41175.method_10250(class_2960.method_60655("voidcrates", "mythic_crate")));
        assertTrue(class_7923.field_41178.method_10250(class_2960.method_60655("voidcrates", "mythic_key")));
        assertTrue(class_7923.field_41178.method_10250(class_2960.method_60655("voidcrates", "common_crate_lid_render")));
        assertNotNull(class_7923.field_41181.method_10223(class_2960.method_60655("voidcrates", "crate")));
        assertTrue(run("/voidcrates reload").contains("VoidCrates config reloaded."));
        // Tab lists crate then key for each rarity, from common up to mythic.
        assertTrue(run("tab").contains("[voidcrates:common_crate, voidcrates:common_key, voidcrates:uncommon_crate, voidcrates:uncommon_key, "
                + "voidcrates:rare_crate, voidcrates:rare_key, voidcrates:epic_crate, voidcrates:epic_key, "
                + "voidcrates:legendary_crate, voidcrates:legendary_key, voidcrates:mythic_crate, voidcrates:mythic_key]"));
    }

    @Test
    void missingConfigIsWrittenWithDefaults() throws Exception {
        // Deletes the file earlier reloads wrote, so this reload has to write it afresh with
        // defaults.
        Files.delete(TestHost.GAME_DIR.resolve("config/voidcrates.json"));
        run("/voidcrates reload");
        var written = JsonParser.parseString(Files.readString(TestHost.GAME_DIR.resolve("config/voidcrates.json"))).getAsJsonObject();
        assertEquals(60, written.get("cooldownTicks").getAsInt());
        assertEquals("minecraft:spruce_log", written.getAsJsonObject("rewards").getAsJsonArray("uncommon").get(1).getAsJsonObject().get("item").getAsString());
    }

    @Test
    void placedCrateFacesThePlayerAndGetsTwoTitles() {
        // A player facing east gets a crate facing west, back toward them. The title heights trace
        // as 64 + 2.25 = 66.25 and 66.25 - 0.28 = 65.97.
        run("face east");
        place("rare", 10);
        assertEquals(class_2350.field_11039, state(10).method_11654(CrateBlock.FACING));
        assertEquals(2, titles(10).size());
        String shown = run("show");
        assertTrue(shown.contains("text display \"Rare Crate\" color #55AAFF at (10.500, 66.250, 0.500) scale 0.75 billboard center view range 64.0 flags 3"));
        assertTrue(shown.contains("text display \"Requires Rare Key\" color #F8F8F8 at (10.500, 65.970, 0.500) scale 0.55 billboard center view range 64.0 flags 3"));
        // Restores the north facing that the other tests' placements assume.
        run("face north");
    }

    @Test
    void sneakingWithAnEmptyHandRotatesTheCrateClockwise() {
        place("common", 20);
        assertEquals(class_2350.field_11035, state(20).method_11654(CrateBlock.FACING));
        // Sneak toggles on, then an empty-handed use turns the crate clockwise from south to west,
        // then sneak toggles off; the crate stays shut.
        run("sneak", "use 20 64 0", "sneak");
        assertEquals(class_2350.field_11039, state(20).method_11654(CrateBlock.FACING));
        assertFalse(state(20).method_11654(CrateBlock.OPEN));
    }

    @Test
    void withoutTheMatchingKeyThePlayerIsToldAndTheCrateStaysShut() {
        place("common", 30);
        // The player holds a rare key, so the common crate refuses and the key is not used up.
        String printed = run("give voidcrates:rare_key", "use 30 64 0");
        assertTrue(printed.contains("You need a Common Key to open this crate."));
        assertFalse(state(30).method_11654(CrateBlock.OPEN));
        assertEquals(1, HOST.player.method_6047().method_7947());
    }

    @Test
    void withTheKeyAndNoRouletteTheRewardIsGivenAndShown() {
        configure("{\"useRouletteGui\": false, \"rewards\": {\"rare\": [{\"item\": \"minecraft:diamond\", \"count\": 4, \"weight\": 1}]}}");
        place("rare", 40);
        int diamonds = count(DIAMOND);
        // Two keys make the use visible: one key is left in hand, and the configured single reward
        // of 4 diamonds is added.
        String printed = run("give voidcrates:rare_key 2", "use 40 64 0");
        assertEquals(1, HOST.player.method_6047().method_7947());
        assertEquals(diamonds + 4, count(DIAMOND));
        assertTrue(printed.contains("You opened a Rare Crate and received 4x Diamond."));
        assertTrue(state(40).method_11654(CrateBlock.OPEN));
        assertEquals("4 minecraft:diamond", crate(40).getDisplayedRewardStack().toString());

        place("rare", 41);
        // In creative mode the key is not used up, so both remain; the second creative switches
        // the mode back.
        run("give voidcrates:rare_key 2", "creative", "use 41 64 0", "creative");
        assertTrue(state(41).method_11654(CrateBlock.OPEN));
        assertEquals(2, HOST.player.method_6047().method_7947());

        // A reward that only partly fits: what is left over is dropped, once.
        place("rare", 42);
        run("give voidcrates:rare_key 2");
        // Fills slots 1 to 35 so that only 2 diamonds fit onto the 62 in slot 1, while slot 0
        // holds the keys. Of the 4 diamonds won, 2 go into the inventory and 2 are dropped.
        for (int slot = 1; slot < 36; slot++) {
            HOST.player.method_31548().method_5447(slot, slot == 1 ? new class_1799(DIAMOND, 62) : new class_1799(class_1802.field_20391, 64));
        }
        String dropped = run("use 42 64 0");
        // Clears the packed inventory so later steps start with room.
        HOST.player.method_31548().method_5448();
        assertTrue(dropped.contains("[drop] Steve dropped 2 minecraft:diamond"));
    }

    @Test
    void theRouletteHandsOverTheRewardAfterRouletteTicksWithItInTheMiddleSlot() {
        place("epic", 50);
        run("give voidcrates:epic_key", "use 50 64 0");
        // With the default config, the use opens a 27-slot chest screen for the roulette.
        class_1707 screen = (class_1707) HOST.player.field_7512;
        assertEquals(27, screen.method_7629().method_5439());
        // The winner is already on the crate's display, although it has not been handed over yet.
        class_1799 won = crate(50).getDisplayedRewardStack();
        int before = count(won.method_7909());
        // Nothing is handed over for 99 ticks. The 100th tick delivers the reward, which then sits
        // in slot 13, the middle of the 3-by-9 grid.
        assertFalse(run("tick 99").contains("received"));
        assertTrue(run("tick").contains("You opened a Epic Crate and received"));
        assertEquals(before + won.method_7947(), count(won.method_7909()));
        assertEquals(won.toString(), screen.method_7629().method_5438(13).toString());
        // Clicking the shown reward neither removes it nor gives it a second time.
        run("click 13");
        assertEquals(won.toString(), screen.method_7629().method_5438(13).toString());
        assertEquals(before + won.method_7947(), count(won.method_7909()));
        run("tick 41");

        // A spin waits for a player who left, and hands the reward over once they are back.
        place("epic", 51);
        run("give voidcrates:epic_key", "use 51 64 0");
        class_1799 waiting = crate(51).getDisplayedRewardStack();
        int beforeLeaving = count(waiting.method_7909());
        // The player is taken off the server's list for 150 ticks, longer than the spin, and still
        // receives the reward after rejoining.
        HOST.server.method_3760().players.remove(HOST.player);
        run("tick 150");
        HOST.server.method_3760().players.add(HOST.player);
        run("tick 141");
        assertEquals(beforeLeaving + waiting.method_7947(), count(waiting.method_7909()));

        // Opening another crate mid-spin hands the first spin's reward over at once.
        place("epic", 52);
        place("epic", 53);
        // Five ticks into the first spin, using the second crate hands over the first crate's
        // reward straight away, as the message and the count show.
        run("give voidcrates:epic_key 2", "use 52 64 0", "tick 5");
        class_1799 first = crate(52).getDisplayedRewardStack();
        int beforeSecond = count(first.method_7909());
        assertTrue(run("use 53 64 0").contains("You opened a Epic Crate and received"));
        assertEquals(beforeSecond + first.method_7947(), count(first.method_7909()));
        run("tick 141");
    }

    @Test
    void theCrateClosesAfterCooldownTicksAndOpensAgain() {
        configure(NO_ROULETTE);
        place("uncommon", 60);
        // The default cooldown is 60: after 59 ticks the crate is still open, and the next tick
        // shuts it and clears the shown reward.
        run("give voidcrates:uncommon_key 2", "use 60 64 0", "tick 59");
        assertTrue(state(60).method_11654(CrateBlock.OPEN));
        run("tick");
        assertFalse(state(60).method_11654(CrateBlock.OPEN));
        assertTrue(crate(60).getDisplayedRewardStack().method_7960());
        run("use 60 64 0");
        assertTrue(state(60).method_11654(CrateBlock.OPEN));
    }

    @Test
    void aFrameDrawsTheBaseTheLidAndTheHoveringRewardOfAnOpenCrate() {
        configure(NO_ROULETTE);
        place("legendary", 70);
        // Ten ticks plus a partial tick of 0.5 puts the lid at 10.5 / 20 = 0.525 in
        // getClientOpenProgress.
        run("give voidcrates:legendary_key", "use 70 64 0", "tick 10");
        String frame = run("render 0.5");
        // The base is drawn from the rarity's base render item at the block centre, and the reward
        // is drawn in ground mode.
        assertTrue(frame.contains("item 1 voidcrates:legendary_crate_base_render mode none at (70.500, 64.5"));
        assertTrue(frame.contains("item 1 voidcrates:legendary_crate_lid_render mode none"));
        assertTrue(frame.contains("item " + crate(70).getDisplayedRewardStack() + " mode ground"));
    }

    @Test
    void reloadAppliesAnEditedConfigToAPlacedCrateAndNeedsPermissionLevelTwo() {
        place("rare", 80);
        configure("{\"crateRenderScale\": 2.0, \"titles\": {\"rare\": {\"nameText\": \"Grand Rare\"}}}");
        // On this tick the crate sees the new generation, re-applies its scale and replaces its
        // titles: the new name shows and there are still two lines, not four.
        String shown = run("tick", "show");
        assertEquals(2.0F, crate(80).getRenderScale());
        assertEquals(2, titles(80).size());
        assertTrue(shown.contains("text display \"Grand Rare\" color #55AAFF at (80.500"));
        // At level 1 the reload command is not available and fails as unknown.
        assertTrue(run("op 1", "/voidcrates reload").contains("[error to Steve] Unknown or incomplete command: voidcrates reload"));
    }

    @Test
    void countShiniesCountsTheImplementedSpeciesOfTheDataPacks() {
        // Three of the four species files count; missingno, marked not implemented, is left out.
        assertTrue(run("/voidcrates countshinies").contains("VoidCrates found 3 Cobbleverse species for Mythic shiny rewards."));
    }

    @Test
    void theMythicCrateRewardsAShinyOfASpeciesThroughItsCommand() {
        configure(NO_ROULETTE);
        // Shiny rewards give no item; they act through a command instead.
        assertEquals(3, CobblemonShinyRewardProvider.buildRewards(HOST.server).size());
        for (CrateReward reward : CobblemonShinyRewardProvider.buildRewards(HOST.server)) {
            assertFalse(reward.shouldGiveItem());
        }
        place("mythic", 90);
        String printed = run("give voidcrates:mythic_key", "use 90 64 0");
        Matcher command = Pattern.compile("givepokemonother Steve (\\S+) shiny").matcher(printed);
        assertTrue(command.find());
        // Whichever species the roll picked, the message names it in readable form, for example
        // mr_mime as Mr Mime.
        assertTrue(printed.contains("received Shiny " + (command.group(1).equals("bulbasaur") ? "Bulbasaur" : command.group(1).equals("mr_mime") ? "Mr Mime" : "Fakemon")));
    }

    @Test
    void breakingACrateRemovesItsTitles() {
        place("epic", 100);
        assertEquals(2, titles(100).size());
        // Breaking the crate removes both tagged text displays.
        run("break 100 64 0");
        assertEquals(0, titles(100).size());
    }

    @Test
    void theGeckoLibModelNamesTheFilesOfTheCratesRarity() {
        place("epic", 110);
        CrateBlockEntityModel model = new CrateBlockEntityModel();
        // Each resource path is built from the rarity id, so an epic crate uses crate_epic.
        assertEquals("voidcrates:geo/crate_epic.geo.json", model.getModelResource(crate(110)).toString());
        assertEquals("voidcrates:textures/entity/crates/crate_epic.png", model.getTextureResource(crate(110)).toString());
        assertEquals("voidcrates:animations/crate_epic.animation.json", model.getAnimationResource(crate(110)).toString());
    }
}
