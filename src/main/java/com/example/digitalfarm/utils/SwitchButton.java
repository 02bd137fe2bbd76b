/*
 * A plain CompoundButton subclass with only the constructor that layout inflation uses, so it can
 * be declared in XML layouts.
 */
package com.example.digitalfarm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮（GreenhouseYYControlAdapter 的 ViewHolder 只声明了这种类型的字段）
 */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
