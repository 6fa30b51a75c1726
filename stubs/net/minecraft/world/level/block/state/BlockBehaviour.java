// Stand-in for Minecraft's BlockBehaviour (stubs/): only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public class BlockBehaviour {
    public static class Properties {
        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor mapColor) {
            return this;
        }

        public Properties m_60978_(float strength) {
            return this;
        }
    }
}
