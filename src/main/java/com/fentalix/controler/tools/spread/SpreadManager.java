package com.fentalix.controler.tools.spread;

import android.content.Context;
import com.fentalix.controler.tools.spread.entity.SpreadEntity;

// SKELETON: to be written
public class SpreadManager {
	public static SpreadManager getInstance(Context context) { return null; }
	public boolean isEnabled(String position) { return false; }
	public void show(SpreadEntity entity, int count, boolean cancelable, int delay) {}
}
