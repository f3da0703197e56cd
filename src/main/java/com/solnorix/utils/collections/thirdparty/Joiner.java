package com.solnorix.utils.collections.thirdparty;

import java.util.Iterator;
import java.util.Map;

/**
 * Joins parts with a separator (Guava style).
 */
public final class Joiner {

    private final String separator;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public String join(Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = parts.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public String join(Object[] parts) {
        return join(java.util.Arrays.asList(parts));
    }

    public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
        return new MapJoiner(this, keyValueSeparator);
    }

    public static final class MapJoiner {
        private final Joiner joiner;
        private final String keyValueSeparator;

        MapJoiner(Joiner joiner, String keyValueSeparator) {
            this.joiner = joiner;
            this.keyValueSeparator = keyValueSeparator;
        }

        public String join(Map<?, ?> map) {
            StringBuilder sb = new StringBuilder();
            Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> e = it.next();
                sb.append(e.getKey()).append(keyValueSeparator).append(e.getValue());
                if (it.hasNext()) {
                    sb.append(joiner.separator);
                }
            }
            return sb.toString();
        }
    }
}
