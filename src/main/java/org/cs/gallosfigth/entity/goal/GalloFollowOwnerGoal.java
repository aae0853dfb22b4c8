package org.cs.gallosfigth.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

import org.cs.gallosfigth.entity.GalloEntity;

/**
 * Goal de "Seguir": el gallo sigue al dueño.
 * - Empieza a seguir cuando el dueño está a 10 bloques o más.
 * - Deja de seguir al quedar a 6 bloques o menos.
 * - Si el dueño está a 40 bloques o más, se teletransporta junto a él.
 * - NO participa mientras tiene un objetivo de combate.
 */
public class GalloFollowOwnerGoal extends Goal {

    private final GalloEntity gallo;
    private Player            owner;
    private int               recalcPath;

    /**
     * Starting at 10 blocks and stopping at 6 leaves a gap, so the gallo does not flip between
     * following and idling at a single distance.
     */
    private static final double START = 10.0;
    private static final double STOP  =  6.0;
    private static final double TELEPORT = 40.0;

    public GalloFollowOwnerGoal(GalloEntity gallo) {
        this.gallo = gallo;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // m_8045_ repeats the sitting and target checks, so a fight that starts mid-follow ends
        // the follow.
        if (gallo.isSitting() || gallo.isDefeated() || gallo.m_5448_() != null) return false;
        Player p = gallo.getOwnerPlayer();
        if (p == null || p.m_5833_()) return false;
        // Distances are compared squared: 10 blocks is 100, 6 is 36 and 40 is 1600.
        if (gallo.m_20280_(p) < START * START) return false;
        owner = p;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return owner != null
                && owner.m_6084_()
                && !gallo.isSitting()
                && gallo.m_5448_() == null
                && gallo.m_20280_(owner) > STOP * STOP;
    }

    @Override
    public void m_8056_() { recalcPath = 0; }

    @Override
    public void m_8041_() {
        owner = null;
        // Clears the path so the gallo does not keep walking after following ends.
        gallo.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        gallo.m_21563_().m_24960_(owner, 10, gallo.m_8132_());
        if (--recalcPath <= 0) {
            recalcPath = 10;
            double d2 = gallo.m_20280_(owner);
            if (d2 >= TELEPORT * TELEPORT) {
                // The gallo keeps its own rotation when moved. The path is cleared so it does not
                // keep walking a route planned from the old spot.
                gallo.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                        gallo.m_146908_(), gallo.m_146909_());
                gallo.m_21573_().m_26573_();
            } else {
                // Caminar rápido hacia el dueño
                gallo.m_21573_().m_5624_(owner, 1.25);
            }
        }
    }
}
