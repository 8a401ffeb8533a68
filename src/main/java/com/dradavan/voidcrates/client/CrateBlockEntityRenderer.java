/*
 * Draws a crate block entity each frame as two item models, a static base and a lid, chosen per
 * rarity from the two render-item maps, then floats the displayed reward stack above the crate
 * while it opens. The render method sets one outer transform that every part inherits: it moves to
 * the centre plus the entity offsets, rotates by facing plus a per-rarity config offset, applies
 * the entity scale, and adds an opening bounce and wiggle. The lid gets its own nested push so the
 * hinge rotation touches only the lid. Opening progress comes from the entity for the current
 * partial tick, and the hinge and reward motion depend only on that progress and world time.
 */
package com.dradavan.voidcrates.client;

import com.dradavan.voidcrates.CrateRarity;
import com.dradavan.voidcrates.VoidCrates;
import com.dradavan.voidcrates.block.CrateBlock;
import com.dradavan.voidcrates.block.CrateBlockEntity;
import com.dradavan.voidcrates.config.VoidCratesConfig;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

public class CrateBlockEntityRenderer implements class_827<CrateBlockEntity> {
    private final class_918 itemRenderer;
    private final class_327 textRenderer;

    /**
     * Takes the item and text renderers once from the factory context, matching the constructor
     * reference the client registers.
     */
    public CrateBlockEntityRenderer(class_5614.class_5615 context) {
        this.itemRenderer = context.method_43335();
        this.textRenderer = context.method_32143();
    }

    @Override
    public void method_3569(CrateBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        CrateRarity rarity = entity.getRarity();
        // If either map has no entry for this rarity, nothing is drawn at all, including the
        // reward.
        class_1792 baseItem = VoidCrates.CRATE_BASE_RENDER_ITEMS.get(rarity);
        class_1792 lidItem = VoidCrates.CRATE_LID_RENDER_ITEMS.get(rarity);

        if (baseItem != null && lidItem != null) {
            float openProgress = entity.getClientOpenProgress(tickDelta);

            // Outer push; its matching pop is the last call in this block, so every translate,
            // rotate and scale below is undone before the next block entity renders.
            matrices.method_22903();
            // Translating to the block centre (0.5 on each axis) first makes the facing rotation
            // and scale below pivot around the centre instead of the block's corner.
            matrices.method_22904(0.5D + entity.getRenderOffsetX(), 0.5D + entity.getRenderOffsetY(), 0.5D + entity.getRenderOffsetZ());

            class_2680 state = entity.method_11010();
            // North, and any state without the facing property, stays at 0 degrees; for example
            // east gives 90, and a config offset of 15 for this rarity would make it 105.
            class_2350 facing = class_2350.field_11043;
            if (state.method_28498(CrateBlock.FACING)) {
                facing = state.method_11654(CrateBlock.FACING);
            }

            float baseDegrees = switch (facing) {
                case field_11034 -> 90.0F;
                case field_11035 -> 180.0F;
                case field_11039 -> 270.0F;
                default -> 0.0F;
            };
            baseDegrees += VoidCratesConfig.rotationOffsetDegrees(rarity);

            matrices.method_22907(class_7833.field_40716.rotationDegrees(baseDegrees));
            float renderScale = entity.getRenderScale();
            matrices.method_22905(renderScale, renderScale, renderScale);

            // At progress 0.5 the bounce lifts the crate by sin(pi/2)*0.025 = 0.025 blocks; the
            // wiggle swings through seven half-cycles over the opening with amplitude scaled by (1
            // - progress), so it is 0 at both ends.
            if (openProgress > 0.0F) {
                double bounce = Math.sin(openProgress * Math.PI) * 0.025D;
                float wiggle = (float) (Math.sin(openProgress * Math.PI * 7.0D) * (1.0D - openProgress) * 1.6D);
                matrices.method_22904(0.0D, bounce, 0.0D);
                matrices.method_22907(class_7833.field_40718.rotationDegrees(wiggle));
            }

            // Base/body stays static. Lid geometry may animate independently.
            renderItemModel(baseItem, entity, matrices, vertexConsumers, light);

            // The nested push keeps the hinge transform local to the lid; popping before the
            // reward means the reward follows the crate body, not the tilted lid.
            matrices.method_22903();
            applyLidHinge(rarity, openProgress, matrices);
            renderItemModel(lidItem, entity, matrices, vertexConsumers, light);
            matrices.method_22909();

            renderHoveredReward(entity, openProgress, tickDelta, matrices, vertexConsumers, light);
            matrices.method_22909();
        }
    }


    /**
     * Wraps the bare item in a fresh one-item stack on each call and renders it with the default
     * overlay and a seed of 0.
     */
    private void renderItemModel(class_1792 item, CrateBlockEntity entity, class_4587 matrices, class_4597 vertexConsumers, int light) {
        itemRenderer.method_23178(
                new class_1799(item),
                class_811.field_4315,
                light,
                class_4608.field_21444,
                matrices,
                vertexConsumers,
                entity.method_10997(),
                0
        );
    }

    private void renderHoveredReward(CrateBlockEntity entity, float openProgress, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_1799 rewardStack = entity.getDisplayedRewardStack();
        // Nothing is drawn for an empty stack or until progress passes 0.05.
        if (rewardStack.method_7960() || openProgress <= 0.05F) {
            return;
        }

        // Without a world the time is 0, so the spin and bob hold their starting pose; adding
        // tickDelta keeps the motion smooth between ticks.
        long worldTime = entity.method_10997() == null ? 0L : entity.method_10997().method_8510();
        float time = worldTime + tickDelta;
        // Reveal rises 1.5 times faster than opening and caps at 1 from progress 2/3; for example
        // progress 0.4 gives reveal 0.6, a lift of 0.48 + 0.072 blocks and a scale of 0.27.
        float reveal = Math.min(1.0F, openProgress * 1.5F);
        // The bob has an amplitude of 0.035 blocks and repeats about every 25 ticks (2*pi / 0.25).
        double bob = Math.sin(time * 0.25D) * 0.035D;

        matrices.method_22903();
        matrices.method_22904(0.0D, 0.48D + 0.12D * reveal + bob, -0.02D);
        // Spins 4 degrees per tick, a full turn every 90 ticks.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 4.0F));
        float scale = 0.45F * reveal;
        matrices.method_22905(scale, scale, scale);

        itemRenderer.method_23178(
                rewardStack,
                class_811.field_4318,
                light,
                class_4608.field_21444,
                matrices,
                vertexConsumers,
                entity.method_10997(),
                0
        );
        matrices.method_22909();
    }

    private void renderTitle(CrateBlockEntity entity, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (!entity.shouldShowTitle()) {
            return;
        }

        String title = entity.getTitleText();
        String keyLine = entity.getTitleKeyText();
        if ((title == null || title.isBlank()) && (keyLine == null || keyLine.isBlank())) {
            return;
        }

        matrices.method_22903();
        matrices.method_22904(0.5D + entity.getRenderOffsetX(), entity.getTitleHeight() + entity.getRenderOffsetY(), 0.5D + entity.getRenderOffsetZ());
        matrices.method_22907(class_310.method_1551().field_1773.method_19418().method_23767());

        if (title != null && !title.isBlank()) {
            drawCenteredTitleLine(title, entity.getTitleColor(), entity.getTitleScale(), matrices, vertexConsumers, light);
        }

        if (keyLine != null && !keyLine.isBlank()) {
            matrices.method_22903();
            matrices.method_22904(0.0D, -entity.getTitleScale() * entity.getTitleLineGap(), 0.0D);
            drawCenteredTitleLine(keyLine, entity.getTitleKeyColor(), entity.getTitleKeyScale(), matrices, vertexConsumers, light);
            matrices.method_22909();
        }
        matrices.method_22909();
    }

    private void drawCenteredTitleLine(String text, int color, float scale, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22905(-scale, -scale, scale);
        float x = -textRenderer.method_1727(text) / 2.0F;
        textRenderer.method_30882(
                class_2561.method_43470(text),
                x,
                0.0F,
                color,
                false,
                matrices.method_23760().method_23761(),
                vertexConsumers,
                class_327.class_6415.field_33994,
                0x66000000,
                light
        );
        matrices.method_22909();
    }

    /**
     * Hinges the lid open by up to 72 degrees around a fixed pivot; it changes the caller's matrix
     * stack in place, so the caller must wrap it in its own push and pop.
     */
    private void applyLidHinge(CrateRarity rarity, float progress, class_4587 matrices) {
        if (progress <= 0.0F) {
            return;
        }
        // easeOutBack overshoots before settling: progress 0.8 eases to about 1.047, roughly 75.3
        // degrees, and progress 1 gives exactly 72.
        float eased = easeOutBack(Math.min(1.0F, progress));
        float hingeDegrees = 72.0F * eased;
        // Tiny extra shake at the beginning, then settle.
        float shake = (float) (Math.sin(progress * Math.PI * 10.0D) * (1.0D - progress) * 2.0D);
        double pivotX = 0.0D;
        // Converts the pivot height from model pixels to blocks relative to the centre at 8
        // pixels: 7.1 gives -0.05625 and 6.1 gives -0.11875; z 0.375 is 6 pixels from the centre.
        double pivotY = (lidPivotY(rarity) - 8.0D) / 16.0D;
        double pivotZ = 0.375D;

        // Translate to the pivot, rotate about the x axis, then translate back, so the lid turns
        // around the pivot rather than the crate centre.
        matrices.method_22904(pivotX, pivotY, pivotZ);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(hingeDegrees + shake));
        matrices.method_22904(-pivotX, -pivotY, -pivotZ);
    }
    /**
     * Maps 0 to 0 (1 - 2.70158 + 1.70158) and 1 to 1, with values above 1 between them near the
     * end.
     */
    private float easeOutBack(float x) {
        float c1 = 1.70158F;
        float c3 = c1 + 1.0F;
        return 1.0F + c3 * (float) Math.pow(x - 1.0F, 3.0D) + c1 * (float) Math.pow(x - 1.0F, 2.0D);
    }
    private double lidPivotY(CrateRarity rarity) {
        // Hinge height in model pixels: only LEGENDARY and MYTHIC use 7.1, every other rarity 6.1.
        return rarity == CrateRarity.LEGENDARY || rarity == CrateRarity.MYTHIC ? 7.1D : 6.1D;
    }

    /**
     * Returning true keeps the crate drawn when its block box is off screen, since the lid, bounce
     * and floating reward reach past the block.
     */
    @Override
    public boolean method_3563(CrateBlockEntity blockEntity) {
        return true;
    }

    /**
     * Render distance of 96 blocks.
     */
    @Override
    public int method_33893() {
        return 96;
    }
}
