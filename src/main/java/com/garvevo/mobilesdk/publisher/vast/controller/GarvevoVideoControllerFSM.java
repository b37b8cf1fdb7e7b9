/*
 * A table-driven state machine for the video controller that starts in IDLE. addRule stores, per
 * state and event, a wrapper that logs, switches to the target state, notifies listeners and then
 * runs the optional behavior. processEvent looks the event up under the current state only; events
 * with no rule there are logged and leave the state unchanged.
 */
package com.garvevo.mobilesdk.publisher.vast.controller;

import com.garvevo.mobilesdk.commons.log.SDKLogger;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GarvevoVideoControllerFSM {

	private GarvevoVideoControllerState currentState = GarvevoVideoControllerState.IDLE;
	private Map<GarvevoVideoControllerState, Map<GarvevoVideoControllerEvent, Runnable>> behaviors = new HashMap<GarvevoVideoControllerState, Map<GarvevoVideoControllerEvent, Runnable>>();
	private Set<StateChangedListener> listeners = new HashSet<StateChangedListener>();
	private static final SDKLogger LOGGER = SDKLogger.getInstance(GarvevoVideoControllerFSM.class);

	/**
	 * Listeners are notified even when the new state equals the old one. Because they are held in
	 * a HashSet, their order is unspecified and registering the same listener twice has no effect.
	 */
	public void setCurrentState(GarvevoVideoControllerState currentState) {
		this.currentState = currentState;
		for (StateChangedListener listener : listeners) {
			listener.onStateChanged(currentState);
		}
	}

	public GarvevoVideoControllerState getCurrentState() {
		return currentState;
	}

	public void registerStateChangedListener(StateChangedListener listener) {
		listeners.add(listener);
	}

	public void removeStateChangedListener(StateChangedListener listener) {
		listeners.remove(listener);
	}

	/**
	 * A second rule for the same fromState and trigger replaces the first. The state is switched
	 * before behavior runs, so the behavior sees toState and may call processEvent again from
	 * there.
	 */
	public void addRule(final GarvevoVideoControllerState fromState, final GarvevoVideoControllerEvent trigger, final GarvevoVideoControllerState toState, final Runnable behavior) {
		Map<GarvevoVideoControllerEvent, Runnable> stateRules = behaviors.get(fromState);
		if (stateRules == null) {
			stateRules = new HashMap<GarvevoVideoControllerFSM.GarvevoVideoControllerEvent, Runnable>();
			behaviors.put(fromState, stateRules);
		}

		stateRules.put(trigger, new Runnable() {
			@Override
			public void run() {
				LOGGER.d(MessageFormat.format("Event: {0}. Going from state {1} to {2}", trigger, fromState, toState));
				setCurrentState(toState);
				if (behavior != null) {
					behavior.run();
				}
			}
		});
	}

	/**
	 * For example, with a rule IDLE + PREPARE to FETCHING_ADS, processEvent(PREPARE) in IDLE moves
	 * to FETCHING_ADS, while processEvent(PLAY) in IDLE with no such rule only logs a warning.
	 */
	public void processEvent(GarvevoVideoControllerEvent trigger) {
		Map<GarvevoVideoControllerEvent, Runnable> rules = behaviors.get(currentState);
		if (rules != null) {
			Runnable behavior = rules.get(trigger);
			if (behavior != null) {
				behavior.run();
				return;
			}
		}
		LOGGER.w(MessageFormat.format("No action defined for event {0} in state {1}. Ignoring event.", trigger, currentState));
	}

	public enum GarvevoVideoControllerState {
		IDLE,
		PLAYING_AD,
		PLAYING_CONTENT,
		PAUSED_AD,
		PAUSED_CONTENT,
		FETCHING_ADS, PREPARED, PRE_PLAYING, WAITING_FOR_ADS;
	}

	public enum GarvevoVideoControllerEvent {
		PLAY,
		PAUSE,
		STOP,
		ERROR,
		PLAYBACK_COMPLETE, PREPARE, PREROLL, MIDROLL, POSTROLL, ADS_DOWNLOADED, NO_ADS, FULLSCREEN_ON, FULLSCREEN_OFF;
	}

	public static interface StateChangedListener {
		void onStateChanged(GarvevoVideoControllerState newState);
	}
}
