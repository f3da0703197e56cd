/*
 * Receiving side of the print-listener Binder interface. A subclass supplies onPrint, the
 * constructor registers this object under the descriptor, and onTransact unpacks incoming
 * transaction 1 into an onPrint call. asInterface turns any IBinder into a usable PrintListener:
 * the object itself within the same process, and a PrintListenerProxy otherwise.
 */
package printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 打印监听器的本地实现类
 */
public abstract class PrintListenerStub extends Binder implements PrintListener {
    public static final String DESCRIPTOR = "com.ums.upos.uapi.device.printer.OnPrintListener";
    public static final int TRANSACTION_onPrint = 1;

    public PrintListenerStub() {
        // Registering the descriptor here is what lets queryLocalInterface in asInterface find
        // this object when the binder is local.
        attachInterface(this, "com.ums.upos.uapi.device.printer.OnPrintListener");
    }

    /**
     * 通过 binder 对象获取相应的打印监听器
     * @param iBinder 监听器的 binder 对象
     * @return 本地监听器或远程代理，binder 为空时返回 null
     */
    public static PrintListener asInterface(IBinder iBinder) {
        if (iBinder == null)
            return null;

        // A local match skips parceling entirely. Any other binder, including one from another
        // process, is wrapped in a proxy.
        IInterface iInterface = iBinder.queryLocalInterface("com.ums.upos.uapi.device.printer.OnPrintListener");
        if (iInterface != null && iInterface instanceof PrintListener)
            return ((PrintListener) iInterface);

        return new PrintListenerProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // INTERFACE_TRANSACTION is the framework's descriptor query. Answering it with the
            // descriptor string lets a client check which interface it reached.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.ums.upos.uapi.device.printer.OnPrintListener");
                return true;
            }
            case TRANSACTION_onPrint: {
                // Checks the token written by the proxy first, then reads the int argument in the
                // order it was written.
                data.enforceInterface("com.ums.upos.uapi.device.printer.OnPrintListener");
                int code1 = data.readInt();
                this.onPrint(code1);
                reply.writeNoException();
                return true;
            }

        }
        // Any other code goes to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
