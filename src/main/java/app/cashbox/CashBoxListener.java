/*
 * Callback interface that carries integer cash box events back to the client.
 */
package app.cashbox;

public interface CashBoxListener
        extends android.os.IInterface {

    void onEvent(int event)
            throws android.os.RemoteException;
}
