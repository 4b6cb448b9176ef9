package com.fentalix.controler.tools.feedback;

import java.util.ArrayList;

// SKELETON: to be written
public class ItemList {
	public ArrayList getItems() { return null; }
	public void setItems(ArrayList items) {}
}
