/*
 * Holds the state of one placed crate: the reward on show, the world time it was opened, and a
 * render scale and offset copied from the config. The static tick runs only on the server. It
 * re-applies the config and respawns the titles whenever the config generation changes, and it
 * shuts an open crate once the cooldown has passed. Each server-side change ends in sync, which
 * marks the entity for saving and pushes it to clients. Clients receive it through the update
 * packet and the initial chunk NBT, both built from the write method, and use the fields to draw
 * the lid and the hovering reward.
 */
package com.dradavan.voidcrates.block;

import com.dradavan.voidcrates.CrateRarity;
import com.dradavan.voidcrates.VoidCrates;
import com.dradavan.voidcrates.config.VoidCratesConfig;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Implements GeoBlockEntity only to supply an instance cache; no animation controllers are
 * registered.
 */
public class CrateBlockEntity extends class_2586 implements GeoBlockEntity {
    // How many ticks the lid takes to open on the client.
    private static final float LID_OPEN_TICKS = 20.0F;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Empty while nothing is on show; the close step in tick resets it to empty.
     */
    private class_1799 displayedReward = class_1799.field_8037;
    /**
     * World time at which the crate was opened, or -1 while it is shut; tick measures the cooldown
     * from it, and getClientOpenProgress measures the lid angle from it.
     */
    private long openedAt = -1L;
    /**
     * Last config generation applied. It is not saved in NBT, so a crate read back from disk
     * starts at -1 again and re-applies the config and titles on its next server tick.
     */
    private int appliedGeneration = -1;
    /**
     * Scale and offsets are snapshots of the config, taken in tick and synced to clients, unlike
     * the title getters below, which read the config on every call.
     */
    private float renderScale = 1.0F;
    private double renderOffsetX;
    private double renderOffsetY;
    private double renderOffsetZ;

    public CrateBlockEntity(class_2338 pos, class_2680 state) {
        super(VoidCrates.CRATE_BLOCK_ENTITY, pos, state);
    }

    /**
     * Rarity comes from the block the entity sits on, so it is never stored in NBT.
     */
    public CrateRarity getRarity() {
        return ((CrateBlock) this.method_11010().method_26204()).rarity();
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, CrateBlockEntity crate) {
        // Clients only read synced state; every change is made on the server.
        if (world.field_9236) {
            return;
        }

        // A new crate, or the first tick after /voidcrates reload: apply the config and put the titles up afresh.
        if (crate.appliedGeneration != VoidCratesConfig.generation()) {
            crate.appliedGeneration = VoidCratesConfig.generation();
            crate.renderScale = VoidCratesConfig.crateRenderScale();
            crate.renderOffsetX = VoidCratesConfig.crateRenderOffsetX();
            crate.renderOffsetY = VoidCratesConfig.crateRenderOffsetY();
            crate.renderOffsetZ = VoidCratesConfig.crateRenderOffsetZ();
            // spawnTitles reads the offsets just set, so they must be assigned before it runs.
            CrateTitleDisplayManager.spawnTitles(world, pos, crate);
            crate.sync();
        }

        // Closes only when all three hold: the block shows OPEN, an opening time is recorded, and
        // cooldownTicks have passed. For example, a crate opened at time 1000 with the default
        // cooldown of 60 shuts on the first tick at time 1060 or later.
        if (state.method_11654(CrateBlock.OPEN) && crate.openedAt >= 0L
                && world.method_8510() - crate.openedAt >= VoidCratesConfig.cooldownTicks()) {
            crate.openedAt = -1L;
            crate.displayedReward = class_1799.field_8037;
            world.method_8652(pos, state.method_11657(CrateBlock.OPEN, false), class_2248.field_31036);
            crate.sync();
        }
    }

    public void setDisplayedReward(class_1799 stack) {
        // Stores a copy, so later changes to the caller's stack don't alter what is shown.
        this.displayedReward = stack.method_7972();
        sync();
    }

    public void triggerOpen() {
        // Uses world time, the same clock that tick compares against cooldownTicks.
        this.openedAt = this.method_10997().method_8510();
        sync();
    }

    public class_1799 getDisplayedRewardStack() {
        return displayedReward;
    }

    /**
     * Lid progress from 0 to 1 over LID_OPEN_TICKS, counting the partial tick. For example, 10
     * ticks after opening with tickDelta 0.5 gives 10.5 / 20 = 0.525, and 20 or more ticks gives
     * 1.
     */
    public float getClientOpenProgress(float tickDelta) {
        // A shut crate (openedAt -1), or one with no world yet, draws a closed lid.
        if (openedAt < 0L || this.method_10997() == null) {
            return 0.0F;
        }
        return Math.min(1.0F, (this.method_10997().method_8510() - openedAt + tickDelta) / LID_OPEN_TICKS);
    }

    public float getRenderScale() {
        return renderScale;
    }

    public double getRenderOffsetX() {
        return renderOffsetX;
    }

    public double getRenderOffsetY() {
        return renderOffsetY;
    }

    public double getRenderOffsetZ() {
        return renderOffsetZ;
    }

    /**
     * The title getters read the live config for this crate's rarity rather than synced fields.
     */
    public boolean shouldShowTitle() {
        return VoidCratesConfig.showCrateTitles();
    }

    public String getTitleText() {
        return VoidCratesConfig.titleText(getRarity());
    }

    public String getTitleKeyText() {
        return VoidCratesConfig.titleKeyText(getRarity());
    }

    public double getTitleHeight() {
        return VoidCratesConfig.titleHeight();
    }

    public int getTitleColor() {
        return VoidCratesConfig.titleColor(getRarity());
    }

    public float getTitleScale() {
        return VoidCratesConfig.titleMainScale(getRarity());
    }

    public double getTitleLineGap() {
        return VoidCratesConfig.titleLineGap();
    }

    public int getTitleKeyColor() {
        return VoidCratesConfig.titleKeyColor(getRarity());
    }

    public float getTitleKeyScale() {
        return VoidCratesConfig.titleKeyScale(getRarity());
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        // The update packet and the initial chunk data both come from this method, so a field left
        // out here never reaches clients.
        super.method_11007(nbt, registries);
        nbt.method_10566("DisplayedReward", displayedReward.method_57375(registries));
        nbt.method_10544("OpenedAt", openedAt);
        nbt.method_10548("RenderScale", renderScale);
        nbt.method_10549("RenderOffsetX", renderOffsetX);
        nbt.method_10549("RenderOffsetY", renderOffsetY);
        nbt.method_10549("RenderOffsetZ", renderOffsetZ);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Reads back the keys written above, replacing each field; on the client this is how
        // synced values arrive.
        displayedReward = class_1799.method_57359(registries, nbt.method_10562("DisplayedReward"));
        openedAt = nbt.method_10537("OpenedAt");
        renderScale = nbt.method_10583("RenderScale");
        renderOffsetX = nbt.method_10574("RenderOffsetX");
        renderOffsetY = nbt.method_10574("RenderOffsetY");
        renderOffsetZ = nbt.method_10574("RenderOffsetZ");
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // The packet carries the NBT from method_16887, which is the full write output.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return this.method_38244(registries);
    }

    private void sync() {
        // Marks the entity for saving, then reports a block update whose old and new state are the
        // same, so clients are sent the update packet without any change to the block.
        this.method_5431();
        this.method_10997().method_8413(this.method_11016(), this.method_11010(), this.method_11010(), class_2248.field_31036);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No GeckoLib controllers: CrateBlockEntityRenderer draws the crate and its lid.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
