/*
 * Edits the kill icon settings in memory and writes them to the config only when Done is pressed.
 * Toggle, mode and colour choices live in fields seeded from Config when the screen is
 * constructed, and every init rebuilds all widgets from those fields. The edit boxes carry their
 * typed text across a rebuild by reading the previous box before replacing it. save() pushes each
 * pending value into its spec value, writes the file and then calls Config.load() so the static
 * fields change at once.
 */
package org.solrovex.gd656killicon.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

import org.solrovex.gd656killicon.Config;

public class ConfigScreen extends Screen {
    private static final String KEY_PREFIX = "gd656killicon.config.";
    // 输入框对应的配置项（也是标签的翻译键）
    private static final String[] BOX_KEYS = {
        "killIconSize", "killIconHorizontalOffset", "killIconVerticalOffset", "killIconFadeTime", "customSubtitleFormat"
    };
    private final Screen parent;
    private final EditBox[] boxes = new EditBox[BOX_KEYS.length];

    // 尚未保存的设置（从颜色选择器返回时界面会重新初始化，所以保存在字段中）
    private boolean showKillIcons = Config.showKillIcons;
    private boolean showKillSubtitles = Config.showKillSubtitles;
    private Config.IconMode iconMode = Config.iconMode;
    private String weaponColor = Config.WEAPON_COLOR.get();
    private String targetColor = Config.TARGET_COLOR.get();

    public ConfigScreen(Screen parent) {
        super(Component.m_237115_(KEY_PREFIX + "title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Left edge of a 200-pixel column centred on the screen; with a width of 960, x is 380.
        int x = this.f_96543_ / 2 - 100;

        // 开关按钮
        this.m_142416_(Button.m_253074_(label("showKillIcons", onOff(showKillIcons)), button -> {
            showKillIcons = !showKillIcons;
            button.m_93666_(label("showKillIcons", onOff(showKillIcons)));
        }).m_252987_(x, 30, 200, 20).m_253136_());
        this.m_142416_(Button.m_253074_(label("showKillSubtitles", onOff(showKillSubtitles)), button -> {
            showKillSubtitles = !showKillSubtitles;
            button.m_93666_(label("showKillSubtitles", onOff(showKillSubtitles)));
        }).m_252987_(x, 54, 200, 20).m_253136_());

        // 图标模式按钮：依次切换 SCROLLING、COMBO、RESERVED
        this.m_142416_(Button.m_253074_(label("iconMode", iconMode.name()), button -> {
            // Wraps by ordinal: from RESERVED, 2 + 1 = 3 and 3 % 3 = 0, which gives SCROLLING.
            iconMode = Config.IconMode.values()[(iconMode.ordinal() + 1) % Config.IconMode.values().length];
            button.m_93666_(label("iconMode", iconMode.name()));
        }).m_252987_(x, 78, 200, 20).m_253136_());

        // 数字和字幕格式输入框（重新初始化时保留已输入的内容）
        String[] values = {
            String.valueOf(Config.killIconSize), String.valueOf(Config.killIconHorizontalOffset),
            String.valueOf(Config.killIconVerticalOffset), String.valueOf(Config.killIconFadeTime), Config.customSubtitleFormat
        };
        for (int i = 0; i < boxes.length; i++) {
            // On the first init boxes[i] is null and the box starts from Config's field; on later
            // inits it takes the old box's text, so unsaved edits survive.
            String value = boxes[i] == null ? values[i] : boxes[i].m_94155_();
            boxes[i] = new EditBox(this.f_96547_, this.f_96543_ / 2, 102 + i * 24, 100, 20, Component.m_237115_(KEY_PREFIX + BOX_KEYS[i]));
            // The limit is set before the value because the value is cut to the limit in force
            // when it is set, which by default is 32 characters.
            boxes[i].m_94199_(256);
            boxes[i].m_94144_(value);
            this.m_142416_(boxes[i]);
        }

        // 颜色按钮：打开颜色选择器
        addColorButton("weaponColor", 222, weaponColor, color -> weaponColor = color);
        addColorButton("targetColor", 246, targetColor, color -> targetColor = color);
        // The critical colour bypasses save(): the picked hex goes straight to KillIconRenderer
        // with a full alpha byte added, so "FF0000" becomes 0xFFFF0000, and the label drops the
        // alpha by masking with 0xFFFFFF.
        addColorButton("criticalColor", 270, String.format("%06X", KillIconRenderer.criticalColor & 0xFFFFFF),
                color -> KillIconRenderer.updateCriticalColor(0xFF000000 | Integer.parseInt(color, 16)));

        // 完成按钮：保存并返回
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> {
            save();
            this.f_96541_.m_91152_(parent);
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 30, 200, 20).m_253136_());
    }

    /**
     * currentColor is fixed when the button is built, so the picker opens with the colour as of
     * the last init; text that fails Config.isColor is ignored.
     */
    private void addColorButton(String configKey, int y, String currentColor, Consumer<String> onColorSelected) {
        this.m_142416_(Button.m_253074_(label(configKey, currentColor), button ->
                this.f_96541_.m_91152_(new ColorPickerScreen(this, currentColor, color -> {
                    // 只接受有效的 6 位十六进制颜色
                    if (Config.isColor(color)) {
                        onColorSelected.accept(color);
                    }
                }, configKey))
        ).m_252987_(this.f_96543_ / 2 - 100, y, 200, 20).m_253136_());
    }

    private static Component label(String key, String value) {
        return Component.m_237115_(KEY_PREFIX + key).m_7220_(Component.m_237113_(": " + value));
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    // 写入配置项、保存文件，并让 HUD 立即使用新值
    private void save() {
        Config.SHOW_KILL_ICONS.set(showKillIcons);
        Config.SHOW_KILL_SUBTITLES.set(showKillSubtitles);
        Config.ICON_MODE.set(iconMode);
        setNumber(Config.KILL_ICON_SIZE, boxes[0]);
        setNumber(Config.KILL_ICON_HORIZONTAL_OFFSET, boxes[1]);
        setNumber(Config.KILL_ICON_VERTICAL_OFFSET, boxes[2]);
        setNumber(Config.KILL_ICON_FADE_TIME, boxes[3]);
        Config.CUSTOM_SUBTITLE_FORMAT.set(boxes[4].m_94155_());
        Config.WEAPON_COLOR.set(weaponColor);
        Config.TARGET_COLOR.set(targetColor);
        // Saving through one value writes the whole file, since all values share the spec's file.
        Config.TARGET_COLOR.save();
        Config.load();
    }

    // 不是数字时保留原值
    private static void setNumber(ForgeConfigSpec.IntValue value, EditBox box) {
        try {
            // Spaces are trimmed first, so " 40 " saves 40, while "40px" or an empty box throws
            // and the stored number stays.
            value.set(Integer.parseInt(box.m_94155_().trim()));
        } catch (NumberFormatException e) {
            // 保留原值
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // 渲染标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // 输入框左侧的标签
        for (int i = 0; i < BOX_KEYS.length; i++) {
            // Labels sit 6 pixels below each box's top on the same 24-pixel step, so the first
            // label is at y 108 beside the box at 102.
            guiGraphics.m_280430_(this.f_96547_, Component.m_237115_(KEY_PREFIX + BOX_KEYS[i]), this.f_96543_ / 2 - 100, 108 + i * 24, 0xFFFFFF);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Leaving this way skips save(), so pending toggles, mode, colours and typed numbers are
        // dropped; only the critical colour was already applied.
        this.f_96541_.m_91152_(parent);
    }
}
