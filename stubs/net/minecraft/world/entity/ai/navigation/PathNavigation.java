// Stand-in for Minecraft's PathNavigation: walks straight over the flat world to a spot or an entity, at
// speed × MOVEMENT_SPEED blocks a tick, until within half a block of it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 goal;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        goal = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean m_26571_() { return goal == null; }
    public void m_26573_() { goal = null; }

    public void tick() {
        if (goal == null) return;
        double dx = goal.f_82479_ - mob.m_20185_(), dz = goal.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5) {
            goal = null;
            return;
        }
        double step = Math.min(dist, speed * mob.getSpeed());
        mob.m_20334_(dx / dist * step, mob.m_20184_().f_82480_, dz / dist * step);
        float yaw = -(float) Math.toDegrees(Math.atan2(dx, dz));
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
    }
}
