/*
 * Completable job that attaches to its parent through D0 and then records, once, whether it counts
 * as a root job. It decides this by walking up the handles returned by z0 until some job's w0
 * returns true. complete and completeExceptionally both pass a final state to L0, with the
 * exceptional one wrapping the cause in an unhandled CompletedExceptionally. x0 always returns
 * true.
 */
package coroutines;

import core.Unit2;

import kotlinx.coroutines.JobSupport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RootJobChecker extends JobSupport implements CompletableJob {

    public final boolean isRootJob;


    public RootJobChecker(@Nullable Job parent) {
        super(true);
        D0(parent);
        // Must run after D0, since it reads the handle z0 returns. The answer is then fixed and is
        // what w0 reports.
        isRootJob = checkRootCondition();
    }

    // Walks up the chain of parent jobs until one answers w0() with true
    private boolean checkRootCondition() {
        ChildHandle parentHandle = z0();
        ChildHandleNode firstChildNode = parentHandle instanceof ChildHandleNode ? (ChildHandleNode) parentHandle : null;
        if (firstChildNode != null) {

            JobSupport firstChild = (JobSupport) firstChildNode.job;
            if (firstChild != null) {
                // Stops at the first job whose w0 is true. It returns false when a handle is not a
                // ChildHandleNode or its job is null.
                while (true) {
                    if (firstChild.w0()) {
                        return true;
                    }

                    ChildHandle handle = firstChild.z0();
                    ChildHandleNode childNode = handle instanceof ChildHandleNode ? (ChildHandleNode) handle : null;
                    if (childNode == null) {
                        return false;
                    } else {
                        firstChild = (JobSupport) childNode.job;
                        if (firstChild == null) {
                            return false;
                        }
                    }
                }
            }


        }

        return false;
    }


    @Override
    public boolean complete() {
        return L0(Unit2.INSTANCE);
    }

    @Override
    public boolean x0() {
        return true;
    }

    @Override
    public boolean w0() {
        return isRootJob;
    }

    @Override
    public boolean completeExceptionally(@NotNull Throwable cause) {
        // Mask 2 makes the constructor use handled false, so the cause is stored as not yet
        // handled.
        return L0(new CompletedExceptionally(cause, false, 2, null));
    }
}
