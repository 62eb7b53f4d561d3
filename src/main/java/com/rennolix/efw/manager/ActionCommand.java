/*
 * Interprets named UI actions: each ActionCommand holds a target object, an action name and a
 * parameter string, and execute() maps the name through a static table to an integer code and runs
 * the matching branch. Branches work on shared singletons (the midlet, screen manager, image
 * cache, sound manager, settings store, game progress) and mostly take their inputs from a
 * pipe-separated parameter such as "screen|widget". Level and menu loads reset the loading bar,
 * register a listener object on the image cache and only then start the load. Score submission and
 * top-score lookup build one encrypted link per server and hand the array to checkLink, starting
 * at index 0.
 */
package com.rennolix.efw.manager;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.AnimationManager;
import unnamed.ChoiceBox;
import unnamed.GameProgress;
import unnamed.FontRenderer;
import unnamed.Label;
import unnamed.Widget;
import unnamed.StreamCipher;
import unnamed.TextBox;
import unnamed.ProgressBar;
import unnamed.SettingsStore;
import unnamed.SoundManager;
import unnamed.SettingEntry;
import unnamed.Logger;
import unnamed.SmsSender;
import unnamed.BaseMenu;
import unnamed.Dialog;
import unnamed.Actor;
import unnamed.Selectable;
import unnamed.Localizer;
import unnamed.ImageCache;
import unnamed.ScreenManager;

public final class ActionCommand
{
    /**
     * Maps every accepted action name to its integer code for the switch in execute(); filled once
     * in the static block, and codes 15, 16 and 18 are not assigned.
     */
    private static final Hashtable actionCodes;
    
    /**
     * Object the action was raised on; CHANGELANGUAGE, SETSOUND and ADDSETTING cast it to
     * ChoiceBox, and RESTARTGAME passes it on to the START command it creates.
     */
    private Object target;
    private String actionName;
    /**
     * Package-visible and not final: OPENMENU overwrites it with "mainmenuscreen" when it is null
     * or empty, so a command object can change its own parameter on first execution.
     */
    String parameter;

    
    public ActionCommand(final Object target, final String actionName, final String parameter) {
        this.target = target;
        this.actionName = actionName;
        this.parameter = parameter;
    }

    /**
     * Re-applies localized text on every BaseMenu screen, typically after the language changes.
     * The instanceof checks run ChoiceBox, then Label, then Dialog, so a widget matching more than
     * one type is handled only by the first branch that matches.
     */
    public static void refreshAll() {
        final Enumeration screens = ScreenManager.getInstance().getScreens();
        while (screens.hasMoreElements()) {
            final Object gameObject = screens.nextElement();
            if (gameObject instanceof BaseMenu) {
                final BaseMenu screen = (BaseMenu)gameObject;
                for (int i = 0; i < screen.getWidgetCount(); ++i) {
                    final Widget widget = screen.getWidget(i);
                    if (widget instanceof ChoiceBox) {
                        final ChoiceBox selectable = (ChoiceBox)widget;
                        // Both the option list and the caption are re-set from their stored keys,
                        // with true passed as the second argument, as for keys elsewhere in this
                        // class.
                        selectable.setLocalizedOptions(selectable.getOptionKeys(), true);
                        selectable.setLocalizedCaption(selectable.getCaptionKey(), true);
                    } else if (widget instanceof Label) {
                        final Label label = (Label)widget;
                        // Labels with no caption key are skipped, so literal text set without a
                        // key survives the refresh.
                        if (label.getCaptionKey() == null) {
                            continue;
                        }
                        label.setLocalizedCaption(label.getCaptionKey(), true);
                    } else {
                        // Widgets of any other type are left untouched.
                        if (!(widget instanceof Dialog)) {
                            continue;
                        }
                        final Dialog dialog = (Dialog)widget;
                        dialog.setLocalizedCaption(dialog.getCaptionKey(), true);
                    }
                }
            }
        }
    }
    
    public final void execute() {
        // actionName must be one of the keys put in the static block; for any other name the
        // lookup returns null and the cast to int throws a NullPointerException before any branch
        // runs.
        switch ((int)ActionCommand.actionCodes.get(this.actionName)) {
        case 0: {
            ((ProgressBar)((BaseMenu)ScreenManager.getInstance().getScreen("loadingscreen")).findWidget("loading_bar")).setValue(0);
            EMidlet.getInstance().gameState.loading = true;
            // A fresh SettingManager replaces the midlet's old one and is filled with every entry
            // from the record store, which is opened under the game's record name and closed again
            // right after the copy.
            EMidlet.getInstance().settingManager = new SettingManager();
            final SettingManager settingManager = EMidlet.getInstance().settingManager;
            SettingsStore.getInstance().open(EMidlet.getInstance().getGameRecName());
            final SettingEntry[] entries = SettingsStore.getInstance().getAll();
            for (int i = 0; i < entries.length; ++i) {
                final SettingEntry entry = entries[i];
                settingManager.settings.put(entry.getKey(), entry.getValue());
            }
            SettingsStore.getInstance().close();
            // Once loaded is true, REMOVESETTING edits this in-memory map instead of the record
            // store.
            settingManager.loaded = true;
            final GameStartAction action = new GameStartAction(this);
            // The GameStartAction listener is registered before level 0 is loaded with the true
            // flag.
            ImageCache.getInstance().setListener(action);
            GameProgress.getInstance().loadLevel(0, true);
            break;
        }
        case 1: {
            // RESUME resumes the midlet and then unpauses the canvas.
            EMidlet.getInstance().resume();
            EMidlet.getInstance().canvas.setPaused(false);
            break;
        }
        case 13: {
            // SUBMITSCORE: server base addresses come from the configured properties, with three
            // fixed defaults passed in. The parameter has three parts "screen|textbox|dialog" or
            // four parts "gameoverscreen|textbox|resultscreen|dialog"; any other count does
            // nothing.
            final String[] urls = EMidlet.getInstance().getProperties().getScoreServers(new String[] { "http://203.0.113.1:80/", "http://203.0.113.2:80/", "http://203.0.113.3:80/" });
            final String[] params = AppConfig.split(this.parameter, "|");
            if (params.length == 3) {
                final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
                if (menu == null) {
                    return;
                }
                final TextBox nameBox = (TextBox)menu.findWidget(params[1]);
                // Nothing is sent or saved when the text box is missing or its text is blank after
                // trimming.
                if (nameBox == null || nameBox.getTypedText().trim().equals("")) {
                    return;
                }
                // The payload has nine colon-separated fields in this order: game id, the fixed
                // "10", the typed name, the best score, 0, device info, "1", "1", "0".
                final String onlineData = EMidlet.getInstance().gameId + ":" + "10" + ":" + nameBox.getTypedText() + ":" + GameProgress.getInstance().getBestScore() + ":" + 0 + ":" + EMidlet.getInstance().deviceInfo + ":" + "1" + ":" + "1" + ":" + "0";
                SettingsStore.getInstance().open(EMidlet.getInstance().getGameRecName());
                // The name and best score are also saved locally as "name:score" under
                // "HighScore"; for name "Ann" and best score 120 the value is "Ann:120", which
                // GETTOPSCORES later splits.
                SettingsStore.getInstance().put(new SettingEntry("HighScore", nameBox.getTypedText() + ":" + GameProgress.getInstance().getBestScore()));
                SettingsStore.getInstance().close();
                final String[] scoreLink = new String[urls.length];
                for (int j = 0; j < urls.length; ++j) {
                    // The same payload is encrypted once per server, and each link is the server
                    // base plus submit_new.jsp with the encrypted text as the en parameter.
                    scoreLink[j] = urls[j] + "submit_new.jsp?en=" + encrypt(onlineData);
                }
                // Link checking starts at index 0; the dialog is looked up on the same screen as
                // the text box.
                this.checkLink(scoreLink, 0, (Dialog)menu.findWidget(params[2]), 13);
            }
            // The four-part form reads the name from one screen and reports on a dialog found on a
            // second screen; otherwise it matches the three-part form.
            if (params.length == 4) {
                final BaseMenu gameOverMenu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
                final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[2]);
                if (gameOverMenu == null || menu == null) {
                    return;
                }
                final TextBox nameBox = (TextBox)gameOverMenu.findWidget(params[1]);
                if (nameBox == null || nameBox.getTypedText().trim().equals("")) {
                    return;
                }
                final String onlineData = EMidlet.getInstance().gameId + ":" + "10" + ":" + nameBox.getTypedText() + ":" + GameProgress.getInstance().getBestScore() + ":" + 0 + ":" + EMidlet.getInstance().deviceInfo + ":" + "1" + ":" + "1" + ":" + "0";
                SettingsStore.getInstance().open(EMidlet.getInstance().getGameRecName());
                SettingsStore.getInstance().put(new SettingEntry("HighScore", nameBox.getTypedText() + ":" + GameProgress.getInstance().getBestScore()));
                SettingsStore.getInstance().close();
                final String[] scoreLink = new String[urls.length];
                for (int j = 0; j < urls.length; ++j) {
                    scoreLink[j] = urls[j] + "submit_new.jsp?en=" + encrypt(onlineData);
                }
                this.checkLink(scoreLink, 0, (Dialog)menu.findWidget(params[3]), 13);
            }
            break;
        }
        case 14: {
            // GETTOPSCORES: the parameter is "screen|dialog", and the same server list as
            // SUBMITSCORE is used.
            final String[] urls = EMidlet.getInstance().getProperties().getScoreServers(new String[] { "http://203.0.113.1:80/", "http://203.0.113.2:80/", "http://203.0.113.3:80/" });
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu == null) {
                return;
            }
            SettingsStore.getInstance().open(EMidlet.getInstance().getGameRecName());
            final SettingEntry highScore = SettingsStore.getInstance().get("HighScore");
            SettingsStore.getInstance().close();
            String[] result = new String[2];
            // A stored "HighScore" value is split on ':' into name and score; without one,
            // "noname" and "0" are used.
            if (highScore != null) {
                final String data = highScore.getValue();
                result = AppConfig.split(data, ":");
            }
            else {
                result[0] = "noname";
                result[1] = "0";
            }
            // The score is placed before the name: a stored "Ann:120" becomes gameId +
            // ":10:120:Ann" before encryption.
            final String onlineData3 = EMidlet.getInstance().gameId + ":" + "10" + ":" + result[1] + ":" + result[0];
            final String[] topScoreLinks = new String[urls.length];
            for (int k = 0; k < urls.length; ++k) {
                topScoreLinks[k] = urls[k] + "topScore.jsp?high=" + encrypt(onlineData3);
            }
            this.checkLink(topScoreLinks, 0, (Dialog)menu.findWidget(params[1]), 14);
            break;
        }
        case 17: {
            // CHANGELANGUAGE: the parameter holds a font type and a language code for each option
            // of the language box, so option i uses parts 2i and 2i+1. For "hex|en|string|de" with
            // option 1 selected, the font type is "string" (type 2) and the language is "de".
            final String[] params = AppConfig.split(this.parameter, "|");
            if (this.target instanceof ChoiceBox) {
                final ChoiceBox languageSelectionBox = (ChoiceBox)this.target;
                final int currentLanguage = languageSelectionBox.getSelectedIndex();
                final String fontType = params[currentLanguage * 2];
                // A font type other than "hex", "wex" or "string" leaves the current font type
                // unchanged.
                if (fontType.equals("hex")) {
                    FontRenderer.getInstance().setFontType(0);
                }
                else if (fontType.equals("wex")) {
                    FontRenderer.getInstance().setFontType(1);
                }
                else if (fontType.equals("string")) {
                    FontRenderer.getInstance().setFontType(2);
                }
                Localizer.language = params[currentLanguage * 2 + 1];
                Localizer.setLanguageName(languageSelectionBox.getOptionTexts()[currentLanguage]);
            }
            // The language is saved under "lang" even when the target is not a ChoiceBox, in which
            // case the current Localizer.language is saved again; the strings are then reloaded
            // and every screen is refreshed.
            new SettingManager().put(new SettingEntry("lang", Localizer.language));
            Localizer.reload();
            refreshAll();
            break;
        }
        case 2: {
            // OPENMENU: an empty or missing parameter defaults to "mainmenuscreen", and this
            // default is stored back into the field.
            if (this.parameter == null || this.parameter.equals("")) {
                this.parameter = "mainmenuscreen";
            }
            GameState gameState = EMidlet.getInstance().gameState;
            // The busy flag stays raised while the canvas is paused and the image cache, loading
            // bar and animations are reset, and is cleared just before the game is stopped.
            gameState.busy = true;
            EMidlet.getInstance().canvas.setPaused(true);
            ImageCache.getInstance().clear();
            ((ProgressBar)((BaseMenu)ScreenManager.getInstance().getScreen("loadingscreen")).findWidget("loading_bar")).setValue(0);
            EMidlet.getInstance().gameState.loading = true;
            AnimationManager.getInstance().clear();
            AnimationManager.getInstance().showAll();
            gameState.tick = 0;
            gameState.busy = false;        
            EMidlet.getInstance().stopGame();
            try {
                // A 50 ms pause after stopGame() comes before sounds are released and reloaded; an
                // interruption is only printed and the steps go on.
                Thread.sleep(50L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            SoundManager.getInstance().releaseAll();
            SoundManager.getInstance().loadSounds(GameConfigLoader.getSounds());
            // The ScreenShowAction listener is registered before the menu images start loading.
            final ScreenShowAction action = new ScreenShowAction(this);
            ImageCache.getInstance().setListener(action);
            ImageCache.getInstance().load(GameConfigLoader.getMenuImages());
            break;
        }
        case 3: {
            // EXIT releases all sounds before destroyApp(true) and notifyDestroyed().
            SoundManager.getInstance().releaseAll();
            EMidlet.getInstance().destroyApp(true);
            EMidlet.getInstance().notifyDestroyed();
            break;
        }
        // SETCURRENTLEVEL: resets the loading bar, clears the tick and busy flags, pauses the
        // canvas and registers a ScreenBuilder as the image cache listener before loading.
        case 4: {
            ((ProgressBar)((BaseMenu)ScreenManager.getInstance().getScreen("loadingscreen")).findWidget("loading_bar")).setValue(0);
            EMidlet.getInstance().gameState.loading = true;
            GameState gameState = EMidlet.getInstance().gameState;
            gameState.tick = 0;
            gameState.busy = false;
            EMidlet.getInstance().canvas.setPaused(true);
            final ScreenBuilder executer = new ScreenBuilder(this);
            ImageCache.getInstance().setListener(executer);
            // A parameter of "next" loads the following level; any other value must be a decimal
            // level number, or parseInt throws NumberFormatException, and it is loaded with the
            // false flag.
            if (this.parameter.equals("next")) {
                GameProgress.getInstance().loadNextLevel();
                break;
            }
            GameProgress.getInstance().loadLevel(Integer.parseInt(this.parameter), false);
            break;
        }
        // RESTARTLEVEL: same preparation as SETCURRENTLEVEL, but with a DismissAction listener,
        // and it reloads the current level number.
        case 5: {
            ((ProgressBar)((BaseMenu)ScreenManager.getInstance().getScreen("loadingscreen")).findWidget("loading_bar")).setValue(0);
            EMidlet.getInstance().gameState.loading = true;
            GameState gameState = EMidlet.getInstance().gameState;
            gameState.tick = 0;
            gameState.busy = false;
            EMidlet.getInstance().canvas.setPaused(true);
            final DismissAction dismissAction = new DismissAction(this);
            ImageCache.getInstance().setListener(dismissAction);
            GameProgress.getInstance().loadLevel(GameProgress.getInstance().getCurrentLevel(), false);
            break;
        }
        case 6: {
            // RESTARTGAME stops the game, waits 50 ms, then runs a new START command on the same
            // target with no parameter.
            EMidlet.getInstance().stopGame();
            try {
                Thread.sleep(50L);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            new ActionCommand(this.target, "START", null).execute();
            break;
        }
        case 7: {
            // MOREGAMES does nothing unless more games are enabled in the properties.
            if (!EMidlet.getInstance().getProperties().moreGamesEnabled) {
                return;
            }
            try {
                // The configured producer selects one of two fixed base links; game id, version,
                // the p and u values and the producer are then appended as query parameters, with
                // the game id written three times under vj, id and gameid.
                final String platformLink = new StringBuffer(EMidlet.getInstance().getProperties().producer.equals("rennolix") ? "http://games.example/?linksource=moregames" : "http://partner.example/game/?partner=EXM").append("&vj=").append(EMidlet.getInstance().gameId).append("&vg=").append(EMidlet.getInstance().gameVersion).append("&id=").append(EMidlet.getInstance().gameId).append("&gameid=").append(EMidlet.getInstance().gameId).append("&p=").append(EMidlet.getInstance().getProperties().pParam).append("&u=").append(EMidlet.getInstance().getProperties().uParam).append("&producer=").append(EMidlet.getInstance().getProperties().producer).toString();
                EMidlet.getInstance().platformRequest(platformLink);
                Logger.log(new StringBuffer().append("More Games: ").append(platformLink).toString());
            }
            catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
            // The app is destroyed even when platformRequest throws, because these calls sit after
            // the catch.
            EMidlet.getInstance().destroyApp(true);
            EMidlet.getInstance().notifyDestroyed();
            break;
        }
        case 8: {
            try {
                // OPENURL opens the parameter as given; unlike MOREGAMES, the app is destroyed
                // only if platformRequest does not throw.
                EMidlet.getInstance().platformRequest(this.parameter);
                EMidlet.getInstance().destroyApp(true);
                EMidlet.getInstance().notifyDestroyed();
            }
            catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
            break;
        }
        case 9: {
    		// The activation screen is built before the switch, so changing to it shows freshly
    		// built content.
    		if(parameter.equals("activationscreen"))
    			ScreenBuilder.buildActivationScreen();

            ScreenManager.getInstance().changeScreenTo(this.parameter);
            break;
        }
        case 10: {
            // SETLABELTEXT: the parameter is "screen|dialog|key". The second argument is true only
            // when Localizer.getString(key) does not return "???".
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu != null) {
                final Dialog label = (Dialog)menu.findWidget(params[1]);
                if (label != null) {
                    label.setLocalizedCaption(params[2], !Localizer.getString(params[2]).equals("???"));
                }
                break;
            }
            break;
        }
        case 11: {
            // SETANIMATIONENABLED: the parameter is "name|flag"; only the exact text "true"
            // activates the animation, and any other value deactivates it.
            final String[] params = AppConfig.split(this.parameter, "|");
            final Actor animation = AnimationManager.getInstance().get(params[0]);
            if (animation != null) {
                animation.setActive(params[1].equals("true"));
                break;
            }
            break;
        }
        case 12: {
            // SETANIMATIONTIME: the parameter must be a decimal integer, which is passed to
            // AnimationManager.update.
            final int time = Integer.parseInt(this.parameter);
            AnimationManager.getInstance().update(time);
            break;
        }
        case 19: {
            // SETSOUND: a non-empty parameter decides directly ("true" enables, anything else
            // disables). Otherwise the target must be a ChoiceBox, and sound is enabled when the
            // selected option key contains "on" anywhere.
            if (this.parameter != null && !this.parameter.equals("")) {
                SoundManager.getInstance().setEnabled(this.parameter.equals("true"));
                break;
            }
            final ChoiceBox soundEnableBox = (ChoiceBox)this.target;
            final String text = soundEnableBox.getOptionKeys()[soundEnableBox.getSelectedIndex()];
            final boolean soundState = text.indexOf("on") >= 0;
            SoundManager.getInstance().setEnabled(soundState);
            break;
        }
        case 20: {
            // PLAYSOUND starts the named sound only when nothing is playing, so a request made
            // during playback is dropped.
            if (!SoundManager.getInstance().isPlaying()) {
                SoundManager.getInstance().play(this.parameter);
                break;
            }
            break;
        }
        case 21: {
            // GETSOUNDSTATE: the parameter is "screen|choicebox". While sound is playing, it
            // selects the first option whose lower-cased text contains "on"; when nothing is
            // playing, the selection is left as is.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu == null) {
                return;
            }
            final ChoiceBox soundBox = (ChoiceBox)menu.findWidget(params[1]);
            if (soundBox != null) {
                for (int m = 0; m < soundBox.getOptionTexts().length; ++m) {
                    if (SoundManager.getInstance().isPlaying() && soundBox.getOptionTexts()[m].toLowerCase().indexOf("on") != -1) {
                        soundBox.setSelectedIndex(m);
                        break;
                    }
                }
                break;
            }
            break;
        }
        case 22: {
            // SETSCORETEXT: the parameter is "screen|dialog"; the caption is the literal "Best
            // Score: " plus the best score, passed with false as the second argument.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu != null) {
                final Dialog textWidget = (Dialog)menu.findWidget(params[1]);
                final String finalText = "Best Score: " + GameProgress.getInstance().getBestScore();
                if (textWidget != null) {
                    textWidget.setLocalizedCaption(finalText, false);
                }
                break;
            }
            break;
        }
        case 23: {
            // SETVOLUME: the parameter is "screen|choicebox"; selected index 0 sets volume 50,
            // index 1 sets 100, and any other index, including -1, sets 33.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu == null) {
                return;
            }
            final ChoiceBox volumeBox = (ChoiceBox)menu.findWidget(params[1]);
            if (volumeBox == null) {
                return;
            }
            if (volumeBox.getSelectedIndex() == 0) {
                SoundManager.getInstance().setVolume(50);
            }
            else if (volumeBox.getSelectedIndex() == 1) {
                SoundManager.getInstance().setVolume(100);
            }
            else {
                SoundManager.getInstance().setVolume(33);
            }
            break;
        }
        case 24: {
            // ADDSETTING: a ChoiceBox target stores its selected index as text under its own
            // setting key; otherwise the parameter must be "key|value".
            if (this.target instanceof ChoiceBox) {
                final ChoiceBox box = (ChoiceBox)this.target;
                EMidlet.getInstance().settingManager.put(new SettingEntry(box.getSettingKey(), String.valueOf(box.getSelectedIndex())));
                break;
            }
            final String[] params = AppConfig.split(this.parameter, "|");
            EMidlet.getInstance().settingManager.put(new SettingEntry(params[0], params[1]));
            break;
        }
        case 25: {
            // REMOVESETTING: once START has loaded settings into memory, only the in-memory map
            // loses the key; before that, the key is removed straight from the record store.
            final SettingManager settingManager = EMidlet.getInstance().settingManager;
            if (settingManager.loaded) {
                settingManager.settings.remove(this.parameter);
                break;
            }
            SettingsStore.getInstance().open(EMidlet.getInstance().getGameRecName());
            SettingsStore.getInstance().remove(this.parameter);
            SettingsStore.getInstance().close();
            break;
        }
        case 26: {
            // GETSETTINGTO: the parameter is "screen|choicebox". The stored value under the box's
            // setting key must be a decimal integer, or parseInt throws, and it becomes the
            // selected index.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu == null) {
                return;
            }
            final ChoiceBox box = (ChoiceBox)menu.findWidget(params[1]);
            if (box == null) {
                return;
            }
            final int index = Integer.parseInt(EMidlet.getInstance().settingManager.get(box.getSettingKey()));
            box.setSelectedIndex(index);
            break;
        }
        case 27: {
            // GETCURRENTSCORE: the parameter is "screen|dialog"; the current score is shown as
            // text with false as the second argument.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu != null) {
                final Dialog textWidget = (Dialog)menu.findWidget(params[1]);
                if (textWidget != null) {
                    textWidget.setLocalizedCaption(String.valueOf(GameProgress.getInstance().getCurrentScore()), false);
                    break;
                }
                break;
            }
            break;
        }
        case 28: {
            // ROUTEACTION: the parameter has six parts,
            // "screen|label|event|actionName|captionKey|actionParam". The label gets captionKey as
            // its caption and a new command for actionName and actionParam, bound to the given
            // event.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu == null) {
                break;
            }
            final Label onScreenLabel = (Label)menu.findWidget(params[1]);
            if (onScreenLabel == null) {
                break;
            }
            onScreenLabel.setLocalizedCaption(params[4], true);
            // Event names map to types 1 to 6; an unrecognized event name leaves the type at 0.
            int actionType = 0;
            if (params[2].equals("action_performed")) {
                actionType = 1;
            }
            else if (params[2].equals("on_selected")) {
                actionType = 2;
            }
            else if (params[2].equals("on_deselected")) {
                actionType = 3;
            }
            else if (params[2].equals("on_value_change")) {
                actionType = 4;
            }
            else if (params[2].equals("on_shown")) {
                actionType = 5;
            }
            else if (params[2].equals("on_close")) {
                actionType = 6;
            }
            onScreenLabel.getListener().addListener(actionType, new ActionCommand(onScreenLabel, params[3], params[5]));
            break;
        }
        case 29: {
            // SETSELECTED: the parameter is "screen|widget". Every Selectable widget on the screen
            // is deselected first, so at most the named widget ends up selected.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu == null) {
                return;
            }
            final int widgetCount = menu.getWidgetCount();
            for (int i = 0; i < widgetCount; ++i) {
                final Widget widget = menu.getWidget(i);
                if (widget != null && widget instanceof Selectable) {
                    final Selectable selectable = (Selectable)widget;
                    selectable.setSelected(false);
                }
            }
            final Widget selectedItem = menu.findWidget(params[1]);
            if (selectedItem == null) {
                return;
            }
            if (selectedItem instanceof Selectable) {
                final Selectable selectable = (Selectable)selectedItem;
                selectable.setSelected(true);
                // The loop does not stop at the first match, so if the same widget appears more
                // than once, focus goes to its last index.
                for (int i = 0; i < widgetCount; ++i) {
                    final Widget widget = menu.getWidget(i);
                    if (widget != null && widget.equals(selectedItem)) {
                        menu.setFocusIndex(i);
                    }
                }
                // A selected widget that cannot take focus passes focus on through focusNext().
                if (!selectable.isFocusable()) {
                    menu.focusNext();
                    break;
                }
                break;
            }
            break;
        }
        case 30: {
            AppConfig config;
            // BUY does nothing unless both the buy message and the buy phone are configured.
            if ((config = EMidlet.getInstance().getProperties()).buyMessage == null || (config = EMidlet.getInstance().getProperties()).buyPhone == null) {
                break;
            }
            final SmsSender purchaseSmsSender = new SmsSender();
            // A PurchaseCallback for this command is set as listener before the SMS is sent with
            // the configured retry count.
            purchaseSmsSender.setListener(new PurchaseCallback(this));
            AppConfig config3;
            purchaseSmsSender.sendWithRetry((config3 = EMidlet.getInstance().getProperties()).buyMessage, (config3 = EMidlet.getInstance().getProperties()).buyPhone, (config3 = EMidlet.getInstance().getProperties()).buyTryCount);
            break;
        }
        case 31: {
            try {
                // SHARE opens a fixed social page with the parameter as s and the game id as id;
                // the app is destroyed only if platformRequest does not throw.
                final StringBuffer socialLink = new StringBuffer("http://games.example/social.jsp?").append("s=").append(this.parameter).append("&").append("id=").append(EMidlet.getInstance().gameId);
                EMidlet.getInstance().platformRequest(socialLink.toString());
                Logger.log(new StringBuffer().append("Social: ").append(socialLink).toString());
                EMidlet.getInstance().destroyApp(true);
                EMidlet.getInstance().notifyDestroyed();
            }
            catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
            break;
        }
        case 32: {
            GameProgress.getInstance().resetAllLevels();
            break;
        }
        case 33: {
            throw new RuntimeException("Not Implemented Yet.");
        }
        case 34: {
            // ONESHOTSCREEN: the parameter is "flagKey|screen". The first call only stores "true"
            // under flagKey; later calls find "true" and change to the screen, so the screen
            // switch never happens on the first call.
            final String[] params = AppConfig.split(this.parameter, "|");
            final SettingManager manager = new SettingManager();
            final String info = manager.get(params[0]);
            if (!"true".equals(info)) {
                final SettingEntry entry = new SettingEntry(params[0], "true");
                manager.put(entry);
            }
            else {
                new ActionCommand(this, "CHANGESCREENTO", params[1]).execute();
            }
            break;
        }
        case 35: {
            // GETSELECTEDLANGUAGE: the parameter is "screen|choicebox"; the first option whose
            // text equals the saved language name is selected, and with no match the selection
            // stays as it is.
            final String[] params = AppConfig.split(this.parameter, "|");
            final BaseMenu menu = (BaseMenu)ScreenManager.getInstance().getScreen(params[0]);
            if (menu != null) {
                final ChoiceBox languageSelectionBox = (ChoiceBox)menu.findWidget(params[1]);
                if (languageSelectionBox != null) {
                    final String shortName = Localizer.getLanguageName();
                    for (int m = 0; m < languageSelectionBox.getOptionTexts().length; ++m) {
                        if (languageSelectionBox.getOptionTexts()[m].equals(shortName)) {
                            languageSelectionBox.setSelectedIndex(m);
                            break;
                        }
                    }
                }
            }
            break;
        }
    }
	}
	
    /**
     * Encrypts the score payload with a StreamCipher built from a fixed key and returns each
     * output byte as a signed decimal number (from -128 to 127), joined with ':'. For example,
     * output bytes 5, -3, 12 give "5:-3:12". Null or empty input is replaced by "NA" first. The
     * text is turned into bytes with the platform default encoding.
     */
    private static String encrypt(String data) {
        if (data == null || data.equals("")) {
            data = "NA";
        }
        final StreamCipher rc4 = new StreamCipher("SCORE_KEY_PLACEHOLDER".getBytes());
        final byte[] encrypted = rc4.process(data.getBytes());
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < encrypted.length; ++i) {
            buffer.append((int)encrypted[i]);
            if (i != encrypted.length - 1) {
                buffer.append(":");
            }
        }
        return buffer.toString();
    }
    
    /**
     * Starts a ResponseHandler on urls[index], passing it this command, the full array, the index,
     * the dialog and the action code. An index past the end returns without a request, so the
     * checker stops once every URL has been used.
     */
    private void checkLink(final String[] urls, final int index, final Dialog responseLabel, final int actionCode) {
        if (index >= urls.length) {
            return;
        }
        final ResponseHandler handler = new ResponseHandler(this, urls, index, responseLabel, actionCode);
        handler.loadText(urls[index]);
        Logger.log(new StringBuffer().append("Link Checker: ").append(urls[index]).toString());
    }
    
    /**
     * Static entry point to the private checkLink for other classes in this package; it starts a
     * check of urls at the given index for the given command.
     */
    static void startLinkCheck(final ActionCommand actionCommand, final String[] urls, final int index, final Dialog responseLabel, final int actionCode) {
        actionCommand.checkLink(urls, index, responseLabel, actionCode);
    }
    
    static {
        actionCodes = new Hashtable();
        ActionCommand.actionCodes.put("START", new Integer(0));
        ActionCommand.actionCodes.put("RESUME", new Integer(1));
        ActionCommand.actionCodes.put("OPENMENU", new Integer(2));
        ActionCommand.actionCodes.put("EXIT", new Integer(3));
        ActionCommand.actionCodes.put("SETCURRENTLEVEL", new Integer(4));
        ActionCommand.actionCodes.put("RESTARTLEVEL", new Integer(5));
        ActionCommand.actionCodes.put("RESTARTGAME", new Integer(6));
        ActionCommand.actionCodes.put("MOREGAMES", new Integer(7));
        ActionCommand.actionCodes.put("OPENURL", new Integer(8));
        ActionCommand.actionCodes.put("CHANGESCREENTO", new Integer(9));
        ActionCommand.actionCodes.put("SETLABELTEXT", new Integer(10));
        ActionCommand.actionCodes.put("SETANIMATIONENABLED", new Integer(11));
        ActionCommand.actionCodes.put("SETANIMATIONTIME", new Integer(12));
        ActionCommand.actionCodes.put("SUBMITSCORE", new Integer(13));
        ActionCommand.actionCodes.put("GETTOPSCORES", new Integer(14));
        ActionCommand.actionCodes.put("CHANGELANGUAGE", new Integer(17));
        ActionCommand.actionCodes.put("SETSOUND", new Integer(19));
        ActionCommand.actionCodes.put("PLAYSOUND", new Integer(20));
        ActionCommand.actionCodes.put("GETSOUNDSTATE", new Integer(21));
        ActionCommand.actionCodes.put("SETSCORETEXT", new Integer(22));
        ActionCommand.actionCodes.put("SETVOLUME", new Integer(23));
        ActionCommand.actionCodes.put("ADDSETTING", new Integer(24));
        ActionCommand.actionCodes.put("REMOVESETTING", new Integer(25));
        ActionCommand.actionCodes.put("GETSETTINGTO", new Integer(26));
        ActionCommand.actionCodes.put("GETCURRENTSCORE", new Integer(27));
        ActionCommand.actionCodes.put("ROUTEACTION", new Integer(28));
        ActionCommand.actionCodes.put("SETSELECTED", new Integer(29));
        ActionCommand.actionCodes.put("BUY", new Integer(30));
        ActionCommand.actionCodes.put("SHARE", new Integer(31));
        ActionCommand.actionCodes.put("RESETALLLEVELS", new Integer(32));
        ActionCommand.actionCodes.put("SETIMAGE", new Integer(33));
        ActionCommand.actionCodes.put("ONESHOTSCREEN", new Integer(34));
        ActionCommand.actionCodes.put("GETSELECTEDLANGUAGE", new Integer(35));
    }
    
}
