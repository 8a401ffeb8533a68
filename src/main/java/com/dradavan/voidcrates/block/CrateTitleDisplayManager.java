/*
 * Puts up and takes down a crate's floating title as two text-display entities, a name line above
 * a key line. Both carry a tag built from the crate's block position. cleanup removes every entity
 * in the server world that has the tag, so spawnTitles can run again at any time without lines
 * piling up. Text, colour, scale, view range, shadow and see-through are read from the config on
 * each call, and the crate's synced offsets are added to the position.
 */
package com.dradavan.voidcrates.block;

import com.dradavan.voidcrates.CrateRarity;
import com.dradavan.voidcrates.VoidCrates;
import com.dradavan.voidcrates.config.VoidCratesConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_4590;
import net.minecraft.class_8113;

import org.joml.Vector3f;

public final class CrateTitleDisplayManager {
    private CrateTitleDisplayManager() {
    }

    // Replaces a crate's title displays with a name line and a key line from the current config.
    public static void spawnTitles(class_1937 world, class_2338 pos, CrateBlockEntity crate) {
        // Cleanup runs before the showCrateTitles check, so turning titles off and reloading also
        // takes down lines already up.
        cleanup(world, pos);
        if (!VoidCratesConfig.showCrateTitles()) {
            return;
        }

        CrateRarity rarity = crate.getRarity();
        // Default trace for a crate at (10, 64, 0): the name sits at (10.5, 66.25, 0.5) and the
        // key 0.28 lower at 65.97, as the jobs test expects.
        double x = pos.method_10263() + 0.5D + crate.getRenderOffsetX();
        double y = pos.method_10264() + VoidCratesConfig.titleHeight() + crate.getRenderOffsetY();
        double z = pos.method_10260() + 0.5D + crate.getRenderOffsetZ();
        spawnLine(world, pos, x, y, z, VoidCratesConfig.titleText(rarity), VoidCratesConfig.titleColor(rarity), VoidCratesConfig.titleNameDisplayScale());
        spawnLine(world, pos, x, y - VoidCratesConfig.titleLineSpacingBlocks(), z, VoidCratesConfig.titleKeyText(rarity), VoidCratesConfig.titleKeyColor(rarity), VoidCratesConfig.titleKeyDisplayScale());
    }

    public static void cleanup(class_1937 world, class_2338 pos) {
        // Client worlds are skipped because the titles are server entities.
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }
        String tag = tag(pos);
        List<class_1297> titles = new ArrayList<>();
        // Matches are collected first and discarded afterwards, so the entity iteration is not
        // changed while it runs. The scan covers every entity in the world.
        for (class_1297 entity : serverWorld.method_27909()) {
            if (entity.method_5752().contains(tag)) {
                titles.add(entity);
            }
        }
        titles.forEach(class_1297::method_31472);
    }

    private static void spawnLine(class_1937 world, class_2338 pos, double x, double y, double z, String text, int color, float scale) {
        class_8113.class_8123 display = new class_8113.class_8123(class_1299.field_42457, world);
        display.method_5814(x, y, z);
        display.method_48911(class_2561.method_43470(text).method_54663(color));
        display.method_48847(class_8113.class_8114.field_42409);
        display.method_48861(VoidCratesConfig.titleViewRange());
        // Only a uniform scale is set; translation and both rotations are null.
        display.method_48849(new class_4590(null, null, new Vector3f(scale), null));
        // The shadow and see-through bits are OR-ed into one byte; with the default config the
        // jobs test sees flags 3.
        display.method_48912((byte) ((VoidCratesConfig.titleShadow() ? class_8113.class_8123.field_42444 : 0)
                | (VoidCratesConfig.titleSeeThrough() ? class_8113.class_8123.field_42445 : 0)));
        display.method_5780(tag(pos));
        world.method_8649(display);
    }

    // Tags a display with its crate's position, so cleanup finds exactly that crate's titles.
    private static String tag(class_2338 pos) {
        return VoidCrates.MOD_ID + "_title_" + pos.method_10263() + "_" + pos.method_10264() + "_" + pos.method_10260();
    }
}
