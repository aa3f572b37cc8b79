package com.valberia.ext.ad;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the state of named ad slots and the registry's flags (active, paused, started).
 * Slot states: AVAILABLE, LOADING, SHOWING. activateSlot and showSlot name a slot; a name never
 * given answers false to every query and is ignored by the other calls.
 *   activateSlot: new slot -> AVAILABLE (existing slot keeps its state); registry active
 *   showSlot: any -> SHOWING
 *   loadFirstAvailable: AVAILABLE -> LOADING; reloadAll: every slot -> LOADING
 *   requestFirstLoading: LOADING -> SHOWING
 *   deactivateAll: registry inactive; disposeAll: forgets all slots, registry inactive
 * A placement covers the slots whose name is the placement or starts with placement + "_", in
 * the order they were first named; the any.../...First... calls look only at those.
 */
public class AdSlotRegistry {
	/**
	 * AVAILABLE means ready to load, LOADING means on its way to showing, SHOWING means on screen;
	 * only the transitions listed above move a slot.
	 */
	private enum State { AVAILABLE, LOADING, SHOWING }

	/**
	 * Insertion order matters: first() walks the slots in the order they were first named.
	 */
	private final Map<String, State> slots = new LinkedHashMap<>();
	private boolean active, paused, started;

	public AdSlotRegistry() {
	}

	public void activateSlot(String slot) {
		// putIfAbsent keeps a LOADING or SHOWING slot from going back to AVAILABLE when named
		// again, but the registry still becomes active.
		slots.putIfAbsent(slot, State.AVAILABLE);
		active = true;
	}

	public void showSlot(String slot) {
		slots.put(slot, State.SHOWING);
	}

	public void loadFirstAvailable(String placement) {
		move(first(placement, State.AVAILABLE), State.AVAILABLE, State.LOADING);
	}

	public void requestFirstLoading(String placement) {
		move(first(placement, State.LOADING), State.LOADING, State.SHOWING);
	}

	public boolean isSlotAvailable(String slot) {
		return slots.get(slot) == State.AVAILABLE;
	}

	public boolean anySlotAvailable(String placement) {
		return first(placement, State.AVAILABLE) != null;
	}

	public boolean anySlotShowing(String placement) {
		return first(placement, State.SHOWING) != null;
	}

	public boolean isActive() {
		return active;
	}

	public void deactivateAll() {
		active = false;
	}

	public void pauseAll() {
		paused = true;
	}

	public void resumeAll() {
		paused = false;
	}

	public void startAll() {
		started = true;
	}

	public void stopAll() {
		started = false;
	}

	public void reloadAll() {
		// Only existing slots change; none is added or removed.
		slots.replaceAll((name, state) -> State.LOADING);
	}

	public void disposeAll() {
		slots.clear();
		active = false;
	}

	/** Moves a named slot from one state to another; any other slot is left as it is. */
	private void move(String slot, State from, State to) {
		// A null slot means nothing matched; the state check leaves a slot alone unless it is
		// still in the expected state.
		if( slot != null && slots.get(slot) == from ) slots.put(slot, to);
	}

	/** The first slot covered by the placement that is in the given state, or null. */
	private String first(String placement, State state) {
		for( Map.Entry<String, State> e : slots.entrySet() ) {
			String name = e.getKey();
			// The "_" separator makes placement "p" cover "p" and "p_2" but not "px"; null names
			// are skipped.
			if( e.getValue() == state && name != null
					&& (name.equals(placement) || name.startsWith(placement + "_")) ) return name;
		}
		return null;
	}
}
