package com.a.cloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside cloud SDK's event properties: a map of names to values.
 */
public class PropertiesBuilder {
    private final Map<String, String> properties = new HashMap<>();

    public PropertiesBuilder put(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return properties;
    }
}
