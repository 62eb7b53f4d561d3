package vellania;

import com.rennolix.efw.manager.a;
import com.rennolix.efw.manager.m;

import unnamed.Label;

final class StateListener implements m {
    private final Label label;
    private final a target;

    StateListener(final LevelMenu level,
            final Label label,
            final a target) {
        this.label = label;
        this.target = target;

    }

    public final void a(int event, a data) {
       
    }

    /**
     * Triggers the target action when the label is enabled.
     */
    public final void a() {
        if (label.isEnabled()) {
            target.b();
        }

    }

    public final void b() {
    
    }

    public final void c() {
    
    }

    public final void d() {
    
    }

    public final void e() {
    
    }

    public final void f() {
    
    }
}
