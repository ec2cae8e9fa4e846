/*
 * Keeps one course node record in the nested NodeData, with a long id, a name and a long isNode
 * flag; the outer class itself has no fields.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

public class Lessonstatus implements Serializable {

    public static class NodeData implements Serializable {
    
        //课程id  註解：long 
        public long nodeId = 0;

        //节点名称  註解：string 
        public String nodeName = "";

        //是否为节点  註解：long 
        public long isNode = 0;

        public NodeData() {

            nodeId = 0;

            nodeName = "";

            isNode = 0;

        }
    }
}
