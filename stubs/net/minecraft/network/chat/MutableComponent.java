// Stand-in for Minecraft's MutableComponent (stubs/): a text segment with its style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    public final String text;
    public Style style = Style.f_131099_;
    public final List<Component> siblings = new ArrayList<>();

    /**
     * Holds plain text fixed at creation; Minecraft's component holds contents, and a translatable
     * one is resolved when read.
     */
    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
