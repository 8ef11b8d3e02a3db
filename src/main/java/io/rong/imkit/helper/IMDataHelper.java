package io.rong.imkit.helper;

import java.util.HashMap;

/**
 * Target ids of the conversations in the list, so status pushes redraw it only for listed users.
 */
public class IMDataHelper {
    public static HashMap<String, String> imListHashMap = new HashMap<>();
}
