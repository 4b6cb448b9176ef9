package com.fentalix.controler.tools;

// SKELETON: to be written
public class LightTool {
	public boolean isOn() { return false; }
	public void turnOn() {}
	public void turnOff() {}
}
