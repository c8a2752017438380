/*
 * Serializable holder for a stack of FragmentStackRecord, meant for writing into saved state and
 * reading back as an array.
 */
package com.quabelor.app.parent.stack;

import java.io.Serializable;
import java.util.Stack;

public class SaveInstanceStateData implements Serializable
{
    private static final long serialVersionUID = -4341488128948428973L;

    private Stack<FragmentStackRecord> stack = new Stack<FragmentStackRecord>();

    public SaveInstanceStateData()
    {
    }

    public SaveInstanceStateData setStack(Stack<FragmentStackRecord> stack)
    {
	// Returns this so that calls chain, as in createSaveInstanceStateData().setStack(s).
	this.stack = stack;
	return this;
    }

    public Stack<FragmentStackRecord> getStack()
    {
	return stack;
    }

    public FragmentStackRecord[] getInnerStackArray()
    {
	// Bottom-first array, in the form the FragmentStack array constructor takes.
	return stack != null && stack.size() >= 0 ? stack.toArray(new FragmentStackRecord[stack.size()]) : null;
    }

    public static SaveInstanceStateData createSaveInstanceStateData()
    {
	return new SaveInstanceStateData();
    }
}
