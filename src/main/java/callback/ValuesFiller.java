package callback;

import android.content.ContentValues;

/**
 * 数据库添加或更新数据双重配置接口，用于把<b>Object</b>对象填充到<b>ContentValues</b>中
 * 
 */
public interface ValuesFiller {

	/** 添加数据时填充接口 */
	public void fillInsertValues(ContentValues values);

	/** 更新数据时填充接口 */
	public void fillUpdateValues(ContentValues values);
}
