/*
 * Connects the game to the Facebook SDK through a FacebookSdkWrapper, handling login state,
 * fetching the player and friend list, link sharing, game requests and app invites. Results reach
 * the game through registered FacebookListener callbacks, in the order the listeners were added.
 * The state field allows only one friend fetch at a time, and pendingFriends holds its results
 * until the batch completes. Dialog results arrive through the wrapper's callback manager, so the
 * hosting activity must forward onActivityResult here. Each construction replaces the static
 * instance.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import facebook.FacebookSdkWrapper;
import facebook.GraphCallback;
import facebook.GraphRequestFactory;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
	public interface FacebookListener
	{
		public void onFriendsLoaded(String friends);
		public void onFriendsFailed();
		public void onRequestSent(String requestId, String receivers, String custom); // receivers is a comma-separated list of the request's recipients, custom is the data string passed to sendGameRequest()
		public void onRequestCancelled();
	}

	/**
	 * Fetching marks a friend fetch in flight. Failed is set by a request's error callback while
	 * the batch is still running, so the batch completion then reports a failure.
	 */
	public static enum RequestState
	{
		Done,
		Fetching,
		Failed,
	}

	public static boolean isLoggedIn() { return facebook.FacebookSdkWrapper.isLoggedIn(); }

	public void login() { sdk.logIn(); }
	public void logout() { sdk.logOut(); }

	private FacebookSdkWrapper sdk;
	private RequestState state;
	/**
	 * Collects the player's own entry and the friend entries during a fetch; it is null once the
	 * batch has completed.
	 */
	private JSONArray pendingFriends;
	/**
	 * Listeners are never removed, and adding the same one twice makes it receive every event
	 * twice.
	 */
	private ArrayList<FacebookListener> listeners;
	
	private Activity activity;

	public static FacebookManager instance;

	public FacebookManager(Activity activity)
	{
		this.activity = activity;
		sdk = new FacebookSdkWrapper(activity);
		listeners = new ArrayList<FacebookListener>();
		state = RequestState.Done;
		instance = this;
	}

	/**
	 * Without this forwarding, the callbacks that sendGameRequest and sendAppInvite register on
	 * the same callback manager never fire.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) { sdk.getCallbackManager().onActivityResult(requestCode, resultCode, data); }

	public void addListener(FacebookListener l) { listeners.add(l); }

	/**
	 * Returns without notifying any listener when the player is not logged in or a fetch is
	 * already running.
	 */
	public void fetchFriends()
	{
		if (!isLoggedIn()) return;
		if(state == RequestState.Fetching) return;

		state = RequestState.Fetching;

		// Created before the batch is built so that both request callbacks append into the same
		// array.
		pendingFriends = new JSONArray();
		GraphRequestBatch loadFriendsCmd = GraphRequestFactory.newBatch(
			GraphRequestFactory.newUserRequest("id, name, picture", new GraphCallback() {
					@Override
					public void onCompleted(GraphResponse response) {
						pendingFriends.put(response.getJSONObject());
					}
	
					@Override
					public void onError(FacebookRequestError error) {
						Log.e("DEBUG", error.toString());
						// An error marks the whole fetch as failed, but the other request may
						// still append its data; the batch callback decides the outcome.
						state = RequestState.Failed;
					}
				}),
			GraphRequestFactory.newFriendsRequest("id, name, picture", new GraphCallback() {
					@Override
					public void onCompleted(GraphResponse response) {
						JSONArray data = GraphRequestFactory.getDataArray(response);
						for(int i = 0; i < data.length(); ++i ) {
							JSONObject fid = data.optJSONObject(i);
							pendingFriends.put(fid);
						}
					}
	
					@Override
					public void onError(FacebookRequestError error) {
						Log.e("DEBUG", error.toString());
						state = RequestState.Failed;
					}
				})
			);
		loadFriendsCmd.addCallback(new GraphRequestBatch.Callback() {
			@Override
			public void onBatchCompleted(GraphRequestBatch graphRequests) {
				// Example: the user request succeeds and the friends request fails, so the state
				// is Failed with one entry collected, and onFriendsFailed is sent. Both paths
				// reset the state to Done so that a later fetch can start.
				if (state != RequestState.Fetching || pendingFriends.length() <= 0)
				{
					notifyFetchFailed();
					state = RequestState.Done;
					pendingFriends = null;
					return;
				}

				notifyFriendsFetched(pendingFriends);
				state = RequestState.Done;
				pendingFriends = null;
			}
		});
		loadFriendsCmd.executeAsync();
	}

	public void shareLink(String title, String msg, String desc, String linkUrl, String imageUrl) {
		boolean isCanShare = ShareDialog.canShow(ShareLinkContent.class);
		if( isCanShare ) {
			ShareDialog shareDialog = new ShareDialog(activity);
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(linkUrl))
					.setContentTitle(title)
					.setContentDescription(desc)
					.setImageUrl(Uri.parse(imageUrl))
					.build();
			shareDialog.show(linkContent);
		} else {
			Toast.makeText(activity, "you can't share photo, please install or update your facebook app.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each call registers a new callback on the shared callback manager. The data string is echoed
	 * back to listeners as the custom argument of onRequestSent.
	 */
	public void sendGameRequest(String to, String title, String message, String data)
	{
		GameRequestDialog requestDialog = new GameRequestDialog(activity);
		requestDialog.registerCallback(sdk.getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
			public void onSuccess(GameRequestDialog.Result result) {
				String id = result.getRequestId();
				Log.w("DEBUG", "Game Request sent successfully, request id=" + id );

				List<String> recipients = result.getRequestRecipients();
				StringBuffer recipientsStr = new StringBuffer();
				for(String recipient : recipients) {
					// Recipients "11" and "22" become "11,22".
					if( recipientsStr.length() > 0 ) recipientsStr.append(",");
					recipientsStr.append(recipient);
				}
				String receivers = recipientsStr.toString();
				for(Iterator<FacebookListener> iter = listeners.iterator(); iter.hasNext();)
				{
					FacebookListener l = iter.next();
					l.onRequestSent(id, receivers, data);
				}
			}

			public void onCancel() {
				Log.w("DEBUG", "Sending Game Request has been cancelled");

				for(Iterator<FacebookListener> iter = listeners.iterator(); iter.hasNext();)
				{
					FacebookListener l = iter.next();
					l.onRequestCancelled();
				}
			}

			// Errors reach listeners as onRequestCancelled, so listeners cannot tell them apart
			// from a user cancel.
			public void onError(FacebookException error) {
				Log.e("DEBUG", error.toString());
				for(Iterator<FacebookListener> iter = listeners.iterator(); iter.hasNext();)
				{
					FacebookListener l = iter.next();
					l.onRequestCancelled();
				}
			}

		});

		GameRequestContent content = new GameRequestContent.Builder()
			.setTitle(title)
			.setMessage(message)
			.setData(data)
			.setTo(to)
			.build();
		requestDialog.show(content);
	}

	/**
	 * Shows the request dialog only to people who do not use the app; the outcome is logged and no
	 * listener is told.
	 */
	public void sendAppInvite(String title, String message)
	{
		GameRequestDialog requestDialog = new GameRequestDialog(activity);
		requestDialog.registerCallback(sdk.getCallbackManager(), new FacebookCallback<GameRequestDialog.Result>() {
			public void onSuccess(GameRequestDialog.Result result) {
				String id = result.getRequestId();
				Log.w("DEBUG", "Game Request sent successfully, request id=" + id );
			}

			public void onCancel() {
				Log.w("DEBUG", "Sending Game Request has been cancelled");
			}

			public void onError(FacebookException error) {
				Log.e("DEBUG", error.toString());
			}

		});

		GameRequestContent content = new GameRequestContent.Builder()
			.setTitle(title)
			.setMessage(message)
			.setFilters(GameRequestContent.Filters.APP_NON_USERS)
			.build();
		requestDialog.show(content);
	}

	// Each friend is encoded as "id{name{pictureUrl}" and the entries are concatenated.
	private void notifyFriendsFetched(JSONArray friends)
	{
		try {
			String fid_array = "";
			for (int i = 0; i < friends.length(); ++i) {
				JSONObject fid = friends.optJSONObject(i);
				// Example: id "7", name "Ann" and url "u" produce "7{Ann{u}". A missing id or name
				// becomes an empty string, but a missing picture, data or url throws.
				String friend_info = fid.optString("id") + "{" + fid.optString("name") + "{";
				JSONObject picture = fid.getJSONObject("picture");
				JSONObject data = picture.getJSONObject("data");
				String url = data.getString("url");
				friend_info += url;
				fid_array += friend_info + "}";
			}
			for (FacebookListener listener : listeners)
				listener.onFriendsLoaded(fid_array);
		} catch(JSONException e) {
			notifyFetchFailed();
			e.printStackTrace();
		}
	}

	private void notifyFetchFailed()
	{
		for(FacebookListener listener : listeners)
			listener.onFriendsFailed();
	}

	public void extendSession() {
		sdk.refreshAccess();
	}

	/**
	 * Logs the expiry state under the DEBUG tag before returning it.
	 */
	public static boolean isDataAccessExpired() {
		boolean rlt = FacebookSdkWrapper.isAccessExpired();
		Log.w("DEBUG", "FacebookManager::isDataAccessExpire:" + (rlt ? "True" : "False"));
		return FacebookSdkWrapper.isAccessExpired();
	}
}
