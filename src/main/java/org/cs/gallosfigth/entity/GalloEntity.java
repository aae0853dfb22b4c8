/*
 * Defines a rooster fighting mob that keeps its combat and RPG state in synced entity data and
 * fields, and plays GeckoLib animations. Goals pick rival gallos. selectAttack chooses a move,
 * which the goal stores with setPendingAttack, and m_7327_ resolves the hit: damage, crits,
 * momentum, elemental burst, stun, bleed and stamina cost. m_6469_ handles the receiving side:
 * dodges, a breed damage multiplier, revives, and a defeated state that replaces death and rewards
 * the winner. The server tick drives cooldowns, stamina, bleeding, stun, gliding and name tags,
 * and turns a gallo that has been down long enough into an item or drops. Player interaction
 * covers healing, breeding with breed evolution, claiming, sitting and storing the gallo as an
 * item.
 */
package org.cs.gallosfigth.entity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.cs.gallosfigth.entity.goal.GalloBreedGoal;
import org.cs.gallosfigth.entity.goal.GalloFollowOwnerGoal;
import org.cs.gallosfigth.entity.goal.GalloMeleeAttackGoal;
import org.cs.gallosfigth.entity.goal.GalloRetreatGoal;
import org.cs.gallosfigth.entity.goal.GalloSitGoal;
import org.cs.gallosfigth.event.GalloFightHandler;
import org.cs.gallosfigth.item.ModItems;
import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A rooster mob that is never killed in a fight: lethal damage leaves it in a defeated state, and
 * the tick later turns it into an item or drops. Breed, level, stamina and status flags live in
 * synced data so the GeckoLib controllers can read them on the client. Stats, cooldowns and
 * breeding counters are plain fields that only the server logic uses.
 */
public class GalloEntity extends Animal implements GeoEntity {

    // ── Estados de ataque ──────────────────────────────────────
    public enum AttackType {
        /**
         * Each constant holds base damage, base stamina cost and the cooldown in ticks set after a
         * successful hit. m_7327_ scales the damage by effective strength, crit, momentum, burst
         * and element. staminaCostOf scales the cost by the breed's staminaCostMul.
         */
        PICOTAZO(2.0f, 12, 16),    // ~0.8 s
        ESPUELAZO(4.0f, 22, 45),   // ~2.25 s
        SALTO(3.0f, 28, 60);       // ~3 s   — salto + stun potencial

        public final float damage;
        public final int staminaCost;
        public final int cooldownTicks;

        AttackType(float damage, int staminaCost, int cooldownTicks) {
            this.damage = damage; this.staminaCost = staminaCost; this.cooldownTicks = cooldownTicks;
        }
    }

    // ── Animaciones GeckoLib ───────────────────────────────────
    private static final RawAnimation ANIM_IDLE          = RawAnimation.begin().thenLoop("animation.gallo.idle");
    private static final RawAnimation ANIM_WALK          = RawAnimation.begin().thenLoop("animation.gallo.walk");
    private static final RawAnimation ANIM_HURT_LOOP     = RawAnimation.begin().thenLoop("animation.gallo.hurt");
    private static final RawAnimation ANIM_TAMBALEO      = RawAnimation.begin().thenLoop("animation.gallo.tambaleo");
    private static final RawAnimation ANIM_INTIMIDATE    = RawAnimation.begin().thenLoop("animation.gallo.intimidate");
    /**
     * PLAY_ONCE clips are registered as triggerable animations and started through triggerAnim.
     * The looped clips above are chosen frame by frame by the movement controller from the synced
     * state flags.
     */
    private static final RawAnimation ANIM_ATTACK        = RawAnimation.begin().then("animation.gallo.attack", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation ANIM_JUMP_ATTACK   = RawAnimation.begin().then("animation.gallo.jump_attack", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation ANIM_ESPUELAZO     = RawAnimation.begin().then("animation.gallo.espuelazo", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation ANIM_HIT           = RawAnimation.begin().then("animation.gallo.hit", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation ANIM_DODGE         = RawAnimation.begin().then("animation.gallo.dodge", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation ANIM_SHAKE         = RawAnimation.begin().then("animation.gallo.shake", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation ANIM_CROW          = RawAnimation.begin().then("animation.gallo.crow", Animation.LoopType.PLAY_ONCE);
    /**
     * HOLD_ON_LAST_FRAME keeps the defeat pose frozen after the clip ends, for as long as the
     * combat controller keeps returning it while DEFEATED is true.
     */
    private static final RawAnimation ANIM_DEFEAT        = RawAnimation.begin().then("animation.gallo.defeat", Animation.LoopType.HOLD_ON_LAST_FRAME);
    private static final RawAnimation ANIM_PLANEAR       = RawAnimation.begin().thenLoop("animation.gallo.planear");
    private static final RawAnimation ANIM_MONTAR        = RawAnimation.begin().then("animation.gallo.montar", Animation.LoopType.PLAY_ONCE);

    // ── Synced Data ────────────────────────────────────────────
    private static final EntityDataAccessor<Float>   STAMINA          = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Defeated, hurt, intimidating, exhausted, sitting, gliding and stunned are synced booleans
     * because the client-side animation controllers branch on them. The server writes them, mostly
     * only when the value changes.
     */
    private static final EntityDataAccessor<Boolean> DEFEATED         = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HURT_STATE       = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> INTIMIDATING     = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> EXHAUSTED        = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SITTING          = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> GLIDING          = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Level is synced so client name tags and the hurt formula agree. setupSpawn and the
     * gainXp/levelUp paths keep it between 1 and MAX_LEVEL; the NBT load only raises it to at
     * least 1.
     */
    private static final EntityDataAccessor<Integer> LEVEL            = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The breed is held as the GalloBreed ordinal and written to NBT as that int. getBreed maps it
     * back with byId, so the order of the GalloBreed constants is part of the save format.
     */
    private static final EntityDataAccessor<Integer> BREED            = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> STUNNED          = SynchedEntityData.m_135353_(GalloEntity.class, EntityDataSerializers.f_135035_);

    /**
     * GeckoLib's per-entity animation state, handed back through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ── Estado interno ─────────────────────────────────────────
    private Optional<UUID> ownerUUID = Optional.empty();
    /**
     * Written by the attack goal through setPendingAttack after selectAttack, and read by m_7327_
     * when the swing lands. It defaults to PICOTAZO so a hit never finds it null.
     */
    private AttackType pendingAttack = AttackType.PICOTAZO;
    /**
     * Counts down once per server tick while the gallo is not defeated. While it is above zero,
     * both selectAttack and m_7327_ refuse to attack.
     */
    private int attackCooldown = 0;
    /**
     * Set to 30 after a successful dodge in m_6469_, so the gallo cannot dodge two hits within 30
     * ticks of each other.
     */
    private int dodgeCooldown  = 0;
    private int attackSequence = 0;
    /**
     * Counts ticks in the defeated state. When it reaches DEFEAT_TO_ITEM_TICKS, onDefeatExpired
     * removes the entity.
     */
    private int defeatTimer    = 0;
    /**
     * Remaining stun ticks. The STUNNED flag mirrors it and is cleared in the tick when this
     * reaches zero.
     */
    private int stunTicks      = 0;
    /**
     * Raised on every landed hit and reset when this gallo takes vanilla damage or revives.
     * m_7327_ turns it into a damage bonus of up to +30%.
     */
    private int comboStreak    = 0;  // golpes seguidos sin recibir daño (impulso)
    private int revivesUsed    = 0;  // renacimientos consumidos
    private int bleedTicks     = 0;  // sangrado
    /**
     * Ticks until the breed's elemental burst may be chosen again. It is set to 200 after a burst
     * and counts down even while the gallo is defeated.
     */
    private int raceMoveCooldown = 0; // cooldown del poder elemental de la raza
    /**
     * Set by selectAttack when it opts for the elemental burst, then consumed and cleared by the
     * next m_7327_ call whether or not that hit lands.
     */
    private boolean raceMovePending = false;
    /**
     * True while the live combat name tag is shown, so the plain tag is restored only once when
     * the fight ends.
     */
    private boolean combatNameActive = false;

    // ── Sistema RPG ────────────────────────────────────────────
    private float statStrength  = 1.0f;
    private float statAgility   = 1.0f;
    private float statVitality  = 1.0f;
    private int   xp            = 0;
    public  static final int   MAX_LEVEL  = 10;

    // ── Crianza ────────────────────────────────────────────────
    private int     timesBred      = 0;
    private int     victories      = 0;
    private int     defeats        = 0;
    /**
     * One of "normal", "beetroot", "pumpkin" or "melon". It is set from the seed used to start
     * breeding, read by catalystBonus, and reset to "normal" after each birth.
     */
    private String  breedCatalyst  = "normal"; // último catalizador usado

    /**
     * While true, the first server tick rolls a wild breed and stats. initWild, setupSpawn, the
     * NBT load and m_142606_ (for the baby) all clear it, so a gallo that was configured or loaded
     * is not rerolled.
     */
    private boolean needsInit = true; // true hasta conocer raza+stats (natural o por setupSpawn)

    // Ticks en estado derribado antes de soltar el ítem recogible (3 s).
    private static final int DEFEAT_TO_ITEM_TICKS = 60;

    /**
     * Dust emitted every tick while bleedTicks is positive.
     */
    private static final DustParticleOptions BLEED_PARTICLE =
            new DustParticleOptions(new Vector3f(0.55f, 0.0f, 0.0f), 1.1f);

    // ────────────────────────────────────────────────────────────
    // Constructor y atributos
    // ────────────────────────────────────────────────────────────

    public GalloEntity(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /**
     * The first two values are only starting points. applyStats overwrites the 40.0 attribute with
     * 40 × vitality × level bonus, and every server tick overwrites the 0.28 attribute with the
     * agility, level and stamina speed formula.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_,  40.0)
                .m_22268_(Attributes.f_22279_,   0.28)
                .m_22268_(Attributes.f_22281_,   1.0)
                .m_22268_(Attributes.f_22277_,  16.0)
                .m_22268_(Attributes.f_22278_,   0.3);
    }

    /**
     * Lower numbers win in the goal selector, so sitting overrides retreat, which overrides
     * fighting, breeding and following. The target selector below runs separately and only chooses
     * whom to fight.
     */
    @Override
    protected void m_8099_() {
        // Prioridad 0: Si el jugador lo sienta manualmente, se queda quieto
        this.f_21345_.m_25352_(0, new GalloSitGoal(this));
        // Prioridad 1: Retirarse
        this.f_21345_.m_25352_(1, new GalloRetreatGoal(this));
        // Prioridad 2: Pelear
        this.f_21345_.m_25352_(2, new GalloMeleeAttackGoal(this));
        // Prioridad 3: Criar
        this.f_21345_.m_25352_(3, new GalloBreedGoal(this));
        this.f_21345_.m_25352_(4, new FollowParentGoal(this, 1.1));
        this.f_21345_.m_25352_(5, new GalloFollowOwnerGoal(this));
        // Wandering only applies to unowned gallos that are not sitting. Once a player claims one,
        // GalloFollowOwnerGoal is the only goal that moves it around when idle.
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0) {
            @Override public boolean m_8036_() {
                return GalloEntity.this.ownerUUID.isEmpty()
                        && !GalloEntity.this.isSitting()
                        && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, GalloEntity.class, 8.0f));
        // Mirar a los jugadores cercanos
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));

        // ── Target Selectors ────────────────────────────────────
        // Revancha
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this) {
            @Override public boolean m_8036_() {
                // Ni sentado ni cría
                return !GalloEntity.this.isSitting() && !GalloEntity.this.m_6162_() && super.m_8036_();
            }
        });
        // Guerra de gallos: atacar a cualquier otro gallo salvaje o de otro dueño
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, GalloEntity.class, 10, true, false, rival -> {
            if (isSitting() || m_6162_()) return false;
            if (rival instanceof GalloEntity g) {
                if (g.isDefeated() || g.m_6162_()) return false;
                if (this.ownerUUID.isEmpty()) return true;
                return g.getOwnerUUID().map(rOwner -> !rOwner.equals(this.ownerUUID.get())).orElse(true);
            }
            return true;
        }));
    }

    @Override
    protected void m_8097_() {
        // super must run first so the base entity's data slots exist before these defaults are
        // added. The defaults (full stamina, level 1, JABADO) hold until NBT load, initWild or
        // setupSpawn replace them.
        super.m_8097_();
        this.f_19804_.m_135372_(STAMINA,     100.0f);
        this.f_19804_.m_135372_(DEFEATED,    false);
        this.f_19804_.m_135372_(HURT_STATE,  false);
        this.f_19804_.m_135372_(INTIMIDATING, false);
        this.f_19804_.m_135372_(EXHAUSTED,   false);
        this.f_19804_.m_135372_(SITTING,     false);
        this.f_19804_.m_135372_(GLIDING,     false);
        this.f_19804_.m_135372_(LEVEL,       1);
        this.f_19804_.m_135372_(BREED,       GalloBreed.JABADO.ordinal());
        this.f_19804_.m_135372_(STUNNED,     false);
    }

    // ── NBT Save/Load ─────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        // Stun, bleed, combo streak and the attack, dodge and race-move cooldowns are not written.
        // A reloaded gallo therefore starts with all of them cleared. The owner key is written
        // only when an owner exists.
        super.m_7380_(tag);
        tag.m_128350_("Stamina",      this.getStamina());
        tag.m_128379_("Defeated",   this.isDefeated());
        tag.m_128379_("HurtState",  this.isHurtState());
        tag.m_128379_("Intimidating", this.isIntimidating());
        tag.m_128379_("Sitting",    this.isSitting());
        tag.m_128405_("DefeatTimer",    this.defeatTimer);
        // RPG
        tag.m_128350_("StatStrength", this.statStrength);
        tag.m_128350_("StatAgility",  this.statAgility);
        tag.m_128350_("StatVitality", this.statVitality);
        tag.m_128405_("Level",          this.getLevel());
        tag.m_128405_("Xp",             this.xp);
        tag.m_128405_("Breed",          this.f_19804_.m_135370_(BREED));
        tag.m_128405_("TimesBred",      this.timesBred);
        tag.m_128405_("Victories",      this.victories);
        tag.m_128405_("Defeats",        this.defeats);
        tag.m_128405_("RevivesUsed",    this.revivesUsed);
        tag.m_128359_("BreedCatalyst", this.breedCatalyst);
        this.ownerUUID.ifPresent(u -> tag.m_128362_("OwnerUUID", u));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // The first six values are read without a presence check, so a tag missing them yields
        // zero or false. The RPG keys are guarded and keep their field defaults when absent.
        super.m_7378_(tag);
        this.setStamina(tag.m_128457_("Stamina"));
        this.setDefeated(tag.m_128471_("Defeated"));
        this.setHurtState(tag.m_128471_("HurtState"));
        this.setIntimidating(tag.m_128471_("Intimidating"));
        this.setSitting(tag.m_128471_("Sitting"));
        this.defeatTimer = tag.m_128451_("DefeatTimer");
        // RPG
        if (tag.m_128441_("StatStrength")) this.statStrength  = tag.m_128457_("StatStrength");
        if (tag.m_128441_("StatAgility"))  this.statAgility   = tag.m_128457_("StatAgility");
        if (tag.m_128441_("StatVitality")) this.statVitality  = tag.m_128457_("StatVitality");
        if (tag.m_128441_("Level"))        f_19804_.m_135381_(LEVEL, Math.max(1, tag.m_128451_("Level")));
        if (tag.m_128441_("Xp"))           this.xp = tag.m_128451_("Xp");
        if (tag.m_128441_("Breed"))        this.f_19804_.m_135381_(BREED, tag.m_128451_("Breed"));
        if (tag.m_128441_("TimesBred"))    this.timesBred = tag.m_128451_("TimesBred");
        if (tag.m_128441_("Victories"))    this.victories = tag.m_128451_("Victories");
        if (tag.m_128441_("Defeats"))      this.defeats = tag.m_128451_("Defeats");
        if (tag.m_128441_("RevivesUsed"))  this.revivesUsed = tag.m_128451_("RevivesUsed");
        if (tag.m_128441_("BreedCatalyst")) this.breedCatalyst = tag.m_128461_("BreedCatalyst");
        if (tag.m_128403_("OwnerUUID"))     this.ownerUUID = Optional.of(tag.m_128342_("OwnerUUID"));
        // A loaded gallo must not be rerolled by the tick. applyStats then rebuilds max health
        // from the loaded vitality and level, and trims the restored health if it is above the new
        // maximum.
        this.needsInit = false;
        this.applyStats();
    }

    // ────────────────────────────────────────────────────────────
    // Stats RPG
    // ────────────────────────────────────────────────────────────

    private void applyStats() {
        // HP máximo: 40 × vitalidad, +6% por nivel.
        double vit = statVitality * (1.0 + 0.06 * (getLevel() - 1));
        this.m_21051_(Attributes.f_22276_).m_22100_(40.0 * vit);
        if (this.m_21223_() > this.m_21233_()) this.m_21153_(this.m_21233_());
    }

    /** Fuerza efectiva — +5% por nivel. */
    public float getEffectiveStrength() { return statStrength * (1.0f + 0.05f * (getLevel() - 1)); }

    // ── Progresión por combate ─────────────────────────────────

    /** XP necesaria para el siguiente nivel. */
    private int xpForNext() { return 20 + (getLevel() - 1) * 15; }   // 20, 35, 50, …

    /** Gana XP por una acción de combate y sube de nivel cuando acumula suficiente. */
    public void gainXp(int amount) {
        // Ignored on the client and at MAX_LEVEL. The loop lets one large grant raise several
        // levels. Example: level 1 with 0 xp gains 60; 60 ≥ 20 leaves 40 at level 2; 40 ≥ 35
        // leaves 5 at level 3; 5 < 50 stops.
        if (getLevel() >= MAX_LEVEL || m_9236_().f_46443_) return;
        xp += amount;
        while (getLevel() < MAX_LEVEL && xp >= xpForNext()) {
            xp -= xpForNext();
            doLevelUp();
        }
    }

    /** Sube un nivel directamente, con los beneficios completos. */
    public void levelUp() {
        if (getLevel() >= MAX_LEVEL) return;
        xp = 0;
        doLevelUp();
    }

    /**
     * The order matters: the level rises first so applyStats computes the new max health, and only
     * then is health filled to that new maximum and stamina restored to 100.
     */
    private void doLevelUp() {
        f_19804_.m_135381_(LEVEL, getLevel() + 1);
        applyStats();
        updateNameTag();
        this.m_21153_(this.m_21233_());
        setStamina(100.0f);
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_,
                    m_20185_(), m_20186_() + 0.8, m_20189_(), 18, 0.4, 0.5, 0.4, 0.0);
        }
        notifyOwner("§a¡Tu gallo subió a §6nivel " + getLevel() + "§a! 💪");
    }

    /**
     * Sends only when the owner is online on this server; an offline or unknown owner gets
     * nothing.
     */
    private void notifyOwner(String msg) {
        ownerUUID.ifPresent(uid -> {
            if (m_9236_() instanceof ServerLevel sl) {
                ServerPlayer p =
                        sl.m_7654_().m_6846_().m_11259_(uid);
                if (p != null) p.m_5661_(Component.m_237113_(msg), true);
            }
        });
    }

    /** Inicializa los stats al spawnear, salvo si viene de crianza o de huevo. */
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance diff,
            MobSpawnType reason,
            @Nullable SpawnGroupData data,
            @Nullable CompoundTag tag) {
        // Breeding skips initWild because m_142606_ sets the child's breed and stats itself.
        // Spawn-egg gallos skip it here but keep needsInit true, so they are rolled on their first
        // server tick unless setupSpawn runs before then.
        if (reason != MobSpawnType.BREEDING
                && reason != MobSpawnType.SPAWN_EGG) {
            initWild();
        }
        return super.m_6518_(level, diff, reason, data, tag);
    }

    /** Gallo salvaje común: raza normal aleatoria con stats 0.85–1.15× por el multiplicador de la raza. */
    public void initWild() {
        // Each stat is rolled independently, multiplied by the breed's multiplier and clamped.
        // Example: a roll of 1.0 with strengthMul 1.2 gives 1.2. The level is left unchanged, and
        // health is filled after applyStats so the gallo starts at its new maximum.
        GalloBreed breed = GalloBreed.randomNormal(f_19796_);
        f_19804_.m_135381_(BREED, breed.ordinal());
        float baseStr = 0.85f + f_19796_.m_188501_() * 0.30f;
        float baseAgi = 0.85f + f_19796_.m_188501_() * 0.30f;
        float baseVit = 0.85f + f_19796_.m_188501_() * 0.30f;
        statStrength = clampStat(baseStr * breed.strengthMul);
        statAgility  = clampStat(baseAgi * breed.agilityMul);
        statVitality = clampStat(baseVit * breed.vitalityMul);
        applyStats();
        this.m_21153_(this.m_21233_());
        setStamina(100.0f);
        needsInit = false;
        updateNameTag();
    }

    /**
     * Example: 0.9 × 2.6 = 2.34 becomes 2.2, and 0.85 × 0.5 = 0.425 becomes 0.5.
     */
    private float clampStat(float v) { return Math.max(0.5f, Math.min(2.2f, v)); }

    /** Raza y nivel fijos — stats 0.90–1.10× por el multiplicador de la raza. */
    public void setupSpawn(GalloBreed breed, int level) {
        // Rolls within a narrower band than initWild. The level is clamped to 1..MAX_LEVEL, so 15
        // becomes 10 and 0 becomes 1.
        f_19804_.m_135381_(BREED, breed.ordinal());
        float baseStr = 0.90f + f_19796_.m_188501_() * 0.20f;
        float baseAgi = 0.90f + f_19796_.m_188501_() * 0.20f;
        float baseVit = 0.90f + f_19796_.m_188501_() * 0.20f;
        statStrength = clampStat(baseStr * breed.strengthMul);
        statAgility  = clampStat(baseAgi * breed.agilityMul);
        statVitality = clampStat(baseVit * breed.vitalityMul);
        f_19804_.m_135381_(LEVEL, Math.max(1, Math.min(MAX_LEVEL, level)));
        applyStats();
        this.m_21153_(this.m_21233_());
        setStamina(100.0f);
        needsInit = false;
        updateNameTag();
    }

    public GalloBreed getBreed() { return GalloBreed.byId(this.f_19804_.m_135370_(BREED)); }
    /**
     * Refreshes the name tag because it shows the breed name, which the child and setup paths rely
     * on.
     */
    public void setBreed(GalloBreed b) { this.f_19804_.m_135381_(BREED, b.ordinal()); updateNameTag(); }

    /**
     * Replaces any custom name with breed, level and a baby marker, and keeps it always visible.
     * It is called after level, breed, victory or defeat changes, and when the combat tag is
     * dropped.
     */
    private void updateNameTag() {
        GalloBreed b = getBreed();
        String baby = m_6162_() ? " §7(cría)" : "";
        this.m_6593_(Component.m_237113_(b.coloredName() + " §8Lv." + getLevel() + baby));
        this.m_20340_(true);
    }

    // ────────────────────────────────────────────────────────────
    // Tick principal
    // ────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // Gliding is computed before the client return, so client and server both damp the fall.
        // Example: a vertical speed of -0.3 becomes max(-0.234, -0.14) = -0.14, while -0.1 becomes
        // -0.078. Only descents faster than 0.05 per tick count as gliding.
        super.m_8119_();

        // ── Planeo: al caer en el aire, frena la caída y anula el daño por caída ──
        boolean glidingNow = false;
        if (!isDefeated() && !m_20096_() && !m_20069_()) {
            Vec3 m = m_20184_();
            if (m.f_82480_ < -0.05) {
                Vec3 look = m_20154_();
                m_20334_(m.f_82479_ + look.f_82479_ * 0.015, Math.max(m.f_82480_ * 0.78, -0.14), m.f_82481_ + look.f_82481_ * 0.015);   // caída amortiguada y algo de impulso hacia donde mira
                f_19789_ = 0.0f;
                glidingNow = true;
            }
        }

        // Everything below runs on the server only; the client learns the results through synced
        // data.
        if (m_9236_().f_46443_) return;

        if (needsInit)   initWild();                       // gallos por spawnegg: se generan al primer tick

        // Keeps the synced GLIDING flag in step with the server-side result the movement
        // controller reads.
        if (glidingNow != isGliding()) f_19804_.m_135381_(GLIDING, glidingNow);   // sincronizar la animación de planear

        // Servidor: stun (gallo mareado por un golpe duro: tambaleo + partículas, no se mueve ni ataca)
        if (stunTicks > 0) {
            // While stunned, pathing is cancelled and horizontal velocity is halved every tick, so
            // the gallo stays in place. Particles come every 4 ticks, and STUNNED is cleared on
            // the tick the counter reaches zero.
            stunTicks--;
            m_21573_().m_26573_();
            m_20256_(m_20184_().m_82542_(0.5, 1.0, 0.5));
            if (m_9236_() instanceof ServerLevel sl && f_19797_ % 4 == 0) {
                sl.m_8767_(ParticleTypes.f_123792_,
                        m_20185_(), m_20186_() + 0.95, m_20189_(), 1, 0.18, 0.05, 0.18, 0.0);
            }
            if (stunTicks == 0) this.f_19804_.m_135381_(STUNNED, false);
        }

        // Sangrado: daño leve + gotitas rojas
        if (bleedTicks > 0 && !isDefeated()) {
            // Health is set directly rather than through m_6469_, so bleeding skips dodge, revive
            // and defeat and never drops health below 1. Example: applyBleed(80) costs 1 HP at
            // counts 60, 40, 20 and 0, which is 4 HP.
            bleedTicks--;
            if (m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(BLEED_PARTICLE, m_20185_(), m_20186_() + 0.4, m_20189_(), 3, 0.22, 0.25, 0.22, 0.0);
                if (bleedTicks % 20 == 0) this.m_21153_(Math.max(1.0f, this.m_21223_() - 1.0f));
            }
        }
        // Cooldown del poder elemental de la raza
        if (raceMoveCooldown > 0) raceMoveCooldown--;

        // Partículas de las razas especiales
        spawnSpecialBreedParticles();

        // Si está derribado, solo espera que se cumpla el timer
        if (isDefeated()) {
            defeatTimer++;
            if (defeatTimer >= DEFEAT_TO_ITEM_TICKS) onDefeatExpired();
            return;
        }

        // ── Cooldowns ──────────────────────────────────────────
        if (attackCooldown > 0) attackCooldown--;
        if (dodgeCooldown  > 0) dodgeCooldown--;

        // ── Regeneración de stamina ──
        if (getStamina() < 100f) setStamina(Math.min(100f, getStamina() + 0.4f * getBreed().staminaRegenMul()));

        // ── Exhausted ──────────────────────────────────────────
        boolean nowExhausted = getStamina() <= 5f;
        if (nowExhausted != isExhausted()) setExhausted(nowExhausted);

        // ── Hurt state ─────────────────────────────────────────
        boolean nowHurt = m_21223_() < m_21233_() * 0.4f;
        if (nowHurt != isHurtState()) setHurtState(nowHurt);

        // ── Velocidad según stamina, agilidad y nivel ──
        double speedMod = (getStamina() < 20f ? 0.75 : 1.0);
        double levelSpeed = 1.0 + 0.03 * (getLevel() - 1);   // +3%/nivel
        this.m_21051_(Attributes.f_22279_).m_22100_(0.28 * statAgility * levelSpeed * speedMod);

        // ── Intimidating — entre 4 y 8 bloques del objetivo ──
        LivingEntity target = m_5448_();
        if (target != null) {
            double dist = m_20270_(target);
            boolean shouldIntimidate = dist > 4.0 && dist < 8.0;
            if (shouldIntimidate != isIntimidating()) setIntimidating(shouldIntimidate);
        } else if (isIntimidating()) {
            setIntimidating(false);
        }

        // ── Tablilla en vivo del combate ──
        if (target != null && !m_6162_()) {
            if (f_19797_ % 5 == 0) updateCombatNameTag();   // cada 5 ticks: tablilla viva sin ser spam de red
        } else if (combatNameActive) {
            combatNameActive = false;
            updateNameTag();
        }
    }

    /** Nombre-tablilla vivo mientras pelea: raza · nivel · hp · stamina · estados. */
    private void updateCombatNameTag() {
        // Health is rounded up and stamina truncated, so 0.3 HP reads 1 and 99.9 stamina reads 99.
        // The streak tag appears from 3 consecutive hits.
        GalloBreed b = getBreed();
        int hp = (int) Math.ceil(m_21223_());
        int maxhp = (int) Math.ceil(m_21233_());
        int sta = (int) getStamina();
        String fx = "";
        if (isStunned()) fx += " §e[mareo]";
        if (isBleeding()) fx += " §c[sangra]";
        if (comboStreak >= 3) fx += " §6[racha " + comboStreak + "]";
        this.m_6593_(Component.m_237113_(b.coloredName() + " §8Lv" + getLevel()
                + "  §c" + hp + "§7/" + maxhp + "hp §e" + sta + "%" + fx));
        this.m_20340_(true);
        combatNameActive = true;
    }

    /**
     * Only special breeds with a particle emit it, every 8 ticks, server side.
     */
    private void spawnSpecialBreedParticles() {
        GalloBreed breed = getBreed();
        if (!breed.special || breed.particle == null) return;
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        if (f_19797_ % 8 != 0) return;   // cada 8 ticks
        sl.m_8767_(breed.particle, m_20185_(), m_20186_() + 0.65, m_20189_(), 2, 0.25, 0.25, 0.25, 0.01);
    }

    /** Costo de stamina del ataque para este gallo, según su raza. */
    private int staminaCostOf(AttackType type) {
        return Math.round(type.staminaCost * getBreed().staminaCostMul());
    }

    /**
     * Selecciona el mejor ataque según distancia y stamina disponible.
     * Retorna null si está en cooldown o stunned — llamado por GalloMeleeAttackGoal.
     */
    public AttackType selectAttack() {
        // Returns the chosen move but does not store it; the caller passes it to setPendingAttack.
        // It returns null on cooldown, while stunned, or when even PICOTAZO is unaffordable.
        if (attackCooldown > 0 || isStunned()) return null;
        float stamina = getStamina();
        boolean canPic = stamina >= staminaCostOf(AttackType.PICOTAZO);
        boolean canEsp = stamina >= staminaCostOf(AttackType.ESPUELAZO);
        boolean canSal = stamina >= staminaCostOf(AttackType.SALTO);

        // Movimiento de la raza: si no está en cooldown, a veces (30%) abre con su golpe elemental.
        if (raceMoveCooldown == 0 && canEsp && getBreed().element != GalloBreed.Element.NONE
                && m_5448_() != null && f_19796_.m_188501_() < 0.30f) {
            raceMovePending = true;
            return AttackType.ESPUELAZO;
        }

        LivingEntity target = m_5448_();
        if (target != null) {
            double dist   = m_20270_(target);
            // Example with costs 12/22/28 and stamina 25 against a target 3 blocks away at 50%
            // health: SALTO is unaffordable, health is not under 30%, and 25 < 35, so PICOTAZO is
            // chosen.
            float  hpPct  = target.m_21223_() / target.m_21233_();

            // Lejos: salta para acortar distancia
            if (dist > 2.4 && canSal) return AttackType.SALTO;

            // Rival casi caído: rematarlo con la espuela
            if (hpPct < 0.30f) {
                if (canEsp) return AttackType.ESPUELAZO;
                if (canPic) return AttackType.PICOTAZO;
            }

            // Stamina baja: solo picotazo
            if (stamina < 35f && canPic) return AttackType.PICOTAZO;
        }

        // Por defecto: basado en stamina y random
        float r = f_19796_.m_188501_();
        if (r < 0.5f  && canPic) return AttackType.PICOTAZO;
        if (r < 0.8f  && canEsp) return AttackType.ESPUELAZO;
        if (canSal)               return AttackType.SALTO;
        if (canEsp)               return AttackType.ESPUELAZO;
        if (canPic)               return AttackType.PICOTAZO;
        return null;
    }

    public void setPendingAttack(AttackType type) { this.pendingAttack = (type != null) ? type : AttackType.PICOTAZO; }

    // ────────────────────────────────────────────────────────────
    // Ataque al target (llamado por los Goals)
    // ────────────────────────────────────────────────────────────

    @Override
    public boolean m_7327_(Entity target) {
        // Refuses without spending anything while on cooldown, defeated, a baby or stunned, or
        // against a non-living target. A failed attempt also leaves attackCooldown at zero, so the
        // goal can try again next tick.
        if (attackCooldown > 0 || isDefeated() || m_6162_() || isStunned()) return false;
        if (!(target instanceof LivingEntity living)) return false;

        AttackType type = pendingAttack;
        int staminaCost = staminaCostOf(type);
        if (getStamina() < staminaCost) return false;

        // Resetear invulnerabilidad para que cada golpe haga daño
        living.f_19802_ = 0;

        // ── Attempt damage FIRST, consume stamina only on success ──
        boolean burst = raceMovePending && getBreed().element != GalloBreed.Element.NONE;
        raceMovePending = false;
        // Multipliers apply in sequence. Example: ESPUELAZO 4 × effective strength 1.2 = 4.8; a
        // crit makes 9.6; a streak of 3 gives momentum 1.18 for 11.33; a burst gives × 1.4 ≈
        // 15.86; then the elemental effectiveness against a gallo. Momentum reaches its +30% cap
        // at a streak of 5.
        float dmg = type.damage * getEffectiveStrength();

        // Crítico: probabilidad según la raza, daño doble
        boolean crit = f_19796_.m_188501_() < getBreed().critChance();
        if (crit) dmg *= 2.0f;

        // Impulso (combo): +6% por acierto seguido, tope +30%
        float momentum = 1.0f + Math.min(0.30f, comboStreak * 0.06f);
        dmg *= momentum;
        if (burst) dmg *= 1.40f;

        // Ventaja elemental: solo contra otro gallo
        float effective = 1.0f;
        if (living instanceof GalloEntity rival) {
            effective = GalloBreed.effectiveness(getBreed().element, rival.getBreed().element);
            dmg *= effective;
        }

        // When the target is a gallo, its own m_6469_ still applies dodge, its damage-taken
        // multiplier and revives. A dodge therefore returns false here, and this gallo pays no
        // stamina and sets no cooldown.
        boolean success = living.m_6469_(this.m_269291_().m_269333_(this), dmg);

        // ── Consume stamina ONLY on a successful hit ──
        if (success) {
            // Only a landed hit advances the streak, grants 1 xp and shows the floating number.
            // That number shows this gallo's computed damage, before the target's own damage-taken
            // multiplier.
            attackSequence++;
            comboStreak++;    // un golpe más encadenado
            gainXp(1);        // acertar garantiza progresión
            // Número flotante de daño (críticos y golpes elementales resaltados)
            GalloFightHandler.spawnDamageNumber(
                    living, dmg, crit || burst);
            // Ventaja de triángulo elemental → partículas
            if (m_9236_() instanceof ServerLevel sl) {
                if (effective > 1.0f) sl.m_8767_(ParticleTypes.f_123808_,
                        living.m_20185_(), living.m_20186_() + 0.6, living.m_20189_(), 10, 0.3, 0.3, 0.3, 0.2);
                else if (effective < 1.0f) sl.m_8767_(ParticleTypes.f_123762_,
                        living.m_20185_(), living.m_20186_() + 0.6, living.m_20189_(), 6, 0.2, 0.2, 0.2, 0.0);
            }
            // Crítico — partículas en el rival
            if (crit && m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123797_,
                        living.m_20185_(), living.m_20186_() + 0.5, living.m_20189_(), 12, 0.3, 0.3, 0.3, 0.3);
            }

            // Stun potencial: salto (40%) o crítico (30%) → el rival se tambalea
            if (living instanceof GalloEntity rival && !rival.isStunned()) {
                boolean stun = (type == AttackType.SALTO && f_19796_.m_188501_() < 0.40f)
                            || (crit && f_19796_.m_188501_() < 0.30f);
                if (stun) rival.applyStun(25);
            }
            // Sangrado — el espuelazo deja un corte que sangra
            if (type == AttackType.ESPUELAZO && living instanceof GalloEntity bleeder) {
                bleeder.applyBleed(80);
            }
            // Efecto racial del golpe (fuego/eléctrico/oro)
            applySpecialAttackEffect(living);

            // A burst replaces the usual attack animation and movement with a crow and the
            // elemental effect, then blocks the race move for 200 ticks.
            if (burst) {     // golpe elemental de la raza
                triggerCrow();
                if (m_9236_() instanceof ServerLevel sl) {
                    performElementalBurst(living, sl);
                }
                raceMoveCooldown = 200;   // 200 ticks = 10 s
            } else {
                // Animación GeckoLib + movimiento por tipo de ataque (cosmético/impulso)
                switch (type) {
                    case PICOTAZO  -> triggerAttack();
                    case ESPUELAZO -> triggerEspuelazo();
                    case SALTO     -> {
                        triggerJumpAttack();
                        Vec3 dir = new Vec3(living.m_20185_() - this.m_20185_(), 0, living.m_20189_() - this.m_20189_()).m_82541_();
                        // Leaps at 0.72 upward with unit horizontal speed toward the target; the
                        // target is knocked back with strength 2.4 (knockback takes the direction
                        // the blow comes from, hence -dir).
                        this.m_20334_(dir.f_82479_, 0.72, dir.f_82481_);
                        this.f_19812_ = true;
                        living.m_147240_(2.4, -dir.f_82479_, -dir.f_82481_);   // empuje al rival
                        if (m_9236_() instanceof ServerLevel sl) {
                            sl.m_8767_(ParticleTypes.f_123796_,
                                    m_20185_(), m_20186_() + 0.2, m_20189_(), 10, 0.25, 0.05, 0.25, 0.02);
                        }
                    }
                }
            }
            // Stamina and cooldown are charged only here, after a landed hit; the cost was checked
            // before any damage.
            setStamina(Math.max(0f, getStamina() - staminaCost));
            attackCooldown = type.cooldownTicks;
        }
        return success;
    }

    /** Efecto adicional del golpe según el elemento de la raza. */
    private void applySpecialAttackEffect(LivingEntity target) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        GalloBreed b = getBreed();
        switch (b.element) {
            case FUEGO -> {
                // Prende al rival: más segundos en las razas Fénix.
                target.m_20254_(b == GalloBreed.FENIX_AZUL ? 6 : b == GalloBreed.FENIX ? 4 : 2);
                sl.m_8767_(b.particle != null ? b.particle : ParticleTypes.f_123744_,
                        target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 8, 0.2, 0.3, 0.2, 0.02);
            }
            case ELECTRICO -> {
                // A legendary electric breed that loses its 18% lightning roll falls through to
                // the 12% stun branch with a fresh roll, so it has two chances per hit.
                if (b.tier == GalloBreed.Tier.LEGENDARY && f_19796_.m_188501_() < 0.18f) {
                    LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                    if (bolt != null) { bolt.m_20219_(target.m_20182_()); sl.m_7967_(bolt); }
                } else if (f_19796_.m_188501_() < 0.12f && target instanceof GalloEntity g && !g.isStunned()) {
                    g.applyStun(15);
                }
            }
            case ORO -> {
                // Botín: chance de soltar una esmeralda extra
                float chance = b == GalloBreed.DORADO ? 0.25f : 0.10f;
                if (f_19796_.m_188501_() < chance) {
                    spawnAtSelf(new ItemStack(Items.f_42616_));
                    sl.m_8767_(ParticleTypes.f_123748_,
                            m_20185_(), m_20186_() + 0.7, m_20189_(), 6, 0.2, 0.2, 0.2, 0.0);
                }
            }
            default -> { } // VIENTO/TIERRA: sin efecto en el golpe básico
        }
    }

    /** Golpe elemental de la raza — resuelve el efecto de cada elemento. */
    private void performElementalBurst(LivingEntity target, ServerLevel sl) {
        switch (getBreed().element) {
            case FUEGO -> {
                target.m_20254_(8);
                // applyBleed keeps the longer duration, so the 60 ticks here do not shorten the
                // 80-tick bleed the same ESPUELAZO already applied.
                if (target instanceof GalloEntity g) g.applyBleed(60);
                sl.m_8767_(ParticleTypes.f_123744_,
                        target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 40, 0.4, 0.5, 0.4, 0.05);
            }
            case ELECTRICO -> {
                // The bolt lands on the target. An electric attacker takes no lightning damage
                // (isImmuneToOwnSpecial) and skips the strike's side effects (m_8038_), so
                // standing next to the target costs it nothing.
                if (target instanceof GalloEntity g) g.applyStun(45);
                LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                if (bolt != null) { bolt.m_20219_(target.m_20182_()); sl.m_7967_(bolt); }
            }
            case ORO -> {   // cura y suelta esmeraldas
                // Heals this gallo by 6 and drops 1 or 2 emeralds, since the bounded roll returns
                // 0 or 1.
                this.m_5634_(6.0f);
                spawnAtSelf(new ItemStack(Items.f_42616_, 1 + f_19796_.m_188503_(2)));
                sl.m_8767_(ParticleTypes.f_123748_,
                        m_20185_(), m_20186_() + 0.7, m_20189_(), 16, 0.4, 0.5, 0.4, 0.0);
            }
            case VIENTO -> {   // empujón fuerte
                // Knockback takes the direction the blow comes from, so passing -dir pushes the
                // target away from this gallo; strength 3.5 here against 2.0 for TIERRA.
                Vec3 dir = new Vec3(target.m_20185_() - this.m_20185_(), 0, target.m_20189_() - this.m_20189_()).m_82541_();
                target.m_147240_(3.5, -dir.f_82479_, -dir.f_82481_);
                target.f_19864_ = true;
                sl.m_8767_(ParticleTypes.f_123796_,
                        target.m_20185_(), target.m_20186_() + 0.4, target.m_20189_(), 30, 0.5, 0.4, 0.5, 0.2);
            }
            case TIERRA -> {   // empujón + lentitud
                Vec3 dir = new Vec3(target.m_20185_() - this.m_20185_(), 0, target.m_20189_() - this.m_20189_()).m_82541_();
                target.m_147240_(2.0, -dir.f_82479_, -dir.f_82481_);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1));   // 4 s
                sl.m_8767_(ParticleTypes.f_123783_,
                        target.m_20185_(), target.m_20186_() + 0.3, target.m_20189_(), 30, 0.5, 0.3, 0.5, 0.05);
            }
            default -> { }
        }
        // Every burst notifies the owner, including the default branch where the element has no
        // effect.
        notifyOwner("§b¡" + getBreed().coloredName() + "§b usó su movimiento elemental!");
    }

    // ────────────────────────────────────────────────────────────
    // Recibir daño (esquiva)
    // ────────────────────────────────────────────────────────────

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Checks run in order: defeated gallos take nothing, own-element immunity, dodge, the
        // breed multiplier, the revive or defeat check, and only then vanilla damage.
        if (isDefeated()) return false;
        // Inmune a su propio elemento
        if (isImmuneToOwnSpecial(source)) return false;

        // Esquiva según la raza
        if (!m_9236_().f_46443_ && dodgeCooldown == 0
                && source.m_7639_() instanceof LivingEntity
                && f_19796_.m_188501_() < getBreed().dodgeChance()) {
            triggerDodge();
            dodgeCooldown = 30;
            return false;
        }

        // The breed multiplier is applied before the lethal check, so a hit that would kill only
        // after scaling still triggers revive or defeat.
        amount *= getBreed().damageTakenMul();   // multiplicador de daño recibido de la raza

        // ── Renacimiento (razas con revives) ──
        if (m_21223_() - amount <= 0 && !m_6162_()) {
            if (!m_9236_().f_46443_ && revivesUsed < getBreed().revives) {
                revivesUsed++;
                this.m_21153_(this.m_21233_() * 0.5f);
                setStamina(Math.max(getStamina(), 60f));
                bleedTicks = 0; comboStreak = 0;
                if (m_9236_() instanceof ServerLevel sl) {
                    SimpleParticleType flame = getBreed() == GalloBreed.FENIX_AZUL
                            ? ParticleTypes.f_123745_
                            : ParticleTypes.f_123744_;
                    sl.m_8767_(flame, m_20185_(), m_20186_() + 0.6, m_20189_(), 60, 0.4, 0.6, 0.4, 0.1);
                    sl.m_5594_(null, m_20183_(), SoundEvents.f_11705_,
                            SoundSource.HOSTILE, 1.0f, 1.2f);
                }
                triggerCrow();
                notifyOwner("§6¡Tu " + getBreed().coloredName() + "§6 renació! (" + (getBreed().revives - revivesUsed) + " restantes)");
                // Returning false means the lethal hit deals no damage, so the attacker's m_7327_
                // counts it as a miss and charges no stamina.
                return false;
            }
            // Derribado
            this.m_21153_(1.0f);
            if (!m_9236_().f_46443_) {
                triggerDefeat();
                recordDefeat();
                Entity attacker = source.m_7639_();
                // A winning gallo gets recordVictory (which grants 20 + prestige xp) and a
                // separate 15 xp, plus 40 stamina. A player who lands the blow collects the bet
                // pot directly. Any other attacker, or none, triggers no reward.
                if (attacker instanceof GalloEntity winner) {
                    winner.recordVictory();
                    winner.triggerCrow();
                    winner.setStamina(Math.min(100f, winner.getStamina() + 40f));
                    winner.gainXp(15);
                    distributeVictoryReward(winner);
                } else if (attacker instanceof Player player) {
                    distributeRewardToPlayer(player);
                }
            }
            return true;
        }

        // The streak is reset and the reaction animations play only when vanilla accepted the
        // damage. The shake is added below half health.
        boolean result = super.m_6469_(source, amount);
        if (result && !m_9236_().f_46443_ && !isDefeated()) {
            comboStreak = 0;   // me acertaron: se reinicia el impulso
            triggerHit();
            if (this.m_21223_() < this.m_21233_() * 0.5f) triggerShake();
        }
        return result;
    }

    /** Fuego/Obsidiana → inmune al daño de fuego; Eléctrico → inmune a los rayos. */
    private boolean isImmuneToOwnSpecial(DamageSource source) {
        GalloBreed b = getBreed();
        // Fire breeds and OBSIDIANA ignore fire-tagged damage. Electric breeds ignore lightning,
        // which covers bolts this gallo summons on its target. Lightning damage names no entity,
        // so it is known by its type.
        if ((b.element == GalloBreed.Element.FUEGO || b == GalloBreed.OBSIDIANA)
                && source.m_269533_(DamageTypeTags.f_268745_)) return true;
        if (b.element == GalloBreed.Element.ELECTRICO
                && "lightningBolt".equals(source.m_19385_())) return true;
        return false;
    }

    @Override
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        // A strike sets fire before it hurts, so electric breeds skip it whole.
        if (getBreed().element != GalloBreed.Element.ELECTRICO) super.m_8038_(level, bolt);
    }

    /**
     * The pot goes only to the winner's owner when that player is online. Otherwise
     * distributeRewardToPlayer is not called, and the bet emeralds stay on the ground.
     */
    private void distributeVictoryReward(GalloEntity winner) {
        winner.getOwnerUUID().ifPresent(ownerUid -> {
            if (!(m_9236_() instanceof ServerLevel sl)) return;
            ServerPlayer player =
                    sl.m_7654_().m_6846_().m_11259_(ownerUid);
            if (player != null) distributeRewardToPlayer(player);
        });
    }

    /**
     * The search is centred on the defeated gallo's box, grown 30 blocks each way. Every flagged
     * emerald entity is removed before payout, then the total is handed over in stacks of up to
     * 64. Example: 150 emeralds become 64, 64 and 22; stacks that do not fit in the inventory drop
     * at the player's feet.
     */
    private void distributeRewardToPlayer(Player player) {
        if (!(m_9236_() instanceof ServerLevel)) return;
        // Apuestas: esmeraldas marcadas "GalloBet" en el suelo, en un radio de 30 bloques
        AABB area = m_20191_().m_82400_(30.0);
        List<ItemEntity> betItems = m_9236_().m_6443_(
                ItemEntity.class, area,
                item -> item.m_32055_().m_150930_(Items.f_42616_) && item.getPersistentData().m_128471_("GalloBet")
        );
        int total = betItems.stream().mapToInt(i -> i.m_32055_().m_41613_()).sum();
        betItems.forEach(Entity::m_146870_);
        if (total > 0) {
            // Dar las esmeraldas al jugador (o soltarlas a sus pies si no caben)
            int remaining = total;
            while (remaining > 0) {
                int batch = Math.min(remaining, 64);
                ItemStack stack = new ItemStack(Items.f_42616_, batch);
                if (!player.m_150109_().m_36054_(stack)) {
                    m_9236_().m_7967_(new ItemEntity(m_9236_(), player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), stack));
                }
                remaining -= batch;
            }
            player.m_5661_(Component.m_237113_(
                "§6§l¡Victoria! Ganaste §e" + total + " esmeraldas§6 de las apuestas! 🏆"), false);
        }
    }

    // ────────────────────────────────────────────────────────────
    // Inmunidad al fuego y despawn
    // ────────────────────────────────────────────────────────────

    @Override
    public boolean m_5825_() {
        // Fire breeds and OBSIDIANA add fire immunity to whatever the base type already grants.
        return getBreed().element == GalloBreed.Element.FUEGO
                || getBreed() == GalloBreed.OBSIDIANA
                || super.m_5825_();
    }

    /**
     * Owned gallos and defeated gallos are never despawned for distance; wild gallos follow the
     * base rule.
     */
    @Override
    public boolean m_6785_(double dist) { return ownerUUID.isEmpty() && !isDefeated() && super.m_6785_(dist); }

    // ────────────────────────────────────────────────────────────
    // Estado derribado → caer ítem
    // ────────────────────────────────────────────────────────────

    private void onDefeatExpired() {
        // Gallo con dueño → se convierte en ítem recogible
        if (ownerUUID.isPresent()) {
            convertToItem();
        } else {
            // Gallo salvaje abandonado → soltar carne de pollo
            dropChickenMeat();
        }
    }

    /** Suelta carne de pollo y plumas cuando un gallo salvaje es derribado y abandonado. */
    private void dropChickenMeat() {
        // Drops 1 or 2 meat and 1 to 3 feathers, then removes the gallo.
        int meat = 1 + f_19796_.m_188503_(2);
        spawnAtSelf(new ItemStack(Items.f_42581_, meat));
        int feathers = 1 + f_19796_.m_188503_(3);
        spawnAtSelf(new ItemStack(Items.f_42402_, feathers));
        this.m_146870_();
    }

    /** Suelta un ítem justo sobre el punto actual del gallo. */
    private void spawnAtSelf(ItemStack stack) {
        // Spawned 0.3 blocks above the gallo's feet.
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.3, m_20189_(), stack);
        e.m_32060_();
        m_9236_().m_7967_(e);
    }

    /**
     * The whole save data is packed under GalloData. Health, stamina and the defeat flags are
     * overwritten so a restored gallo comes back active but weak, and needs seeds to heal.
     */
    private void convertToItem() {
        // Guardar todos los datos del gallo en el ítem
        CompoundTag galloData = new CompoundTag();
        this.m_20240_(galloData);
        // Resetear estado de combate: debe recuperar vida con semillas
        galloData.m_128350_("Health",  2.0f);   // vuelve con casi nada de vida
        galloData.m_128350_("Stamina", 10.0f);
        galloData.m_128379_("Defeated", false);
        galloData.m_128405_("DefeatTimer",  0);

        ItemStack item = new ItemStack(ModItems.GALLO_CAPTURADO.get());
        CompoundTag itemTag = new CompoundTag();
        itemTag.m_128365_("GalloData", galloData);
        item.m_41751_(itemTag);

        spawnAtSelf(item);
        // Notificar al dueño
        ownerUUID.ifPresent(uid -> {
            if (m_9236_() instanceof ServerLevel sl) {
                ServerPlayer owner =
                    sl.m_7654_().m_6846_().m_11259_(uid);
                if (owner != null) {
                    owner.m_5661_(Component.m_237113_(
                        "§c¡Tu gallo fue derrotado! Recógelo y dale semillas para curarlo."), false);
                }
            }
        });
        this.m_146870_();
    }

    /** Guarda el gallo como ítem en el inventario del jugador. */
    private void captureToInventory(Player player) {
        CompoundTag galloData = new CompoundTag();
        this.m_20240_(galloData);

        ItemStack item = new ItemStack(ModItems.GALLO_CAPTURADO.get());
        CompoundTag itemTag = new CompoundTag();
        itemTag.m_128365_("GalloData", galloData);
        item.m_41751_(itemTag);

        if (!player.m_150109_().m_36054_(item)) {
            m_9236_().m_7967_(new ItemEntity(m_9236_(), player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), item));
        }
        player.m_5661_(Component.m_237113_("§aGallo guardado en inventario."), true);
        this.m_146870_();
    }

    // ────────────────────────────────────────────────────────────
    // Comportamiento de Animal
    // ────────────────────────────────────────────────────────────

    @Override
    public boolean m_6898_(ItemStack stack) { return isSeed(stack); }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
        // Runs on one parent: only this gallo's stats, breed, timesBred and catalyst shape the
        // child, and the partner passed in is not read. If the child cannot be created, timesBred
        // is left unchanged.
        GalloEntity baby = ModEntities.GALLO.get().m_20615_(level);
        if (baby == null) return null;
        timesBred++;
        GalloBreed childBreed = chooseChildBreed();
        baby.setBreed(childBreed);
        GalloBreed pb = getBreed();

        // Calidad de la cría: stats del padre sin el multiplicador racial + variación aleatoria
        float quality = (statStrength / pb.strengthMul
                       + statAgility  / pb.agilityMul
                       + statVitality / pb.vitalityMul) / 3.0f;
        quality = Math.max(0.85f, Math.min(1.3f, quality + (f_19796_.m_188501_() - 0.35f) * 0.2f));
        baby.statStrength = clampStat(quality * childBreed.strengthMul);
        baby.statAgility  = clampStat(quality * childBreed.agilityMul);
        baby.statVitality = clampStat(quality * childBreed.vitalityMul);

        // The child inherits this parent's owner, starts at level 1, and has needsInit cleared so
        // its first tick does not replace these stats with wild ones.
        ownerUUID.ifPresent(baby::setOwnerUUID);
        baby.f_19804_.m_135381_(LEVEL, 1);
        baby.needsInit = false;
        baby.applyStats();
        baby.setStamina(100f);
        if (childBreed.special) {
            notifyOwner("§6¡Nació un gallo especial " + childBreed.coloredName() + "§6!");
        }
        // The catalyst is consumed only when a child is actually created.
        breedCatalyst = "normal";   // consume el catalizador
        return baby;
    }

    /** Elige la raza de la cría: normales se mezclan entre sí, evoluciones solo por chance. */
    private GalloBreed chooseChildBreed() {
        // timesBred has already been incremented, so a first breeding counts as 1. Example for a
        // NORMAL breed at 7 crías: 0.15 + 2 × 0.05 = 0.25; prestige 10 adds 0.05; beetroot toward
        // a fire evolution adds 0.10; the result 0.40 is under the 0.50 cap.
        GalloBreed current = getBreed();
        GalloBreed evolution = current.getEvolution();
        if (evolution != null) {
            // Probabilidad de evolución por tier: exige un mínimo de crías, crece con cada cría
            // de más, suma prestigio y catalizador, y tiene tope.
            final int required; final float base, perExtra, cap;
            switch (current.tier) {
                case NORMAL -> { required = 5;  base = 0.15f; perExtra = 0.05f;  cap = 0.50f; }
                case ELEMENTAL -> { required = 10; base = 0.04f; perExtra = 0.015f; cap = 0.12f; }
                default -> { required = 15; base = 0.02f; perExtra = 0.008f; cap = 0.06f; }
            }
            // Below the tier's required count there is no evolution chance at all. An ELEMENTAL
            // gallo at 9 crías always falls through to the drift check or keeps its breed.
            if (timesBred >= required) {
                float chance = base + (timesBred - required) * perExtra;
                chance += Math.min(0.10f, getPrestige() * 0.005f);   // prestigio, tope 10%
                chance += catalystBonus(evolution);
                chance = Math.min(cap, chance);
                if (f_19796_.m_188501_() < chance) return evolution;
            }
        }
        // Los normales mezclan entre sí (15% de salirse a otra raza normal)
        if (current.tier == GalloBreed.Tier.NORMAL && f_19796_.m_188501_() < 0.15f) {
            return GalloBreed.randomNormal(f_19796_);
        }
        return current;
    }

    /** El último catalizador usado aumenta la chance si coincide con la raza objetivo. */
    private float catalystBonus(GalloBreed evolution) {
        // Only fire, earth and wind evolutions get a bonus, and only when the stored catalyst
        // matches.
        GalloBreed.Element el = evolution.element;
        if ("beetroot".equals(breedCatalyst) && el == GalloBreed.Element.FUEGO) return 0.10f;
        if ("pumpkin".equals(breedCatalyst)  && el == GalloBreed.Element.TIERRA) return 0.10f;
        if ("melon".equals(breedCatalyst)    && el == GalloBreed.Element.VIENTO) return 0.08f;
        return 0.0f;
    }

    /** Herencia con mutación para una cría. */
    private float mutateStat(float base) {
        float mutation = (f_19796_.m_188501_() - 0.4f) * 0.3f;   // -0.12 a +0.18
        return Math.max(0.5f, Math.min(2.0f, base + mutation));
    }

    /**
     * Suelta 'count' pollitos normales (crías) marcados con "GalloBred".
     */
    public void spawnNormalChicks(ServerLevel level, int count) {
        // Spawns vanilla chickens at this gallo's spot with random yaw and tags each one in
        // persistent data. A count of zero or less spawns none, but the particles still appear.
        for (int i = 0; i < count; i++) {
            Chicken chick = EntityType.f_20555_.m_20615_(level);
            if (chick == null) continue;
            chick.m_7678_(m_20185_(), m_20186_(), m_20189_(), f_19796_.m_188501_() * 360f, 0);
            chick.m_146762_(-24000);   // -24000 ticks = 20 min de cría
            chick.getPersistentData().m_128379_("GalloBred", true);
            level.m_7967_(chick);
        }
        level.m_8767_(ParticleTypes.f_123750_,
                m_20185_(), m_20186_() + 0.6, m_20189_(), 6, 0.3, 0.3, 0.3, 0.0);
    }

    // ────────────────────────────────────────────────────────────
    // Tamaño (adulto vs cría)
    // ────────────────────────────────────────────────────────────

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Babies use half the adult hitbox in every pose; the base already applies the baby scale.
        return super.m_6972_(pose);
    }

    // ────────────────────────────────────────────────────────────
    // Interacción (jugador)
    // ────────────────────────────────────────────────────────────

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Solo procesar el movimiento de la mano principal para evitar doble disparo
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        ItemStack held = player.m_21120_(hand);

        // Los ítems RPG se manejan en su propio ítem — no interferir
        if (held.m_150930_(ModItems.VITAMINA_GALLO.get()) || held.m_150930_(ModItems.REGISTRO_GALLO.get())) {
            return InteractionResult.PASS;
        }

        if (!m_9236_().f_46443_) {
            boolean isMine = ownerUUID.map(u -> u.equals(player.m_20148_())).orElse(false);

            // Shift+Right Click: Solo el dueño puede capturar/guardar
            if (player.m_6144_() && isMine) {
                captureToInventory(player);
                return InteractionResult.SUCCESS;
            }

            // Prioridad 1: Comer semillas (Curar o Criar)
            if (isSeed(held) && !isDefeated()) {
                // Healing is open to any player, not just the owner, and takes priority over
                // breeding. A fully healed adult that cannot breed, or a healthy baby, falls
                // through; since every later branch excludes seeds, the result is PASS.
                if (m_21223_() < m_21233_()) {
                    // Curar al gallo
                    float healedAmount = 2.5f; // ~1.25 corazones
                    m_5634_(healedAmount);
                    setStamina(Math.min(100f, getStamina() + 25f));
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    
                    m_9236_().m_7605_(this, (byte)7); // Particulas de corazones
                    player.m_5661_(
                        Component.m_237113_("§a+2.5 HP  §e+25 Stamina"), true);
                    return InteractionResult.SUCCESS;
                } else if (!m_6162_() && m_5957_()) {
                    // Buscar crianza
                    breedCatalyst = getSeedCatalyst(held); // Guardar el tipo de semilla como catalizador
                    if (!player.m_150110_().f_35937_) held.m_41774_(1);
                    this.m_27595_(player);
                    return InteractionResult.SUCCESS;
                }
            }

            // Prioridad 2: Reclamar el gallo (si está salvaje)
            if (ownerUUID.isEmpty() && !isSeed(held)) {
                // Any non-seed item, including an empty hand, claims an unowned gallo. From then
                // on the wild-stroll goal stays off and the same-owner rule applies in the target
                // predicate.
                ownerUUID = Optional.of(player.m_20148_());
                GalloBreed b = getBreed();
                player.m_5661_(Component.m_237113_(
                    "§a¡Gallo " + b.coloredName() + " §anivel §6" + getLevel() + "§a tuyo! " +
                    "Habilidad: §f" + b.abilityDesc), false);
                player.m_5661_(Component.m_237113_(
                    "§7Clic=sentar · Shift+Clic=guardar · Semillas=curar/criar"), true);
                return InteractionResult.SUCCESS;
            }

            // Prioridad 3: Interacción con el dueño (Control básico)
            if (isMine && !isDefeated() && !isSeed(held)) {
                // Toggle Sitting (cualquier otro item)
                setSitting(!isSitting());
                player.m_5661_(
                        Component.m_237113_(isSitting() ? "§eSentado. 🐓" : "§e¡En pie! 🐓"), 
                        true);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * The accepted foods, both for healing and for breeding.
     */
    private boolean isSeed(ItemStack stack) {
        return stack.m_150930_(Items.f_42404_) || stack.m_150930_(Items.f_42578_)
            || stack.m_150930_(Items.f_42577_) || stack.m_150930_(Items.f_42733_);
    }

    /**
     * Three of the four seeds act as catalysts; the remaining one maps to "normal", which gives no
     * bonus in catalystBonus.
     */
    private String getSeedCatalyst(ItemStack stack) {
        if (stack.m_150930_(Items.f_42733_)) return "beetroot";
        if (stack.m_150930_(Items.f_42577_))  return "pumpkin";
        if (stack.m_150930_(Items.f_42578_))    return "melon";
        return "normal";
    }

    // ────────────────────────────────────────────────────────────
    // GeoEntity — Animaciones GeckoLib
    // ────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // ── movement: prioridad más baja — siempre activo ──────
        controllers.add(new AnimationController<>(this, "movement", 4, state -> {
            if (isDefeated()) return PlayState.STOP;
            if (isStunned())    return state.setAndContinue(ANIM_TAMBALEO);  // aturdido: tambaleo
            if (isGliding())    return state.setAndContinue(ANIM_PLANEAR);   // en el aire: planeo
            if (isExhausted())    return state.setAndContinue(ANIM_TAMBALEO);
            if (isIntimidating()) return state.setAndContinue(ANIM_INTIMIDATE);
            if (isHurtState())    return state.setAndContinue(ANIM_HURT_LOOP);
            if (state.isMoving()) return state.setAndContinue(ANIM_WALK);
            return state.setAndContinue(ANIM_IDLE);
        }));

        // ── reaction: capa intermedia — aislada, no detiene movement ───
        // PlayState.STOP deja el controlador inactivo pero movement sigue corriendo.
        controllers.add(new AnimationController<>(this, "reaction", 1, state -> PlayState.STOP)
                .triggerableAnim("hit",    ANIM_HIT)
                .triggerableAnim("dodge",  ANIM_DODGE)
                .triggerableAnim("shake",  ANIM_SHAKE));

        // ── combat: prioridad más alta ──────────────────────────────────
        // ATTACK/MONTAR/CROW se disparan vía triggerAnim(); DEFEAT además se muestra
        // mientras isDefeated() sea true.
        controllers.add(new AnimationController<>(this, "combat", 0, state -> {
            if (isDefeated()) return state.setAndContinue(ANIM_DEFEAT);
            return PlayState.STOP;
        })
                .triggerableAnim("attack",      ANIM_ATTACK)
                .triggerableAnim("jump_attack", ANIM_JUMP_ATTACK)
                .triggerableAnim("espuelazo",   ANIM_ESPUELAZO)
                .triggerableAnim("crow",        ANIM_CROW)
                .triggerableAnim("montar",      ANIM_MONTAR)
                .triggerableAnim("defeat",      ANIM_DEFEAT));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // ────────────────────────────────────────────────────────────
    // Métodos públicos para triggers
    // ────────────────────────────────────────────────────────────

    public void triggerAttack()        { this.triggerAnim("combat", "attack"); }
    public void triggerJumpAttack()    { this.triggerAnim("combat", "jump_attack"); }
    public void triggerEspuelazo()     { this.triggerAnim("combat", "espuelazo"); }
    public void triggerHit()           { this.triggerAnim("reaction", "hit"); }
    public void triggerDodge()         { this.triggerAnim("reaction", "dodge"); }
    public void triggerShake()         { this.triggerAnim("reaction", "shake"); }
    public void triggerCrow()          { this.triggerAnim("combat", "crow"); }
    public void triggerMontar()        { this.triggerAnim("combat", "montar"); }
    /**
     * The flag is set first, and then every goal and target goal is removed and movement stopped,
     * so a defeated gallo stays still for the rest of its life as this entity. Storing or
     * restoring it as an item builds a new entity with fresh goals.
     */
    public void triggerDefeat() {
        setDefeated(true);
        this.f_21345_.m_262460_(g -> true);
        this.f_21346_.m_262460_(g -> true);
        this.m_6710_(null);
        this.m_21573_().m_26573_();
        this.triggerAnim("combat", "defeat");
    }

    // ────────────────────────────────────────────────────────────
    // Accessors
    // ────────────────────────────────────────────────────────────

    public float   getStamina()      { return this.f_19804_.m_135370_(STAMINA); }
    public boolean isDefeated()      { return this.f_19804_.m_135370_(DEFEATED); }
    public boolean isHurtState()     { return this.f_19804_.m_135370_(HURT_STATE); }
    public boolean isIntimidating()  { return this.f_19804_.m_135370_(INTIMIDATING); }
    public boolean isExhausted()     { return this.f_19804_.m_135370_(EXHAUSTED); }
    public boolean isSitting()       { return this.f_19804_.m_135370_(SITTING); }
    public boolean isGliding()       { return this.f_19804_.m_135370_(GLIDING); }
    public boolean isStunned()       { return this.f_19804_.m_135370_(STUNNED); }
    public int     getLevel()        { return this.f_19804_.m_135370_(LEVEL); }
    public Optional<UUID> getOwnerUUID() { return ownerUUID; }

    /** Jugador dueño — resuelve el UUID contra el nivel. Null si es salvaje o sin cargar. */
    @Nullable
    public Player getOwnerPlayer() {
        // Null for wild gallos and for owners not present in this level.
        return ownerUUID.map(uuid -> m_9236_().m_46003_(uuid)).orElse(null);
    }

    // ── Estados alterados ──────────────────────────────────────
    /** Aturde al gallo: tambaleo + partículas, sin moverse ni atacar. */
    public void applyStun(int ticks) {
        // Keeps the longer stun, so a 15-tick stun does not cut short a 45-tick one. The shake
        // animation plays on every call, even when the duration does not change.
        if (isDefeated()) return;
        stunTicks = Math.max(stunTicks, ticks);
        this.f_19804_.m_135381_(STUNNED, true);
        triggerShake();
    }

    /** Aplica sangrado: gotas de sangre + daño leve por varios segundos. */
    public void applyBleed(int ticks) {
        // Like applyStun, a shorter bleed never shortens a longer one still running.
        if (isDefeated()) return;
        bleedTicks = Math.max(bleedTicks, ticks);
    }
    public boolean isBleeding() { return bleedTicks > 0; }

    // ── Stats info ─────────────────────────────────────────────
    public float getStatStrength()  { return statStrength; }
    public float getStatAgility()   { return statAgility; }
    public float getStatVitality()  { return statVitality; }
    public int   getTimesBred()     { return timesBred; }
    public int   getVictories()     { return victories; }
    public int   getDefeats()       { return defeats; }

    /** Prestigio = victorias × 2 − derrotas (mín 0) — alimenta la rareza de evolución. */
    public int getPrestige() { return Math.max(0, victories * 2 - defeats); }

    /** Título del gallo según sus victorias. */
    public String getTitle() {
        // Thresholds are 20, 10 and 5 victories; anything below is Novato.
        if (victories >= 20) return "Leyenda";
        if (victories >= 10) return "Campeon";
        if (victories >= 5)  return "Veterano";
        return "Novato";
    }

    // ── Setters ────────────────────────────────────────────────
    public void setStamina(float v)        { this.f_19804_.m_135381_(STAMINA, Math.max(0f, Math.min(100f, v))); }
    public void setHurtState(boolean v)    { this.f_19804_.m_135381_(HURT_STATE, v); }
    public void setIntimidating(boolean v) { this.f_19804_.m_135381_(INTIMIDATING, v); }
    public void setSitting(boolean v)      { this.f_19804_.m_135381_(SITTING, v); }
    /**
     * A null UUID makes the gallo wild again.
     */
    public void setOwnerUUID(UUID uuid)    { this.ownerUUID = Optional.ofNullable(uuid); }
    private void setExhausted(boolean v)   { this.f_19804_.m_135381_(EXHAUSTED, v); }
    private void setDefeated(boolean v)    { this.f_19804_.m_135381_(DEFEATED, v); }

    /**
     * The victory is counted before the xp, so the new win feeds the prestige. Example: 4 wins and
     * 1 loss become 5 and 1, giving prestige 9 and 29 xp. The owner is told only on reaching
     * exactly 5, 10 or 20.
     */
    private void recordVictory() {
        victories++;
        gainXp(20 + getPrestige());   // 20 + prestigio
        updateNameTag();
        // Aviso al alcanzar un título
        if (victories == 5 || victories == 10 || victories == 20) {
            notifyOwner("§6Tu gallo ahora es §e" + getTitle() + "§6!");
        }
    }
    private void recordDefeat()  { defeats++;  updateNameTag(); }
}
