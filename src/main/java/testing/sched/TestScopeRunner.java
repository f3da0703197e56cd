/*
 * Runs a test body against a TestScope, then throws an AssertionError if the scope recorded any
 * exception that is not a CancellationException. The $default variant picks the context from a
 * mask and delegates to runAndCheck.
 */
package testing.sched;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;

import functions.Function1;

import org.jetbrains.annotations.NotNull;

import core.Unit2;

public final class TestScopeRunner {
    @kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "This API has been deprecated to integrate with Structured Concurrency.", replaceWith = @ReplaceWith(expression = "testContext.runBlockingTest(testBody)", imports = {"kotlin.coroutines.test"}))
    public static final void runAndCheck(@NotNull TestScope testContext, @NotNull Function1<? super TestScope, Unit2> testBody) {
        // The body runs before the exception list is read, so only exceptions recorded by then are
        // checked.
        testBody.invoke(testContext);
        List<Throwable> exceptions = testContext.getExceptions();
        // Cancellations are tolerated, any other exception fails the run
        boolean onlyCancellations = true;
        Iterator<Throwable> iterator = exceptions.iterator();
        while (iterator.hasNext()) {
            if (!(iterator.next() instanceof CancellationException)) {
                onlyCancellations = false;
                break;
            }
        }
        if (!onlyCancellations) {
            // The message prints the whole exception list again, so cancellations appear in it
            // too.
            throw new AssertionError("Coroutine encountered unhandled exceptions:\n" + testContext.getExceptions());
        }
    }

    public static void runAndCheck$default(TestScope testContext, Function1 testBody, int mask, Object marker) {
        // Bit 0 of mask selects the default: with mask 1 the given context is ignored and a new
        // TestScope is built; marker is unused.
        runAndCheck((mask & 1) != 0 ? new TestScope(null, 1, null) : testContext, testBody);
    }
}
