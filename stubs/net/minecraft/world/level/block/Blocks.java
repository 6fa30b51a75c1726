// Stand-in for Minecraft's Blocks (stubs/): dirt, registered as minecraft:dirt.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * This dirt has no hardness, unlike Minecraft's.
 */
public class Blocks {
    public static final Block f_50493_ = new Block(BlockBehaviour.Properties.m_284310_());

    static {
        ForgeRegistries.BLOCKS.register(ResourceLocation.fromNamespaceAndPath("minecraft", "dirt"), f_50493_);
    }
}
