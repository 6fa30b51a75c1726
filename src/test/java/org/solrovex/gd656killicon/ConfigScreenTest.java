/*
 * Drives the mod's config screen without a window. The mod is loaded once for the class into a
 * temporary config directory. Helpers find widgets by label among the open screen's renderables
 * and click them through the screen's own m_6375_. Both tests share Config's static fields and the
 * one TOML file, and each opens a fresh screen before clicking.
 */
package org.solrovex.gd656killicon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir
    static Path configDir;

    @BeforeAll
    static void load() throws Exception {
        Launcher.loadMod(configDir);
    }

    /**
     * Takes the first renderable whose label starts with the given text and throws if none does,
     * so a label must not be the prefix of one drawn earlier.
     */
    private static AbstractWidget widget(String label) {
        return Minecraft.m_91087_().screen.renderables.stream()
                .filter(widget -> widget.message.getString().startsWith(label)).findFirst().orElseThrow();
    }

    private static void click(String label) {
        AbstractWidget widget = widget(label);
        // Clicks one pixel inside the widget's top-left corner with button 0, so the screen's own
        // hit test chooses the widget.
        Minecraft.m_91087_().screen.m_6375_(widget.x + 1, widget.y + 1, 0);
    }

    // 打开颜色选择器，点击一个预设颜色格子，再点完成
    private static void pickPreset(String colorButton, int presetX, int presetY) {
        click(colorButton);
        Minecraft.m_91087_().screen.m_6375_(presetX, presetY, 0);
        click("Done");
    }

    @Test
    void doneSavesTheEditsAndKeepsTheSizeOnANonNumber() throws Exception {
        int size = Config.killIconSize;
        Launcher.openConfigScreen();
        click("Icon mode");
        pickPreset("Weapon colour", 370, 195); // 第二个预设：00FF00
        ((EditBox) widget("Icon size")).m_94144_("big");
        click("Done");

        assertEquals(Config.IconMode.COMBO, Config.iconMode);
        assertEquals(0x00FF00, Config.weaponColor);
        assertEquals(size, Config.killIconSize);
        String saved = Files.readString(configDir.resolve("gd656killicon-common.toml"));
        assertTrue(saved.contains("iconMode = \"COMBO\"") && saved.contains("weaponColor = \"00FF00\""), saved);
    }

    @Test
    void pickedCriticalColourColoursTheNextCriticalSubtitle() {
        Launcher.openConfigScreen();
        pickPreset("Critical colour", 405, 195); // 第三个预设：0000FF
        Launcher.kill("!Skeleton=Bow");
        String frame = String.join("\n", Launcher.frame().lines);
        assertTrue(frame.contains("'Bow' #0000FF bold"), frame);
    }
}
