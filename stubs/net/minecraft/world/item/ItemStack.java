// Stand-in for Minecraft's ItemStack: an item, a count and a tag (the custom name lives in the tag).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * An empty stack gives null here; in Minecraft an empty stack's item is air, so a call on the
     * item without an empty check works there but fails here.
     */
    public Item getItem() { return isEmpty() ? null : item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean m_150930_(Item other) { return !isEmpty() && item == other; }
    public int m_41613_() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void m_41774_(int n) { count -= n; }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getMaxStackSize(); }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public ItemStack m_41714_(Component name) {
        if (tag == null) tag = new CompoundTag();
        CompoundTag display = tag.m_128469_("display");
        display.m_128359_("Name", Component.Serializer.m_130703_(name));
        tag.m_128365_("display", display);
        return this;
    }

    public Component getHoverName() {
        if (tag != null && tag.m_128469_("display").m_128441_("Name")) {
            return Component.Serializer.fromJson(tag.m_128469_("display").m_128461_("Name"));
        }
        return item.getName();
    }

    /** The name, then the lines the item adds. */
    public List<Component> getTooltipLines(TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        item.m_7373_(this, null, lines, flag);
        return lines;
    }

    public ItemStack copy() {
        ItemStack c = new ItemStack(item, count);
        c.tag = tag == null ? null : tag.copy();
        return c;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(String.valueOf(a.tag), String.valueOf(b.tag));
    }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return EMPTY;
        ItemStack s = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) s.tag = in.m_128469_("tag").copy();
        return s;
    }

    @Override public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
