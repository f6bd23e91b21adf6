// Stand-in for Minecraft's StateDefinition: the properties a block declares and its first state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Builder ignores its owner and accepts duplicate names, which Minecraft's rejects; it builds no
 * states.
 */
public final class StateDefinition<O, S> {
    private final S any;

    public StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return any;
    }

    public static final class Builder<O, S> {
        private final List<BooleanProperty> properties = new ArrayList<>();

        public Builder(O owner) {
        }

        public Builder<O, S> add(BooleanProperty... properties) {
            this.properties.addAll(Arrays.asList(properties));
            return this;
        }

        public List<BooleanProperty> properties() {
            return properties;
        }
    }
}
