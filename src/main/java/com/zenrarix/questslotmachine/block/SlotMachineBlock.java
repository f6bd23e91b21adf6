package com.zenrarix.questslotmachine.block;

import com.zenrarix.questslotmachine.spin.SpinService;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The slot machine. Using it opens the machine for that player, and a token spin at it pulls the
 * lever.
 */
public class SlotMachineBlock extends Block {
    /** True while the lever is down. */
    public static final BooleanProperty PULLED = BooleanProperty.create("pulled");

    /** The lever springs back up after one second. */
    private static final int LEVER_RESET_TICKS = 20;

    public SlotMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(PULLED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PULLED);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The server remembers the machine and opens the screen; the client only reports success.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            SpinService.openAtMachine(serverPlayer, pos);
        }
        return InteractionResult.SUCCESS;
    }

    /** Animate the machine they opened: the lever goes down with a click and a tick puts it back. */
    public static void pull(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The machine may have been broken since the spin was asked for.
        if (!(state.getBlock() instanceof SlotMachineBlock block)) {
            return;
        }
        level.setBlock(pos, state.setValue(PULLED, true), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.3F, 0.6F);
        level.scheduleTick(pos, block, LEVER_RESET_TICKS);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.setBlock(pos, state.setValue(PULLED, false), Block.UPDATE_ALL);
    }
}
