// Stand-in for Minecraft's ItemStack (stubs/): only what the mod calls; a potion's effects are kept on the stack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, "");
    private final Item item;
    private final String hoverName;
    public final List<MobEffectInstance> effects = new ArrayList<>();

    public ItemStack(Item item, String hoverName) {
        this.item = item;
        this.hoverName = hoverName;
    }

    public boolean m_41619_() {
        return item == null;
    }

    public Component m_41786_() {
        return Component.m_237113_(hoverName);
    }

    public Item m_41720_() {
        return item;
    }
}
