package deviceservice;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.cashbox.CashBoxDriver;
import app.printer.ipc.Printer2;
import beeper.Beeper;
import card.cpu.ipc.CpuCardHandler;
import card.industry.ipc.IndustryCardHandler;
import cardreader.ipc.ICardSlotReader;
import cardslot.CardSlot;
import device.led.ipc.LedDriver;
import magcard.ipc.IMagCardReader;
import mifare.card.ipc.CardHandler;
import modem.ModemDriver;
import scanservice.Scanner;
import serialport.SerialPortDriver;

/**
 * Binder interface of the UPOS device service (action com.ums.upos.uservice in package
 * com.ums.upos.uapi): the login and the device drivers it hands out.
 */
public interface DeviceService extends IInterface {
    /** Logs in with the work mode in args; 0 or 2 logged in (with or without the EMV file), 1 refused. */
    int login(Bundle args, String appKey) throws RemoteException;

    void logout() throws RemoteException;

    Bundle getDeviceInfo() throws RemoteException;

    Printer2 getPrinter() throws RemoteException;

    Scanner getScanner() throws RemoteException;

    SerialPortDriver getSerialPortDriver(int port) throws RemoteException;

    CashBoxDriver getCashBox() throws RemoteException;

    Beeper getBeeper() throws RemoteException;

    LedDriver getLed() throws RemoteException;

    ModemDriver getModem() throws RemoteException;

    IMagCardReader getMagCardReader() throws RemoteException;

    ICardSlotReader getCardSlotReader(int slotNo) throws RemoteException;

    CpuCardHandler getCpuCardHandler(CardSlot slot) throws RemoteException;

    CardHandler getM1CardHandler(CardSlot slot) throws RemoteException;

    CpuCardHandler getPsamCardHandler(int slotNo) throws RemoteException;

    IndustryCardHandler getIndustryCardHandler(int slotNo) throws RemoteException;
}
