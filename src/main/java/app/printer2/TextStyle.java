/*
 * Font size and bold settings for styled text printing. The defaults are MIDDLE and NOT_BOLD, the
 * same values PrinterManager2.printTextWithStyle uses when it is given a null style.
 */
package app.printer2;

import com.ums.upos.sdk.printer.BoldEnum;
import com.ums.upos.sdk.printer.FontSizeEnum;

import base.CardProcessor;

public class TextStyle implements CardProcessor {
	public FontSizeEnum fontSize = FontSizeEnum.MIDDLE;
	public BoldEnum bold = BoldEnum.NOT_BOLD;
	
	public BoldEnum getBold() {
		return bold;
	}
	public FontSizeEnum getFontSize() {
		return fontSize;
	}
	public void setBold(BoldEnum bold) {
		this.bold = bold;
	}
	public void setFontSize(FontSizeEnum fontSize) {
		this.fontSize = fontSize;
	}
}
