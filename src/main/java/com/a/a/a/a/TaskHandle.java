package com.a.a.a.a;

/**
 * What TaskPool.submit hands back for a task in the pool.
 */
public interface TaskHandle {
}
