/*
 * Holds the shared placeholder text that sendStartEvent and UploadTask compare against the literal
 * "%s".
 */
package com.fentalix.controler.tools.datacollect;

final class Placeholders {
	protected static String placeholder = "%s";
}
