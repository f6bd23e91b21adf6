// Stand-in for Minecraft's Inventory: a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> slots = new java.util.ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public int getContainerSize() {
        return slots.size();
    }

    public ItemStack getItem(int slot) {
        return slots.get(slot);
    }

    /** Tops up stacks of the same item, then fills empty slots; the stack given shrinks by what went in. False when not all of it fit. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < slots.size() && !stack.isEmpty(); i++) {
                ItemStack slot = slots.get(i);
                if (pass == 0 ? slot.is(stack.getItem()) : slot.isEmpty()) {
                    if (slot.isEmpty()) {
                        slots.set(i, slot = new ItemStack(stack.getItem(), 0));
                    }
                    int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                    slot.setCount(slot.getCount() + moved);
                    stack.shrink(moved);
                }
            }
        }
        return stack.isEmpty();
    }

    /** Takes up to count items from the slot and returns them. */
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = slots.get(slot);
        int taken = Math.min(count, stack.getCount());
        stack.shrink(taken);
        if (stack.isEmpty()) {
            slots.set(slot, ItemStack.EMPTY);
        }
        return taken == 0 ? ItemStack.EMPTY : new ItemStack(stack.getItem(), taken);
    }
}
