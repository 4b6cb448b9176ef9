package com.fentalix.controler.tools.entry;

import android.content.Intent;

// SKELETON: to be written
public class ParseableIntent extends Intent {
	public String getMatch() { return null; }
}
