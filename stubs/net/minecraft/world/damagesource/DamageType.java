// Stand-in for Minecraft's DamageType: a kind of damage and the tags it carries.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

/**
 * Tags live on the record here; the game reads them from the registry's tag data.
 */
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
    public static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
    public static final DamageType PLAYER_ATTACK = new DamageType("player", Set.of());
    public static final DamageType ON_FIRE = new DamageType("onFire", Set.of(DamageTypeTags.f_268745_));
    public static final DamageType FALL = new DamageType("fall", Set.of());
    public static final DamageType LIGHTNING_BOLT = new DamageType("lightningBolt", Set.of());
}
