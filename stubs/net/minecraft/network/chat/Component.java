// Stand-in for Minecraft's Component (stubs/): only what the mod calls. LANG holds the loaded mod's lang file.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    Map<String, String> LANG = new HashMap<>();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(LANG.getOrDefault(key, key));
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    String getString();
}
