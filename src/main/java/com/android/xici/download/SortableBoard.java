package com.android.xici.download;

/**
 * Boards sort by sortKey, ignoring case; an empty or null key sorts as "#".
 */
public final class SortableBoard implements Comparable {
    public String name; // 版块名
    public String pinyin = ""; // 版块名拼音
    public String remark = ""; // 备注
    public String sortKey = ""; // 排序源字母
    public boolean selected = false; // 是否选中

	 @Override
	 public int compareTo(Object another)
    {
    	SortableBoard cmp = (SortableBoard) another;
    	// The "#" substitution is written back into both objects, so compareTo changes sortKey.
    	if(sortKey==null || sortKey.length() <= 0)
    		sortKey = "#";
    	if(cmp.sortKey==null || cmp.sortKey.length() <= 0)
    		cmp.sortKey = "#";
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
		 return this == o;
	 }

}
