// Stand-in for Minecraft's ServerLevel: the server's one level; saves and reloads its entities as leaving
// and rejoining the world does.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel(MinecraftServer server) { super(server, false); }

    @Override
    public void m_47205_(Entity entity) { m_7967_(entity); }

    /** Particles are drawn by clients; returns how many players would be sent them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        return m_6443_(Player.class, new AABB(x, y, z, x, y, z).m_82400_(32), p -> true).size();
    }

    /** Saves every entity but the players, takes them out, and loads them back from what was saved. */
    public void reloadEntities() {
        List<CompoundTag> saved = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (e instanceof Player || !e.m_6084_()) continue;
            CompoundTag tag = e.m_20240_(new CompoundTag());
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            tag.m_128359_("id", id.toString());
            saved.add(tag);
            entities.remove(e);
        }
        for (CompoundTag tag : saved) {
            Entity e = EntityType.m_20645_(tag, this, x -> x);
            if (e != null) m_7967_(e);
        }
    }
}
