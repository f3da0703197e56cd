/*
 * Settings read by OssClient: its constructor fixes the timeouts into its HTTP client, and each
 * put reads the retry count. The defaults give 60-second connect and socket timeouts, at most 5
 * requests at once and 2 retries.
 */
package ossclient;

/**
 * Network settings of an OssClient: timeouts in milliseconds, the most requests at once and the
 * retries after a failed connection.
 */
public class ClientConfig {

    private int connectionTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;
    private int maxConcurrentRequest = 5;
    /**
     * Counts attempts after the first, so 2 means up to 3 attempts and 0 means one.
     */
    private int maxErrorRetry = 2;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
