// Stand-in for Minecraft's SoundManager (stubs/): prints and keeps a line for each sound it is asked to play,
// with whether the resources hold it (an entry in assets/<namespace>/sounds.json whose files are all there).
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    public final List<String> lines = new ArrayList<>();

    /**
     * Records a line where Minecraft's SoundManager would play the sound; volume, pitch and
     * position on the instance are not read.
     */
    public void m_120367_(SimpleSoundInstance sound) {
        ResourceLocation location = sound.sound().m_11660_();
        String line = "sound " + location + (isShipped(location) ? " found" : " MISSING");
        lines.add(line);
        System.out.println(line);
    }

    private static boolean isShipped(ResourceLocation location) {
        URL soundsJson = SoundManager.class.getResource("/assets/" + location.namespace() + "/sounds.json");
        if (soundsJson == null) {
            return false;
        }
        try (Reader reader = new InputStreamReader(soundsJson.openStream(), StandardCharsets.UTF_8)) {
            JsonObject event = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject(location.path());
            if (event == null || event.getAsJsonArray("sounds").isEmpty()) {
                return false;
            }
            for (JsonElement sound : event.getAsJsonArray("sounds")) {
                String[] name = sound.getAsString().split(":", 2);
                if (SoundManager.class.getResource("/assets/" + name[0] + "/sounds/" + name[1] + ".ogg") == null) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
