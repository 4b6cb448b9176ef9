/*
 * Singleton that downloads and installs the voice component APK and runs speech recognition.
 * downloadApk queues one DownloadTask with itself as listener and relays progress to the caller's
 * listener. When the download ends, it clears task and, if installWhenDone, posts install to the
 * main thread, which registers a PACKAGE_ADDED receiver once and launches the installer.
 * startListening drives a SpeechRecognizer whose callbacks go to the VoiceRecognitionListener set
 * by setCallback, with platform errors mapped to ErrorCode values.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.tools.VoiceRecognitionListener;
import com.mining.app.zxing.decoding.NetworkUtil;
import com.mobvoi.streaming.ErrorCode;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 语音组件：服务器上的一个 APK（下载、安装），以及通过系统 SpeechRecognizer 的识别。
 */
public class VoiceController implements DownloadListener, RecognitionListener {

	/* 语音组件的包名 */
	public static final String VOICE_PACKAGE = "com.fentalix.voice";
	/* 组件 APK 在服务器上的路径 */
	static final String APK_PATH = "/voice/voice.apk";

	private static VoiceController instance;

	private Context context;
	/**
	 * Lets install run on the main looper after the download listener is called.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/* 正在下载的任务，没有时为 null */
	private volatile DownloadTask task;
	/**
	 * The caller's listener, replaced on every downloadApk call, even while a download runs.
	 */
	DownloadListener listener;
	/* 下载完成后是否弹出安装（用户看着的下载） */
	private volatile boolean installWhenDone;
	private VoiceInstallReceiver installReceiver;
	private SpeechRecognizer recognizer;
	private VoiceRecognitionListener callback;

	private VoiceController(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized VoiceController getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceController(context);
		}
		return instance;
	}

	public boolean isBaidingInstalled(Context context) {
		return NetworkUtil.isAppInstalled(context, VOICE_PACKAGE);
	}

	String getApkPath() {
		return new File(context.getExternalFilesDir("download"), "voice.apk").getPath();
	}

	/* 组件 APK 已下载完整，可以安装 */
	public boolean checkNewVersion(Context context) {
		// Requires no running download, so a partly written file is not offered for install.
		return task == null && NetworkUtil.isApkExist(context, getApkPath());
	}

	/**
	 * 下载组件 APK，listener 收到 onDownloadStart/onDownloadProgress/onDownloadFinished。
	 * 已下载好时不再下载，installWhenDone 为 true 就直接安装；正在下载时只换 listener。
	 */
	public void downloadApk(Context context, DownloadListener listener, boolean installWhenDone) {
		this.listener = listener;
		this.installWhenDone = installWhenDone;
		// A running download continues; only the listener and installWhenDone change.
		if (task != null) {
			return;
		}
		// A complete APK already on disk skips the download.
		if (checkNewVersion(context)) {
			if (installWhenDone) {
				install();
			}
			return;
		}
		task = new DownloadTask();
		task.url = SettingsStore.getInstance(context).getServer() + APK_PATH;
		task.savePath = getApkPath();
		// The application context keeps the task from holding the caller's Activity.
		DownloadManager.getInstance(this.context).addTask(task, this);
	}

	/* 用户点了安装：正在进行的下载完成后也弹出安装 */
	public void resumeDownload(boolean resume) {
		// Setting false means a download that finishes later is not installed.
		installWhenDone = resume;
	}

	private void install() {
		// 组件装好后（系统发出 PACKAGE_ADDED）告诉 listener
		if (installReceiver == null) {
			installReceiver = new VoiceInstallReceiver(this);
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			context.registerReceiver(installReceiver, filter);
		}
		NetworkUtil.installApk(context, getApkPath());
	}

	@Override
	public void onDownloadStart(DownloadTask task) {
		listener.onDownloadStart();
	}

	@Override
	public void onDownloadRefresh(DownloadTask task, int percent) {
		listener.onDownloadProgress(percent);
	}

	@Override
	public void onDownloadOver(int status, DownloadTask task, InputStream inputStream) {
		// Cleared before notifying, so a listener that calls downloadApk again starts a new
		// download.
		this.task = null;
		listener.onDownloadFinished(status);
		// A failed download, or one not flagged for install, ends without installing.
		if (status == DownloadManager.STATUS_DONE && installWhenDone) {
			handler.post(new Runnable() {
				public void run() {
					install();
				}
			});
		}
	}

	public void setCallback(VoiceRecognitionListener callback) {
		this.callback = callback;
	}

	/* 开始一次识别，结果和错误交给 callback */
	public void startListening(Context context) {
		if (recognizer == null) {
			// Created on the first call with the application context, then reused;
			// SpeechRecognizer is meant to be used from the main thread.
			recognizer = SpeechRecognizer.createSpeechRecognizer(this.context);
			recognizer.setRecognitionListener(this);
		} else {
			// Any recognition still running is cancelled before starting again, so one recognizer
			// serves every call.
			recognizer.cancel();
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Asks for free-form Chinese (zh-CN).
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		recognizer.startListening(intent);
	}

	/* 能否语音识别：组件已装且系统有识别服务 */
	public boolean startVoiceRecognition(Context context) {
		// True only when both the component package is installed and a recognition service exists.
		return isBaidingInstalled(context) && SpeechRecognizer.isRecognitionAvailable(context);
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		if (callback != null) {
			callback.onReady();
		}
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (callback != null) {
			// The first result is the best match; an empty or missing list gives null.
			callback.onResult(texts == null || texts.isEmpty() ? null : texts.get(0));
		}
	}

	@Override
	public void onError(int error) {
		// Errors that arrive with no callback set are dropped.
		if (callback == null) {
			return;
		}
		ErrorCode code;
		switch (error) {
		// Both network errors map to one code; unlisted errors, such as missing permissions, fall
		// to CLIENT_ERROR.
		case SpeechRecognizer.ERROR_NETWORK:
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			code = ErrorCode.NETWORK_ERROR;
			break;
		case SpeechRecognizer.ERROR_AUDIO:
			code = ErrorCode.AUDIO_ERROR;
			break;
		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			code = ErrorCode.NO_SPEECH;
			break;
		case SpeechRecognizer.ERROR_NO_MATCH:
			code = ErrorCode.NO_MATCH;
			break;
		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			code = ErrorCode.RECOGNIZER_BUSY;
			break;
		case SpeechRecognizer.ERROR_SERVER:
			code = ErrorCode.SERVER_ERROR;
			break;
		default:
			code = ErrorCode.CLIENT_ERROR;
		}
		callback.onError(code);
	}

	/**
	 * The remaining recognition events are not passed on to callback.
	 */
	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
