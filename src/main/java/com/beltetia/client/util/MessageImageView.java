/*
 * Image view whose measured height follows its width at a 650:295 ratio, whatever the height spec
 * says.
 */
package com.beltetia.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MessageImageView extends ImageView {

	public MessageImageView(Context context) {
		super(context);
	}

	public MessageImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 使用图片宽度的比例来设置消息图片的高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// For a 1080 px width the height is 1080 * 295 / 650 = 490 after integer division.
		int length = MeasureSpec.getSize(widthMeasureSpec);

		// 高度按650x295的宽高比计算
		setMeasuredDimension(length, length * 295 / 650);
	}

}
