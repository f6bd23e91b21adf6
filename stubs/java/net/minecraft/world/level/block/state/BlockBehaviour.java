// Stand-in for Minecraft's BlockBehaviour: what a block does when used or ticked, and its build properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Identifier id;

    protected BlockBehaviour(Properties properties) {
        this.id = properties.id;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public static class Properties {
        /**
         * The id defaults to air in this stub, whereas Minecraft fails when a block is built
         * without an id.
         */
        private Identifier id = Identifier.withDefaultNamespace("air");

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(Identifier id) {
            this.id = id;
            return this;
        }

        /**
         * None of these setters store anything, whereas Minecraft keeps the colour, strength,
         * sound, occlusion, push reaction and light level.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties strength(float hardness, float resistance) {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> light) {
            return this;
        }
    }
}
