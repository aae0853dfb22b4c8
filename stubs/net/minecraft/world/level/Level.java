// Stand-in for Minecraft's Level: the entities of a flat world, its game time and its queries. Adding an
// entity posts Forge's EntityJoinLevelEvent (cancelled: not added).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public final RandomSource f_46441_ = RandomSource.create();
    public final boolean f_46443_;
    private final MinecraftServer server;
    private final DamageSources damageSources = new DamageSources();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.f_46443_ = clientSide;
    }

    public MinecraftServer m_7654_() { return server; }
    public DamageSources damageSources() { return damageSources; }
    public long m_46467_() { return gameTime; }
    public List<Entity> getEntities() { return entities.stream().filter(Entity::m_6084_).toList(); }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e.m_6084_() && type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    @Nullable
    public Player m_46003_(UUID uuid) {
        return entities.stream().filter(e -> e instanceof Player && e.m_6084_() && e.m_20148_().equals(uuid))
                .map(Player.class::cast).findFirst().orElse(null);
    }

    /** Sounds and entity events only reach clients' speakers and effects; there are none to reach here. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    public void m_7605_(Entity entity, byte event) { }

    /** Advances the time and ticks every entity once; removed ones are dropped. */
    public void tick() {
        gameTime++;
        // Every live entity is ticked here, in list order; Minecraft's ServerLevel ticks
        // passengers through their vehicles and skips entities in chunks that are not ticking.
        for (Entity e : List.copyOf(entities)) {
            if (e.m_6084_()) e.m_8119_();
        }
        entities.removeIf(e -> !e.m_6084_());
    }
}
