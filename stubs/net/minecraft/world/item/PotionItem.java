// Stand-in for Minecraft's PotionItem (stubs/).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }
}
