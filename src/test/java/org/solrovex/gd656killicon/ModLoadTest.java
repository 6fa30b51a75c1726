/*
 * Checks the mod's Forge wiring after one load. The example block item reaches only the Building
 * Blocks creative tab. The block, its item and eight sounds are registered under the mod id.
 * Client setup has hooked the HUD renderer and the config screen factory.
 */
package org.solrovex.gd656killicon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import launcher.Launcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solrovex.gd656killicon.client.ConfigScreen;

class ModLoadTest {
    @Test
    void loadsLikeForge(@TempDir Path configDir) throws Exception {
        Launcher.loadMod(configDir);

        // 示例方块物品只放进建筑方块标签页
        BuildCreativeModeTabContentsEvent buildingBlocks = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256788_);
        // Combat is built from a plain id to check that the tab listener picks its tab rather than
        // adding to every tab event.
        BuildCreativeModeTabContentsEvent combat = new BuildCreativeModeTabContentsEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "combat"));
        FMLJavaModLoadingContext.get().getModEventBus().post(buildingBlocks);
        FMLJavaModLoadingContext.get().getModEventBus().post(combat);
        assertEquals(List.of(Gd656killicon.EXAMPLE_BLOCK_ITEM.get()), buildingBlocks.entries);
        assertTrue(combat.entries.isEmpty());

        // 方块、物品和八个音效注册在 gd656killicon 下
        ResourceLocation exampleBlock = ResourceLocation.fromNamespaceAndPath(Gd656killicon.MOD_ID, "example_block");
        // assertSame: the registry must hold the very instance the mod's registry object returns,
        // not an equal copy.
        assertSame(Gd656killicon.EXAMPLE_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(exampleBlock));
        assertSame(Gd656killicon.EXAMPLE_BLOCK_ITEM.get(), ForgeRegistries.ITEMS.getValue(exampleBlock));
        for (String sound : List.of("kill_sound", "ultimatekill_sound", "combo_1", "combo_2", "combo_3", "combo_4", "combo_5", "combo_6")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(Gd656killicon.MOD_ID, sound);
            // Each sound event's own location must equal the id it is registered under.
            assertEquals(id, ForgeRegistries.SOUND_EVENTS.getValue(id).m_11660_());
        }

        // 客户端设置注册了 HUD 监听器和配置界面工厂
        Launcher.kill("Zombie");
        assertTrue(Launcher.frame().lines.stream().anyMatch(line -> line.startsWith("blit gd656killicon:textures/gui/kill_icon.png")));
        assertInstanceOf(ConfigScreen.class, Launcher.openConfigScreen());
    }
}
