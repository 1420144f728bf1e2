/*
 * Event type with no fields; posting it signals by its type alone.
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class EmptyEvent {
}
