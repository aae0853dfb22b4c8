// Stand-in for Forge's BuildCreativeModeTabContentsEvent: posted on the mod bus for the creative tab, whose
// entries the listeners add.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final List<ItemStack> entries = new ArrayList<>();

    public void accept(ItemStack stack) { entries.add(stack); }

    public List<ItemStack> getEntries() { return entries; }
}
