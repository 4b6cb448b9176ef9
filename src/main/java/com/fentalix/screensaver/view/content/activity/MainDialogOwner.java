package com.fentalix.screensaver.view.content.activity;

// SKELETON: to be written
final class MainDialogOwner {
	MainActivity activity;
}
