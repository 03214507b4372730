/*
 * Double-ended buffer built on a doubly linked list between two data-less sentinel nodes, so
 * adding and unlinking never hit null neighbours. Producers add at either end with pushHead or
 * pushTail, and pop always takes from the head. Both push methods reject data once size reaches
 * maxSize and log a warning at or above warnSize. pushHead, pushTail, pop and remove lock the same
 * monitor, while getFirstNode, getLastNode and size read without it.
 */
package com.dy.common.queue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 双向链表队列，限制超出最大节点时的行为
 */
public class Queue {
    private final Logger log = LogManager.getLogger(Queue.class.getName());
    //同步锁
    private final Object synObj = new Object();
    //队列名称，用于标识队列
    private String queueName;
    // 头（尾）结点，不带数据
    private final Node head;
    /**
     * With head.next equal to tail, the queue is empty.
     */
    private final Node tail;
    //队列节点数
    private int size;
    //当队列节点超过最大值时拒绝接收新的数据
    private int maxSize;
    //当队列节点数达到此值时发生告警
    private int warnSize;

    public Queue(String queueName){
        this.queueName = queueName;
        if(this.queueName == null){
            this.queueName = Queue.class.getName();
        }
        head = new Node();
        tail = new Node();
        head.next = tail;
        tail.pre = head;
        size = 0;
        // Default warning threshold is 1,000,000 nodes; maxSize starts at Integer.MAX_VALUE until
        // setLimit is called.
        warnSize = 100_000_0;
        maxSize = Integer.MAX_VALUE;
    }

    /**
     * Clamps non-positive values to 1: setLimit(0, -5) gives warnSize 1 and maxSize 1, so the
     * queue holds one node and warns when it is added. A warnSize of Integer.MAX_VALUE is lowered
     * by 1000.
     */
    public void setLimit(int warnSize, int maxSize) {
        this.warnSize = warnSize;
        this.maxSize = maxSize;
        //对请求进行校正
        if(this.warnSize <= 0){
            this.warnSize = 1;
        }
        if(this.warnSize == Integer.MAX_VALUE){
            this.warnSize = Integer.MAX_VALUE - 1000;
        }
        if(this.maxSize <= 0){
            this.maxSize = 1;
        }
    }

    /**
     * 向队列头添加数据
     * @param obj 数据对象
     * @throws Exception 异常
     */
    public void pushHead(NodeObj obj) throws Exception {
        synchronized(synObj) {
            //无数据时返回
            if(obj == null){
                // Null is never stored, so a null result from pop means the queue was empty.
                return;
            }
            // Checked before inserting, so size never exceeds maxSize: with maxSize 3, a fourth
            // push throws and size stays 3.
            if(size >= maxSize){
                throw new Exception("队列（" + queueName + "）缓存节点数" + size + " 超出最大限制(" + maxSize + ")，拒绝接收新数据。");
            }
            Node node = new Node();
            node.obj = obj;
            node.next = head.next;
            node.pre = head;
            // Must run before head.next is overwritten, or the old first node would lose its back
            // link.
            head.next.pre = node;
            head.next = node;
            size ++;
            // Warns on every push while size is at or above warnSize, not only when the threshold
            // is first crossed.
            if(size >= warnSize){
                log.warn("队列（" + queueName + "）缓存节点数 " + size + " 超限(" + warnSize + ")警告。");
            }
        }
    }

    /**
     * 向队列尾添加数据
     * @param obj 数据对象
     * @throws Exception 异常
     */
    public void pushTail(NodeObj obj) throws Exception {
        synchronized(synObj) {
            //无数据时返回
            if(obj == null){
                return;
            }
            if(size >= maxSize){
                throw new Exception("队列（" + queueName + "）缓存节点数" + size + " 超出最大限制(" + maxSize + ")，拒绝接收新数据。");
            }
            Node node = new Node();
            node.obj = obj;
            node.next = tail;
            node.pre = tail.pre;
            // Must run before tail.pre is overwritten, so the old last node links forward to the
            // new node.
            tail.pre.next = node;
            tail.pre = node;
            size ++;
            if(size >= warnSize){
                log.warn("队列（" + queueName + "）缓存节点数 " + size + " 超限(" + warnSize + ")警告。");
            }
        }
    }

    /**
     * 队列弹出一个对象
     * @return 从pop数据，无数据时返回空
     */
    public NodeObj pop(){
        synchronized(synObj) {
            NodeObj obj = null;
            //节点存在
            if(size > 0){
                //取出头节点数据
                Node node = head.next;
                if(node != tail) {
                    obj = node.obj;
                    //首节点从链表断开
                    head.next = head.next.next;
                    head.next.pre = head;
                    node.next = null;
                    node.pre = null;
                    size--;
                }
            }
            return obj;
        }
    }

    /**
     * Returns null when empty; read without the lock, so it can be out of date while other threads
     * push or pop.
     */
    public Node getFirstNode(){
        Node node = head.next;
        if(node != tail) {
            return node;
        }
        return null;
    }

    public Node getLastNode(){
        Node node = tail.pre;
        if(node != head) {
            return node;
        }
        return null;
    }

    /**
     * Unlinks a node taken from getFirstNode or getLastNode under the lock; null and the sentinels
     * are ignored.
     */
    public void remove(Node node){
        synchronized(synObj) {
            if(node != null) {
                if(node != head && node != tail) {
                    node.pre.next = node.next;
                    node.next.pre = node.pre;
                    node.next = null;
                    node.pre = null;
                    size--;
                }
            }
        }
    }

    /**
     * 队列中节点数
     * @return r
     */
    public int size(){
        // Read without the lock, so a concurrent push or pop may not yet be reflected.
        return size;
    }

}
