// Stand-in for Minecraft's FollowParentGoal: a baby walks after the nearest adult of its kind within 8
// blocks while it is more than 3 blocks away.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speed;
    private Animal parent;
    private int timeToRecalcPath;

    public FollowParentGoal(Animal animal, double speed) {
        this.animal = animal;
        this.speed = speed;
    }

    @Override
    public boolean m_8036_() {
        if (!animal.m_6162_()) return false;
        parent = animal.m_9236_().m_6443_(animal.getClass(), animal.m_20191_().inflate(8, 4, 8), a -> !a.m_6162_()).stream()
                .min(Comparator.comparingDouble(animal::m_20280_)).orElse(null);
        return parent != null && animal.m_20280_(parent) >= 9.0;
    }

    @Override
    public boolean m_8045_() {
        double d = animal.m_20280_(parent);
        return animal.m_6162_() && parent.m_6084_() && d >= 9.0 && d <= 256.0;
    }

    @Override public void m_8056_() { timeToRecalcPath = 0; }
    @Override public void m_8041_() { parent = null; }

    @Override
    public void m_8037_() {
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            animal.m_21573_().m_5624_(parent, speed);
        }
    }
}
