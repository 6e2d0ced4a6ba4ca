package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for Google+'s +1 button (the sign-in service is not rebuilt): a plain button that
 * reads "+1".
 */
public class PlusOneButton extends Button {

	public PlusOneButton(Context context_, AttributeSet attrs_) {
		super(context_, attrs_);
		setText("+1");
	}
}
