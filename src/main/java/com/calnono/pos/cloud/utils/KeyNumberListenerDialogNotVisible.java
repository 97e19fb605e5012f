package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Collects digit keystrokes and passes them to processKeyComplete. Input from a listed hardware
 * keyboard completes on Enter. Input from any other device completes only when it arrives as a
 * fast burst, as MSR or barcode readers send it.
 */
public abstract class KeyNumberListenerDialogNotVisible extends PrecisionAlertDialogBuilder implements DialogInterface.OnKeyListener {

    // Keyboard variables
    private boolean isKeyboardTransaction = false;
    private StringBuffer keyEventBuffer = new StringBuffer();

    /**
     * Matched with indexOf against this whole string, so any name that appears inside it counts,
     * including a fragment such as "KEY".
     */
    private String keyboardDeviceNames = "ANKER;LOGITECH;BROADCOM;KEYPAD;HID 04D9";   // List of system names that we use as keyboards
    /**
     * A gap longer than this between keys clears the buffer and re-checks which device is typing.
     */
    private long keyboardEventTimeout = 2000;   // Number of milliseconds to determine if Keyboard events have timed out (aka starting fresh again) (Different than barcode)

    /**
     * Starts at 0, so the first key after creation always runs the device check.
     */
    private long keyboardLastEventTime = 0;    // Used to determine when a key event is different enough to reset the buffer
    /**
     * The buffer must be strictly longer than this, so the default of 5 needs at least 6 digits.
     */
    private int keyEventMinKeysTrigger = 5;    // mim number of keys required to allow the event to trigger
    /**
     * Applies only to burst input; the keyboard Enter path sends the whole buffer.
     */
    private int keyEventMaxKeys = 20;  // max number of characters that can be entered before the finishing event
    /**
     * Polling period of the end-of-burst timer, in milliseconds, used for both the first delay and
     * the repeat.
     */
    private long keyEventCheckIterTime = 100;
    private long keyFirstEnteredEvent = 0;  // The first time that a keyboard event occurred
    private long keyLastEnteredEvent = 0;  // The last time that a keyboard event occurred
    /**
     * A burst is finished once no key has arrived for this long.
     */
    private long keyEventTimeOut = 300;   // The number of milliseconds to monitor characters before starting over (important for MSR or barcode devices being used as keyboards)
    /**
     * At 100 ms per tick this caps a burst at about 10 s, even if keys keep arriving.
     */
    private int keyEventInfiniteCheck = 100; // The number of iterations in the event of an infinite loop
    private boolean keyEventCancel = false; // If the timer threads should be cancelled
    private boolean keyListenerSet = false; // Don't create 1000 threads, if one exists
    /**
     * The buffer must exceed this, so 5 or more digits are needed before burst detection starts.
     */
    private long keyEventBarCodeTriggerLetterCount = 4; // If this is reached, mark entire event as potentially MSR or BarCode data
    private long keyEventBarCodeTriggerTiming = 300; // The threshold to easily determine if it is from a MSR or barcode device
    private boolean isMSROrBarCode = false; // If the key event is a barcode or MSR

    public KeyNumberListenerDialogNotVisible(Context context) {
        super(context);
    }

    // Used to process keyboard input
    @Override
    public synchronized boolean onKey(DialogInterface dialog, int keyCodeValue, KeyEvent event) {
        // Process just the Down Action, as the function is called twice
        if(event.getAction() == KeyEvent.ACTION_DOWN) {

            // If more than keyboardEventTimeout milliseconds before last event, reset and check if keyboard
            if((System.currentTimeMillis() - keyboardLastEventTime) > keyboardEventTimeout) {
                // Reset the buffer if there is a different set of chars
                keyEventBuffer = new StringBuffer();

                // Set barcode detection back to false
                isMSROrBarCode = false;

                // reset the timing events
                keyFirstEnteredEvent = 0;
                keyLastEnteredEvent = 0;

                // determine if this is a hardware key board based on the device name
                String systemName = event.getDevice().getName();

                // The full name is kept as well as its first word; a match on either marks the
                // device as a keyboard.
                String sysName = event.getDevice().getName();
                if (systemName == null) {
                    systemName = "";
                }
                if (sysName == null) {
                    sysName = "";
                }

                // Only the first space-separated word of the name is compared, e.g. "LOGITECH USB
                // Keyboard" gives "LOGITECH".
                StringTokenizer st = new StringTokenizer(systemName, " ");
                if (st.hasMoreTokens()) {
                    systemName = st.nextToken();
                }
                if ((keyboardDeviceNames.indexOf(systemName.toUpperCase()) >= 0) || (keyboardDeviceNames.indexOf(sysName.toUpperCase()) >= 0)) {
                    isKeyboardTransaction = true;
                } else {
                    isKeyboardTransaction = false;
                }
            }

            // Add the character to the buffer and process it
            int unicodeChar = event.getUnicodeChar();

            // Only the characters 0-9 enter the buffer. Other keys still refresh the timestamps
            // below.
            if(unicodeChar == '0') {
                keyEventBuffer.append("0");
            } else if(unicodeChar == '1') {
                keyEventBuffer.append("1");
            } else if(unicodeChar == '2') {
                keyEventBuffer.append("2");
            } else if(unicodeChar == '3') {
                keyEventBuffer.append("3");
            } else if(unicodeChar == '4') {
                keyEventBuffer.append("4");
            } else if(unicodeChar == '5') {
                keyEventBuffer.append("5");
            } else if(unicodeChar == '6') {
                keyEventBuffer.append("6");
            } else if(unicodeChar == '7') {
                keyEventBuffer.append("7");
            } else if(unicodeChar == '8') {
                keyEventBuffer.append("8");
            } else if(unicodeChar == '9') {
                keyEventBuffer.append("9");
            }

            // Hardware keyboard: handle backspace and enter directly
            if(isKeyboardTransaction) {

                // Backspace and Enter are handled only for keyboard devices; for other devices
                // they pass through unhandled. Enter does not clear the buffer.
                if(event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // Remove the last character
                    if(keyEventBuffer.length() > 0) {
                        keyEventBuffer.delete(keyEventBuffer.length() - 1, keyEventBuffer.length());
                    }
                } else if((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    // Enter key pressed, process the buffer
                    processKeyComplete(keyEventBuffer.toString());
                    // Throw away this event
                    return true;
                }

            // If the length is greater than barcode scanners but less than keyEventBarcodeTriggerTiming then its a MSR or incredibly fast barcode scanner
            } else if(keyEventBuffer.length() > keyEventBarCodeTriggerLetterCount && ((System.currentTimeMillis() - keyFirstEnteredEvent) < keyEventBarCodeTriggerTiming)) {
                // The first key after a reset has keyFirstEnteredEvent at 0, so this check can
                // pass only from a later key onward.
                isMSROrBarCode = true;

                // tell the timer event not to cancel initially
                keyEventCancel = false;

                // check if a listener is needed
                if(!keyListenerSet) {
                    // The flag is set before the timer starts, so later keys in the same burst do
                    // not start a second timer. The timer clears the flag when it ends.
                    keyListenerSet = true;
                    addKeyEventEndListener();
                }
            }
        }

        // reset the event time
        keyboardLastEventTime = System.currentTimeMillis();

        // Update the current time
        keyLastEnteredEvent  = System.currentTimeMillis();
        // If the first event is not set, then set it
        if(keyFirstEnteredEvent == 0) {
            // This runs for key-up events too, so releases also hold off the 2 s and 300 ms
            // timeouts.
            keyFirstEnteredEvent = System.currentTimeMillis();
        }

        // By default return false, which will continue the event further
        return false;
    }

    /**
     * Used to cancel all threads started from this dialog
     */
    public synchronized void cancelAllThreads() {
        // Takes effect at the running timer's next tick, and input buffered so far is discarded.
        // The next burst sets the flag back to false.
        keyEventCancel = true;
    }

    /**
     * Used to monitor an event until a specific amount of time has passed that determines if the event has occurred
     */
    private void addKeyEventEndListener() {
        // Create a new timer
        final Timer timer = new Timer();

        // Run every few hundred milliseconds
        long delay = keyEventCheckIterTime;

        // Schedule the task
        timer.schedule(new TimerTask() {

            // Counts ticks of this timer only and is checked against keyEventInfiniteCheck.
            private int loopCount = 0;

            // Runs on the java.util.Timer thread, so processKeyComplete is called off the UI
            // thread for burst input.
            @Override
            public void run() {
                synchronized (KeyNumberListenerDialogNotVisible.this) {
                // Set the barcode/MSR to true while processing
                isMSROrBarCode = true;

                // If cancelled, reset everything and stop
                if(keyEventCancel) {
                    // Reset the buffer if there is a different set of chars
                    keyEventBuffer = new StringBuffer();

                    // Set barcode detection back to false
                    isMSROrBarCode = false;

                    // reset the timing events
                    keyFirstEnteredEvent = 0;
                    keyLastEnteredEvent = 0;

                    // Clearing this lets the next burst start a new timer.
                    keyListenerSet = false;

                    // cancel the loop
                    this.cancel();
                    timer.cancel();

                // if cancelled, past the iteration limit, or interactions have timed out
                } else if(keyEventCancel || loopCount >= keyEventInfiniteCheck || ((System.currentTimeMillis() - keyLastEnteredEvent) > keyEventTimeOut)) {

                    // Only process when enough characters were entered
                    if(!keyEventCancel && (keyEventBuffer.toString().length() > keyEventMinKeysTrigger)) {

                        // Pull out the content and remove more characters than desired for this particular field
                        String processEventBuffer = keyEventBuffer.toString();

                        // if the processEventBuffer is greater than the allowed amount of characters for numeric input
                        if((processEventBuffer != null) && (processEventBuffer.length() > keyEventMaxKeys)) {
                            // Keeps the first keyEventMaxKeys digits; with the default 20, a
                            // 25-digit burst sends its first 20.
                            processEventBuffer = processEventBuffer.substring(0, keyEventMaxKeys);
                            processKeyComplete(processEventBuffer);
                        } else {
                            // Process the entire input
                            processKeyComplete(processEventBuffer);
                        }
                    }
                    // Reset the buffer if there is a different set of chars
                    keyEventBuffer = new StringBuffer();

                    // Reset the timing events and barcode detection
                    keyFirstEnteredEvent = 0;
                    keyLastEnteredEvent = 0;

                    // Burst state is fully cleared whether or not the callback fired.
                    isMSROrBarCode = false;

                    // Always reset the listener so others can get a turn
                    keyListenerSet = false;

                    // cancel the loop
                    this.cancel();
                    timer.cancel();
                }

                // increment the loop count
                loopCount++;
                }
            }
        }, delay, delay);
    }

    // Set the minimum number of characters
    public void setMinimumKeysCallbackTrigger(int charCount) {
        // Applies only to burst input; keyboard Enter ignores it.
        keyEventMinKeysTrigger = charCount;
    }

    // Max size of the input
    public void setMaxKeysCallbackSize(int charCount) {
        // Truncation applies only to burst input.
        keyEventMaxKeys = charCount;
    }

    /**
     * The result holds only digits. For keyboard Enter it may be empty.
     */
    public abstract void processKeyComplete(String result);

}
