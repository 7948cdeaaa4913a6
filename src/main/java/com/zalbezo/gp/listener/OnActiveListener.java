/*
 * Receives the server's four display switches for a game server, all in one call.
 */
package com.zalbezo.gp.listener;

public interface OnActiveListener {
	void onSuccess(boolean isFbShow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow);
}
