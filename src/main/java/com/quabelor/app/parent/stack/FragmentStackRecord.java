/*
 * Serializable entry of the fragment stack, holding the fragment class, whether it is a group or a
 * child, its group and entry names and indices, and a visibility flag.
 */
package com.quabelor.app.parent.stack;

import com.quabelor.app.parent.YiniuFragment;

import java.io.Serializable;

public class FragmentStackRecord implements Serializable{

    /**
     * Kept fixed so that records written into saved state can still be read back.
     */
    private static final long serialVersionUID = -8546176571942783627L;
    public FragmentType             type;
    public int                      groupIndex = 0;
    public int                      childIndex = 0;
    private String                  groupname;
    private String                  name;
    
    /**
     * Stored as 1 or 0; isVisible treats only 1 as visible.
     */
    private int isVisible;

    private Class<? extends YiniuFragment> fragmentCls;
    public static final int         first_groupIndex = 0;
    public static final int         first_childIndex = 0;

    public FragmentStackRecord(Class<? extends YiniuFragment> fragmentCls, FragmentType type, String groupname, String name, int groupIndex, int childIndex)
    {
	this.type = type;
	this.name = name;
	this.groupname = groupname;
	this.groupIndex = groupIndex;
	this.childIndex = childIndex;
	this.fragmentCls = fragmentCls;
	
	// Every new record starts visible.
	this.isVisible = 1;
    }

    public String getRecordName()
    {
	// With group "home" and name "detail", a Group record yields "home" and a Child record yields
	// "home$detail".
	return type == FragmentType.Group ? groupname : groupname + '$' + name;
    }

    public String getGroupName()
    {
	return this.groupname;
    }
    
    public void setVisible(boolean isVisible)
    {
	this.isVisible = isVisible?1:0;
    }
    
    
    //用一个0或者1来做表示
    public boolean isVisible()
    {
	return isVisible==1;
    }
    /**
     * 用来得到本Record的Fragment类型。
     */
    public Class< ? extends YiniuFragment> getFragmentCls()
    {
	return fragmentCls;
    }

    /**
     * Group类型的Fragment和Child类型的Fragment。
     */
    public enum FragmentType
    {
	Group,
	Child;
    }
}
