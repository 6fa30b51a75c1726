/*
 * Collects every line drawn or played by three kinds of kill in each of the SCROLLING and COMBO
 * modes, plus the sound manager's log. It fails if any line reports a MISSING resource or if no
 * combo texture was drawn.
 */
package org.solrovex.gd656killicon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import launcher.Launcher;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourcesTest {
    @Test
    void everyTextureAndSoundTheHudUsesIsShipped(@TempDir Path configDir) throws Exception {
        Launcher.loadMod(configDir);
        List<String> lines = new ArrayList<>();
        for (Config.IconMode mode : List.of(Config.IconMode.SCROLLING, Config.IconMode.COMBO)) {
            // Set directly, bypassing the config file, and left as COMBO after the loop.
            Config.iconMode = mode;
            for (String kill : List.of("Zombie=Sword", "!Skeleton=Bow", "Spider")) {
                Launcher.kill(kill);
                lines.addAll(Launcher.frame().lines);
            }
        }
        lines.addAll(Minecraft.m_91087_().m_91106_().lines);
        assertTrue(lines.stream().anyMatch(line -> line.contains("combo_") && line.startsWith("blit")), String.join("\n", lines));
        assertFalse(lines.stream().anyMatch(line -> line.contains("MISSING")), String.join("\n", lines));
    }
}
