/*
 * Runs a crate opening: it picks a reward by weight, then either grants it at once or plays a
 * roulette in a 27-slot inventory that a per-player session animates on each server tick. open
 * builds the reward list and fixes the winner first. In roulette mode it stores a SpinSession,
 * keyed by the player's UUID, in the shared SESSIONS map. tick, registered by init, advances each
 * session, redraws the reward line and grants the chosen reward once the spin's tick budget runs
 * out. Every grant path calls giveReward and then runConfiguredCommand.
 */
package com.dradavan.voidcrates.reward;

import com.dradavan.voidcrates.CrateRarity;
import com.dradavan.voidcrates.config.VoidCratesConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5819;
import net.minecraft.class_747;
import net.minecraft.server.MinecraftServer;

public final class CrateRewardManager {
    /**
     * Holds at most one session per player. A finished session stays until tick removes it, either
     * 40 ticks after the spin ends or once the player is offline.
     */
    private static final Map<UUID, SpinSession> SESSIONS = new HashMap<>();
    /**
     * Seven slots in the middle row of the 3-row, 9-wide grid. Index 3 of this array is slot 13,
     * which sits in the same column as the markers at slots 4 and 22.
     */
    private static final int[] REWARD_LINE_SLOTS = new int[]{10, 11, 12, 13, 14, 15, 16};

    private CrateRewardManager() {
    }

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(CrateRewardManager::tick);
    }

    /**
     * Returns the won reward's stack in both modes, although in roulette mode the player receives
     * it only when the spin ends.
     */
    public static class_1799 open(class_3222 player, CrateRarity rarity, class_2338 pos) {
        List<CrateReward> rewards = getRewards(rarity, player.method_5682());
        // The winner is fixed here, before any animation, so the roulette only displays rewards
        // and never changes the outcome.
        CrateReward finalReward = chooseWeighted(rewards, player.method_51469().method_8409());

        if (!VoidCratesConfig.useRouletteGui()) {
            giveReward(player, rarity, finalReward);
            runConfiguredCommand(player, rarity);
            return finalReward.stack();
        }

        class_1277 inventory = new class_1277(27);
        SpinSession session = new SpinSession(
            player.method_5667(),
            rarity,
            pos.method_10062(),
            inventory,
            rewards,
            finalReward,
            VoidCratesConfig.rouletteTicks()
        );
        // put replaces any older session for this player, and tick never sees the replaced one
        // again, so its reward has to be granted in this branch.
        SpinSession previous = SESSIONS.put(player.method_5667(), session);
        // A spin still running when another crate opens hands over its reward now.
        if (previous != null && !previous.finished) {
            giveReward(player, previous.rarity, previous.finalReward);
            runConfiguredCommand(player, previous.rarity);
        }
        // Fills the line before the screen opens, so the first frame already shows rewards.
        updateInventory(session, false);

        // The handler wraps the same inventory object that tick keeps rewriting, which is how each
        // redraw reaches the open screen.
        player.method_17355(new class_747(
            (syncId, playerInventory, openingPlayer) -> new CrateRouletteScreenHandler(syncId, playerInventory, inventory),
            class_2561.method_43470(rarity.displayName() + " Crate")
        ));
        player.method_7353(class_2561.method_43470(VoidCratesConfig.openingMessage(rarity)), false);
        return finalReward.stack();
    }

    private static void tick(MinecraftServer server) {
        if (SESSIONS.isEmpty()) {
            return;
        }

        // An explicit iterator lets entries be removed during the loop.
        var iterator = SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            SpinSession session = entry.getValue();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                // The spin waits for its player to come back; only a finished one is dropped.
                if (session.finished) {
                    iterator.remove();
                }
                continue;
            }

            // age only grows while the player is online, so a disconnected player's spin pauses
            // rather than running out.
            session.age++;
            if (session.finished) {
                // A finished spin lingers for 40 more ticks; with totalTicks 100 it is removed at
                // age 141.
                if (session.age > session.totalTicks + 40) {
                    iterator.remove();
                }
                continue;
            }

            // With totalTicks of 0 or less, the first tick ends the spin, because age is already 1
            // here.
            if (session.age >= session.totalTicks) {
                session.finished = true;
                // Redrawn after finished is set, so slot 13 shows the won reward as it is granted.
                updateInventory(session, true);
                player.field_7512.method_7623();
                giveReward(player, session.rarity, session.finalReward);
                runConfiguredCommand(player, session.rarity);
                player.method_5783(class_3417.field_14709, 0.7f, 1.25f);
                continue;
            }

            if (shouldUpdate(session.age)) {
                session.index++;
                updateInventory(session, false);
                player.field_7512.method_7623();
                // The sound plays only on update ticks that are also multiples of 6: every sixth
                // tick below age 35, then ages 36, 48 and 60, then multiples of 42 such as 84 and
                // 126.
                if (session.age % 6 == 0) {
                    player.method_5783(class_3417.field_15015.comp_349(), 0.25f, 1.5f);
                }
            }
        }
    }

    // The roulette advances less often as the spin ages, so it appears to slow down.
    private static boolean shouldUpdate(int age) {
        // The line steps at ages 2, 4, …, 34, then 36, 40, …, 68, then 70, 77, 84 and so on.
        if (age < 35) {
            return age % 2 == 0;
        }
        if (age < 70) {
            return age % 4 == 0;
        }
        return age % 7 == 0;
    }

    private static void updateInventory(SpinSession session, boolean finalState) {
        // Every frame is rebuilt from scratch: the inventory is cleared, then every slot is filled
        // again.
        session.inventory.method_5448();
        class_1799 filler = new class_1799(class_1802.field_8871);
        class_1799 marker = new class_1799(class_1802.field_8581);

        for (int slot = 0; slot < session.inventory.method_5439(); slot++) {
            // Each slot gets its own copy instead of sharing the one filler instance.
            session.inventory.method_5447(slot, filler.method_7972());
        }

        session.inventory.method_5447(4, marker.method_7972());
        session.inventory.method_5447(22, marker.method_7972());

        for (int i = 0; i < REWARD_LINE_SLOTS.length; i++) {
            CrateReward reward;
            // The middle slot of the line (between the markers) shows the won reward at the end.
            if (finalState && i == 3) {
                reward = session.finalReward;
            } else {
                // The seven slots show a cyclic window of the list; with 3 rewards, index 5 and i
                // 2 give 7 mod 3 = 1. Lists shorter than seven repeat entries, and getRewards
                // never returns an empty list.
                int index = Math.floorMod(session.index + i, session.rewards.size());
                reward = session.rewards.get(index);
            }
            session.inventory.method_5447(REWARD_LINE_SLOTS[i], reward.stack());
        }
    }

    private static List<CrateReward> getRewards(CrateRarity rarity, MinecraftServer server) {
        // The shiny list is used only when it is non-empty; otherwise the configured rewards
        // apply.
        if (rarity == CrateRarity.MYTHIC && VoidCratesConfig.mythicUseAllCobblemonShinies()) {
            List<CrateReward> shinyRewards = CobblemonShinyRewardProvider.buildRewards(server);
            if (!shinyRewards.isEmpty()) {
                return shinyRewards;
            }
        }

        List<CrateReward> rewards = new ArrayList<>();
        for (VoidCratesConfig.RewardEntry entry : VoidCratesConfig.rewardsFor(rarity)) {
            rewards.add(CrateReward.fromConfig(entry));
        }
        if (rewards.isEmpty()) {
            // The fallback keeps the list non-empty for chooseWeighted and the roulette window.
            rewards.add(new CrateReward(class_1802.field_20391, 1, 1));
        }
        return rewards;
    }

    private static CrateReward chooseWeighted(List<CrateReward> rewards, class_5819 random) {
        // Weights below 1 count as 1, so every reward can win. Weights 5, 0, 3 become 5, 1, 3 with
        // a total of 9: rolls 0–4 pick the first, 5 picks the second and 6–8 pick the third.
        int total = 0;
        for (CrateReward reward : rewards) {
            total += Math.max(1, reward.weight());
        }

        int roll = random.method_43048(Math.max(1, total));
        int cursor = 0;
        for (CrateReward reward : rewards) {
            cursor += Math.max(1, reward.weight());
            if (roll < cursor) {
                return reward;
            }
        }

        // Reached only if the roll is not below the running total.
        return rewards.get(0);
    }

    private static void giveReward(class_3222 player, CrateRarity rarity, CrateReward reward) {
        if (reward.shouldGiveItem()) {
            class_1799 stack = reward.stack();
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
        }

        if (reward.hasCommand()) {
            // Placeholders are replaced in sequence. "%rarity%" never matches inside
            // "%rarity_display%", because an underscore, not a percent sign, follows the word
            // there.
            runCommandSilently(player, reward.command()
                .replace("%player%", player.method_5477().getString())
                .replace("%rarity%", rarity.id())
                .replace("%rarity_display%", rarity.displayName())
                .replace("%reward%", reward.displayName()));
        }

        player.method_7353(class_2561.method_43470(VoidCratesConfig.rewardMessage(rarity, reward.displayName())), false);
    }

    private static void runConfiguredCommand(class_3222 player, CrateRarity rarity) {
        // This setting only gates the rarity-wide command; the per-reward command in giveReward
        // runs regardless.
        if (!VoidCratesConfig.runRewardCommands()) {
            return;
        }

        // Unlike the per-reward command, %reward% is not substituted here.
        String command = VoidCratesConfig.commandFor(rarity)
            .replace("%player%", player.method_5477().getString())
            .replace("%rarity%", rarity.id())
            .replace("%rarity_display%", rarity.displayName());
        runCommandSilently(player, command);
    }

    // Runs the command as the server with command feedback turned off, then restores the previous setting.
    private static void runCommandSilently(class_3222 player, String command) {
        // Null or blank input runs nothing, and neither does a lone "/" once it is stripped.
        if (command == null || command.isBlank()) {
            return;
        }

        String clean = command.trim();
        if (clean.startsWith("/")) {
            clean = clean.substring(1);
        }
        if (clean.isBlank()) {
            return;
        }

        MinecraftServer server = player.method_5682();
        // The value is read before the try, so the finally block restores exactly this setting
        // even if the command throws.
        boolean previousFeedback = player.method_51469().method_8450().method_20746(class_1928.field_19400).method_20753();
        try {
            player.method_51469().method_8450().method_20746(class_1928.field_19400).method_20758(false, server);
            server.method_3734().method_44252(server.method_3739(), clean);
        } finally {
            player.method_51469().method_8450().method_20746(class_1928.field_19400).method_20758(previousFeedback, server);
        }
    }

    /**
     * Per-spin state. Only age, index and finished change after construction, starting at 0, 0 and
     * false; finished flips once and never resets.
     */
    private static class SpinSession {
        private final UUID playerUuid;
        private final CrateRarity rarity;
        private final class_2338 pos;
        private final class_1277 inventory;
        private final List<CrateReward> rewards;
        private final CrateReward finalReward;
        /**
         * Read from the config once at open, so a config change does not alter a spin already
         * running.
         */
        private final int totalTicks;
        private int age;
        private int index;
        private boolean finished;

        private SpinSession(
            UUID playerUuid,
            CrateRarity rarity,
            class_2338 pos,
            class_1277 inventory,
            List<CrateReward> rewards,
            CrateReward finalReward,
            int totalTicks
        ) {
            this.playerUuid = playerUuid;
            this.rarity = rarity;
            this.pos = pos;
            this.inventory = inventory;
            this.rewards = rewards;
            this.finalReward = finalReward;
            this.totalTicks = totalTicks;
        }
    }
}
