package com.solnorix.commons.push.processor;

import java.util.HashMap;
import java.util.Map;

import app.push.processor.ProcessorEntry;

/**
 * The push handlers of one kind of push, by key ("t" of a bizdata push, "inst" of an instruction).
 */
public class ClassifyPushProcessor {

    public enum Type {
        BIZDATA("bizdata"),
        INSTRUCTION("instruction");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final Map<String, ProcessorEntry> processors = new HashMap<>();

    public void registerProcessor(String key, ProcessorEntry entry) {
        processors.put(key, entry);
    }

    /** The entry for the key, or null. */
    public ProcessorEntry getProcessor(String key) {
        return processors.get(key);
    }
}
