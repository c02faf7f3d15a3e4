/*
 * Holds one friend entry for a sortable, selectable list. compareTo orders by sortKey, while
 * equals compares identity, so a list can hold two entries for the same user.
 */
package com.android.xici.download;

/**
 * Friends sort by sortKey, ignoring case; an empty or null key sorts as "#".
 */
public final class Friend implements Comparable {
    public String userId; // 用户id
    public String name = ""; // 用户名
    public String initials = ""; // 用户名拼音首字母
    public String sortKey = ""; // 排序源字母
    /**
     * Selection state. It is false until a caller sets it.
     */
    public boolean selected = false; // 是否选中

	 @Override
	 public int compareTo(Object another)
    {
    	// A non-Friend argument throws ClassCastException here.
    	Friend cmp = (Friend) another;
    	// The "#" substitution is written back into both objects, so compareTo changes sortKey.
    	if(sortKey==null || sortKey.length() <= 0)
    		sortKey = "#";
    	if(cmp.sortKey==null || cmp.sortKey.length() <= 0)
    		cmp.sortKey = "#";
        // Example: "b" against "A" compares "b" with "a" and gives a positive result, so "A" sorts
        // first. "#" sorts before letters because its character code is lower.
        return sortKey.toLowerCase().compareTo(cmp.sortKey.toLowerCase());
        
    }

	 /**
	  * Equality is identity only, so two boards with identical fields are still unequal.
	  */
	 @Override
	 public boolean equals( Object o )
	 {
		 if (o == null)
	            return false; 
		 // Object's hashCode is kept, which stays consistent with equality by identity.
		 return this == o;
	 }

}
