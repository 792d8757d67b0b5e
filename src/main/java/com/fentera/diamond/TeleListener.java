/*
 * Phone call-state listener that only passes each change to PhoneStateListener's handler.
 */
package com.fentera.diamond;

import android.telephony.PhoneStateListener;

class TeleListener  extends PhoneStateListener {     
    public void onCallStateChanged(int state, String incomingNumber) { 
         super.onCallStateChanged(state, incomingNumber); 
    } 
}
