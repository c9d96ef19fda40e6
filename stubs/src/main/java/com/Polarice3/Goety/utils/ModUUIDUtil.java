// Stand-in for Goety's ModUUIDUtil: a stable UUID string made from a name.
package com.Polarice3.Goety.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ModUUIDUtil {
    public static String uuidString(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
