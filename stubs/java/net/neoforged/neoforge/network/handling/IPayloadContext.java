// Stand-in for NeoForge's IPayloadContext: the side a payload arrived on, and its player.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** Runs the task on the side the payload arrived on. */
    void enqueueWork(Runnable task);

    /** On the server, the player who sent the payload; on the client, the client's player. */
    Player player();
}
