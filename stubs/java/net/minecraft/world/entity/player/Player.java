// Stand-in for Minecraft's Player: a named player with an inventory.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class Player {
    private final String name;
    private final UUID uuid;
    private final Inventory inventory = new Inventory();

    protected Player(String name) {
        this.name = name;
        // This is always the offline-mode id, whereas Minecraft takes the id from the player's
        // profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Component getDisplayName() {
        return getName();
    }

    public Inventory getInventory() {
        return inventory;
    }
}
