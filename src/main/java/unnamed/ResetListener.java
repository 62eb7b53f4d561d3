/*
 * Command that calls play(0) on the menu given at construction.
 */
package unnamed;

final class ResetListener implements Command {
    private final Menu menu;
    ResetListener(Menu menu) {
        this.menu = menu;
    }

    public final void execute() {
        menu.play(0);
    }
}
