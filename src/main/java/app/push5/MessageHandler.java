package app.push5;

import android.content.Context;

import org.json.JSONException;

public interface MessageHandler {
	/**
	 * 将字符串转成PushMessage，生成相对应的Task(Task属于Command 模式), 然后进行执行
	 * 
	 * @param messageBody PushMessage的字符串格式
	 */
	void handle(Context context, String messageBody) throws JSONException;
}
