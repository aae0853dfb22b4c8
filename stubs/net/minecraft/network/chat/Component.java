// Stand-in for Minecraft's Component: chat text, literal or translated.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }

    class Serializer {
        public static String m_130703_(Component c) {
            JsonObject o = new JsonObject();
            if (c instanceof MutableComponent m && m.key() != null) o.addProperty("translate", m.key());
            else o.addProperty("text", c.getString());
            return o.toString();
        }

        public static MutableComponent fromJson(String json) {
            // Reads only an object's translate or text; the game's parser also takes bare strings,
            // arrays, extra and style.
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            return o.has("translate") ? translatable(o.get("translate").getAsString())
                    : m_237113_(o.get("text").getAsString());
        }
    }
}
