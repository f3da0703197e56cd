/*
 * Groups the three OkHttp timeouts, where a null entry means applyTimeouts leaves that timeout on
 * the builder unchanged. The nested Builder collects the values, and build hands them to the
 * constructor.
 */
package network.callback;

public class TimeoutSettings {

    public TimeValue readTimeout;

    public TimeValue connectTimeout;

    public TimeValue writeTimeout;

    /**
     * Argument order is read, connect, write, which differs from the order of the getters.
     */
    public TimeoutSettings(TimeValue readTimeout, TimeValue connectTimeout, TimeValue writeTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
    }

    public TimeValue getConnectTimeout() {
        return connectTimeout;
    }

    public TimeValue getReadTimeout() {
        return readTimeout;
    }

    public TimeValue getWriteTimeout() {
        return writeTimeout;
    }

    public static class Builder{
        public TimeValue readTimeout;

        public TimeValue connectTimeout;

        public TimeValue writeTimeout;

        public TimeoutSettings build(){
            return new TimeoutSettings(readTimeout,connectTimeout,writeTimeout);
        }

        public Builder setConnectTimeout(TimeValue connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(TimeValue readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setAllTimeouts(TimeValue value){
            // All three fields point at the same TimeValue object, so changing it with setValue or
            // setUnit changes every timeout at once.
            this.readTimeout = this.connectTimeout = this.writeTimeout = value;
            return this;
        }

        public Builder setWriteTimeout(TimeValue writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
    }
}
