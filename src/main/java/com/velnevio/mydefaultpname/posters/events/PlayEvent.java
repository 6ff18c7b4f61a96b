/*
 * An empty event class that declares no members at all.
 */
package com.velnevio.mydefaultpname.posters.events;

public class PlayEvent {
}
