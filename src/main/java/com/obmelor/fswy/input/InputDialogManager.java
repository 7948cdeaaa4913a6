/*
 * Puts at most one native text box over the activity's content, at the position, size and style
 * the game asks for, and reports its text back through engine messages. Show always removes any
 * earlier box through Hide first. It then sends the whole text after every edit, and on the
 * keyboard's Done action it sends the final text and removes the box. The current box is the only
 * state, held in one shared instance.
 */
package com.obmelor.fswy.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/** One native text box over the game for the game's text fields; what the player types goes back to the game. */
public class InputDialogManager {

	/** Unity's TouchScreenKeyboardType, by its number, as the nearest Android input type. */
	private static final int[] INPUT_TYPES = {
			InputType.TYPE_CLASS_TEXT,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS };

	private static final InputDialogManager instance = new InputDialogManager();

	/**
	 * The box now on screen, or null when there is none; Hide clears it, so a later Hide does
	 * nothing.
	 */
	private EditText editText;

	public static InputDialogManager GetInstance() {
		return instance;
	}

	public void Show(Activity activity, final InputDialogSetting setting) {
		Hide();
		final EditText box = new EditText(activity);
		int type = setting.keyboardType;
		// Numbers outside the table fall back to plain text: a keyboardType of 9 or -1 gives
		// INPUT_TYPES[0].
		box.setInputType(type >= 0 && type < INPUT_TYPES.length ? INPUT_TYPES[type] : INPUT_TYPES[0]);
		box.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Pixel units, so a fontSize of 24 draws 24 screen pixels whatever the display density.
		box.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.fontSize);
		box.setGravity(setting.gravity);
		// Only a bgcolor of exactly 1 gives a white box with black text; any other value gives a
		// see-through box with white text.
		box.setBackgroundColor(setting.bgcolor == 1 ? Color.WHITE : Color.TRANSPARENT);
		box.setTextColor(setting.bgcolor == 1 ? Color.BLACK : Color.WHITE);
		box.setText(setting.text);
		// Puts the caret after the given text, at 2 for "ab", so typing appends to it.
		box.setSelection(box.getText().length());
		box.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Sends the whole text after each change, not just the change: appending c to "ab"
				// sends {"fromId":7,"text":"abc"}.
				send("OnInputDialogText", setting.fromId, s.toString());
			}
		});
		box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false for any other action leaves it to the widget's default handling.
				if (actionId != EditorInfo.IME_ACTION_DONE) {
					return false;
				}
				send("OnInputDialogDone", setting.fromId, v.getText().toString());
				Hide();
				return true;
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(setting.width,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		params.leftMargin = setting.x;
		params.topMargin = setting.y;
		activity.addContentView(box, params);
		editText = box;
		box.requestFocus();
		keyboard(box).showSoftInput(box, InputMethodManager.SHOW_IMPLICIT);
	}

	public void Hide() {
		if (editText == null) {
			return;
		}
		// Hides the keyboard while the box is still attached, since a detached view has no window
		// token.
		keyboard(editText).hideSoftInputFromWindow(editText.getWindowToken(), 0);
		((ViewGroup) editText.getParent()).removeView(editText);
		editText = null;
	}

	private static InputMethodManager keyboard(EditText box) {
		return (InputMethodManager) box.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private static void send(String method, int fromId, String text) {
		try {
			String json = new JSONObject().put("fromId", fromId).put("text", text).toString();
			UnityPlayer.UnitySendMessage("SdkGameObject", method, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
