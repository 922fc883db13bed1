/*
 * Stand-in for the component runtime's Component: what a screen holds and raises events from.
 */
package com.google.appinventor.components.runtime;

public interface Component {
}
