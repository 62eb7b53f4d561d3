package com.rennolix.efw.manager;

/**
 * A WidgetListener that ignores every event: the handlers extend it and
 * override only the events they answer.
 */
public abstract class BaseAction implements WidgetListener {

    /**
     * Does nothing here; a handler that takes commands per event type overrides it.
     */
    public void addListener(int type, ActionCommand command) {
    }

    public void execute() {
    }

    public void onShown() {
    }

    public void onSelect() {
    }

    public void onDeselect() {
    }

    public void onValueChange() {
    }

    public void onClose() {
    }
}
