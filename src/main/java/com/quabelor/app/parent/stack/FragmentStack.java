/*
 * Wraps a java.util.Stack of FragmentStackRecord and passes the new top record to one optional
 * listener after each push, remove or pop. The array constructor seeds the stack bottom first
 * without notifying, so an array from getInnerStackArray can rebuild the same order. pop, remove,
 * peek and size are synchronized on this object; push, get and empty are not.
 */
package com.quabelor.app.parent.stack;

import com.evrozo.framework.core.log.FreeHandLog;

import java.util.Arrays;
import java.util.Stack;

public class FragmentStack
{
    private Stack<FragmentStackRecord>        stack;
    private onFragmentStackChangeListener onFragmentStackChangeListener;

    public FragmentStack()
    {
	stack = new Stack<FragmentStackRecord>();
    }

    public FragmentStack(FragmentStackRecord[] recordArray)
    {
	stack = new Stack<FragmentStackRecord>();

	// A null or empty array leaves the stack empty; otherwise index 0 becomes the bottom.
	if (recordArray != null && recordArray.length > 0)
	    stack.addAll(Arrays.asList(recordArray));
    }

    public Stack<FragmentStackRecord> getInnerStack()
    {
	return this.stack;
    }

    public void setStack(Stack<FragmentStackRecord> stack)
    {
	// Swaps the stack without notifying; the listener hears of it only on the next mutation.
	this.stack = stack;
    }

    public FragmentStackRecord[] getInnerStackArray()
    {
	// The array runs bottom first, the order the array constructor expects.
	return stack != null && stack.size() >= 0 ? stack.toArray(new FragmentStackRecord[stack.size()]) : null;
    }

    public FragmentStackRecord push(FragmentStackRecord object)
    {
	FragmentStackRecord item = stack.push(object);
	notifyFragmentStackChange();
	return item;
    }

    public synchronized FragmentStackRecord remove(int location)
    {
	// Records above the index shift down one; a bad index throws before any notification.
	FragmentStackRecord item = stack.remove(location);
	notifyFragmentStackChange();
	return item;
    }

    public synchronized FragmentStackRecord pop()
    {
	// Popping an empty stack throws EmptyStackException and the listener is not called.
	FragmentStackRecord object = stack.pop();
	notifyFragmentStackChange();
	return object;
    }

    public void setOnFragmentStackChangeListener(onFragmentStackChangeListener listener)
    {
	this.onFragmentStackChangeListener = listener;
    }

    private void notifyFragmentStackChange()
    {
	// When the stack has just become empty, for example after popping the last record, the
	// listener is not called.
	if (onFragmentStackChangeListener != null && !stack.empty())
	{
	    FragmentStackRecord record = stack.peek();
	    FreeHandLog.log("onFragmentBackStackChanged","name:"+record.getRecordName()+">>>groupindex:"+record.groupIndex+">>>childindex:"+record.childIndex);
	    onFragmentStackChangeListener.onFragmentStackChanged(record);
	}
    }

    public synchronized FragmentStackRecord peek()
    {
	return stack.peek();
    }

    public boolean empty()
    {
	return stack.empty();
    }

    public synchronized int size()
    {
	return stack.size();
    }

    public FragmentStackRecord get(int location)
    {
	return stack.get(location);
    }

    public interface onFragmentStackChangeListener
    {
	public void onFragmentStackChanged(FragmentStackRecord record);
    }
}
