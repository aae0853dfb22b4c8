package org.cs.gallosfigth.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

import org.cs.gallosfigth.entity.GalloEntity;

/**
 * Goal que mantiene al gallo sentado cuando {@code isSitting()} es true.
 *
 * Mientras {@code gallo.isSitting()} == true el m_8036_() / m_8045_()
 * quedan activos y el AI de caminata / salto queda bloqueado.
 * Cuando {@code isSitting()} pasa a false el goal termina sin interferir.
 */
public class GalloSitGoal extends Goal {

    private final GalloEntity gallo;

    public GalloSitGoal(GalloEntity gallo) {
        this.gallo = gallo;
        // JUMP and MOVE are claimed but LOOK is not, so the gallo can still turn its head while
        // sitting.
        m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return gallo.isSitting() && !gallo.isDefeated();
    }

    @Override
    public boolean m_8045_() {
        return gallo.isSitting() && !gallo.isDefeated();
    }

    @Override
    public void m_8056_() {
        // Detiene movimiento y olvida objetivo mientras está sentado
        gallo.m_21573_().m_26573_();
        // The target is cleared only once, on start. m_8037_ only stops navigation, so a target
        // set while sitting is kept.
        gallo.m_6710_(null);
    }

    @Override
    public void m_8037_() {
        // Mantiene la navegación detenida cada tick para que no se reanude
        gallo.m_21573_().m_26573_();
    }
}
