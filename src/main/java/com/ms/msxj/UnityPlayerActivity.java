/*
 * Adds nothing of its own, so every behaviour comes from GameMainActivity.
 */
package com.ms.msxj;

import com.obmelor.fswy.GameMainActivity;

public class UnityPlayerActivity extends GameMainActivity
{
}
