// Stand-in for Forge's ForgeRegistries (stubs/): the three registries the mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>();

    private static class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        @Override
        public void register(ResourceLocation key, V value) {
            entries.put(key, value);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        @Override
        public V getValue(ResourceLocation key) {
            // A missing key gives null here, whereas Forge's block and item registries give their
            // default entry, air.
            return entries.get(key);
        }

        @Override
        public boolean containsKey(ResourceLocation key) {
            return entries.containsKey(key);
        }
    }
}
