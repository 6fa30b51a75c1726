// Stand-in for Minecraft's SimpleSoundInstance (stubs/): only what the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(SoundEvent sound, float pitch) {
    /**
     * This stub keeps only the sound and pitch. Minecraft's forUI also sets the volume.
     */
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
