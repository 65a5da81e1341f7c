/*
 * Checked exception that startApp and destroyApp may throw, with an optional message.
 */
package com.tellabex.moqu005.YDJD;

public class MIDletStateChangeException  extends Exception {

	public MIDletStateChangeException() {
       
    }

    public MIDletStateChangeException(String s) {
        super(s);
    }
}
