// Stand-in for Minecraft's PotionUtils (stubs/): only what the mod calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        // This stub returns the stack's own list. Minecraft builds a new list from the potion data
        // on the stack.
        return stack.effects;
    }
}
