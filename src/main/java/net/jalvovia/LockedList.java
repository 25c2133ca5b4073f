/*
 * Adds no members of its own beyond those inherited from HttpBase.
 */
package net.jalvovia;

public interface LockedList extends HttpBase {}
