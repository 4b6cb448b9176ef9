package com.fentalix.da.wrapper;

// SKELETON: to be written
public class PlatformConfig {
}
