// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    public final Map<String, Object> tags = new HashMap<>();

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(tags.get(key));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Object get(String key) {
        return tags.get(key);
    }

    /**
     * Takes any object, whereas Minecraft's CompoundTag.put accepts only Tag values.
     */
    public void put(String key, Object value) {
        tags.put(key, value);
    }
}
