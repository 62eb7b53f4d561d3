package com.rennolix.efw.manager;

/**
 * The event handler of a widget (Label), a BaseMenu screen or the video Menu.
 * Event types as the menu XML names them (GameConfigLoader.parseActions):
 * 1 action_performed = execute(), 2 on_selected = fireType2(),
 * 3 on_deselected = fireType3(), 4 on_value_change = fireType4(),
 * 5 on_shown = select(), 6 on_close = fireType6().
 */
public interface WidgetListener {

    public abstract void addListener(int type, ActionCommand command);

    public abstract void execute();

    public abstract void select();

    public abstract void fireType2();

    public abstract void fireType3();

    public abstract void fireType4();

    public abstract void fireType6();
}
