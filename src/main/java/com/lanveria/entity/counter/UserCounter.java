/*
 * Single entry point for reporting install and start statistics.
 */
package com.lanveria.entity.counter;

public interface UserCounter {

    /**
     * 上报安装与启动统计
     */
    public void count();

}
