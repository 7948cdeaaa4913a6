package com.ms.msxj;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
