// Stand-in for Minecraft's SimpleSoundInstance: a UI sound (not positioned in the world).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * This stub keeps only location, pitch and volume, while Minecraft's SimpleSoundInstance also
 * carries a sound source, position and attenuation.
 */
public record SimpleSoundInstance(Identifier location, float pitch, float volume) implements SoundInstance {
    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) {
        return forUI(sound.value(), pitch, 0.25F);
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.location(), pitch, volume);
    }
}
