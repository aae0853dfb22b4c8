// Stand-in for Minecraft's EntityType: makes entities of one kind; the vanilla types the mod names, and the
// builder the mod's own type is made with.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, 0.0f, 0.0f);
    public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Chicken::new, 0.4f, 0.7f);
    public static final EntityType<Display.TextDisplay> f_268607_ = vanilla("text_display", Display.TextDisplay::new, 0.0f, 0.0f);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25f, 0.25f);
    public static final EntityType<Villager> VILLAGER = vanilla("villager", Villager::new, 0.6f, 1.95f);
    public static final EntityType<Player> PLAYER = vanilla("player", null, 0.6f, 1.8f);

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float w, float h) {
        EntityType<T> type = new EntityType<>(factory, new EntityDimensions(w, h));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    public EntityDimensions getDimensions() { return dimensions; }

    public Component m_20676_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }

    /** Makes the entity of the type named by the tag's "id" and loads it; null for an unknown id. */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> onLoaded) {
        // Passengers in the tag are not loaded here, unlike the game, which loads and mounts them.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (type == null || type.factory == null) return null;
        Entity e = type.m_20615_(level);
        e.m_20258_(tag);
        return onLoaded.apply(e);
    }

    @Override public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = new EntityDimensions(0.6f, 1.8f);

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here; the game keeps it on the type, where spawning uses it.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        /** How far clients track it; one process here, so nothing to track. */
        public Builder<T> m_20702_(int range) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, dimensions); }
    }
}
