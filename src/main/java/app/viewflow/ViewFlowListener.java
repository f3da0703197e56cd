/*
 * Listener contract for a ViewFlow that also receives the ViewFlow instance and a left, top,
 * right, bottom rectangle of bounds.
 */
package app.viewflow;

import com.solnorix.widget.viewflow.ViewFlow;

public interface ViewFlowListener extends ViewFlow.e {

    void setViewFlow(ViewFlow viewFlow);

    void setBounds(int left, int top, int right, int bottom);
}
