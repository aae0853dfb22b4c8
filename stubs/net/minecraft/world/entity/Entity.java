// Stand-in for Minecraft's Entity: position, motion, rotation, synched and persistent data, saving, fire,
// gravity and falling on the flat ground of the stand-in world (y = 0).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    public float f_19789_;
    protected final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    public int f_19802_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19812_;
    public boolean f_19864_;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.ZERO;
    private boolean onGround;
    private boolean removed;
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData = new CompoundTag();
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected void m_8097_() { }

    public int getId() { return id; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return level.damageSources(); }

    // ── Position, rotation, motion ──
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + getDimensions().height() * 0.85; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_20219_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public boolean m_20096_() { return onGround; }
    /**
     * Always false here, so nothing is ever in water; the game looks at the fluid at the entity's
     * position.
     */
    public boolean m_20069_() { return false; }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); }
    public EntityDimensions getDimensions() { return m_6972_(Pose.STANDING); }

    public AABB m_20191_() {
        EntityDimensions d = getDimensions();
        double w = d.width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + d.height(), z + w);
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ── Names, state ──
    public void m_6593_(Component name) { customName = name; }
    public Component getCustomName() { return customName; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public CompoundTag getPersistentData() { return persistentData; }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { removed = true; }
    public boolean m_6144_() { return false; }
    public boolean m_5833_() { return false; }
    /**
     * Fixed false here, so fire and on-fire damage always count; in the game the answer comes from
     * the entity type.
     */
    public boolean m_5825_() { return false; }

    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** Struck by lightning: 8 seconds of fire, then 5 damage. */
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        m_20254_(8);
        m_6469_(m_269291_().lightningBolt(), 5.0f);
    }

    // ── Ticking ──
    public void m_8119_() { baseTick(); }

    protected void baseTick() {
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().onFire(), 1.0f);
                remainingFireTicks--;
            }
        }
    }

    /** Moves by the motion over flat ground at y = 0, counting the fall, then applies gravity and drag. */
    protected void move() {
        double ny = y + motion.f_82480_;
        if (ny <= 0) {
            if (!onGround) causeFallDamage(f_19789_ + (float) y);
            f_19789_ = 0;
            onGround = true;
            ny = 0;
        } else {
            onGround = false;
            if (motion.f_82480_ < 0) f_19789_ -= (float) motion.f_82480_;
        }
        m_6034_(x + motion.f_82479_, ny, z + motion.f_82481_);
        // Gravity, drag and friction are applied here for every entity, with ground friction fixed
        // as for an ordinary block; in the game a living entity's travel applies them and takes
        // friction from the block underfoot.
        double friction = onGround ? 0.546 : 0.91;
        motion = new Vec3(motion.f_82479_ * friction, onGround ? -0.0784 : (motion.f_82480_ - 0.08) * 0.98,
                motion.f_82481_ * friction);
    }

    protected void causeFallDamage(float distance) { }

    // ── Saving ──
    public CompoundTag m_20240_(CompoundTag tag) {
        // Position and motion are compounds of X, Y and Z here, and the angles are separate Yaw
        // and Pitch floats; the game writes Pos, Motion and Rotation as lists of numbers.
        CompoundTag pos = new CompoundTag();
        pos.putDouble("X", x);
        pos.putDouble("Y", y);
        pos.putDouble("Z", z);
        tag.m_128365_("Pos", pos);
        CompoundTag mot = new CompoundTag();
        mot.putDouble("X", motion.f_82479_);
        mot.putDouble("Y", motion.f_82480_);
        mot.putDouble("Z", motion.f_82481_);
        tag.m_128365_("Motion", mot);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        tag.m_128379_("CustomNameVisible", customNameVisible);
        tag.m_128365_("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        m_6034_(pos.getDouble("X"), pos.getDouble("Y"), pos.getDouble("Z"));
        CompoundTag mot = tag.m_128469_("Motion");
        motion = new Vec3(mot.getDouble("X"), mot.getDouble("Y"), mot.getDouble("Z"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.Serializer.fromJson(tag.m_128461_("CustomName"));
        customNameVisible = tag.m_128471_("CustomNameVisible");
        persistentData = tag.m_128469_("ForgeData").copy();
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) { }
    protected void m_7378_(CompoundTag tag) { }
}
