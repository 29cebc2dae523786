/*
 * Pairs each SDK command with a name, which toString returns, and an integer code;
 * getCommandByValue builds a code-to-constant map on first use and returns null for unknown codes.
 */
package org.Cocos2d.DGJQ;

import java.util.HashMap;
import java.util.Map;

public enum Command {

	Init("init", 1),
	Login("login", 2),
	Switch("switch", 3),
	Logout("logout", 4),
	Exit("exit", 6),
	Pay("pay", 5);
	
	/**
	 * Leaves value at 0.
	 */
	Command(String pName) {
		name = pName;
	}
	
	Command (String pName, int pValue) {
		name = pName;
		value = pValue;
	}
    
    public int getValue() {
    	return value;
    }
    
    public String toString() {
        return name;
    }
    
    private int value = 0;
    
    private String name;
    
    static Map<Integer,Command> _map = null;
    
    public static Command getCommandByValue(int value) {
    	// Rebuilt when null or empty; the codes are distinct, so no entry is overwritten.
    	if (_map == null || _map.isEmpty()) {
	     	_map = new HashMap<Integer, Command>();
	     	for (Command co : Command.values()) {
	     		_map.put(co.getValue(), co);
	     	}
    	}
    	 return _map.containsKey(value)?_map.get(value):null;
    }
}
