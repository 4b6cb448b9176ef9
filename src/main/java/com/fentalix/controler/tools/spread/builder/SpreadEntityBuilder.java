package com.fentalix.controler.tools.spread.builder;

import android.content.Context;
import com.fentalix.controler.tools.spread.entity.SpreadEntity;

// SKELETON: to be written
public class SpreadEntityBuilder {
	public SpreadEntityBuilder(Context context) {}
	public SpreadEntity build(String position, String search) { return null; }
}
