/*
 * Ends a chain by reporting a fixed result, without ever calling proceed.
 */
package app.router4;

public class DummyInterceptor implements Interceptor2 {
    @Override
    public void intercept(Chain chain) {
        chain.getCallback().onResult(false, false, "dummy interceptor");
    }
}
