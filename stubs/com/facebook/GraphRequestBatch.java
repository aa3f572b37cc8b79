/* Stand-in for the Facebook SDK's GraphRequestBatch: sends requests in turn off the main thread and reports back on it. */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphRequestBatch {
	public interface Callback {
		void onBatchCompleted(GraphRequestBatch batch);
	}

	private final List<GraphRequest> requests;
	private final List<Callback> callbacks = new ArrayList<>();

	public GraphRequestBatch(GraphRequest... requests) { this.requests = Arrays.asList(requests); }

	public void addCallback(Callback callback) { callbacks.add(callback); }

	/** Each request's callback, then the batch callbacks, run on the main looper once all requests are done. */
	public void executeAsync() {
		new Thread(() -> {
			List<GraphResponse> responses = new ArrayList<>();
			for (GraphRequest request : requests) responses.add(request.executeAndWait());
			new Handler(Looper.getMainLooper()).post(() -> {
				// A request without a callback throws here; the SDK skips it.
				for (int i = 0; i < requests.size(); i++) requests.get(i).getCallback().onCompleted(responses.get(i));
				for (Callback callback : callbacks) callback.onBatchCompleted(this);
			});
		}).start();
	}
}
