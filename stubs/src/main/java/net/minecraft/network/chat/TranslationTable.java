// Stand-in for Minecraft's language table: translation keys to text; a missing key reads as itself.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TranslationTable {
    private static final Map<String, String> TABLE = new ConcurrentHashMap<>();

    private TranslationTable() {
    }

    public static String get(String key) {
        String v = TABLE.get(key);
        return v != null ? v : key;
    }

    public static String getOrDefault(String key, String fallback) {
        String v = TABLE.get(key);
        return v != null ? v : fallback;
    }

    public static boolean has(String key) {
        return TABLE.containsKey(key);
    }

    public static void put(String key, String value) {
        TABLE.put(key, value);
    }

    public static void putAll(Map<String, String> entries) {
        TABLE.putAll(entries);
    }

    public static void clear() {
        TABLE.clear();
    }

    public static int size() {
        return TABLE.size();
    }

    // Reads a lang file ({"key": "text", ...}) and adds its entries; returns how many were read.
    public static int load(InputStream in) {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
            int n = 0;
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    TABLE.put(e.getKey(), e.getValue().getAsString());
                    n++;
                }
            }
            return n;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // Fills %s, %d and positional %1$s with the arguments (components by their text); %% is a percent sign.
    public static String format(String pattern, Object... args) {
        // With no arguments the pattern is returned unchanged, so "%%" stays doubled, while
        // Minecraft's translatable text still turns it into one percent sign.
        if (args == null || args.length == 0 || pattern.indexOf('%') < 0) return pattern;
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        int n = pattern.length();
        while (i < n) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= n) {
                out.append(c);
                i++;
                continue;
            }
            if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            int j = i + 1;
            while (j < n && Character.isDigit(pattern.charAt(j))) j++;
            int index;
            if (j > i + 1 && j < n && pattern.charAt(j) == '$') {
                index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                j++;
            } else {
                j = i + 1;
                index = next++;
            }
            // %d is filled here as well, while Minecraft's translatable text supports only %s and
            // %%.
            if (j < n && (pattern.charAt(j) == 's' || pattern.charAt(j) == 'd')) {
                // An index past the arguments is dropped silently here, while Minecraft treats it
                // as a format error.
                if (index >= 0 && index < args.length) out.append(argText(args[index]));
                i = j + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    static String argText(Object arg) {
        if (arg instanceof Component c) return c.getString();
        return String.valueOf(arg);
    }
}
