/*
 * Feed unit and count for PrinterManager2.feedPaper, defaulting to LINE and 0; a count of 0 feeds
 * nothing.
 */
package app.printer2;

import com.ums.upos.sdk.printer.FeedUnitEnum;

import base.CardProcessor;

public class FeedPaperParams implements CardProcessor {
	public FeedUnitEnum unit = FeedUnitEnum.LINE;
	public int count = 0;
	
	public int getCount() {
		return count;
	}
	public FeedUnitEnum getUnit() {
		return unit;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setUnit(FeedUnitEnum unit) {
		this.unit = unit;
	}
	
}
