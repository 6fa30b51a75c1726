// Stand-in for Minecraft's Entity (stubs/): only what the mod calls; the launcher sets the public state.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    public float f_19789_;
    public boolean onGround = true, inWater, passenger, crouching;

    public Entity(String name) {
        this.name = name;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public boolean m_20159_() {
        return passenger;
    }

    public boolean m_6047_() {
        return crouching;
    }
}
