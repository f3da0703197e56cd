/*
 * Holds two string constants: a module name and a URL key.
 */
package web;

/**
 * Web常量类
 */
public class WebConstants {
    public static final String MODULE_NAME = "tl_web";
    public static final String URL_KEY = "url";
}
