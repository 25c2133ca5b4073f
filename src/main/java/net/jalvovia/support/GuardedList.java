/*
 * Extends ArrayList so that each overridden add, remove, set, clear and bulk method calls
 * ensureMutable before it changes the list, letting a subclass veto the change.
 */
package net.jalvovia.support;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedList extends ArrayList
{
	/**
	 * The size is only the initial capacity: the list starts empty.
	 */
	public GuardedList(int size)
	{
		super(size);
	}
	
	/**
	 * Returns void, so a subclass can block a change only by throwing before the super call runs.
	 */
	public abstract void ensureMutable();
	
	public void add(int index, Object object)
	{
		ensureMutable();
		super.add(index, object);
	}

	public boolean add(Object object)
	{
		ensureMutable();
		return super.add(object);
	}

	public boolean addAll(int index, Collection c)
	{
		ensureMutable();
		return super.addAll(index, c);
	}
	
	public boolean addAll(Collection collection)
	{
		ensureMutable();
		return super.addAll(collection);
	}
	
	public void clear()
	{
		ensureMutable();
		super.clear();
	}
	
	public Object remove(int index)
	{
		ensureMutable();
		return super.remove(index);
	}
	
	public boolean remove(Object object)
	{
		ensureMutable();
		return super.remove(object);
	}
	
	public boolean removeAll(Collection collection)
	{
		ensureMutable();
		return super.removeAll(collection);
	}
	
	protected void removeRange(int fromIndex, int toIndex)
	{
		ensureMutable();
		super.removeRange(fromIndex, toIndex);
	}
	
	public boolean retainAll(Collection collection)
	{
		ensureMutable();
		return super.retainAll(collection);
	}
	
	public Object set(int index, Object object)
	{
		ensureMutable();
		return super.set(index, object);
	}
}
