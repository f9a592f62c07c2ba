/*
 * Adds nothing to UnityPlayerNativeActivity; UniPayAct extends it under this name.
 */
package com.gartevan.magicwar;

public class UnityPlayerActivity extends UnityPlayerNativeActivity 
{
}
