/*
 * Holds a group ID and a tool name as plain strings with getters and setters, both null until set.
 */
package com.example.bean;

/**
 * 工具信息
 */
public class ToolInfo {
    private String groupID; // 归类ID
    private String toolName; // 工具名称

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }
}
