// Stand-in for Minecraft's DamageSources: makes the damage sources of the world.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageType.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageType.PLAYER_ATTACK, player, player); }
    public DamageSource onFire() { return new DamageSource(DamageType.ON_FIRE, null, null); }
    public DamageSource fall() { return new DamageSource(DamageType.FALL, null, null); }
    /** As in the game, a strike's damage names no entity, not even the bolt. */
    public DamageSource lightningBolt() { return new DamageSource(DamageType.LIGHTNING_BOLT, null, null); }
}
