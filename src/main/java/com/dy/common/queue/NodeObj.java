/*
 * Marker type for values held in Queue nodes; declares no methods.
 */
package com.dy.common.queue;

public interface NodeObj {
}
