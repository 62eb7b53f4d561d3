package unnamed;

// The option button (the menu XML's `optionbutton`): a Label that shows one of its options, "< caption: option >",
// or the option's image (as its foreground in both looks) when it has option images. BaseMenu steps through the options
// (left/right, fire) with setSelectedIndex and fires on_value_change. Options are keys localized through Localizer;
// the setting key (ADDSETTING/GETSETTINGTO) is the widget's id.
public final class ChoiceBox extends Label {

    /**
     * Empty rather than null until options are set, so lengths can be read at once.
     */
    private String[] optionKeys = new String[0];
    private String[] optionTexts = new String[0];
    private Component[] optionImages;
    private int selectedIndex;
    private String title;

    public ChoiceBox(String id) {
        super(id);
    }

    public void setLocalizedOptions(String[] keys, boolean localize) {
        optionKeys = keys;
        optionTexts = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // With localize false the keys are shown as they are.
            optionTexts[i] = localize ? Localizer.localize(keys[i]) : keys[i];
        }
        // A selection beyond the new options falls back to the first one.
        if (selectedIndex >= keys.length) selectedIndex = 0;
        showOption();
    }

    public String[] getOptionKeys() {
        return optionKeys;
    }

    public String[] getOptionTexts() {
        return optionTexts;
    }

    public void setOptionImages(Component[] images) {
        optionImages = images;
        showOption();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    // Shows that option and fires nothing: BaseMenu fires on_value_change after a step, actions show a stored choice.
    public void setSelectedIndex(int index) {
        // Indexes out of range are ignored, which also covers a box with no options.
        if (index < 0 || index >= optionKeys.length) return;
        selectedIndex = index;
        showOption();
    }

    public String getSettingKey() {
        return id;
    }

    // The caption is the title shown before the option.
    public void setCaption(String caption) {
        title = caption;
        showOption();
    }

    private void showOption() {
        boolean hasTitle = title != null && title.length() > 0;
        // An option image wins over the text; an index past the last image falls back to the text.
        if (optionImages != null && selectedIndex < optionImages.length) {
            icon = optionImages[selectedIndex];
            setSelectedForeground(icon);
            setPosition(posX, posY);
            super.setCaption(title);
        } else if (optionTexts.length > 0) {
            // E.g. title "Sound" and option "On" show "< Sound: On >".
            super.setCaption("< " + (hasTitle ? title + ": " : "") + optionTexts[selectedIndex] + " >");
        } else {
            super.setCaption(title);
        }
    }
}
