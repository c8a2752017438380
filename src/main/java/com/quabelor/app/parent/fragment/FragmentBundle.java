/*
 * Holds three string constants, each prefixed with an underscore, and no state or behaviour.
 */
package com.quabelor.app.parent.fragment;

public class FragmentBundle
{
    /**
     * 覆盖组名进行启动
     */
    public static final String Override_FragmentName = "_Override_FragmentName";
    public static final String FragmentName          = "_FragmentName";
    public static final String IsShowChildFragment   = "_IsShowChildFragment";
}
