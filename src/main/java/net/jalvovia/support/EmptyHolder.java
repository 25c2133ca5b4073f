/*
 * Class with no members, visible only inside the net.jalvovia.support package.
 */
package net.jalvovia.support;

class EmptyHolder {}
