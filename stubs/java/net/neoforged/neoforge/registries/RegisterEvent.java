// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once per registry, blocks before items.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    /** The registry being filled, when it is the one with this key; otherwise null. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(Object key) {
        return registry.key().equals(key) ? (Registry<T>) registry : null;
    }
}
