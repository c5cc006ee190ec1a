// Stand-in for the state-machine library the app was built on (not served by Maven Central): transition kinds.
package c.a.a;

/**
 * a = EXTERNAL: exits up to the region holding both ends, then enters the target.
 * b = LOCAL: the source stays active; only its substate on the way to the target changes.
 * c = INTERNAL: only the action runs; the event is consumed.
 */
public enum k { a, b, c }
