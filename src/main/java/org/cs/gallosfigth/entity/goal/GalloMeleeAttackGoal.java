package org.cs.gallosfigth.entity.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.cs.gallosfigth.entity.GalloEntity;

/**
 * Goal de ataque cuerpo a cuerpo para el gallo.
 * Antes de cada golpe elige el ataque con {@code selectAttack()}.
 */
public class GalloMeleeAttackGoal extends MeleeAttackGoal {

    private final GalloEntity gallo;

    public GalloMeleeAttackGoal(GalloEntity gallo) {
        // speed=1.2 (corre más rápido al perseguir), followEvenIfNotSeen=true
        super(gallo, 1.2, true);
        this.gallo = gallo;
    }

    @Override
    public boolean m_8036_() {
        // Stamina above 5 is needed only to start. A running attack continues at any stamina.
        return !gallo.isDefeated()
                && !gallo.isSitting()
                && !gallo.isStunned()
                && gallo.getStamina() > 5f         // necesita al menos algo de stamina
                && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return !gallo.isDefeated()
                && !gallo.isSitting()
                && !gallo.isStunned()
                && super.m_8045_();
    }

    @Override
    public void m_8037_() {
        // Orientar hacia el target ANTES de la lógica de ataque vanilla
        LivingEntity target = f_25540_.m_5448_();
        if (target != null) {
            // 60° por tick
            f_25540_.m_21563_().m_24960_(target, 60f, 60f);
            // Girar el cuerpo hacia el objetivo, como máximo 12° por tick
            double dx = target.m_20185_() - f_25540_.m_20185_();
            double dz = target.m_20189_() - f_25540_.m_20189_();
            // -atan2(dx, dz) gives the yaw convention where 0° faces +z and 90° faces -x.
            float targetYaw = -(float) Math.toDegrees(Math.atan2(dx, dz));
            float current   = f_25540_.f_20883_;
            // Wrapping into [-180, 180] turns the short way. Target 170° and body -170° give 340°,
            // which wraps to -20°, so the body turns -12° this tick.
            float diff = targetYaw - current;
            while (diff >  180f) diff -= 360f;
            while (diff < -180f) diff += 360f;
            f_25540_.f_20883_ = current + Math.max(-12f, Math.min(12f, diff));
            f_25540_.m_146922_(f_25540_.f_20883_);
        }
        // Rotation is set before the parent logic runs, so that logic starts from the updated
        // facing.
        super.m_8037_();
    }

    @Override
    protected void m_6739_(LivingEntity target, double distSqr) {
        // Snap total al orientar el cuerpo hacia el objetivo antes de golpear
        snapFaceToTarget(target);
        // The attack is picked and stored before the parent's m_6739_ runs.
        gallo.setPendingAttack(gallo.selectAttack());
        super.m_6739_(target, distSqr);
    }

    /** Fuerza la rotación instantánea del cuerpo hacia el objetivo. */
    private void snapFaceToTarget(LivingEntity target) {
        double dx = target.m_20185_() - f_25540_.m_20185_();
        double dz = target.m_20189_() - f_25540_.m_20189_();
        float yaw = -(float) Math.toDegrees(Math.atan2(dx, dz));
        // Unlike the 12° turn in m_8037_, this sets yaw, body and head rotation all at once.
        f_25540_.m_146922_(yaw);
        f_25540_.f_20883_  = yaw;
        f_25540_.f_20885_  = yaw;
    }
}
