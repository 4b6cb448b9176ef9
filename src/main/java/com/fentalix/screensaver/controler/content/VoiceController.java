package com.fentalix.screensaver.controler.content;

import android.content.Context;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.screensaver.controler.tools.VoiceRecognitionListener;

// SKELETON: to be written
public class VoiceController {
	public static VoiceController getInstance(Context context) { return null; }
	public boolean isBaidingInstalled(Context context) { return false; }
	public boolean checkNewVersion(Context context) { return false; }
	public void downloadApk(Context context, DownloadListener listener, boolean cover) {}
	public void resumeDownload(boolean resume) {}
	public void setCallback(VoiceRecognitionListener callback) {}
	public void startListening(Context context) {}
	public boolean startVoiceRecognition(Context context) { return false; }
}
