/*
 * Registers the crate renderer factory for the crate block entity type when the client
 * initialises.
 */
package com.dradavan.voidcrates.client;

import com.dradavan.voidcrates.VoidCrates;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_5616;

public class VoidCratesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_5616.method_32144(VoidCrates.CRATE_BLOCK_ENTITY, CrateBlockEntityRenderer::new);
    }
}
