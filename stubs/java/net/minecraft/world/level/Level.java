// Stand-in for Minecraft's Level: one world with a block map, a clock of game ticks and scheduled block ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new Block(BlockBehaviour.Properties.of()).defaultBlockState();

    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Scheduled> scheduled = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;

    private record Scheduled(BlockPos pos, Block block, long time) {
    }

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean isClientSide() {
        // This is always false, so this stub is only ever the server side.
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and no neighbours are updated, and true comes back even when the
        // state did not change, unlike in Minecraft.
        if (state == AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        System.out.println("[world] block at " + pos + ": " + state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, AIR, Block.UPDATE_ALL);
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.add(new Scheduled(pos, block, gameTime + delay));
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only printed, and the excepted player and the volume are ignored.
        System.out.printf("[world] sound %s at %s pitch %.2f%n", sound.location(), pos, pitch);
    }

    /** Host hook: one game tick passes; block ticks that are due run if their block is still there. */
    public void tick() {
        gameTime++;
        for (Scheduled due : List.copyOf(scheduled)) {
            if (due.time() <= gameTime) {
                scheduled.remove(due);
                BlockState state = getBlockState(due.pos());
                if (state.is(due.block())) {
                    state.tick((ServerLevel) this, due.pos(), random);
                }
            }
        }
    }
}
