/*
 * Holds the state of one authentication attempt: its flow number, whether a reply has arrived and
 * whether it passed. The two flags are boxed Booleans and stay null until set;
 * AuthenticationManager.addFlowNum sets both to false.
 */
package com.example.farmmachineryhousekeeper.utils;

public class AuthenticationStruct {
    private int nFlowLineNum;//当前鉴权流水号
    private Boolean bAuthFlag;//当前鉴权是否通过
    private Boolean bResponsed;//当前鉴权是否已经收到返回

    public void setFlowLineNum(int flowLineNum) {
        nFlowLineNum = flowLineNum;
    }

    public int getFlowLineNum() {
        return nFlowLineNum;
    }

    public void setAuthFlag(Boolean authFlag) {
        bAuthFlag = authFlag;
    }

    public Boolean getAuthFlag() {
        return bAuthFlag;
    }

    public Boolean getResponsed() {
        return bResponsed;
    }

    public void setResponsed(Boolean responsed) {
        bResponsed = responsed;
    }
}
