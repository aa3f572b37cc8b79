package facebook;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

/** Result of one Graph request: onError when the response carries an error, else onCompleted. */
public interface GraphCallback {
	/**
	 * The response passed here always has no error set.
	 */
	void onCompleted(GraphResponse response);
	void onError(FacebookRequestError error);
}
