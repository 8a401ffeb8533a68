/*
 * A crate block for one rarity, with FACING and OPEN as its state properties. On the server, a use
 * either rotates the crate, when sneaking with an empty main hand, or opens it if it is not
 * already open. Opening checks for a matching key and stops with a message when one is required
 * and absent. It may consume the key, then sets OPEN, plays sounds and particles, asks
 * CrateRewardManager for a reward and hands the returned stack to the CrateBlockEntity at that
 * position. That block entity is ticked through CrateBlockEntity.tick, and
 * CrateTitleDisplayManager.cleanup runs when the block is replaced by a different one.
 */
package com.dradavan.voidcrates.block;

import com.dradavan.voidcrates.CrateRarity;
import com.dradavan.voidcrates.VoidCrates;
import com.dradavan.voidcrates.config.VoidCratesConfig;
import com.dradavan.voidcrates.reward.CrateRewardManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class CrateBlock extends class_2248 implements class_2343 {
    public static final class_2753 FACING = class_2383.field_11177;
    public static final class_2746 OPEN = class_2746.method_11825("open");

    private final CrateRarity rarity;

    public CrateBlock(CrateRarity rarity, class_4970.class_2251 settings) {
        super(settings);
        this.rarity = rarity;
        // The default state can set both properties only because method_9515 below adds FACING and
        // OPEN to the state builder.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(OPEN, false));
    }

    public CrateRarity rarity() {
        return rarity;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Comparing blocks rather than states means that OPEN changes and rotations, which keep
        // the same block, do not trigger cleanup. Only a replacement or removal does.
        if (state.method_26204() != newState.method_26204()) {
            CrateTitleDisplayManager.cleanup(world, pos);
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, OPEN);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CrateBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Any other block entity type gets no ticker, and the cast in the lambda relies on this
        // check.
        if (type != VoidCrates.CRATE_BLOCK_ENTITY) {
            return null;
        }
        return (tickerWorld, pos, tickerState, blockEntity) -> CrateBlockEntity.tick(tickerWorld, pos, tickerState, (CrateBlockEntity) blockEntity);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client side returns field_5812 at once, so key use and the reward run only on the
        // server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5811;
        }

        // Sneaking with an empty main hand rotates the crate instead of opening it.
        if (player.method_5715() && player.method_6047().method_7960() && state.method_28498(FACING)) {
            // Rotation leaves OPEN unchanged and returns before the OPEN and key checks, so it
            // works on open crates and never spends a key.
            world.method_8652(pos, state.method_11657(FACING, state.method_11654(FACING).method_10170()), class_2248.field_31036);
            world.method_8396(null, pos, class_3417.field_17603, class_3419.field_15245, 0.65F, 1.2F);
            return class_1269.field_21466;
        }

        // An open crate ignores further use until something sets OPEN back to false, and this
        // return comes before any key is taken.
        if (state.method_11654(OPEN)) {
            return class_1269.field_21466;
        }

        // When keys are not required, a crate opens with no key in hand and nothing is consumed. A
        // held matching key is still used up if consumeKey is on.
        class_1268 keyHand = findMatchingKeyHand(player);
        if (VoidCratesConfig.requireMatchingKey() && keyHand == null) {
            serverPlayer.method_7353(class_2561.method_43470(VoidCratesConfig.noKeyMessage(rarity)), false);
            world.method_8396(null, pos, class_3417.field_14731, class_3419.field_15245, 0.75F, 1.0F);
            return class_1269.field_21466;
        }

        // The key leaves the hand before the reward is chosen. Consumption is skipped when the
        // player's method_31549().field_7477 flag is set.
        if (keyHand != null && VoidCratesConfig.consumeKey() && !player.method_31549().field_7477) {
            player.method_5998(keyHand).method_7934(1);
        }

        class_2586 existingBlockEntity = world.method_8321(pos);

        world.method_8652(pos, state.method_11657(OPEN, true), class_2248.field_31036);
        // Pitch climbs with the rarity ordinal. COMMON gets 0.85 and 1.05, while MYTHIC (ordinal
        // 5) gets 0.85 + 0.40 = 1.25 and 1.05 + 0.25 = 1.30.
        world.method_8396(null, pos, class_3417.field_17604, class_3419.field_15245, 1.35F, 0.85F + rarity.ordinal() * 0.08F);
        world.method_8396(null, pos, class_3417.field_14627, class_3419.field_15245, 0.7F, 1.05F + rarity.ordinal() * 0.05F);

        spawnParticles(serverWorld, pos);
        // open is called even when no CrateBlockEntity is present; only the displayed reward and
        // the open trigger depend on the block entity.
        class_1799 displayedReward = CrateRewardManager.open(serverPlayer, rarity, pos);

        if (existingBlockEntity instanceof CrateBlockEntity crateBlockEntity) {
            crateBlockEntity.setDisplayedReward(displayedReward);
            crateBlockEntity.triggerOpen();
        }

        return VoidCratesConfig.consumeInteraction() ? class_1269.field_21466 : class_1269.field_5812;
    }

    @Nullable
    private class_1268 findMatchingKeyHand(class_1657 player) {
        // The main hand is checked first, so with matching keys in both hands the main-hand key is
        // consumed.
        if (isMatchingKey(player.method_6047())) {
            return class_1268.field_5808;
        }
        if (isMatchingKey(player.method_6079())) {
            return class_1268.field_5810;
        }
        return null;
    }

    private boolean isMatchingKey(class_1799 stack) {
        // Only this block's own rarity key counts as a match; a key of another rarity does not.
        return stack.method_31574(VoidCrates.CRATE_KEYS.get(rarity));
    }

    private void spawnParticles(class_3218 world, class_2338 pos) {
        var random = world.method_8409();
        for (int i = 0; i < 24; i++) {
            // For a draw r, x = 0.5 + (r - 0.5) * 0.9 gives +0.05 at r = 0 and +0.95 at r = 1,
            // keeping particles over the block. y starts 0.7 up and spreads up to 0.45 more.
            double x = pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.9;
            double y = pos.method_10264() + 0.7 + random.method_43058() * 0.45;
            double z = pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.9;
            double vx = (random.method_43058() - 0.5) * 0.06;
            double vy = 0.05 + random.method_43058() * 0.08;
            double vz = (random.method_43058() - 0.5) * 0.06;
            world.method_14199(class_2398.field_11207, x, y, z, 1, vx, vy, vz, 0.01);
        }
    }
}
