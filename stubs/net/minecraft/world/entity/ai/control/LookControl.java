// Stand-in for Minecraft's LookControl: turns the mob's head towards what it was told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private Entity lookAt;
    private float yMaxRotSpeed;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Ignores xMax, so the head never pitches; the game also lets the look lapse two ticks after
     * the last call.
     */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        lookAt = entity;
        yMaxRotSpeed = yMax;
    }

    public void m_148051_(Entity entity) { m_24960_(entity, 10f, mob.m_8132_()); }

    public Entity getLookAt() { return lookAt; }

    public void tick() {
        if (lookAt == null) return;
        double dx = lookAt.m_20185_() - mob.m_20185_(), dz = lookAt.m_20189_() - mob.m_20189_();
        float wanted = -(float) Math.toDegrees(Math.atan2(dx, dz));
        float diff = ((wanted - mob.f_20885_) % 360f + 540f) % 360f - 180f;
        mob.f_20885_ += Math.max(-yMaxRotSpeed, Math.min(yMaxRotSpeed, diff));
    }
}
