package com.android.xici.download;

import java.util.ArrayList;

/**
 * Raw posts list; count and board are null until a caller fills them.
 */
public final class PostList {
    public String count; // 帖子总数
    public ArrayList posts; // 一页帖子列表数据
    public BoardDetail board; // 当前帖子列表所属的版块信息
}
