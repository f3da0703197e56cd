/*
 * Marshals the device service interface over Binder in both directions. The service side extends
 * the stub: onTransact checks the interface token, reads each call's arguments from the parcel in
 * a fixed order, calls the matching method, then writes a no-exception header and the result. The
 * client side gets a Proxy from asInterface, which writes the same token and arguments, transacts,
 * reads the header and result, and wraps returned binders with each driver's own stub. Both sides
 * must agree on the transaction codes and on the order of every read and write.
 */
package deviceservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.cashbox.CashBoxDriver;
import app.cashbox.CashBoxDriverStub;
import app.printer.ipc.Printer2;
import app.printer.ipc.PrinterStub;
import beeper.Beeper;
import beeper.BeeperStub;
import card.cpu.ipc.CpuCardHandler;
import card.cpu.ipc.CpuCardHandlerStub;
import card.industry.ipc.IndustryCardHandler;
import card.industry.ipc.IndustryCardHandlerStub;
import cardreader.ipc.ICardSlotReader;
import cardslot.CardSlot;
import device.led.ipc.LedDriver;
import device.led.ipc.LedDriverStub;
import magcard.ipc.IMagCardReader;
import mifare.card.ipc.CardHandler;
import mifare.card.ipc.CardHandlerStub;
import modem.ModemDriver;
import modem.ModemDriverStub;
import scanservice.Scanner;
import serialport.SerialPortDriver;
import serialport.SerialPortDriverStub;

/**
 * Binder stub of the device service; asInterface gives the local object or a proxy that carries
 * each call through transact.
 */
public abstract class DeviceServiceStub extends Binder implements DeviceService {
    public static final String DESCRIPTOR = "com.ums.upos.uapi.engine.DeviceService";

    /**
     * The codes run contiguously from 1 to 16; onTransact relies on that run, sending codes
     * outside it to Binder and taking the last as its default case, so a new method needs the next
     * number and a wider range check.
     */
    static final int TRANSACTION_login = 1;
    static final int TRANSACTION_logout = 2;
    static final int TRANSACTION_getDeviceInfo = 3;
    static final int TRANSACTION_getPrinter = 4;
    static final int TRANSACTION_getScanner = 5;
    static final int TRANSACTION_getSerialPortDriver = 6;
    static final int TRANSACTION_getCashBox = 7;
    static final int TRANSACTION_getBeeper = 8;
    static final int TRANSACTION_getLed = 9;
    static final int TRANSACTION_getModem = 10;
    static final int TRANSACTION_getMagCardReader = 11;
    static final int TRANSACTION_getCardSlotReader = 12;
    static final int TRANSACTION_getCpuCardHandler = 13;
    static final int TRANSACTION_getM1CardHandler = 14;
    static final int TRANSACTION_getPsamCardHandler = 15;
    static final int TRANSACTION_getIndustryCardHandler = 16;

    public DeviceServiceStub() {
        // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the object
        // itself and asInterface skips the proxy within the process.
        attachInterface(this, DESCRIPTOR);
    }

    public static DeviceService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // A matching local interface means the service lives in this process and is called
        // directly; otherwise calls are carried by a Proxy.
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DeviceService) {
            return (DeviceService) local;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static IBinder binderOf(IInterface i) {
        return i != null ? i.asBinder() : null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The descriptor query is answered before any interface token is expected.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Codes outside 1 to 16 go to Binder.onTransact, which handles the framework's own codes
        // and returns false for unknown ones.
        if (code < TRANSACTION_login || code > TRANSACTION_getIndustryCardHandler) {
            return super.onTransact(code, data, reply, flags);
        }
        // Checks the token the Proxy wrote with writeInterfaceToken; a mismatch throws
        // SecurityException before any argument is read.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_login: {
                // A leading int flags whether a Bundle follows (non-zero) or the caller passed
                // null, mirroring Proxy.login; the app key is read after it.
                Bundle args = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int result = login(args, data.readString());
                // The header goes before the result because the Proxy reads it with readException
                // before readInt.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_logout:
                logout();
                reply.writeNoException();
                return true;
            case TRANSACTION_getDeviceInfo: {
                Bundle info = getDeviceInfo();
                reply.writeNoException();
                // Writes 1 then the Bundle, or 0 alone for null, the form Proxy.getDeviceInfo
                // reads back.
                if (info != null) {
                    reply.writeInt(1);
                    info.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            default:
                break;
        }
        // Every remaining code returns a driver interface and is answered the same way, as one
        // strong binder.
        IInterface result;
        switch (code) {
            case TRANSACTION_getPrinter: result = getPrinter(); break;
            case TRANSACTION_getScanner: result = getScanner(); break;
            case TRANSACTION_getSerialPortDriver: result = getSerialPortDriver(data.readInt()); break;
            case TRANSACTION_getCashBox: result = getCashBox(); break;
            case TRANSACTION_getBeeper: result = getBeeper(); break;
            case TRANSACTION_getLed: result = getLed(); break;
            case TRANSACTION_getModem: result = getModem(); break;
            case TRANSACTION_getMagCardReader: result = getMagCardReader(); break;
            case TRANSACTION_getCardSlotReader: result = getCardSlotReader(data.readInt()); break;
            // The slot arrives as a binder, possibly null, as Proxy.call wrote it.
            case TRANSACTION_getCpuCardHandler: result = getCpuCardHandler(readSlot(data.readStrongBinder())); break;
            case TRANSACTION_getM1CardHandler: result = getM1CardHandler(readSlot(data.readStrongBinder())); break;
            case TRANSACTION_getPsamCardHandler: result = getPsamCardHandler(data.readInt()); break;
            // Only getIndustryCardHandler (16) reaches the default, since the range check and the
            // first switch have taken every other code.
            default: result = getIndustryCardHandler(data.readInt()); break;
        }
        reply.writeNoException();
        reply.writeStrongBinder(binderOf(result));
        return true;
    }

    private static CardSlot readSlot(IBinder b) {
        // Takes the local interface registered under ICardSlotReader.DESCRIPTOR and casts it to
        // CardSlot; a null binder gives null.
        return b == null ? null : (CardSlot) b.queryLocalInterface(ICardSlotReader.DESCRIPTOR);
    }

    /** Client side: every call goes through the remote Binder. */
    public static class Proxy implements DeviceService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * Shared by the driver getters: writes the token and at most one argument, transacts
         * synchronously (flags 0), checks for a remote exception and returns the reply's binder.
         */
        private IBinder call(int code, Object arg) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // An int argument, boxed from the port or slot number, is written as an int to
                // match the stub's readInt.
                if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else if (arg instanceof IInterface) {
                    data.writeStrongBinder(((IInterface) arg).asBinder());
                } else if (code == TRANSACTION_getCpuCardHandler || code == TRANSACTION_getM1CardHandler) {
                    data.writeStrongBinder(null);
                }
                remote.transact(code, data, reply, 0);
                // Rethrows an exception the service wrote in place of the no-exception header.
                reply.readException();
                return reply.readStrongBinder();
            } finally {
                // Both parcels are recycled on every path, including a failed transact.
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public int login(Bundle args, String appKey) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // Writes the presence flag before the Bundle, as the stub's login case expects.
                if (args != null) {
                    data.writeInt(1);
                    args.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeString(appKey);
                remote.transact(TRANSACTION_login, data, reply, 0);
                reply.readException();
                return reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void logout() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_logout, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public Bundle getDeviceInfo() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_getDeviceInfo, data, reply, 0);
                reply.readException();
                // Reads the flag the stub wrote: non-zero means a Bundle follows.
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public Printer2 getPrinter() throws RemoteException {
            return PrinterStub.asInterface(call(TRANSACTION_getPrinter, null));
        }

        @Override
        public Scanner getScanner() throws RemoteException {
            IBinder b = call(TRANSACTION_getScanner, null);
            // Casts the local interface registered under Scanner.DESCRIPTOR instead of wrapping
            // the binder in a stub proxy; a null binder gives null.
            return b == null ? null : (Scanner) b.queryLocalInterface(Scanner.DESCRIPTOR);
        }

        @Override
        public SerialPortDriver getSerialPortDriver(int port) throws RemoteException {
            return SerialPortDriverStub.asInterface(call(TRANSACTION_getSerialPortDriver, port));
        }

        @Override
        public CashBoxDriver getCashBox() throws RemoteException {
            return CashBoxDriverStub.asInterface(call(TRANSACTION_getCashBox, null));
        }

        @Override
        public Beeper getBeeper() throws RemoteException {
            return BeeperStub.asInterface(call(TRANSACTION_getBeeper, null));
        }

        @Override
        public LedDriver getLed() throws RemoteException {
            return LedDriverStub.asInterface(call(TRANSACTION_getLed, null));
        }

        @Override
        public ModemDriver getModem() throws RemoteException {
            return ModemDriverStub.asInterface(call(TRANSACTION_getModem, null));
        }

        @Override
        public IMagCardReader getMagCardReader() throws RemoteException {
            IBinder b = call(TRANSACTION_getMagCardReader, null);
            // Handled like getScanner, under IMagCardReader.DESCRIPTOR.
            return b == null ? null : (IMagCardReader) b.queryLocalInterface(IMagCardReader.DESCRIPTOR);
        }

        @Override
        public ICardSlotReader getCardSlotReader(int slotNo) throws RemoteException {
            IBinder b = call(TRANSACTION_getCardSlotReader, slotNo);
            return b == null ? null : (ICardSlotReader) b.queryLocalInterface(ICardSlotReader.DESCRIPTOR);
        }

        @Override
        public CpuCardHandler getCpuCardHandler(CardSlot slot) throws RemoteException {
            // The slot goes through call as an Object; call decides how it is written.
            return CpuCardHandlerStub.asInterface(call(TRANSACTION_getCpuCardHandler, slot));
        }

        @Override
        public CardHandler getM1CardHandler(CardSlot slot) throws RemoteException {
            return CardHandlerStub.asInterface(call(TRANSACTION_getM1CardHandler, slot));
        }

        @Override
        public CpuCardHandler getPsamCardHandler(int slotNo) throws RemoteException {
            // The PSAM handler shares the CPU card handler's interface and stub but is chosen by
            // slot number.
            return CpuCardHandlerStub.asInterface(call(TRANSACTION_getPsamCardHandler, slotNo));
        }

        @Override
        public IndustryCardHandler getIndustryCardHandler(int slotNo) throws RemoteException {
            return IndustryCardHandlerStub.asInterface(call(TRANSACTION_getIndustryCardHandler, slotNo));
        }
    }
}
