// Stand-in for Minecraft's MobEffect (stubs/): only what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String id;

    public MobEffect(String id) {
        this.id = id;
    }

    public Component m_19482_() {
        return Component.m_237115_("effect.minecraft." + id);
    }
}
