package com.zenrarix.questslotmachine.spin;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** A token item, the pool it spins against, and how many spins it is worth. */
public record TokenKind(Item item, Identifier pool, int spins) {}
