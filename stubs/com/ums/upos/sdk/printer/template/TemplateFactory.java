// Stand-in for the UMS POS SDK's print template kinds.
package com.ums.upos.sdk.printer.template;

public class TemplateFactory {
    public enum TemplateClass {
        NATIVE, JS
    }
}
