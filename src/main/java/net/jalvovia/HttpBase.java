package net.jalvovia;

/**
 * Common marker type of LockedList and MutableList.
 */
public interface HttpBase {}
