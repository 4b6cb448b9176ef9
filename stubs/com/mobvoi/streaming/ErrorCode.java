package com.mobvoi.streaming;

/**
 * Stand-in for the Mobvoi speech SDK's error codes, as the recognizer reports them.
 */
public enum ErrorCode {
	NETWORK_ERROR, AUDIO_ERROR, NO_SPEECH, NO_MATCH, RECOGNIZER_BUSY, SERVER_ERROR, CLIENT_ERROR;
}
