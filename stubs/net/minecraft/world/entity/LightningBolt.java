// Stand-in for Minecraft's LightningBolt: on its first tick it strikes the living entities within 3 blocks
// through their thunderHit, then it is gone.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == 1) {
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().inflate(3, 6, 3), e -> true)) {
                e.m_8038_((ServerLevel) m_9236_(), this);
            }
        } else {
            m_146870_();
        }
    }
}
