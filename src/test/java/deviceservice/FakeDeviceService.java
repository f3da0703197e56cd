/*
 * Implements the device service stub for tests. Its public fields hold the login answer, the last
 * login bundle, the device info and one slot per driver. Each getter returns what a test stored,
 * or null when nothing was set. logIn registers this object with Robolectric as the service bound
 * for the service intent, calls BaseSystemManager.login with the eight-digit string 12345678, and
 * idles the main looper so the binding and callback run. logOut sends "logout" to the shared
 * MainActionHolder.
 */
package deviceservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.cashbox.CashBoxDriver;
import app.printer.ipc.Printer2;
import beeper.Beeper;
import card.cpu.ipc.CpuCardHandler;
import card.industry.ipc.IndustryCardHandler;
import cardreader.ipc.ICardSlotReader;
import cardslot.CardSlot;
import device.led.ipc.LedDriver;
import device.system.BaseSystemManager;
import device.system.SystemCallback;
import magcard.ipc.IMagCardReader;
import mifare.card.ipc.CardHandler;
import modem.ModemDriver;
import scanservice.Scanner;
import serialport.SerialPortDriver;
import service.MainActionHolder;

import com.ums.upos.sdk.exception.SdkException;

import android.os.IInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for the UPOS device service app: the drivers a test sets, bound through
 * bindService under Robolectric. login answers loginAnswer. It hides its local interface, so the
 * app reaches it through DeviceServiceStub's proxy and every call crosses Binder.
 */
public class FakeDeviceService extends DeviceServiceStub {
    /**
     * Returned by login; LOGIN_OK by default, so logIn succeeds unless a test changes it.
     */
    public int loginAnswer = MainActionHolder.LOGIN_OK;
    /**
     * The bundle received by the latest login call, kept for tests to inspect.
     */
    public Bundle loginArgs;
    public Printer2 printer;
    public Scanner scanner;
    /**
     * Keyed by port number; getSerialPortDriver returns null for a port with no entry.
     */
    public final Map<Integer, SerialPortDriver> serialPorts = new HashMap<>();
    public CashBoxDriver cashBox;
    public Beeper beeper;
    public LedDriver led;
    public ModemDriver modem;
    public IMagCardReader magCardReader;
    /**
     * Keyed by slot number, like psamCards below. The CPU and M1 getters ignore their CardSlot,
     * and getIndustryCardHandler ignores its slot number, each returning one shared handler.
     */
    public final Map<Integer, ICardSlotReader> slotReaders = new HashMap<>();
    public CpuCardHandler cpuCard;
    public CardHandler m1Card;
    public final Map<Integer, CpuCardHandler> psamCards = new HashMap<>();
    public IndustryCardHandler industryCard;
    /**
     * Returned as is by getDeviceInfo; tests put entries such as "SN" into it.
     */
    public Bundle deviceInfo = new Bundle();

    /** Makes this the service behind com.ums.upos.uservice and logs the app in through MainActionHolder. */
    public int[] logIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Action and package must match the intent BaseSystemManager binds with, or Robolectric
        // will not hand back this binder.
        Intent intent = new Intent(MainActionHolder.SERVICE_ACTION).setPackage(MainActionHolder.SERVICE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(MainActionHolder.SERVICE_PACKAGE, "DeviceService"), this);
        // MIN_VALUE marks that the callback has not run; a caller sees it in index 0 if the
        // callback did not fire during the idle.
        final int[] answer = {Integer.MIN_VALUE};
        try {
            BaseSystemManager.getInstance().login(app, new Bundle(), "12345678", new SystemCallback() {
                @Override
                public void onResult(int response) {
                    answer[0] = response;
                }
            });
        } catch (SdkException e) {
            // A checked SdkException becomes an AssertionError, so a failed login fails the
            // calling test with its cause.
            throw new AssertionError(e);
        }
        // Robolectric delivers onServiceConnected through the main looper, so the callback can
        // only set answer after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Override public IInterface queryLocalInterface(String descriptor) { return null; }

    /** Logs the app out again (the holder is process-wide). */
    public static void logOut() {
        // getInstance may return null when no login has created the holder yet; logout is sent
        // only when one exists.
        if (MainActionHolder.getInstance() != null) {
            MainActionHolder.getInstance().execute("logout");
        }
    }

    /**
     * appKey is ignored; only the bundle is kept.
     */
    @Override public int login(Bundle args, String appKey) { loginArgs = args; return loginAnswer; }
    /**
     * Does nothing, so a logout through the app reaches no state here.
     */
    @Override public void logout() { }
    @Override public Bundle getDeviceInfo() { return deviceInfo; }
    @Override public Printer2 getPrinter() { return printer; }
    @Override public Scanner getScanner() { return scanner; }
    @Override public SerialPortDriver getSerialPortDriver(int port) { return serialPorts.get(port); }
    @Override public CashBoxDriver getCashBox() { return cashBox; }
    @Override public Beeper getBeeper() { return beeper; }
    @Override public LedDriver getLed() { return led; }
    @Override public ModemDriver getModem() { return modem; }
    @Override public IMagCardReader getMagCardReader() { return magCardReader; }
    @Override public ICardSlotReader getCardSlotReader(int slotNo) { return slotReaders.get(slotNo); }
    @Override public CpuCardHandler getCpuCardHandler(CardSlot slot) { return cpuCard; }
    @Override public CardHandler getM1CardHandler(CardSlot slot) { return m1Card; }
    @Override public CpuCardHandler getPsamCardHandler(int slotNo) { return psamCards.get(slotNo); }
    @Override public IndustryCardHandler getIndustryCardHandler(int slotNo) { return industryCard; }
}
