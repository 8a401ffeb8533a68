/*
 * Six crate tiers, each pairing a lowercase id with a display name. The block id, the model,
 * texture and animation file paths and the animation names are all built by splicing that id into
 * fixed patterns, so one id drives every asset lookup for its tier.
 */
package com.dradavan.voidcrates;

public enum CrateRarity {
    COMMON("common", "Common"),
    UNCOMMON("uncommon", "Uncommon"),
    RARE("rare", "Rare"),
    EPIC("epic", "Epic"),
    LEGENDARY("legendary", "Legendary"),
    MYTHIC("mythic", "Mythic");

    private final String id;
    private final String displayName;

    CrateRarity(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public String blockId() {
        return id + "_crate";
    }

    public String modelPath() {
        return "geo/crate_" + id + ".geo.json";
    }

    public String texturePath() {
        return "textures/entity/crates/crate_" + id + ".png";
    }

    public String animationPath() {
        return "animations/crate_" + id + ".animation.json";
    }

    public String idleAnimation() {
        return "animation.voidcrates.crate_" + id + ".idle";
    }

    public String openAnimation() {
        return "animation.voidcrates.crate_" + id + ".open";
    }

    public String closeAnimation() {
        return "animation.voidcrates.crate_" + id + ".close";
    }

    /**
     * The lookup ignores case and never fails. Unknown input, and null because
     * equalsIgnoreCase(null) is false, falls back to COMMON, so "Epic" gives EPIC but "gold" gives
     * COMMON.
     */
    public static CrateRarity byId(String id) {
        for (CrateRarity rarity : values()) {
            if (rarity.id.equalsIgnoreCase(id)) {
                return rarity;
            }
        }
        return COMMON;
    }
}
