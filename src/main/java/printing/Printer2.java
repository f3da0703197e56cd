package printing;

import com.solnorix.posmanager.printer.PrintResult;

/**
 * Prints one content item, returns its result, and reports outcomes to a settable callback.
 */
public interface Printer2 {
    void setCallback(PrintCallback callback);
    PrintResult print(PrintContent content);
    int getStatus();
}
