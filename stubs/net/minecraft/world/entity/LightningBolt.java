// Stand-in for Minecraft's LightningBolt: on its first tick it strikes the living entities within 3 blocks
// (5 damage and 8 seconds of fire), then it is gone.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ == 1) {
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().inflate(3, 6, 3), e -> true)) {
                e.m_20254_(8);
                e.m_6469_(m_269291_().lightningBolt(this), 5.0f);
            }
        } else {
            m_146870_();
        }
    }
}
