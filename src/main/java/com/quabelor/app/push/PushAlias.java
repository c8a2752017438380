/*
 * Lists the push aliases, each with a server-side alias name, and converts between a constant's
 * position in values() and that name.
 */
package com.quabelor.app.push;

/**
 * 服务器向客户端推送是通过别名来区分的
 * 
 *
 */
public enum PushAlias {

	Release(""),
	Test("push_test");
	
	private PushAlias(String pAliasName)
	{
		aliasName = pAliasName;
	}
	
	public String aliasName;
	
	/**
	 * Returns the constant whose ordinal equals pPosition, so 1 gives Test. Positions out of
	 * range, such as -1 or 5, give null.
	 */
	public static PushAlias getPushAliasByPosition(int pPosition)
	{
		PushAlias retAlias = null;
		
        for (int i = 0; i < PushAlias.values().length; i++) {
            if (pPosition == i) {
                retAlias = PushAlias.values()[i];
                break;
            }
        }
        
        return retAlias;
	}
	
    /**
     * Returns the index of the first constant whose aliasName equals the argument, so "push_test"
     * gives 1. An unmatched name or null gives -1.
     */
    public static int getPushAliasPositionByName(String pPushAliasName) {
        for (int i = 0; i < PushAlias.values().length; i++) {
            if (PushAlias.values()[i].aliasName.equals(pPushAliasName)) {
                return i;
            }
        }
        return -1;
    }
}
