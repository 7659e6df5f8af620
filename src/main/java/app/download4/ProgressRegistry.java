/*
 * Process-wide map from request id to ProgressCallback. getInstance creates the single instance
 * lazily without locking, while register and find are synchronized.
 */
package app.download4;

import java.util.HashMap;

public class ProgressRegistry {

	private static ProgressRegistry instance;

	private HashMap<Long, ProgressCallback> listeners = new HashMap<>();

	public static ProgressRegistry getInstance(){
		if(instance == null){
			instance = new ProgressRegistry();
		}
		return instance;
	}

	private ProgressRegistry() {
	}

	public synchronized void register(long requestId, ProgressCallback listener) {
		// Registering an id that is already present replaces its earlier callback.
		listeners.put(requestId, listener);
	}

	public synchronized ProgressCallback find(long requestId) {
		// Returns null for an id that was never registered.
		return listeners.get(requestId);
	}
}
