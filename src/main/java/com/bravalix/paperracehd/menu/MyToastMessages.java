/*
 * Stores a Handler in a static field when constructed, and postMessage sends empty messages
 * carrying a code through it. A constructor call has to come before any postMessage, because until
 * then the field is null.
 */
package com.bravalix.paperracehd.menu;

import android.os.Handler;

public class MyToastMessages {

	static Handler globalHandler = null;

	public MyToastMessages(Handler globalHandler) {
		MyToastMessages.globalHandler = globalHandler;
	}

	public static void postMessage(int messageToSend) {
		globalHandler.sendEmptyMessage(messageToSend);
	}
}
