package com.fentalix.controler.tools.storage;

import java.io.IOException;
import java.io.InputStream;

// SKELETON: to be written
public class FileSaver {
	public void save(String folder, String name, InputStream in) throws IOException {}
}
