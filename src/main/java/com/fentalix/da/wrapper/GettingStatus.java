package com.fentalix.da.wrapper;

// SKELETON: to be written
public enum GettingStatus {
	NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
