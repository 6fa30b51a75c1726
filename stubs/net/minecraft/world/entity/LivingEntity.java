// Stand-in for Minecraft's LivingEntity (stubs/): only what the mod calls; the launcher sets the public state.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    public ItemStack mainHand = ItemStack.EMPTY, offhand = ItemStack.EMPTY;
    public boolean onClimbable;
    public final Set<MobEffect> effects = new HashSet<>();

    public LivingEntity(String name) {
        super(name);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offhand;
    }

    public boolean m_21255_() {
        return onClimbable;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }
}
