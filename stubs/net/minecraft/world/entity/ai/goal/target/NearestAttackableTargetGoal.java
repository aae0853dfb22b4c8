// Stand-in for Minecraft's NearestAttackableTargetGoal: about once in randomInterval ticks, targets the nearest
// entity of its class within FOLLOW_RANGE that passes the predicate.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;

    /**
     * mustSee and mustReach are dropped, so targets behind walls or with no path still count; the
     * game checks both.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        double range = getFollowDistance();
        targetMob = mob.m_9236_().m_6443_(targetType, mob.m_20191_().inflate(range, 4.0, range),
                        e -> canAttack(e) && mob.m_20280_(e) <= range * range && selector.test(e)).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return targetMob != null;
    }
}
