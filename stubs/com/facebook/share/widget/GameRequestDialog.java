/* Stand-in for the Facebook SDK's GameRequestDialog: an activity started for result ("com.facebook.GAME_REQUEST"); RESULT_OK with extras ("request" id, "to" recipients) is a success, anything else a cancel. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
	private static final int REQUEST_CODE = 0xface + 4;
	private final Activity activity;

	public GameRequestDialog(Activity activity) { this.activity = activity; }

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		// This stub never calls onError; any result other than RESULT_OK with extras counts as a
		// cancel.
		callbackManager.registerCallback(REQUEST_CODE, extras -> {
			if (extras == null) callback.onCancel();
			else callback.onSuccess(new Result(extras));
		});
	}

	public void show(GameRequestContent content) {
		activity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST").putExtras(content.getExtras()), REQUEST_CODE);
	}

	public static final class Result {
		private final String requestId;
		private final List<String> recipients;

		private Result(Bundle extras) {
			requestId = extras.getString("request");
			List<String> to = extras.getStringArrayList("to");
			recipients = to != null ? to : new ArrayList<String>();
		}

		public String getRequestId() { return requestId; }

		public List<String> getRequestRecipients() { return recipients; }
	}
}
