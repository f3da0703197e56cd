/*
 * Tracks a batch of install items. The constructor sets how many items are pending, callers add
 * each result and call countDown() once per item, and isFinished() turns true when the count
 * reaches zero.
 */
package plugin.install;

import java.util.ArrayList;
import java.util.List;

import printing.PrintListener;

public class InstallTask {
    public final PrintListener listener;
    public int remaining;
    public final List<InstallResult> results;

    public InstallTask(int numberOfItems, PrintListener listener) {
        this.listener = listener;
        this.remaining = numberOfItems;
        this.results = new ArrayList<>();
    }

    public void addResult(InstallResult result) {
        results.add(result);
    }

    public void countDown() {
        remaining--;
    }

    public List<InstallResult> getResults() {
        return results;
    }

    public PrintListener getListener() {
        return listener;
    }

    /**
     * Uses <= so a batch created with zero items, or extra countDown() calls, still reads as
     * finished.
     */
    public boolean isFinished() {
        return remaining <= 0;
    }

}
