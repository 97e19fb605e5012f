package com.calnono.pos.cloud.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reads digit keys sent to a dialog and decides for each key block whether they come from a listed
 * keyboard or from an MSR/barcode scanner. Keyboard input completes on ENTER. Scanner input
 * completes when the keys stop.
 */
public abstract class KioskKeyNumberListenerDialogNotVisible implements DialogInterface.OnKeyListener {

    private boolean isKeyboardTransaction = false; /* USB or Bluetooth KeyBoard detection. Otherwise MSR/Barcode Scanner */
    private StringBuffer keyEventBuffer = new StringBuffer();
    private String keyboardDeviceNames = "ANKER;LOGITECH;BROADCOM;KEYPAD;HID 04D9"; /* the list of keyboards that can scan */
    private long keyboardEventTimeout = 2000; /* a pause longer than this starts a NEW key "block" */
    private long keyboardLastEventTime = System.currentTimeMillis();
    private int keyEventMinKeysTrigger = 5;
    private int keyEventMaxKeys = 20;
    private long keyEventCheckIterTime = 100; /* how often the timer checks whether the scan has ended */
    private long keyFirstEnteredEvent = 0;
    private long keyLastEnteredEvent = 0;
    private long keyEventTimeOut = 300; /* no key for this many millis ends the scan */
    private int keyEventInfiniteCheck = 100; /* How many times should we check if the keyEventTimeOut is still low. In rare cases we need to ensure there is a cancel */
    private boolean keyEventCancel = false;
    private boolean keyListenerSet = false;
    private long keyEventBarCodeTriggerLetterCount = 4; /* Ensure at least "x" keys in a  quick time to treat as MSR/BarCod*/
    private long keyEventBarCodeTriggerTiming = 300; /* The number of millis that typically a scan happens when we get keypress events */
    private boolean isMSROrBarCode = false;

    /**
     * The Keys required to be detected to form the Product Number
     *
     * @param dialog   The Dialog
     * @param keyCode  The Key Code
     * @param event    The Key Event
     * @return         The boolean directing if normal keyboard handling should continue
     */
    @Override
    public synchronized boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first key after a 2000 ms pause opens a new block. The buffer and timing are
            // reset and the device is classified again, so one classification holds for the whole
            // block.
            if (System.currentTimeMillis() - keyboardLastEventTime > keyboardEventTimeout) {
                keyEventBuffer = new StringBuffer(); /* new key event detected*/
                isMSROrBarCode = false;
                keyFirstEnteredEvent = 0;
                keyLastEnteredEvent = 0;
                String deviceName = event.getDevice().getName();
                String fullName = event.getDevice().getName();
                if (deviceName == null) {
                    deviceName = "";
                }
                if (fullName == null) {
                    fullName = "";
                }
                // Only the first word of the device name is matched, e.g. "Logitech K380" checks
                // "LOGITECH". indexOf matches substrings, so a word contained in the list also
                // counts.
                StringTokenizer tokens = new StringTokenizer(deviceName, " ");
                if(tokens.hasMoreTokens()) {
                    deviceName = tokens.nextToken();
                }
                if((keyboardDeviceNames.indexOf(deviceName.toUpperCase()) >= 0) ||
                        (keyboardDeviceNames.indexOf(fullName.toUpperCase()) >= 0)) {
                    isKeyboardTransaction = true; /* a listed keyboard is detected */
                }else{
                    isKeyboardTransaction = false; /* not a listed keyboard */
                }
            }

            // Only digits reach the buffer. Other keys still update the timing.
            int unicodeInt = event.getUnicodeChar();
            if(unicodeInt == '0'){
                keyEventBuffer.append("0");
            }else if (unicodeInt == '1'){
                keyEventBuffer.append("1");
            }else if(unicodeInt == '2'){
                keyEventBuffer.append("2");
            }else if(unicodeInt == '3'){
                keyEventBuffer.append("3");
            }else if(unicodeInt == '4'){
                keyEventBuffer.append("4");
            }else if(unicodeInt == '5'){
                keyEventBuffer.append("5");
            }else if(unicodeInt == '6'){
                keyEventBuffer.append("6");
            }else if(unicodeInt == '7'){
                keyEventBuffer.append("7");
            }else if(unicodeInt == '8'){
                keyEventBuffer.append("8");
            }else if(unicodeInt == '9'){
                keyEventBuffer.append("9");
            }

            if(isKeyboardTransaction){ /* MANUAL keyboard input */
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) { /* Support for the BACKSPACE Key*/
                    if (keyEventBuffer.length() > 0) {
                        /* remove the last character */
                        keyEventBuffer.delete(keyEventBuffer.length() - 1, keyEventBuffer.length());
                    }
                }else if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)) { /* Support for the ENTER Key */
                    // Returns true so ENTER is consumed. The buffer is sent as it is, even when it
                    // holds no digits.
                    processKeyComplete(keyEventBuffer.toString());
                    keyEventBuffer = new StringBuffer();
                    return true;
                }
            /* Note: if follow on code is added for a keyboard, then remember to ensure the MSR/BarCode scanner is still detected */
            }else{ /* MSR or Barcode */
                // keyFirstEnteredEvent is still 0 on the first key of a block, so this test can
                // only pass from the second key on. For example, 5 digits within 300 ms of the
                // first key mark a scan.
                if(keyEventBuffer.length() > keyEventBarCodeTriggerLetterCount && ( System.currentTimeMillis() - keyFirstEnteredEvent) < keyEventBarCodeTriggerTiming){
                    isMSROrBarCode = true; /* enough keys arrived quickly, so treat as a MSR or Barcode Scan */
                    keyEventCancel = false;
                    // Only one timer runs at a time. The timer clears keyListenerSet when it ends.
                    if(!keyListenerSet) { // only listen once
                        keyListenerSet = true;
                        addKeyEventEndListener();
                    }
                }
            }
        }
        // This also runs for key-up events, so any event keeps the block and the scan open.
        keyboardLastEventTime = System.currentTimeMillis();
        keyLastEnteredEvent = System.currentTimeMillis();
        if(keyFirstEnteredEvent == 0){
            keyFirstEnteredEvent = System.currentTimeMillis();
        }
        // False lets the dialog handle the key normally.
        return false;
    }

    /**
     * Flags the running key event timer to cancel and discard the buffered keys.
     */
    public synchronized void cancelAllThreads(){
        // The running timer sees this on its next check, about 100 ms later at most. It then drops
        // the buffer without calling processKeyComplete.
        keyEventCancel = true;
    }

    /**
     * Starts a timer that hands the buffered keys to processKeyComplete once the scan input stops.
     */
    private void addKeyEventEndListener(){
        // Checks every 100 ms. The scan ends after 300 ms with no key, or after 100 checks (about
        // 10 s) even if keys keep coming. processKeyComplete then runs on the Timer thread, not
        // the UI thread.
        final Timer keyEndEvent = new Timer();
        keyEndEvent.schedule(new TimerTask() {
            private int loopCount = 0;
            @Override
            public void run() {
              synchronized (KioskKeyNumberListenerDialogNotVisible.this) {
                isMSROrBarCode = true;
                if (keyEventCancel == true) {
                    keyEventBuffer = new StringBuffer();
                    isMSROrBarCode = false;
                    keyFirstEnteredEvent = 0;
                    keyLastEnteredEvent = 0;
                    keyListenerSet = false;
                    cancel();
                    keyEndEvent.cancel();
                }else if (keyEventCancel == true || loopCount >= keyEventInfiniteCheck || (System.currentTimeMillis() - keyLastEnteredEvent) > keyEventTimeOut) { // Ensure a CANCEL triggers process code
                    // A scan needs more than keyEventMinKeysTrigger digits: with the default 5,
                    // that means six or more. Shorter scans are dropped. Longer ones are cut to
                    // keyEventMaxKeys, e.g. 25 digits become the first 20.
                    if (!keyEventCancel && keyEventBuffer.toString().length() > keyEventMinKeysTrigger) {
                        String fullSkuText = keyEventBuffer.toString();
                        if (fullSkuText != null && fullSkuText.length() > keyEventMaxKeys) { // Max Product Number Length?
                            processKeyComplete(fullSkuText.substring(0, keyEventMaxKeys));
                        } else {
                            processKeyComplete(fullSkuText);
                        }
                    }
                    keyEventBuffer = new StringBuffer();
                    keyFirstEnteredEvent = 0;
                    keyLastEnteredEvent = 0;
                    isMSROrBarCode = false;
                    keyListenerSet = false;
                    cancel();
                    keyEndEvent.cancel();
                }
                loopCount++;
              }
            }
        }, keyEventCheckIterTime, keyEventCheckIterTime); // first check and repeat every keyEventCheckIterTime millis
    }

    /**
     * This limit is exclusive: a scan must have more digits than this to be reported. Keyboard
     * ENTER input ignores it.
     */
    public void setMinimumKeysCallbackTrigger(int minimumKeysCallbackTrigger){
        keyEventMinKeysTrigger = minimumKeysCallbackTrigger;
    }

    /**
     * Scans longer than this are cut to this length. Keyboard ENTER input is not cut.
     */
    public void setMaxKeysCallbackSize(int maxKeysCallbackSize){
        keyEventMaxKeys = maxKeysCallbackSize;
    }

    public abstract void processKeyComplete(String returnKeys);
}
