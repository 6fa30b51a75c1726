/*
 * Checks that values written to the COMMON TOML before loading reach Config and the HUD. An
 * unknown item id is dropped from the items set. COMBO mode shows combo_1 and then combo_2 on two
 * kills in a row. The custom format places target and weapon in their colours, with the literal
 * text in white.
 */
package org.solrovex.gd656killicon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import launcher.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void editedConfigFileSetsModeColoursAndFormat(@TempDir Path configDir) throws Exception {
        // Written before loadMod, which reads <modid>-common.toml from this directory.
        Files.writeString(configDir.resolve("gd656killicon-common.toml"), """
                iconMode = "COMBO"
                weaponColor = "00FF00"
                targetColor = "FF0000"
                customSubtitleFormat = "{target} 被 {weapon} 击倒"
                items = ["nothing:here", "gd656killicon:example_block"]
                """);
        Launcher.loadMod(configDir);

        // 不是物品的名称被略过，而不是让加载失败
        assertEquals(Set.of(Gd656killicon.EXAMPLE_BLOCK_ITEM.get()), Config.items);

        Launcher.kill("Zombie=Sword");
        String first = String.join("\n", Launcher.frame().lines);
        Launcher.kill("Husk=Sword");
        String second = String.join("\n", Launcher.frame().lines);
        assertTrue(first.contains("blit gd656killicon:textures/gui/combo_1.png"), first);
        assertTrue(second.contains("blit gd656killicon:textures/gui/combo_2.png"), second);
        assertTrue(second.contains("'Husk' #FF0000 bold ' 被 ' #FFFFFF 'Sword' #00FF00 bold ' 击倒' #FFFFFF"), second);
    }
}
