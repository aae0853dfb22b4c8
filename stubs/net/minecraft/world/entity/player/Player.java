// Stand-in for Minecraft's Player: inventory and hands, creative ability, sneaking, using and attacking,
// picking up items it touches, and the messages and boss bars it sees (kept in order for the host to show).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holds the player's hands, inventory and chat in memory: messages are appended to a list instead
 * of being sent to a client, and the offhand is a separate field rather than a slot of the
 * inventory.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final List<Message> messages = new ArrayList<>();
    private final List<BossEvent> bossBars = new ArrayList<>();
    private ItemStack offhand = ItemStack.EMPTY;
    private boolean sneaking;

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public List<Message> getMessages() { return messages; }
    public List<BossEvent> getBossBars() { return bossBars; }
    @Override public boolean m_6144_() { return sneaking; }
    public void setShiftKeyDown(boolean sneaking) { this.sneaking = sneaking; }

    public void m_5661_(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else offhand = stack;
    }

    /** Right-click on the air: the held item's use. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack held = m_21120_(hand);
        if (held.isEmpty()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = held.getItem().m_7203_(m_9236_(), this, hand);
        setItemInHand(hand, r.getObject());
        return r.getResult();
    }

    /** Right-click on an entity: its own interaction first, then the held item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult r = entity instanceof Mob mob ? mob.interact(this, hand) : InteractionResult.PASS;
        if (r.consumesAction()) return r;
        ItemStack held = m_21120_(hand);
        if (!held.isEmpty() && entity instanceof LivingEntity living) {
            r = held.getItem().m_6880_(held, this, living, hand);
            if (r.consumesAction()) return r;
        }
        return InteractionResult.PASS;
    }

    /**
     * Only the attack-damage attribute is dealt here; Minecraft's Player.attack also applies
     * enchantment bonuses, critical hits, sweeps, knockback and the attack cooldown, and returns
     * nothing.
     */
    public boolean attack(Entity target) {
        return target.m_6469_(m_269291_().playerAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    @Override
    protected void aiStep() {
        super.aiStep();
        for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, m_20191_().inflate(1.0, 0.5, 1.0), e -> true)) {
            item.playerTouch(this);
        }
    }

    public record Message(Component text, boolean actionBar) { }
}
