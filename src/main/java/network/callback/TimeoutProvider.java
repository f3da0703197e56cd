/*
 * Supplies TimeoutSettings on demand; applyTimeouts asks it again each time it runs.
 */
package network.callback;

import androidx.annotation.NonNull;

public interface TimeoutProvider {

    @NonNull
    TimeoutSettings timeout();
}
