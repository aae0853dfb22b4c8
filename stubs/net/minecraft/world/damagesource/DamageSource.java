// Stand-in for Minecraft's DamageSource: the type of a hit, who is responsible and what struck.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity causing;
    private final Entity direct;

    public DamageSource(DamageType type, @Nullable Entity causing, @Nullable Entity direct) {
        this.type = type;
        this.causing = causing;
        this.direct = direct;
    }

    public Entity m_7639_() { return causing; }
    public Entity m_7640_() { return direct; }
    public String m_19385_() { return type.msgId(); }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }
}
