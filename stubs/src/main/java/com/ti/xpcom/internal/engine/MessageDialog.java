// Stand-in for the native debug engine: a message dialog the engine raises to ask the user (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.function.Consumer;

/**
 * A question to the user with buttons, raised through the debugger's onMessageDialog. Whoever
 * shows it claims it first (setDisplayed answers true once). It waits until it is answered: a
 * button response gives that button's label to the asker, dismiss gives null; either ends it
 * (later answers are ignored) and fires onDismissed. A prompt for the program's standard input
 * (dsIStdInPrompt) is the same, answered with the input string.
 */
public class MessageDialog extends Native {
    private final int icon;
    private final String title;
    private final String text;
    private final String[] buttons;
    private final int defaultButton;
    private final Consumer<String> answer;
    private boolean displayed;
    private boolean ended;
    private boolean autoRetry;

    /** A dialog of that kind (dsIMessageDialog, dsIStdInPrompt). */
    MessageDialog(Class<?> kind, int icon, String title, String text, String[] buttons, int defaultButton, Consumer<String> answer) {
        super(kind);
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.buttons = buttons;
        this.defaultButton = defaultButton;
        this.answer = answer;
    }

    /** Raises the dialog: the debugger's onMessageDialog fires with it. */
    void raise(Debugger debugger) {
        debugger.event("onMessageDialog").fire(this);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getNumButtons() {
        return buttons.length;
    }

    public int getDefaultButton() {
        return defaultButton;
    }

    public String getButtonLabel(int index) {
        return buttons[index];
    }

    public void setButtonResponse(int index) {
        end(buttons[index]);
    }

    public void dismiss() {
        end(null);
    }

    public void setInputString(String input) {
        end(input);
    }

    public synchronized boolean setDisplayed() {
        if (displayed) {
            return false;
        }
        displayed = true;
        return true;
    }

    public synchronized boolean isDisplayed() {
        return displayed;
    }

    public boolean getCanAutoRetry() {
        return false;
    }

    public synchronized boolean getAutoRetry() {
        return autoRetry;
    }

    public synchronized void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    private void end(String label) {
        synchronized (this) {
            if (ended) {
                return;
            }
            ended = true;
        }
        answer.accept(label);
        event("onDismissed").fire();
    }
}
