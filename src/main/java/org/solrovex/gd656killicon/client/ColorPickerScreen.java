/*
 * A client screen for choosing a colour. The user types a hex RRGGBB value or clicks a swatch in a
 * preset grid, and sees the result in a preview square. Text in the edit box is parsed by
 * updateColorFromText into currentColor, which the render pass draws. Clicking a preset writes its
 * hex into the box. The confirm button hands the box's raw text to onColorSelected and reopens the
 * parent screen.
 */
package org.solrovex.gd656killicon.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class ColorPickerScreen extends Screen {
    private final Screen parent;
    private final String initialColor;
    private final Consumer<String> onColorSelected;
    private final String configKey; // 保存配置项的键名
    private EditBox colorEditBox;
    /**
     * ARGB value drawn in the preview square; the parser always prefixes FF, so for six-digit
     * input the alpha is fully opaque.
     */
    private int currentColor;
    
    // 预设颜色列表
    private static final String[] PRESET_COLORS = {
        "FF0000", "00FF00", "0000FF", "FFFF00", "FF00FF", "00FFFF",
        "800000", "008000", "000080", "808000", "800080", "008080",
        "C00000", "00C000", "0000C0", "C0C000", "C000C0", "00C0C0",
        "FF8000", "FF0080", "80FF00", "00FF80", "8000FF", "0080FF",
        "FFFFFF", "C0C0C0", "808080", "404040", "000000"
    };
    
    public ColorPickerScreen(Screen parent, String initialColor, Consumer<String> onColorSelected, String configKey) {
        super(Component.m_237115_("gd656killicon.config.color_picker.title"));
        this.parent = parent;
        this.initialColor = initialColor;
        this.onColorSelected = onColorSelected;
        this.configKey = configKey;
        // Placeholder only: init recomputes it from the initial text before the first frame.
        this.currentColor = 0xFFFFFFFF; // 默认白色
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // 颜色输入框（放在标题下方）
        this.colorEditBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - 75, 40, 150, 20, Component.m_237119_());
        this.colorEditBox.m_94144_(initialColor);
        // Limits the box to six characters, the length of an RRGGBB string.
        this.colorEditBox.m_94199_(6);
        // Registers the parser on the box, so edits update the preview without a separate poll.
        this.colorEditBox.m_94151_(this::updateColorFromText);
        this.m_142416_(colorEditBox);
        
        // 确定按钮
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> {
            // Passes the text exactly as typed, not the parsed int, so the receiver sees whatever
            // string the box holds.
            onColorSelected.accept(colorEditBox.m_94155_());
            this.f_96541_.m_91152_(parent);
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 30, 200, 20).m_253136_());
        
        // Parses the initial text once, so the preview matches it from the first frame.
        updateColorFromText(colorEditBox.m_94155_());
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        // 渲染标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        
        // 渲染预览颜色框（在输入框下方）
        int previewSize = 100;
        int previewX = this.f_96543_ / 2 - previewSize / 2;
        int previewY = 70;
        guiGraphics.m_280509_(previewX, previewY, previewX + previewSize, previewY + previewSize, currentColor);
        // The next four fills draw a one-pixel black border over the filled square's edges.
        guiGraphics.m_280509_(previewX, previewY, previewX + previewSize, previewY + 1, 0xFF000000);
        guiGraphics.m_280509_(previewX, previewY + previewSize - 1, previewX + previewSize, previewY + previewSize, 0xFF000000);
        guiGraphics.m_280509_(previewX, previewY, previewX + 1, previewY + previewSize, 0xFF000000);
        guiGraphics.m_280509_(previewX + previewSize - 1, previewY, previewX + previewSize, previewY + previewSize, 0xFF000000);
        
        // 渲染预设颜色网格（放在预览框下方）
        int gridX = this.f_96543_ / 2 - 150;
        // Evaluates to 70 + 100 + 20 = 190, the value hard-coded in the click handler; changing
        // either layout without the other makes clicks miss the drawn swatches.
        int gridY = previewY + previewSize + 20; // 在预览框下方
        int gridCols = 6;
        int gridCellSize = 30;
        int gridSpacing = 5;
        
        // 渲染网格标题
        guiGraphics.m_280430_(this.f_96547_, Component.m_237115_("gd656killicon.config.color_picker.presets"), 
                gridX, gridY - 15, 0xFFFFFF);
        
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            // Row-major layout: index 7 gives row 1, col 1, so the cell sits at gridX + 35, gridY
            // + 35. The 29 presets fill four rows of six plus five cells.
            int row = i / gridCols;
            int col = i % gridCols;
            int x = gridX + col * (gridCellSize + gridSpacing);
            int y = gridY + row * (gridCellSize + gridSpacing);
            
            // 确保颜色格子在可见区域内
            if (y + gridCellSize > this.f_96544_ - 50) {
                break;
            }
            
            // 解析预设颜色
            int colorValue;
            try {
                // 使用Long.parseLong解析16进制，避免溢出
                String colorStr = "FF" + PRESET_COLORS[i];
                // Eight hex digits can exceed Integer.MAX_VALUE, so the value is parsed as a long
                // and narrowed. FFFF0000 gives 4294901760, which casts to -65536, the same bits
                // 0xFFFF0000.
                colorValue = (int) Long.parseLong(colorStr, 16);
            } catch (Exception e) {
                colorValue = 0xFFFFFFFF;
            }
            
            // 绘制颜色格子
            guiGraphics.m_280509_(x, y, x + gridCellSize, y + gridCellSize, colorValue);
            guiGraphics.m_280509_(x, y, x + gridCellSize, y + 1, 0xFF000000);
            guiGraphics.m_280509_(x, y + gridCellSize - 1, x + gridCellSize, y + gridCellSize, 0xFF000000);
            guiGraphics.m_280509_(x, y, x + 1, y + gridCellSize, 0xFF000000);
            guiGraphics.m_280509_(x + gridCellSize - 1, y, x + gridCellSize, y + gridCellSize, 0xFF000000);
            
            // 如果鼠标悬停，显示高亮边框
            if (mouseX >= x && mouseX <= x + gridCellSize && mouseY >= y && mouseY <= y + gridCellSize) {
                // The white outline is drawn one pixel outside the cell.
                guiGraphics.m_280509_(x - 1, y - 1, x + gridCellSize + 1, y, 0xFFFFFFFF);
                guiGraphics.m_280509_(x - 1, y + gridCellSize, x + gridCellSize + 1, y + gridCellSize + 1, 0xFFFFFFFF);
                guiGraphics.m_280509_(x - 1, y - 1, x, y + gridCellSize + 1, 0xFFFFFFFF);
                guiGraphics.m_280509_(x + gridCellSize, y - 1, x + gridCellSize + 1, y + gridCellSize + 1, 0xFFFFFFFF);
            }
        }
        
        // Widgets are drawn last, so they stay on top of the custom fills.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 检查是否点击了预设颜色
        int gridX = this.f_96543_ / 2 - 150;
        int gridY = 190;
        int gridCols = 6;
        int gridCellSize = 30;
        int gridSpacing = 5;
        
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            int row = i / gridCols;
            int col = i % gridCols;
            int x = gridX + col * (gridCellSize + gridSpacing);
            int y = gridY + row * (gridCellSize + gridSpacing);
            
            // Uses the same cutoff as rendering, so swatches that were not drawn cannot be
            // clicked.
            if (y + gridCellSize <= this.f_96544_ - 50) {
                if (mouseX >= x && mouseX <= x + gridCellSize && mouseY >= y && mouseY <= y + gridCellSize) {
                    colorEditBox.m_94144_(PRESET_COLORS[i]);
                    // Consumes the click, so the widgets never see it.
                    return true;
                }
            }
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    @Override
    public void m_7379_() {
        // Closing returns to the parent without invoking the callback, discarding the choice.
        this.f_96541_.m_91152_(parent);
    }
    
    private void updateColorFromText(String text) {
        try {
            // A leading '#' is allowed. Empty or non-hex text makes parsing throw.
            String colorStr = "FF" + text.replace("#", "");
            // 使用Long.parseLong避免溢出
            this.currentColor = (int) Long.parseLong(colorStr, 16);
        } catch (Exception e) {
            // Any parse failure falls back to opaque white.
            this.currentColor = 0xFFFFFFFF;
        }
    }
}
