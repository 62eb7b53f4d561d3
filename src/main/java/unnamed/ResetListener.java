package unnamed;

final class ResetListener implements Action {
    private final Menu menu;
    ResetListener(Menu menu) {
        this.menu = menu;
    }

    public final void execute() {
        menu.select(0);
    }
}
