/*
 * Adds ViewFlow binding and scroll-position callbacks to ViewFlow's view-switch listener.
 */
package viewflow;

import com.solnorix.widget.viewflow.ViewFlow;

public interface ViewFlowListener extends ViewFlow.ViewSwitchListener {
    void setViewFlow(ViewFlow viewFlow);

    void onScrolled(int h, int v, int oldh, int oldv);
}
