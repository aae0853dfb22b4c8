// Stand-in for Minecraft's DamageTypeTags: the damage type tag the mod checks.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268745_ = new TagKey<>("is_fire");
}
