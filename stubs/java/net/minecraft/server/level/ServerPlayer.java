// Stand-in for Minecraft's ServerPlayer: a player on the server, with a position, chat, a random source and attachments.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    private final RandomSource random;
    private final int permissionLevel;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private BlockPos position = new BlockPos(0, 64, 0);

    public ServerPlayer(String name, ServerLevel level, RandomSource random, int permissionLevel) {
        super(name);
        this.level = level;
        this.random = random;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void teleportTo(BlockPos position) {
        this.position = position;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat " + getName().getString() + "] " + message.getString());
    }

    /** Throws the stack on the ground at the player's feet. */
    public void drop(ItemStack stack, boolean throwRandomly) {
        System.out.println("[world] " + getName().getString() + " dropped " + stack.getCount() + " x "
                + stack.getHoverName().getString() + " at " + position);
    }

    /** The attachment's value, its default when never set. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.defaultValue().get());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }

    /** Host hook: the attachments set or read so far, to be saved. */
    public Map<AttachmentType<?>, Object> attachments() {
        return attachments;
    }
}
