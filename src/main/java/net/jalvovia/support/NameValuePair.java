package net.jalvovia.support;

/**
 * Holds a name and a flag, both fixed at construction.
 */
class NameValuePair
{
	final String name;
	final boolean enabled;

	public NameValuePair(String name, boolean enabled)
	{
		this.name = name;
		this.enabled = enabled;
	}
}
