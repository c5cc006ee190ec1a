// Stand-in for the state-machine library the app was built on (not served by Maven Central): transition kinds.
package fsm.engine.core;

/**
 * EXTERNAL: exits up to the region holding both ends, then enters the target.
 * LOCAL: the source stays active; only its substate on the way to the target changes.
 * INTERNAL: only the action runs; the event is consumed.
 */
public enum TransitionType { EXTERNAL, LOCAL, INTERNAL }
