/*
 * Immutable pair of a name and an on/off flag, read directly through package-visible fields.
 */
package net.jalvovia.support;

/**
 * Holds a name and a flag, both fixed at construction.
 */
class NamedFlag
{
	final String name;
	final boolean enabled;

	public NamedFlag(String name, boolean enabled)
	{
		this.name = name;
		this.enabled = enabled;
	}
}
