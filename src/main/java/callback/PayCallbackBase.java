package callback;

/**
 * Gets the outcome of a payment handed to the payment app: a JSON text with appName, transId,
 * resultCode (0 paid) and resultMsg.
 */
public abstract class PayCallbackBase {
    public abstract void onResult(String result);
}
