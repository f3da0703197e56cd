/*
 * Callback interface through which one database Cursor is handed to an implementer to read.
 */
package callback;

import android.database.Cursor;

/**
 * 从数据库读取Cursor的接口
 * 
 */
public interface CursorReader {
	
	public void readCursor(Cursor cursor);
	
}
