package com.obmelor.fswy.input;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.ms.msxj.R;

/** The welcome picture over the whole screen, while the game loads; the back key does not cancel it. */
public class WellcomeDialog extends Dialog {

	public WellcomeDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		ImageView picture = new ImageView(context);
		picture.setImageResource(R.drawable.wellcome);
		picture.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(picture);
		setCancelable(false);
	}
}
