package org.cs.gallosfigth.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import org.cs.gallosfigth.entity.GalloEntity;

/**
 * Goal de huida para el gallo.
 * Activa cuando la Stamina cae al umbral CRÍTICO (18) o por debajo.
 *
 * Comportamiento:
 * - El gallo busca una posición aleatoria alejada del rival y corre hacia ella.
 * - Al llegar, si aún no se recuperó, busca una nueva posición.
 * - El gallo para de huir cuando la Stamina vuelve a STAMINA_RECOVER (45).
 */
public class GalloRetreatGoal extends Goal {

    private final GalloEntity gallo;
    private LivingEntity      rival;
    private Vec3              retreatPos;

    /** Stamina máxima con la que se activa la huida */
    private static final float STAMINA_FLEE    = 18f;
    /** Stamina necesaria para dejar de huir / volver a pelear */
    private static final float STAMINA_RECOVER  = 45f;

    public GalloRetreatGoal(GalloEntity gallo) {
        this.gallo = gallo;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (gallo.isDefeated() || gallo.isSitting() || gallo.isStunned()) return false;
        // The goal starts at 18 stamina or less but only ends at 45 or more, so a recovering gallo
        // keeps fleeing instead of turning back at 19.
        if (gallo.getStamina() > STAMINA_FLEE) return false;

        // The rival is captured once. Later checks use this entity even if the gallo's target
        // changes.
        rival = gallo.m_5448_();
        if (rival == null || !rival.m_6084_()) return false;

        // If no position is found, the goal does not start.
        return findRetreatPos();
    }

    @Override
    public boolean m_8045_() {
        return rival != null
                && rival.m_6084_()
                && gallo.getStamina() < STAMINA_RECOVER
                && !gallo.isStunned();
    }

    @Override
    public void m_8056_() {
        // Corre a velocidad 1.35 hacia la posición de huida
        if (retreatPos != null) {
            // The first run uses speed 1.35. Re-picks in m_8037_ use 1.2.
            gallo.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, 1.35);
        }
    }

    @Override
    public void m_8041_() {
        rival      = null;
        retreatPos = null;
    }

    @Override
    public void m_8037_() {
        // Only MOVE is claimed, so other goals may also set the look direction.
        if (rival != null) gallo.m_21563_().m_24960_(rival, 30f, 30f);

        // Si terminó el camino, buscar nueva dirección
        if (gallo.m_21573_().m_26571_() && gallo.getStamina() < STAMINA_RECOVER) {
            if (findRetreatPos()) {
                gallo.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, 1.2);
            }
        }
    }

    /**
     * Busca una posición de huida alejada del rival.
     * Usa {@link DefaultRandomPos#m_148407_} con alcance horizontal 8 y vertical 5.
     */
    private boolean findRetreatPos() {
        // Uses range 8 horizontal and 5 vertical around the gallo, with the rival's position as
        // the point to move away from.
        Vec3 away = DefaultRandomPos.m_148407_(gallo, 8, 5, rival.m_20182_());
        if (away == null) return false;
        retreatPos = away;
        return true;
    }
}
