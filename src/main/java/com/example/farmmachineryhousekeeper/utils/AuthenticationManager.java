/*
 * Tracks the current authentication attempt for each car number: the flow number that was sent,
 * whether a reply has arrived, and whether it passed. One lazily created instance holds a single
 * map keyed by car number. addFlowNum must run first for a car, because the setters ignore unknown
 * cars and the getters return -1 or false for them. Only getInstance is synchronized; the map
 * itself is a plain HashMap.
 */
package com.example.farmmachineryhousekeeper.utils;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationManager {
    private static AuthenticationManager instance = null;
    //<nCarNum, AuthenticationStruct>
    private Map<Integer, AuthenticationStruct> authFlowNumPairs = new HashMap<Integer, AuthenticationStruct>();

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance.
     */
    public synchronized static AuthenticationManager getInstance(){
        if (instance == null){
            instance = new AuthenticationManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier entry for the same car, so starting a new request resets both flags to
     * false.
     */
    public void addFlowNum(int nCarNum, int nFlowNum) {
        AuthenticationStruct authStruct = new AuthenticationStruct();
        authStruct.setAuthFlag(false);
        authStruct.setFlowLineNum(nFlowNum);
        authStruct.setResponsed(false);
        authFlowNumPairs.put(nCarNum, authStruct);
    }

    public int getFlowNum(int nCarNum){
        // Returns -1 for a car with no entry.
        return authFlowNumPairs.containsKey(nCarNum) ? authFlowNumPairs.get(nCarNum).getFlowLineNum() : -1;
    }

    public void setAuthFlag(int nCarNum, boolean bAuthFlag){
        if (authFlowNumPairs.containsKey(nCarNum)){
            authFlowNumPairs.get(nCarNum).setAuthFlag(bAuthFlag );
        }
    }

    public boolean getAuthFlag(int nCarNum){
        // Returns false both for an unknown car and for a pending or failed attempt, so only
        // getFlowNum tells these cases apart.
        return authFlowNumPairs.containsKey(nCarNum) ? authFlowNumPairs.get(nCarNum).getAuthFlag() : false;
    }

    public boolean getResponsed(int nCarNum){
        return authFlowNumPairs.containsKey(nCarNum) ? authFlowNumPairs.get(nCarNum).getResponsed() : false;
    }

    public void setResponsed(int nCarNum, boolean bResponsed){
        if (authFlowNumPairs.containsKey(nCarNum)){
            authFlowNumPairs.get(nCarNum).setResponsed( bResponsed );
        }
    }
}
