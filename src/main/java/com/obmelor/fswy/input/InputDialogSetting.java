/*
 * Carries the box's settings from the game to InputDialogManager, which reads the package-visible
 * fields directly; the class has only setters, and unset numbers stay 0 and the text null.
 */
package com.obmelor.fswy.input;

public class InputDialogSetting {
	int fromId;
	int keyboardType;
	int x;
	int y;
	int fontSize;
	int gravity;
	int width;
	String text;
	int bgcolor;

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setBgcolor(int bgcolor) {
		this.bgcolor = bgcolor;
	}
}
