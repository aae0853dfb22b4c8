package org.cs.gallosfigth.entity.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Chicken;

import org.cs.gallosfigth.entity.GalloEntity;

/**
 * Comportamiento de procreación para el gallo ♂.
 *
 * El gallo se empareja con la gallina adulta más cercana (radio de 8 bloques)
 * cuando ambos están en estado AMOR → produce una cría y además 1-2 pollitos
 * NORMALES.
 * Cooldown de 6000 ticks (~5 min) entre procreaciones.
 */
public class GalloBreedGoal extends Goal {

    private final GalloEntity gallo;
    private Chicken           partner;
    private int               breedTimer;

    public GalloBreedGoal(GalloEntity gallo) {
        this.gallo = gallo;
        // Claims MOVE and LOOK, so goals that also need movement or looking cannot run alongside
        // this one.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // The gallo is checked first, so no world search runs for a gallo that fails these checks.
        if (!gallo.m_27593_() || gallo.m_6162_() || gallo.isDefeated()) return false;
        partner = findChickenPartner();
        return partner != null;
    }

    @Override
    public boolean m_8045_() {
        // With the 30-tick gate in m_8037_, breeding can only happen between tick 30 and tick 59.
        // At 60 the goal ends even if the pair never got close.
        return partner != null
                && partner.m_6084_()
                && partner.m_27593_()
                && gallo.m_27593_()
                && breedTimer < 60;
    }

    @Override
    public void m_8056_() { breedTimer = 0; }

    @Override
    public void m_8041_() {
        partner = null;
        breedTimer = 0;
    }

    @Override
    public void m_8037_() {
        gallo.m_21563_().m_24960_(partner, 10, gallo.m_8132_());
        gallo.m_21573_().m_5624_(partner, 1.0);
        breedTimer++;
        // 6.0 is compared with the squared distance, so the reach is about 2.45 blocks.
        if (gallo.m_20280_(partner) < 6.0 && breedTimer >= 30) {
            breed();
        }
    }

    private Chicken findChickenPartner() {
        // Searches a box grown by 8 on each side, so a chicken in a corner can be farther than 8
        // blocks in a straight line. Baby chickens are filtered out.
        List<Chicken> nearby = gallo.m_9236_().m_6443_(Chicken.class,
                gallo.m_20191_().m_82400_(8.0),
                c -> c.m_27593_() && !c.m_6162_());

        Chicken closest = null;
        double best = Double.MAX_VALUE;
        for (Chicken c : nearby) {
            double d = gallo.m_20280_(c);
            // Strict less-than keeps the first of several equally close chickens.
            if (d < best) { best = d; closest = c; }
        }
        return closest;
    }

    private void breed() {
        // Only the spawning needs a ServerLevel. The cooldown and the calls below run on any
        // level.
        if (gallo.m_9236_() instanceof ServerLevel sl) {
            // Crear la cría a partir de la pareja
            AgeableMob baby = gallo.m_142606_(sl, partner);
            if (baby != null) {
                baby.m_6863_(true);
                // The baby appears at the gallo's position, not the partner's, with zero rotation.
                baby.m_7678_(gallo.m_20185_(), gallo.m_20186_(), gallo.m_20189_(), 0, 0);
                sl.m_47205_(baby);
            }
            // Pollitos normales adicionales
            gallo.spawnNormalChicks(sl, 1 + gallo.m_217043_().m_188503_(2));
            gallo.triggerMontar();
        }
        // Long cooldown: ~5 minutes
        gallo.m_146762_(6000);
        partner.m_146762_(6000);
        gallo.m_27594_();
        partner.m_27594_();
    }
}
