/*
 * Binder interface through which a client hands the service one cash box listener.
 */
package app.cashbox;

public interface CashBoxDriver
        extends android.os.IInterface {

    void setListener(CashBoxListener listener)
            throws android.os.RemoteException;
}
