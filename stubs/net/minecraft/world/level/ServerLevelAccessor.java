// Stand-in for Minecraft's ServerLevelAccessor: a server level that entities can be added to.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor {
    void m_47205_(Entity entity);
}
