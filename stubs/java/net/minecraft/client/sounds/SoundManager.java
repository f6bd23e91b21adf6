// Stand-in for Minecraft's SoundManager: prints each sound instead of playing it.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) {
        System.out.printf(Locale.ROOT, "[sound] %s pitch %.2f%n", sound.location(), sound.pitch());
    }
}
