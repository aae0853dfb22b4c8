// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it lives and stays within FOLLOW_RANGE.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.f_22277_); }

    protected boolean canAttack(LivingEntity e) {
        // Unlike the game, allied entities and spectators still pass this check.
        return e != null && e != mob && e.m_6084_() && !(e instanceof Player p && p.m_150110_().f_35937_);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (!canAttack(t) || mob.m_20280_(t) > getFollowDistance() * getFollowDistance()) return false;
        mob.m_6710_(t);
        return true;
    }

    @Override
    public void m_8056_() { mob.m_6710_(targetMob); }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
