// Stand-in for Minecraft's LivingEntity: health and attributes, damage with the short invulnerability after
// a hit, knockback, effects, fall damage, death, and walking physics. Posts Forge's LivingTickEvent at the
// start of each tick and LivingDeathEvent on death.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private boolean dead;
    public float f_20883_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance a = attributes.get(attribute);
        return a == null ? attribute.defaultValue() : a.getValue();
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0, Math.min(m_21233_(), value)); }

    /**
     * Forge's LivingHealEvent is not posted here, as it is in the game before healing.
     */
    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public boolean m_6162_() { return false; }
    /** Babies are drawn and sized at half scale. */
    @Override public EntityDimensions m_6972_(Pose pose) { return super.m_6972_(pose).m_20388_(m_6162_() ? 0.5f : 1.0f); }
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.EMPTY; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    /**
     * A new effect simply replaces any of the same kind here; the game merges the new instance
     * into the old one, keeping the higher amplifier or longer duration.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    /** Walking speed: the attribute, less 15% a level of slowness. */
    public double getSpeed() {
        MobEffectInstance slow = effects.get(MobEffects.f_19597_);
        double mul = slow == null ? 1.0 : Math.max(0, 1.0 - 0.15 * (slow.getAmplifier() + 1));
        return getAttributeValue(Attributes.f_22279_) * mul;
    }

    // ── Damage ──
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage lands in full here, with no armour, resistance, shield blocking or Forge hurt
        // events such as LivingHurtEvent, all of which the game applies first.
        if (!m_6084_() || m_9236_().f_46443_) return false;
        if (m_5825_() && source.m_269533_(DamageTypeTags.f_268745_)) return false;
        boolean fresh;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(amount);
            fresh = true;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
            if (fresh) m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        if (health <= 0) die(source);
        return true;
    }

    protected void actuallyHurt(float amount) { m_21153_(health - amount); }

    /** Pushes the entity away from the direction (x, z). */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-4) return;
        double kx = x / len * strength, kz = z / len * strength;
        var m = m_20184_();
        m_20334_(m.f_82479_ / 2 - kx, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - kz);
    }

    /**
     * The entity is removed at once here; in the game the body stays for a 20-tick death animation
     * and drops its loot.
     */
    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            dead = false;
            return;
        }
        m_146870_();
    }

    @Override
    protected void causeFallDamage(float distance) {
        int dmg = (int) Math.ceil(distance - 3.0f);
        if (dmg > 0) m_6469_(m_269291_().fall(), dmg);
    }

    // ── Ticking ──
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        effects.values().removeIf(e -> !e.tick());
        aiStep();
    }

    protected void aiStep() {
        if (!m_9236_().f_46443_) serverAiStep();
        move();
    }

    protected void serverAiStep() { }

    // ── Saving ──
    @Override
    protected void m_7380_(CompoundTag tag) {
        // Attributes are a compound of name to value here; the game writes a list of entries with
        // base values and modifiers.
        CompoundTag attrs = new CompoundTag();
        attributes.forEach((a, i) -> attrs.putDouble(a.name(), i.getValue()));
        tag.m_128365_("Attributes", attrs);
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        CompoundTag attrs = tag.m_128469_("Attributes");
        attributes.forEach((a, i) -> {
            if (attrs.m_128441_(a.name())) i.m_22100_(attrs.getDouble(a.name()));
        });
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
