// Stand-in for Minecraft's DefaultRandomPos: random ground spots around a mob, or away from a point.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /** A spot 1–h blocks away in any direction. */
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return around(mob, horizontal, mob.m_217043_().m_188500_() * Math.PI * 2);
    }

    /** A spot 1–h blocks away, within 90° of the direction leading away from the point. */
    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
        double dx = mob.m_20185_() - awayFrom.f_82479_, dz = mob.m_20189_() - awayFrom.f_82481_;
        double angle = Math.atan2(dz, dx) + (mob.m_217043_().m_188500_() - 0.5) * Math.PI / 2;
        return around(mob, horizontal, angle);
    }

    private static Vec3 around(PathfinderMob mob, int horizontal, double angle) {
        double r = 1 + mob.m_217043_().m_188500_() * (horizontal - 1);
        return new Vec3(mob.m_20185_() + Math.cos(angle) * r, 0, mob.m_20189_() + Math.sin(angle) * r);
    }
}
