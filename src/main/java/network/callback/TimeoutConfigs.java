/*
 * Builds variants of the global NetworkConfig that use one timeout for connect, read and write;
 * for example, withTimeout(5, SECONDS) gives a copy whose provider reports 5 seconds for all
 * three.
 */
package network.callback;

import java.util.concurrent.TimeUnit;

public class TimeoutConfigs {

    public static NetworkConfig withTimeout(final long timeout,final TimeUnit unit){
        return NetworkConfig.getInstance().copy()
                .setTimeoutProvider(new TimeoutProvider() {
                    @Override
                    public TimeoutSettings timeout() {
                        return new TimeoutSettings.Builder()
                                .setAllTimeouts(new TimeValue(timeout,unit))
                                .build();
                    }
                });
    }

    public static NetworkConfig withTimeoutAndRetry(final long timeout, final TimeUnit unit, boolean retryOnFailure){
        NetworkConfig current = NetworkConfig.getInstance().copy();
        // applyTimeouts runs here with the provider copied from the global config, so the builder
        // now holds those timeouts; the provider set below takes effect only when applyTimeouts is
        // called again.
        current.applyTimeouts().retryOnConnectionFailure(retryOnFailure);
        current.setTimeoutProvider(new TimeoutProvider() {
            @Override
            public TimeoutSettings timeout() {
                return new TimeoutSettings.Builder()
                        .setAllTimeouts(new TimeValue(timeout,unit))
                        .build();
            }
        });
        return current;
    }

}
