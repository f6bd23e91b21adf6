// Stand-in for Minecraft's SoundInstance: a sound to play, with pitch and volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier location();

    float pitch();

    float volume();
}
