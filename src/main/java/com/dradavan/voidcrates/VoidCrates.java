/*
 * Sets up the mod. Static field initializers build the six crate blocks, plus a key, an open-crate
 * item, and base and lid render items for every rarity, and one block entity type shared by all
 * six crates. Each of these is recorded in rarity-keyed maps that other classes read. Because this
 * work sits in static initializers, it runs in field order when the class is first initialized,
 * before onInitialize. onInitialize then loads the config, initializes the reward manager, adds
 * the voidcrates command and lists each crate and key in an item group.
 */
package com.dradavan.voidcrates;

import com.dradavan.voidcrates.block.CrateBlock;
import com.dradavan.voidcrates.block.CrateBlockEntity;
import com.dradavan.voidcrates.config.VoidCratesConfig;
import com.dradavan.voidcrates.reward.CobblemonShinyRewardProvider;
import com.dradavan.voidcrates.reward.CrateRewardManager;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoidCrates implements ModInitializer {
    public static final String MOD_ID = "voidcrates";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * All five maps must stay above the register calls because static fields initialize top to
     * bottom. A register call placed earlier would find its map still null. EnumMap keeps entries
     * in rarity declaration order.
     */
    public static final Map<CrateRarity, CrateBlock> CRATE_BLOCKS = new EnumMap<>(CrateRarity.class);
    public static final Map<CrateRarity, class_1792> CRATE_KEYS = new EnumMap<>(CrateRarity.class);
    public static final Map<CrateRarity, class_1792> CRATE_OPEN_ITEMS = new EnumMap<>(CrateRarity.class);
    public static final Map<CrateRarity, class_1792> CRATE_BASE_RENDER_ITEMS = new EnumMap<>(CrateRarity.class);
    public static final Map<CrateRarity, class_1792> CRATE_LID_RENDER_ITEMS = new EnumMap<>(CrateRarity.class);

    /**
     * Each call builds the block and fills CRATE_BLOCKS as a side effect, so these constants and
     * the map hold the same instances. A rarity left out of these lines has no map entry, and the
     * item group loop would then pass null.
     */
    public static final CrateBlock COMMON_CRATE = registerCrate(CrateRarity.COMMON);
    public static final CrateBlock UNCOMMON_CRATE = registerCrate(CrateRarity.UNCOMMON);
    public static final CrateBlock RARE_CRATE = registerCrate(CrateRarity.RARE);
    public static final CrateBlock EPIC_CRATE = registerCrate(CrateRarity.EPIC);
    public static final CrateBlock LEGENDARY_CRATE = registerCrate(CrateRarity.LEGENDARY);
    public static final CrateBlock MYTHIC_CRATE = registerCrate(CrateRarity.MYTHIC);

    public static final class_1792 COMMON_KEY = registerKey(CrateRarity.COMMON);
    public static final class_1792 UNCOMMON_KEY = registerKey(CrateRarity.UNCOMMON);
    public static final class_1792 RARE_KEY = registerKey(CrateRarity.RARE);
    public static final class_1792 EPIC_KEY = registerKey(CrateRarity.EPIC);
    public static final class_1792 LEGENDARY_KEY = registerKey(CrateRarity.LEGENDARY);
    public static final class_1792 MYTHIC_KEY = registerKey(CrateRarity.MYTHIC);

    public static final class_1792 COMMON_CRATE_OPEN = registerOpenCrateItem(CrateRarity.COMMON);
    public static final class_1792 UNCOMMON_CRATE_OPEN = registerOpenCrateItem(CrateRarity.UNCOMMON);
    public static final class_1792 RARE_CRATE_OPEN = registerOpenCrateItem(CrateRarity.RARE);
    public static final class_1792 EPIC_CRATE_OPEN = registerOpenCrateItem(CrateRarity.EPIC);
    public static final class_1792 LEGENDARY_CRATE_OPEN = registerOpenCrateItem(CrateRarity.LEGENDARY);
    public static final class_1792 MYTHIC_CRATE_OPEN = registerOpenCrateItem(CrateRarity.MYTHIC);

    /**
     * Base and lid items share one helper, and the part string decides both the id suffix and
     * which map is filled.
     */
    public static final class_1792 COMMON_CRATE_BASE_RENDER = registerRenderPartItem(CrateRarity.COMMON, "base");
    public static final class_1792 UNCOMMON_CRATE_BASE_RENDER = registerRenderPartItem(CrateRarity.UNCOMMON, "base");
    public static final class_1792 RARE_CRATE_BASE_RENDER = registerRenderPartItem(CrateRarity.RARE, "base");
    public static final class_1792 EPIC_CRATE_BASE_RENDER = registerRenderPartItem(CrateRarity.EPIC, "base");
    public static final class_1792 LEGENDARY_CRATE_BASE_RENDER = registerRenderPartItem(CrateRarity.LEGENDARY, "base");
    public static final class_1792 MYTHIC_CRATE_BASE_RENDER = registerRenderPartItem(CrateRarity.MYTHIC, "base");

    public static final class_1792 COMMON_CRATE_LID_RENDER = registerRenderPartItem(CrateRarity.COMMON, "lid");
    public static final class_1792 UNCOMMON_CRATE_LID_RENDER = registerRenderPartItem(CrateRarity.UNCOMMON, "lid");
    public static final class_1792 RARE_CRATE_LID_RENDER = registerRenderPartItem(CrateRarity.RARE, "lid");
    public static final class_1792 EPIC_CRATE_LID_RENDER = registerRenderPartItem(CrateRarity.EPIC, "lid");
    public static final class_1792 LEGENDARY_CRATE_LID_RENDER = registerRenderPartItem(CrateRarity.LEGENDARY, "lid");
    public static final class_1792 MYTHIC_CRATE_LID_RENDER = registerRenderPartItem(CrateRarity.MYTHIC, "lid");

    /**
     * One type serves all six crates under the id crate. It must be declared after the six crate
     * fields it lists, since those are only set once their own initializers have run.
     */
    public static final class_2591<CrateBlockEntity> CRATE_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            id("crate"),
            class_2591.class_2592.method_20528(
                    CrateBlockEntity::new,
                    COMMON_CRATE,
                    UNCOMMON_CRATE,
                    RARE_CRATE,
                    EPIC_CRATE,
                    LEGENDARY_CRATE,
                    MYTHIC_CRATE
            ).method_11034(null)
    );

    private static CrateBlock registerCrate(CrateRarity rarity) {
        CrateBlock block = new CrateBlock(
                rarity,
                class_4970.class_2251.method_9630(class_2246.field_16328).method_9629(2.5F, 6.0F).method_22488()
        );

        // The block and the class_1747 item wrapping it share one id from blockId, so LEGENDARY
        // yields legendary_crate for both.
        class_2960 id = id(rarity.blockId());
        class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
        CRATE_BLOCKS.put(rarity, block);
        return block;
    }

    /**
     * Key ids append _key to the rarity id, for example mythic_key. Here method_7889 gets
     * class_1792.field_30887, where the open and render-part items pass 1.
     */
    private static class_1792 registerKey(CrateRarity rarity) {
        class_2960 id = id(rarity.id() + "_key");
        class_1792 item = new class_1792(new class_1792.class_1793().method_7889(class_1792.field_30887));
        class_2378.method_10230(class_7923.field_41178, id, item);
        CRATE_KEYS.put(rarity, item);
        return item;
    }


    /**
     * Open-crate items use ids like rare_crate_open and are filed in CRATE_OPEN_ITEMS. They are
     * not added to the item group in onInitialize.
     */
    private static class_1792 registerOpenCrateItem(CrateRarity rarity) {
        class_2960 id = id(rarity.id() + "_crate_open");
        class_1792 item = new class_1792(new class_1792.class_1793().method_7889(1));
        class_2378.method_10230(class_7923.field_41178, id, item);
        CRATE_OPEN_ITEMS.put(rarity, item);
        return item;
    }

    private static class_1792 registerRenderPartItem(CrateRarity rarity, String part) {
        class_2960 id = id(rarity.id() + "_crate_" + part + "_render");
        class_1792 item = new class_1792(new class_1792.class_1793().method_7889(1));
        class_2378.method_10230(class_7923.field_41178, id, item);
        // Only the exact string base goes to the base map; any other part, not just lid, lands in
        // CRATE_LID_RENDER_ITEMS. For (RARE, lid) the id is rare_crate_lid_render.
        if ("base".equals(part)) {
            CRATE_BASE_RENDER_ITEMS.put(rarity, item);
        } else {
            CRATE_LID_RENDER_ITEMS.put(rarity, item);
        }
        return item;
    }


    /**
     * Every id in the mod is built here by pairing MOD_ID with the given path through
     * class_2960.method_60655.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * Both subcommands sit behind the method_9259(2) check on the source. reload re-reads the
     * config and returns 1. countshinies returns the species count itself, so a count of zero
     * gives a command result of 0.
     */
    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("voidcrates")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("reload").executes(context -> {
                            VoidCratesConfig.load();
                            context.getSource().method_9226(
                                    () -> class_2561.method_43470("VoidCrates config reloaded. Loaded crates will sync updated size, position, silent text-display titles, rewards, and messages."),
                                    false
                            );
                            return 1;
                        }))
                        .then(class_2170.method_9247("countshinies").executes(context -> {
                            int count = CobblemonShinyRewardProvider.countSpecies(context.getSource().method_9211());
                            context.getSource().method_9226(
                                    () -> class_2561.method_43470("VoidCrates found " + count + " Cobbleverse species for Mythic shiny rewards."),
                                    false
                            );
                            return count;
                        }))
        ));
    }

    @Override
    public void onInitialize() {
        // The config is loaded before CrateRewardManager.init and before the commands are
        // registered. The reload command later calls the same load.
        VoidCratesConfig.load();
        CrateRewardManager.init();
        registerCommands();

        // Each rarity adds its crate and then its key, giving COMMON crate, COMMON key, UNCOMMON
        // crate and so on. Both maps are already filled by static initialization when this runs.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            for (CrateRarity rarity : CrateRarity.values()) {
                entries.method_45421(CRATE_BLOCKS.get(rarity));
                entries.method_45421(CRATE_KEYS.get(rarity));
            }
        });

        LOGGER.info("VoidCrates visual crates loaded.");
    }
}
