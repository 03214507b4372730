package com.dy.common.queue;

/**
 * 队列节点类
 */
public class Node {
    /** 前向节点 */
    public Node pre;
    /** 后向节点 */
    public Node next;
    /** 本节点存储的对象 */
    public NodeObj obj;
}
