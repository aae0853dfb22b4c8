// Stand-in for Minecraft's Inventory: 36 slots, the first selected as the main hand; adding merges stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();
    public int selected;

    public Inventory() {
        for (int i = 0; i < 36; i++) items.add(ItemStack.EMPTY);
    }

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * Adds what fits, first onto equal stacks, then into empty slots; the stack keeps what did not fit.
     * True when any of it was taken.
     */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (ItemStack s : items) {
            if (stack.isEmpty()) break;
            if (!s.isEmpty() && ItemStack.isSameItemSameTags(s, stack)) {
                int move = Math.min(stack.m_41613_(), s.getMaxStackSize() - s.m_41613_());
                s.setCount(s.m_41613_() + move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                ItemStack put = stack.copy();
                put.setCount(Math.min(stack.m_41613_(), stack.getMaxStackSize()));
                items.set(i, put);
                stack.m_41774_(put.m_41613_());
            }
        }
        return stack.m_41613_() < before;
    }
}
