package com.solnorix.apponlineconfig;

/**
 * One online setting: key and value (an empty value removes the key).
 */
public class OnlineConfig {
    public String key;
    public String value;
}
