/*
 * Front end for the printer. Each public method checks that the main action holder exists and has
 * LOGINED status, and every method except initPrinter also requires that the printer was
 * initialised. It then validates its argument and runs one action object, returning the action's
 * integer value where the signature asks for one. Every failed check is logged and thrown as a
 * bare SdkException. printTemplate runs no action itself: it hands a rendered bitmap to
 * BitmapPrintCallback.
 */
package app.printer2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;
import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;
import com.ums.upos.sdk.printer.GrayLevelEnum;
import com.ums.upos.sdk.printer.template.TemplateFactory;

import java.lang.ref.WeakReference;

import app.printer.action.CutPaperAction;
import app.printer.action.FeedPaperAction;
import app.printer.action.GetStatusAction;
import app.printer.action.InitPrinterAction;
import app.printer.action.SetBitmapAction;
import app.printer.action.SetConfigAction;
import app.printer.action.SetGrayAction;
import app.printer.action.SetPrnScriptAction;
import app.printer.action.SetPrnTextAction;
import app.printer.action.SetReverseAction;
import app.printer.action.SetPrnTplTextAction;
import app.printer.action.StartPrintAction;
import base.CardProcessor;
import service.MainActionHolder;
import printer.PrinterListener;
import template.TemplateLoader;

/**
 * 打印控制。
 */
public class PrinterManager2 implements CardProcessor {
	public static final String	TAG	= "PrinterManager";
	/**
	 * Set to true only when initPrinter's action returns 0, and nothing in this class sets it back
	 * to false, so initPrinter must succeed once on this instance before any other method is used.
	 */
	public boolean inited = false;

	/**
	 * 切刀
	 */
	public void cutPaper() throws SdkException, CallServiceException {
		// This login gate is repeated in every public method. A null holder, or any status other
		// than LOGINED, is logged (with the status when the holder exists) and rejected before any
		// action is created.
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager cutPaper");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		CutPaperAction action = new CutPaperAction();
		// The action runs with a null parameter string, and any CallServiceException from execute
		// propagates to the caller.
		action.execute(null);
	}

	public void feedPaper(FeedPaperParams params) throws SdkException, CallServiceException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager feedPaper");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		// Both a null params object and a null unit are rejected; the count is not range-checked,
		// and only exactly 0 is treated specially.
		if ((null == params) || (null == params.getUnit())) {
			Log.e(TAG, "count is null or unit is null in feedPaper");
			throw new SdkException();
		}
		// A zero count returns before any action is built, so no service call is made.
		if (params.getCount() == 0) {
			return;
		}
		FeedPaperAction action = new FeedPaperAction(params);
		action.execute(null);
	}

	public int getStatus() throws SdkException, CallServiceException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager getStatus");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		GetStatusAction action = new GetStatusAction();
		action.execute(null);
		// The action's value is unboxed as an Integer; its meaning comes from GetStatusAction.
		return (Integer) action.getValue();
	}

	public int initPrinter() throws SdkException, CallServiceException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager initPrinter");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		// Only the login gate applies here, because this call is what sets inited.
		InitPrinterAction action = new InitPrinterAction();
		action.execute(null);
		int ret = (Integer) action.getValue();
		// A result of 0 sets inited and returns 0. Any other code, say -1, is returned with inited
		// unchanged, so a failing call after an earlier success leaves the printer marked as
		// initialised.
		if(ret == 0){
			inited = true;
		}
		return ret;
	}

	public int setBitmap(Bitmap bmp) throws SdkException, CallServiceException {
		WeakReference<Bitmap> ref = new WeakReference<Bitmap>(bmp);
		// The parameter still holds the bitmap strongly, so get() returns the same object here.
		bmp = ref.get();
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setBitmap");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		// Null is checked only after both gates, so a missing bitmap on a logged-out holder
		// reports the login failure first.
		if (null == bmp) {
			Log.e(TAG, "bitmap is null in setBitmap");
			throw new SdkException();
		}
		SetBitmapAction action = new SetBitmapAction(bmp);
		action.execute(null);
		return (Integer) action.getValue();
	}

	public void setGrayParams(Bundle configs) throws SdkException, CallServiceException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setGray");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		// Both null and empty bundles are rejected, but the keys are not checked here; the whole
		// bundle goes to SetConfigAction.
		if (null == configs || configs.isEmpty()) {
			Log.e(TAG, "bundle is error");
			throw new SdkException();
		}
		SetConfigAction action = new SetConfigAction(configs);
		action.execute(null);
	}
	
	public void setGray(GrayLevelEnum level) throws SdkException,
			CallServiceException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setGray");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		// The level is the only argument, and null is rejected before SetGrayAction is built.
		if (null == level) {
			Log.e(TAG, "level is error");
			throw new SdkException();
		}
		SetGrayAction action = new SetGrayAction(level);
		action.execute(null);
	}

	/**
	 * 编辑打印脚本
	 */
	public int setPrnScript(String text, String encoding) throws CallServiceException, SdkException{
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setPrnScript");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		// Only text is required; encoding reaches SetPrnScriptAction as given, null included.
		if (null == text) {
			Log.e(TAG, "text is null in setPrnScript");
			throw new SdkException();
		}
		SetPrnScriptAction action = new SetPrnScriptAction(text, encoding);
		action.execute(null);
		return (Integer) action.getValue();

	}

	public int printTextWithStyle(String format, TextStyle style) throws CallServiceException, SdkException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setPrnText");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		if (null == format) {
			Log.e(TAG, "text is null in setPrnText");
			throw new SdkException();
		}
		// A null style is replaced by a default TextStyle, which means MIDDLE size and NOT_BOLD.
		if(null == style){
			style = new TextStyle();
		}
		SetPrnTextAction action = new SetPrnTextAction(format, style);
		action.execute(null);
		return (Integer) action.getValue();
	}

	public int printTextPlain(String text) throws CallServiceException, SdkException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setPrnText");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		if (null == text) {
			Log.e(TAG, "text is null in setPrnText");
			throw new SdkException();
		}
		// Unlike printTextWithStyle, this takes no style and uses the template-text action.
		SetPrnTplTextAction action = new SetPrnTplTextAction(text);
		action.execute(null);
		return (Integer) action.getValue();

	}

	public void printTemplate(Context context,
							  String templatePath,
							  PrinterListener callback) throws CallServiceException, SdkException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setPrnText");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		if (null == templatePath) {
			Log.e(TAG, "text is null in setPrnText");
			throw new SdkException();
		}


		// The actual printing happens in BitmapPrintCallback.onBitmap once the JS loader delivers
		// a bitmap. Print results then reach the given PrinterListener through PrintProgressStub.
		TemplateLoader.getInstance(TemplateFactory.TemplateClass.JS, context)
				.render(templatePath, null, 0, 15, new BitmapPrintCallback(this, callback));
	}

	public void setReverse() throws SdkException, CallServiceException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager setReverse");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		// Takes no arguments; the action decides what reversal means.
		SetReverseAction action = new SetReverseAction();
		action.execute(null);
	}
	
	public void startPrint(PrintListener callback) throws SdkException,	CallServiceException {
		if (MainActionHolder.getInstance() == null || MainActionHolder.getInstance().getStatus() != j_2.LOGINED) {
			Log.e(TAG, "main action is " + MainActionHolder.getInstance() + " in PrinterManager startPrint");
			if(MainActionHolder.getInstance() != null){
				Log.e(TAG, "main action status is " +MainActionHolder.getInstance().getStatus());
			}
			throw new SdkException();
		}
		if(!inited){
			Log.e(TAG, "Printer is not inited");
			throw new SdkException();
		}
		if (null == callback) {
			Log.e(TAG, "Printer listener is null");
			throw new SdkException();
		}
		// The listener is wrapped so that progress reaches it on the main thread rather than the
		// thread that reports it.
		PrintListenerProxy proxy = new PrintListenerProxy(callback);
		StartPrintAction action = new StartPrintAction(proxy);
		action.execute(null);
	}


}
