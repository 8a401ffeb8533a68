/*
 * Supplies the GeckoLib model with its geometry, texture and animation resources: it asks the
 * block entity for its rarity and turns that rarity's path into an identifier through
 * VoidCrates.id, so each rarity loads its own files.
 */
package com.dradavan.voidcrates.client;

import com.dradavan.voidcrates.VoidCrates;
import com.dradavan.voidcrates.block.CrateBlockEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class CrateBlockEntityModel extends GeoModel<CrateBlockEntity> {
    @Override
    public class_2960 getModelResource(CrateBlockEntity animatable) {
        return VoidCrates.id(animatable.getRarity().modelPath());
    }

    @Override
    public class_2960 getTextureResource(CrateBlockEntity animatable) {
        return VoidCrates.id(animatable.getRarity().texturePath());
    }

    @Override
    public class_2960 getAnimationResource(CrateBlockEntity animatable) {
        return VoidCrates.id(animatable.getRarity().animationPath());
    }
}
