/*
 * Integer message codes for game handlers, kept as public constants.
 */
package org.Cocos2d.DGJQ;

public class GameHandlerType {
    public static final int HANDLER_START_INIT = 2029;
    public static final int HANDLER_PERMISSION_SHOW_TIPS = 2079;
}
