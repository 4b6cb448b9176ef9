package com.fentalix.controler.tools;

import android.app.ActivityThread;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * 手电筒：通过 CameraManager 打开、关闭带闪光灯的摄像头的补光灯
 */
public class LightTool {
	private final CameraManager cameraManager;
	private boolean on;

	public LightTool() {
		// 调用方不传 Context，用应用的 Context 取 CameraManager
		Context context = ActivityThread.currentApplication();
		cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
	}

	public boolean isOn() {
		return on;
	}

	public void turnOn() {
		setTorch(true);
	}

	public void turnOff() {
		setTorch(false);
	}

	private void setTorch(boolean enabled) {
		try {
			for (String id : cameraManager.getCameraIdList()) {
				Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				if (flash != null && flash) {
					cameraManager.setTorchMode(id, enabled);
					on = enabled;
					return;
				}
			}
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}
}
