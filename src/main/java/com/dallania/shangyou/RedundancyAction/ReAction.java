/*
 * Base for a step that can be retried: keyed by Tag, with attempt counters, and started by Invoke.
 */
package com.dallania.shangyou.RedundancyAction;

/**
 * 使用前添加 SetCallBack 函数
 */
public abstract class ReAction {

    public String Tag;

    public int MaxCount;

    public int count;

    public abstract void Invoke();
}
