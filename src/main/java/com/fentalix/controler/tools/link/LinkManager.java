package com.fentalix.controler.tools.link;

import java.util.List;

// SKELETON: to be written
public class LinkManager {
	public List<WebLink> getLinks() { return null; }
}
