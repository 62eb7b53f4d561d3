package com.rennolix.efw.manager;

/**
 * The event handler of a widget (Label), a BaseMenu screen or the video Menu.
 * Event types as the menu XML names them (GameConfigLoader.parseActions):
 * 1 action_performed = execute(), 2 on_selected = onSelect(),
 * 3 on_deselected = onDeselect(), 4 on_value_change = onValueChange(),
 * 5 on_shown = onShown(), 6 on_close = onClose().
 */
public interface WidgetListener {

    /**
     * Binds a command to one of the event types listed above; BaseAction ignores it.
     */
    public abstract void addListener(int type, ActionCommand command);

    public abstract void execute();

    public abstract void onShown();

    public abstract void onSelect();

    public abstract void onDeselect();

    public abstract void onValueChange();

    public abstract void onClose();
}
