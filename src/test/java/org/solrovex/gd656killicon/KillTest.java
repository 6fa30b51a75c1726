/*
 * Checks what one kill puts on the HUD and in the sound log. The mod is loaded once for the class,
 * and each test posts a kill through the launcher and draws a single frame. The assertions read
 * the text lines that frame recorded.
 */
package org.solrovex.gd656killicon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import launcher.Launcher;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// 击杀任务：服务器记录武器和暴击，经网络发给击杀者的客户端，下一帧 HUD 画出图标和字幕
class KillTest {
    /**
     * The shared sound manager's log only grows, so the sound tests compare just the lines added
     * after their own size snapshot.
     */
    private static final List<String> SOUNDS = Minecraft.m_91087_().m_91106_().lines;

    @BeforeAll
    static void load(@TempDir Path configDir) throws Exception {
        Launcher.loadMod(configDir);
    }

    // 击杀后下一帧画出的内容
    private static String killAndDraw(String kill) {
        Launcher.kill(kill);
        return String.join("\n", Launcher.frame().lines);
    }

    @Test
    void namedSwordKillDrawsIconAndSubtitle() {
        String frame = killAndDraw("Zombie=Diamond Sword");
        assertTrue(frame.contains("blit gd656killicon:textures/gui/kill_icon.png"), frame);
        assertTrue(frame.matches("(?s).*text at .*'Diamond Sword' #\\w+ bold .*'Zombie' #\\w+ bold.*"), frame);
    }

    @Test
    void targetNamedInsideWeaponNameIsColouredAtItsOwnPlace() {
        // The target's name also occurs inside the weapon name; the pattern requires the weapon to
        // stay one segment and a separate bold 'Zombie' segment to follow the connecting text.
        String frame = killAndDraw("Zombie=Zombie Slayer");
        assertTrue(frame.matches("(?s).*text at .*'Zombie Slayer' #\\w+ bold ' 击杀了 ' #\\w+ 'Zombie' #\\w+ bold.*"), frame);
    }

    @Test
    void criticalHitDrawsUltimateIconAndPlaysUltimateSound() {
        int before = SOUNDS.size();
        assertTrue(killAndDraw("!Skeleton=Bow").contains("blit gd656killicon:textures/gui/ultimate_icon.png"));
        assertTrue(SOUNDS.subList(before, SOUNDS.size()).contains("sound gd656killicon:ultimatekill_sound found"));
    }

    @Test
    void sneakingFallIsNoCriticalHit() {
        int before = SOUNDS.size();
        // PLAYER is a static shared by all tests, so crouching is reset in finally even when the
        // kill throws.
        Launcher.PLAYER.crouching = true;
        try {
            killAndDraw("!Skeleton=Bow");
        } finally {
            Launcher.PLAYER.crouching = false;
        }
        assertFalse(SOUNDS.subList(before, SOUNDS.size()).contains("sound gd656killicon:ultimatekill_sound found"));
    }

    @Test
    void potionKillNamesThePotion() {
        assertTrue(killAndDraw("Spider=potion:poison").contains("'剧毒药水'"));
    }

    @Test
    void emptyHandKillNamesTheHand() {
        assertTrue(killAndDraw("Creeper").contains("'手持物品'"));
    }
}
