package vellania;

import com.rennolix.efw.manager.ActionCommand;
import com.rennolix.efw.manager.WidgetListener;

import unnamed.Label;

/**
 * The listener of a level item of the level menu (GameScreen): activating the
 * item runs its command (SETCURRENTLEVEL n) only when the item is enabled,
 * i.e. the level is unlocked; a locked level does nothing.
 */
final class LevelClickListener implements WidgetListener {
    private final Label label;
    private final ActionCommand target;

    LevelClickListener(final LevelMenu menu,
            final Label label,
            final ActionCommand target) {
        this.label = label;
        this.target = target;

    }

    public final void addListener(int event, ActionCommand data) {
       
    }

    /**
     * Triggers the target action when the label is enabled.
     */
    public final void execute() {
        // Checked on every activation, so a level unlocked after this listener was built runs its
        // command without a new listener.
        if (label.isEnabled()) {
            target.execute();
        }

    }

    public final void onShown() {
    
    }

    public final void onSelect() {
    
    }

    public final void onDeselect() {
    
    }

    public final void onValueChange() {
    
    }

    public final void onClose() {
    
    }
}
