/*
 * Runnable that ScreenSaverActivity.onRestoreUnlock posts 380 ms after closing the password
 * slider. It resets whichever panel exists, checking pattern, then keypad, then voice, the same
 * order resetPanels uses, and then opens the voice slider.
 */
package com.fentalix.screensaver.view.saver.extend;

final class PanelResetTask implements Runnable {

	private ScreenSaverActivity activity;

	PanelResetTask(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.patternPanel != null) {
			activity.patternPanel.resetHint();
		} else if (activity.passwordPanel != null) {
			activity.passwordPanel.resetInput();
		} else if (activity.voicePanel != null) {
			activity.voicePanel.doNothing();
		}
		activity.voiceSlider.open();
	}
}
