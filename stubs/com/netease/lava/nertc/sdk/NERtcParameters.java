/*
 * Stand-in for the RTC SDK (no registry serves it): engine parameters, kept as key name to value.
 */
package com.netease.lava.nertc.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class NERtcParameters {
    public static final class Key {
        final String name;

        private Key(String name) {
            this.name = name;
        }

        public static Key createSpecializedKey(String name) {
            return new Key(name);
        }
    }

    public static final Key KEY_VIDEO_LOCAL_PREVIEW_MIRROR = Key.createSpecializedKey("key_video_local_preview_mirror");
    public static final Key KEY_AUDIO_AI_NS_ENABLE = Key.createSpecializedKey("key_audio_ai_ns_enable");

    final Map<String, Object> values = new LinkedHashMap<>();

    public void set(Key key, Object value) {
        values.put(key.name, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
