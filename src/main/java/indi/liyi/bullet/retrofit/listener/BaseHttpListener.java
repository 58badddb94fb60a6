package indi.liyi.bullet.retrofit.listener;

/**
 * http 结果监听接口
 */
public interface BaseHttpListener {
}
