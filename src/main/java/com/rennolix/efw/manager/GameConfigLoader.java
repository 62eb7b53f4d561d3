/*
 * Reads the game's XML resources into runtime objects: loadConfig turns a fixed config resource
 * into game identifiers, screen sizes, XML and language paths and sprite fonts; loadMenu collects
 * the menu's image, sound and video lists and starts loading them; loadLevels builds one Level per
 * level element. parseScreens builds screens with their widgets, layouts, actions and animations
 * and registers them with ScreenManager. loadConfig must run first because it sets menuXmlPath and
 * gameXmlPath, and loadLevels needs pauseImages, which loadMenu fills. All helpers share one
 * pull-parser cursor: each enters on an element's start tag and calls next() until an end tag, so
 * each must leave the cursor where its caller expects.
 */
package com.rennolix.efw.manager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.Actor;
import unnamed.AdPanel;
import unnamed.AnimationManager;
import unnamed.BaseMenu;
import unnamed.ChoiceBox;
import unnamed.Component;
import unnamed.Dialog;
import unnamed.Ellipse;
import unnamed.FontRenderer;
import unnamed.GameProgress;
import unnamed.ImageCache;
import unnamed.Label;
import unnamed.Level;
import unnamed.Localizer;
import unnamed.Menu;
import unnamed.ProgressBar;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SoundManager;
import unnamed.SpriteFont;
import unnamed.TextBox;
import unnamed.TiledImage;
import unnamed.Tooltip;
import unnamed.TouchRegion;
import unnamed.VideoManager;
import unnamed.Widget;

// Parser event codes used below: 1 = end of document, 2 = start tag, 3 = end tag.
final class GameConfigLoader {

    /**
     * Static, so every loader instance and the static getter see the same array. parseImageLists
     * fills it with the XML's menu images followed by four fixed resource paths. It stays null
     * until a menu_images element has been parsed.
     */
    private static String[] menuImages;
    /**
     * Filled by parseImageLists from the pause_images list. loadLevels appends these paths after
     * every level's own images, so it must be non-null before loadLevels runs.
     */
    private String[] pauseImages;
    /**
     * Static sound path list that parseSounds replaces on each call. loadMenu passes it to
     * SoundManager, and getSounds exposes it.
     */
    private static String[] sounds;
    /**
     * Video paths filled by parseVideos and passed to VideoManager in loadMenu.
     */
    private String[] videos;

    /**
     * Resource path of the menu XML, taken from the menu_xml_path tag in loadConfig. It is null
     * until loadConfig has read that tag.
     */
    private String menuXmlPath;
    /**
     * Resource path opened by loadLevels, set from the game_xml_path tag in loadConfig.
     */
    private String gameXmlPath;
    /**
     * Set from default_language_path in loadConfig and copied into the static
     * Localizer.languagePath at the same moment.
     */
    private String defaultLanguagePath;

    /**
     * Leaves every path field null. loadConfig has to fill them before loadMenu or loadLevels can
     * open their resources.
     */
    public GameConfigLoader() {
    }

    /**
     * Opens the menu XML, reads its image, sound and video lists in that fixed order, then hands
     * each list to its manager. Any exception is printed and not rethrown, so the caller cannot
     * tell whether loading finished.
     */
    public final void loadMenu() {
        try {
            KXmlParser menuXml = new KXmlParser();
            // menuXmlPath comes from loadConfig. The reader wraps the class-path resource stream
            // and is not closed in this method.
            menuXml.setInput(new InputStreamReader(this.getClass().getResourceAsStream(menuXmlPath)));
            // Moves the cursor onto the document's first element. IntroAction is given the parser
            // at this point.
            menuXml.next();
            IntroAction introAction = new IntroAction(this, menuXml);
            // Steps to the element whose children parseImageLists reads. The three list parsers
            // each leave the cursor on the following sibling, so the lists must appear in the XML
            // in this order: images, sounds, videos.
            menuXml.next();
            parseImageLists(menuXml);
            parseSounds(menuXml);
            parseVideos(menuXml);

            // The listener is registered before ImageCache.load is called below, so it is in place
            // before the image load starts.
            ImageCache.getInstance().setListener(introAction);
            SoundManager.getInstance().loadSounds(GameConfigLoader.sounds);
            VideoManager.getInstance().loadVideos(videos);
            // getMenuImages returns the static array that parseImageLists built, including the
            // four fixed paths at its end.
            ImageCache.getInstance().load(GameConfigLoader.getMenuImages());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Entered on an "animations" start tag, whose attribute 0 is an optional period for
     * AnimationManager. Child tags gather settings into locals. Each "animation" end tag builds
     * one Actor from them and adds it to AnimationManager. The loop stops at the "animations" end
     * tag or at the end of the document.
     */
    private void parseAnimations(BaseMenu menuScreen, KXmlParser animationsXml) throws IOException, XmlPullParserException {
        String mainTag = animationsXml.getName();
        int attributeCount = 0;
        // Holds the two attribute values of the most recent interval tag, index 0 first. Both
        // start at 0.
        int intervals[] = new int[2];
        int loopCounter = 0;
        int loopDelay = 0;
        int repeatMode = 0;
        int delay = 0;
        String animationId = null;
        String obj_name = null;
        String method_name = null;
        String animationType = null;
        String parameters[] = null;
        String action = null;
        String param = null;
        if (mainTag.equals("animations")) {
            // An empty attribute leaves delay at 0, so setPeriod is never called for this block.
            if (!animationsXml.getAttributeValue(0).equals("")) {
                delay = Integer.parseInt(animationsXml.getAttributeValue(0));
            }
            while (animationsXml.next() != 1) {
                String tag = animationsXml.getName();
                if (tag.equals("animations") && animationsXml.getEventType() == 3) {
                    break;
                } else if (tag.equals("animation") && animationsXml.getEventType() == 2) {
                    animationId = animationsXml.getAttributeValue(0);
                    // The count is kept until the end tag, where it picks the animation target
                    // again. It is not reset between animations.
                    attributeCount = animationsXml.getAttributeCount();
                    // Four attributes mean id, widget name, which image of the widget, and type.
                    // Three drop the image choice and target the widget itself. Two give only id
                    // and type, which leads to the canvas graphics branch.
                    if (attributeCount == 4) {
                        obj_name = animationsXml.getAttributeValue(1);
                        method_name = animationsXml.getAttributeValue(2);
                        animationType = animationsXml.getAttributeValue(3);
                    } else if (attributeCount == 3) {
                        obj_name = animationsXml.getAttributeValue(1);
                        animationType = animationsXml.getAttributeValue(2);
                    } else if (attributeCount == 2) {
                        animationType = animationsXml.getAttributeValue(1);
                    }

                } else if (tag.equals("animation") && animationsXml.getEventType() == 3) {
                    Component src = null;

                    // parameters comes from the anim_param text split on commas, so "0,2,4" gives
                    // sprite_index {0, 2, 4}. An anim_param tag must come before the animation end
                    // tag, because parameters is null otherwise.
                    int sprite_index[] = new int[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        sprite_index[i] = Integer.parseInt(parameters[i]);
                    }
                    Actor animation = null;
                    if (attributeCount == 4) {
                        // Each image choice is accepted under three spellings. A name that matches
                        // none leaves src null.
                        if (method_name.equals("getfg") || method_name.equals("fg") || method_name.equals("foreground")) {
                            src = menuScreen.findWidget(obj_name).getIcon();
                        } else if (method_name.equals("getbg") || method_name.equals("bg") || method_name.equals("background")) {
                            src = menuScreen.findWidget(obj_name).getBackground();
                        } else if (method_name.equals("getselectedbg") || method_name.equals("selectedbg") || method_name.equals("selected_background")) {
                            // The selected images are read through a cast to Label, so the named
                            // widget must be a Label or one of its subclasses for these two
                            // choices.
                            src = ((Label) (menuScreen.findWidget(obj_name))).getSelectedBackground();
                        } else if (method_name.equals("getselectedfg") || method_name.equals("selectedfg") || method_name.equals("selected_foreground")) {
                            src = ((Label) (menuScreen.findWidget(obj_name))).getSelectedForeground();
                        }
                        // Only whether an action tag appeared matters here. The action text itself
                        // is not passed on; only param is.
                        if (action != null) {
                            animation = new AnimationEnabledDrawable(this, animationId, src, Integer.parseInt(animationType), sprite_index, param);
                        } else {
                            animation = new Actor(animationId, src, Integer.parseInt(animationType), sprite_index);
                        }

                    } else if (attributeCount == 3) {
                        if (action != null) {
                            animation = new AnimationEnabledWidget(this, animationId, menuScreen.findWidget(obj_name), Integer.parseInt(animationType), sprite_index, param);
                        } else {
                            animation = new Actor(animationId, menuScreen.findWidget(obj_name), Integer.parseInt(animationType), sprite_index);
                        }
                    } else {
                        if (action != null) {
                            // With neither a widget nor an image named, the animation is built on
                            // the canvas graphics held by EMidlet's instance.
                            animation = new AnimationEnabledGraphics(this, animationId, EMidlet.getInstance().canvas.graphics, Integer.parseInt(animationType), sprite_index, param);
                        } else {
                            animation = new Actor(animationId, EMidlet.getInstance().canvas.graphics, Integer.parseInt(animationType), sprite_index);
                        }
                    }
                    // Uses the values of the most recent interval tag, which may belong to an
                    // earlier animation in the same block.
                    animation.setInterval(intervals[0], intervals[1]);
                    // Zero means no loop_delay has been seen, so the Actor keeps its own default.
                    if (loopDelay != 0) {
                        animation.setLoopDelay(loopDelay);
                    }
                    // The repeat count is applied only when repeat_mode is non-zero, and the count
                    // comes from loop_count. For example, repeat_mode 1 with loop_count 3 calls
                    // setRepeatCount(3).
                    if (repeatMode != 0) {
                        animation.setRepeatCount(loopCounter);
                    }
                    // The period is set on the shared AnimationManager, not on this animation. It
                    // is set again for every animation that follows a non-zero block delay.
                    if (delay != 0) {
                        AnimationManager.getInstance().setPeriod(delay);
                    }
                    AnimationManager.getInstance().add(animation);

                    //clear
                    animationId = null;
                    // Only the per-animation strings and parameters are reset. intervals,
                    // loopCounter, loopDelay, repeatMode and attributeCount keep their values into
                    // the next animation unless its own tags override them.
                    obj_name = null;
                    method_name = null;
                    animationType = null;
                    parameters = null;
                    action = null;
                    param = null;

                } else if (tag.equals("anim_param") && animationsXml.getEventType() == 2) {
                    // nextText leaves the cursor on anim_param's end tag. That end tag matches no
                    // branch, so the loop simply moves on.
                    parameters = AppConfig.split(animationsXml.nextText(), ",");


                } else if (tag.equals("interval") && animationsXml.getEventType() == 2) {
                    // Attribute 0 and attribute 1 become the two values later passed to
                    // setInterval.
                    intervals[0] = Integer.parseInt(animationsXml.getAttributeValue(0));
                    intervals[1] = Integer.parseInt(animationsXml.getAttributeValue(1));
                } else if (tag.equals("loop_count") && animationsXml.getEventType() == 2) {
                    loopCounter = Integer.parseInt(animationsXml.nextText());
                } else if (tag.equals("loop_delay") && animationsXml.getEventType() == 2) {
                    loopDelay = Integer.parseInt(animationsXml.nextText());
                } else if (tag.equals("repeat_mode") && animationsXml.getEventType() == 2) {
                    repeatMode = Integer.parseInt(animationsXml.nextText());

                } else if (tag.equals("action") && animationsXml.getEventType() == 2) {
                    // Records that this animation has an action, which selects the
                    // AnimationEnabled variants at the end tag.
                    action = animationsXml.getAttributeValue(0);
                } else if (tag.equals("param") && animationsXml.getEventType() == 2) {
                    param = animationsXml.nextText();
                }
            }
        }
    }

    /**
     * Builds a TouchRegion from child tags until the layout's end tag and returns with the cursor
     * still on that end tag. The caller's own next() moves past it.
     */
    private TouchRegion parseLayout(KXmlParser xml) throws IOException, XmlPullParserException {
        int height, horizontal, vertical, width, a, b, left, top, angleStart, angleEnd;

        height = horizontal = vertical = width = a = b = left = top = angleStart = angleEnd = 0;
        Ellipse elp = null;
        TouchRegion layout = new TouchRegion();

        String tag = null;
        String value = "";
        // nextText leaves the cursor on each child's end tag, so the next end tag this loop sees
        // is the layout's own.
        while (xml.next() != 3) {
            tag = xml.getName();
            // Each recognised type name becomes a fixed numeric code. A name outside the list, or
            // an empty value, leaves the region's type as it was.
            if (tag.equals("type")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    if (value.equals("vertical_center")) {
                        layout.setType(7);
                    } else if (value.equals("vertical_left")) {
                        layout.setType(6);
                    } else if (value.equals("vertical_right")) {
                        layout.setType(8);
                    } else if (value.equals("diagonal_left")) {
                        layout.setType(9);
                    } else if (value.equals("diagonal_right")) {
                        layout.setType(10);
                    } else if (value.equals("horizantal_center")) {
                        layout.setType(4);
                    } else if (value.equals("horizantal_bottom")) {
                        layout.setType(5);
                    } else if (value.equals("horizantal_top")) {
                        layout.setType(3);
                    } else if (value.equals("free")) {
                        layout.setType(1);
                    } else if (value.equals("vertical_horizontal_flow")) {
                        layout.setType(2);
                    } else if (value.equals("elliptical")) {
                        layout.setType(0);
                    }
                }

            } else if (tag.equals("x")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    horizontal = Integer.parseInt(value);
                    // Each of x, y, width and height changes one bound and keeps the other three
                    // from the region's current values, so the four tags can appear in any order.
                    layout.setBounds(horizontal, layout.getY(), layout.getWidth(), layout.getHeight());
                }
            } else if (tag.equals("y")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    vertical = Integer.parseInt(value);
                    layout.setBounds(layout.getX(), vertical, layout.getWidth(), layout.getHeight());
                }
            } else if (tag.equals("width")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    width = Integer.parseInt(value);
                    layout.setBounds(layout.getX(), layout.getY(), width, layout.getHeight());
                }
            } else if (tag.equals("height")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    height = Integer.parseInt(value);
                    layout.setBounds(layout.getX(), layout.getY(), layout.getWidth(), height);
                }
            } else if (tag.equals("ellipse")) {
                // A new Ellipse is made for each ellipse tag. If there are several, the last one
                // set on the region is kept.
                elp = new Ellipse();
                // every ellipse starts from zero axes and center
                a = b = left = top = 0;
                // Ends at the ellipse's end tag. Unlike the outer tags, these values have no empty
                // check, so empty text throws NumberFormatException.
                while (xml.next() != 3) {
                    tag = xml.getName();
                    if (tag.equals("a")) {
                        value = xml.nextText();
                        a = Integer.parseInt(value);
                        // Both axes are passed on every call. For example, <a>30</a> then
                        // <b>20</b> gives setAxes(30, 0) and then setAxes(30, 20).
                        elp.setAxes(a, b);
                    } else if (tag.equals("b")) {
                        value = xml.nextText();
                        b = Integer.parseInt(value);
                        elp.setAxes(a, b);
                    } else if (tag.equals("angle")) {
                        value = xml.nextText();
                        elp.setAngle(Integer.parseInt(value));
                    } else if (tag.equals("x")) {
                        value = xml.nextText();
                        left = Integer.parseInt(value);
                        // The center is rebuilt from the latest left and top, so x and y can come
                        // in either order.
                        elp.setCenter(left, top);
                    } else if (tag.equals("y")) {
                        value = xml.nextText();
                        top = Integer.parseInt(value);
                        elp.setCenter(left, top);
                    }
                }
                layout.setEllipse(elp);
            } else if (tag.equals("angle_start")) {
                value = xml.nextText();
                angleStart = Integer.parseInt(value);
                // angleStart and angleEnd are remembered across tags, so each tag sets the full
                // pair. angle_end 90 alone gives setAngles(0, 90).
                layout.setAngles(angleStart, angleEnd);
            } else if (tag.equals("angle_end")) {
                value = xml.nextText();
                angleEnd = Integer.parseInt(value);
                layout.setAngles(angleStart, angleEnd);
            }
        }
        return layout;
    }

    /**
     * Applies the children of an attributes element to widget until that element's end tag, then
     * steps one event further.
     */
    private void parseAttributes(Widget widget, KXmlParser xml) throws IOException, XmlPullParserException {

        int width, height;
        width = height = 0;
        boolean visibility;
        boolean parameter;
        boolean autoResize;
        boolean autoPos;

        String value = "";
        while (xml.next() != 3) {
            String tag = xml.getName();
            if (tag.equals("x")) {
                value = xml.nextText();
                // The width and height locals also carry x and y here. Each setter keeps the other
                // coordinate from the widget's current state.
                width = Integer.parseInt(value);
                widget.setPosition(width, widget.getY());
            } else if (tag.equals("y")) {
                value = xml.nextText();
                height = Integer.parseInt(value);
                widget.setPosition(widget.getX(), height);

            } else if (tag.equals("width")) {
                value = xml.nextText();
                width = Integer.parseInt(value);
                widget.setSize(width, widget.getHeight());

            } else if (tag.equals("height")) {
                value = xml.nextText();
                height = Integer.parseInt(value);
                widget.setSize(widget.getWidth(), height);

            } else if (tag.equals("enabled")) {
                value = xml.nextText();
                // Only "true" or "1" count as true. Any other text, empty included, sets false.
                parameter = (value.equals("true") || value.equals("1"));
                widget.setEnabled(parameter);
            } else if (tag.equals("visible")) {
                value = xml.nextText();
                visibility = (value.equals("true") || value.equals("1"));
                widget.setVisible(visibility);


            } else if (tag.equals("auto_resize")) {
                value = xml.nextText();
                autoResize = (value.equals("true") || value.equals("1"));
                widget.setAutoSize(autoResize);

            } else if (tag.equals("auto_pos")) {
                value = xml.nextText();
                autoPos = (value.equals("true") || value.equals("1"));
                widget.setAutoPosition(autoPos);
            } else if (tag.equals("background_color")) {
                // Colours are hexadecimal text, so "FF0000" becomes 0xFF0000. border_size is
                // decimal.
                widget.setBackgroundColor(Integer.parseInt(xml.nextText(), 16));

            } else if (tag.equals("foreground_color")) {
                widget.setTextColor(Integer.parseInt(xml.nextText(), 16));
            } else if (tag.equals("border_color")) {
                widget.setBorderColor(Integer.parseInt(xml.nextText(), 16));
            } else if (tag.equals("border_size")) {
                widget.setBorderWidth(Integer.parseInt(xml.nextText()));
            } else if (tag.equals("background")) {
                // The background and foreground tags contain a nested image element, which
                // parseImage reads up to its end tag.
                widget.setBackground(parseImage(xml));
            } else if (tag.equals("foreground")) {
                widget.setIcon(parseImage(xml));
            }
        }
        // The extra step moves past the attributes end tag, so the caller's loop begins at the
        // following sibling element rather than seeing this end tag.
        xml.next(); //GOTO next tag
    }

    /**
     * Reads an image element's children until its end tag and leaves the cursor there. Frame sizes
     * default to -1, meaning not tiled.
     */
    private static Component parseImage(KXmlParser xml) throws IOException, XmlPullParserException {

        String path = null;
        int tileW, tileH, surfaceW, surfaceH;
        tileW = tileH = -1;
        surfaceW = surfaceH = 0;
        String tag = "";
        while (xml.next() != 3) {


            tag = xml.getName();
            if (tag.equals("imagepath")) {
                path = xml.nextText();
            } else if (tag.equals("framewidth")) {
                tileW = Integer.parseInt(xml.nextText());
            } else if (tag.equals("frameheight")) {
                tileH = Integer.parseInt(xml.nextText());
            } else if (tag.equals("imagewidth")) {
                surfaceW = Integer.parseInt(xml.nextText());
            } else if (tag.equals("imageheight")) {
                surfaceH = Integer.parseInt(xml.nextText());
            }
        }
        Component icon = null;
        // The tiled constructor is used only when both frame sizes are given. For example,
        // framewidth 16, frameheight 16, imagewidth 64 and imageheight 32 give a 64x32 image cut
        // into 16x16 frames. With either frame size missing, the plain form is used and any frame
        // size is ignored.
        if (tileW != -1 && tileH != -1) {
            icon = new Component(path, tileW, tileH, surfaceW, surfaceH, false);
        } else {
            icon = new Component(path, surfaceW, surfaceH, false);
        }
        return icon;

    }

    /**
     * Attribute 0 of the element is the widget id. After it the element is read in this order: an
     * attributes block, a properties block, an options block for optionbutton only, and an actions
     * block. buttonType must be one of the three names tested, because any other leaves button
     * null.
     */
    private Label parseButton(KXmlParser xml, String buttonType) throws IOException, XmlPullParserException {
        Label button = null;
        String[] optionNames = null;
        String[] imagePaths = null;
        String optionText = null;
        if (buttonType.equals("button")) {
            button = new Label(xml.getAttributeValue(0));
        } else if (buttonType.equals("optionbutton")) {
            button = new ChoiceBox(xml.getAttributeValue(0));
        } else if (buttonType.equals("sharebutton")) {
            button = new Tooltip(xml.getAttributeValue(0));
        }
        // Steps from the button's start tag onto its attributes element, which is where
        // parseAttributes expects to begin.
        xml.next();
        parseAttributes(button, xml);
        String tag = null;
        String value = "";

        // Reads the properties block that parseAttributes left the cursor on, until that block's
        // end tag.
        while (xml.next() != 3) {
            tag = xml.getName();
            if (tag.equals("alignment")) {
                value = xml.nextText();
                if (value.equals("LEFT_CENTER")) {
                    // Button alignment codes: LEFT_CENTER 0, RIGHT_CENTER 1, CENTER 2. This is a
                    // different mapping from the lowercase names that parseLabel uses.
                    button.setAlignment(0);
                } else if (value.equals("RIGHT_CENTER")) {
                    button.setAlignment(1);
                } else if (value.equals("CENTER")) {
                    button.setAlignment(2);
                }

            } else if (tag.equals("text")) {
                button.setCaption(xml.nextText());

            } else if (tag.equals("textKey")) {
                value = xml.nextText();
                // An option button keeps the key until its options have been set. Other buttons
                // take it as a localized caption at once.
                if (buttonType.equals("optionbutton")) {
                    optionText = value;
                } else {
                    button.setLocalizedCaption(value, true);
                }

            } else if (tag.equals("selected_background_color")) {
                // These two selected colours are parsed as decimal, while selected_border_color
                // below is parsed as hexadecimal.
                button.setSelectedBackgroundColor(Integer.parseInt(xml.nextText()));
            } else if (tag.equals("selected_foreground_color")) {
                button.setSelectedTextColor(Integer.parseInt(xml.nextText()));
            } else if (tag.equals("selected_border_color")) {
                button.setSelectedBorderColor(Integer.parseInt(xml.nextText(), 16));
            } else if (tag.equals("selected_border_size")) {
                button.setSelectedBorderWidth(Integer.parseInt(xml.nextText()));
            } else if (tag.equals("vertical_offset")) {
                button.setPaddingY(Integer.parseInt(xml.nextText()));
            } else if (tag.equals("horizontal_offset")) {
                button.setPaddingX(Integer.parseInt(xml.nextText()));
            } else if (tag.equals("selected_background")) {
                button.setSelectedBackground(parseImage(xml));
            } else if (tag.equals("selected_foreground")) {
                button.setSelectedForeground(parseImage(xml));
            }
        }
        // Moves past the properties end tag to the next sibling: the options block for an
        // optionbutton, or the actions block otherwise.
        xml.next();
        if (buttonType.equals("optionbutton")) {
            Vector optionStr = new Vector();
            Vector drawableStr = new Vector();
            boolean isImage = false;

            // Each option child is read with nextText. option_key texts become option names in
            // document order, and any image_path marks the box as using images.
            while (xml.next() != 3) {
                tag = xml.getName();
                value = xml.nextText();
                if (tag.equals("option_key")) {
                    optionStr.addElement(value);
                } else if (tag.equals("image_path")) {
                    isImage = true;
                    drawableStr.addElement(value);
                }
            }

            optionNames = new String[optionStr.size()];
            for (int k = 0; k < optionNames.length; k++) {
                optionNames[k] = (String) optionStr.elementAt(k);

            }
            ((ChoiceBox) button).setLocalizedOptions(optionNames, true);

            // The caption comes from the stored textKey when one was given, or is set when the box
            // has no id.
            if (optionText != null || ((ChoiceBox) button).getId() == null) {
                button.setLocalizedCaption(optionText, true);
            }

            if (isImage) {
                imagePaths = new String[drawableStr.size()];
                // Images are paired with options by index. There must be at least one image_path
                // for each option_key, or elementAt throws; extra image paths are ignored.
                for (int k = 0; k < optionNames.length; k++) {
                    imagePaths[k] = (String) drawableStr.elementAt(k);
                }
                Component[] icons = new Component[optionNames.length];
                for (int k = 0; k < optionNames.length; k++) {
                    icons[k] = new Component(imagePaths[k]);
                }
                ((ChoiceBox) button).setLocalizedOptions(optionNames, true);
                ((ChoiceBox) button).setOptionImages(icons);
            }
            // Moves past the options end tag onto the actions block.
            xml.next();
        }
        // The listener is set before parseActions, which adds commands through getListener() on
        // this button.
        button.setListener(new ScreenEvents(this));
        parseActions(button, xml);
        // Steps past the actions end tag so the screen loop continues after this button.
        xml.next();
        return button;
    }

    /**
     * parseScreens calls this just before parseActions on the same screen.
     */
    private void attachListener(BaseMenu menu) {
        menu.setEventHandler(new GameEvents(this));
    }

    /**
     * Reads events until the "actions" end tag or the end of the document. Event tags set a type
     * code: action_performed 1, on_selected 2, on_deselected 3, on_value_change 4, on_shown 5,
     * on_close 6. Each action end tag registers one ActionCommand under the current code.
     */
    private static void parseActions(Object component, KXmlParser xml) throws IOException, XmlPullParserException {
        String mainTag = null;
        String action = null;
        String param = null;
        // The type persists, so several action elements under one event tag all register under
        // that event's code.
        int type = 0;
        while (xml.next() != 1) {
            mainTag = xml.getName();
            if (mainTag.equals("actions") && xml.getEventType() == 3) {
                break;
            } else if (mainTag.equals("action_performed") && xml.getEventType() == 2) {
                type = 1;
            } else if (mainTag.equals("on_selected") && xml.getEventType() == 2) {
                type = 2;
            } else if (mainTag.equals("on_deselected") && xml.getEventType() == 2) {
                type = 3;
            } else if (mainTag.equals("on_value_change") && xml.getEventType() == 2) {
                type = 4;
            } else if (mainTag.equals("on_shown") && xml.getEventType() == 2) {
                type = 5;
            } else if (mainTag.equals("on_close") && xml.getEventType() == 2) {
                type = 6;
            } else if (xml.getName().equals("action") && xml.getEventType() == 2) {
                action = xml.getAttributeValue(0);
            } else if (mainTag.equals("param") && xml.getEventType() == 2) {
                param = xml.nextText();
            } else if (mainTag.equals("action") && xml.getEventType() == 3) {
                // For example, <on_selected><action a="play"><param>x</param></action> registers
                // ActionCommand(component, "play", "x") under code 2.
                ActionCommand cmd = new ActionCommand(component, action, param);
                // Widget is checked first. A component that is none of the three types is not
                // registered anywhere.
                if (component instanceof Widget) {
                    ((Widget) component).getListener().addListener(type, cmd);
                } else if (component instanceof BaseMenu) {
                    ((BaseMenu) component).getListener().addListener(type, cmd);
                } else if (component instanceof Menu) {
                    ((Menu) component).getListener().addListener(type, cmd);
                }
                // param is cleared so an action without its own param tag gets null. action is
                // simply overwritten by the next action start tag.
                param = null;
            }
        }
    }

    /**
     * Reads the images container: menu_images and pause_images lists and a hexadecimal bgColor. It
     * ends by stepping past the container's end tag.
     */
    private void parseImageLists(KXmlParser xml) throws IOException, XmlPullParserException {
        String tag = null;
        Vector imgPaths = new Vector();
        Vector pauseImgPaths = new Vector();
        int bg_color = 0;
        while (xml.next() != 3) {
            tag = xml.getName();
            if (tag.equals("menu_images")) {
                // Every child's text is taken, whatever its tag name, until the list's end tag.
                while (xml.next() != 3) {
                    imgPaths.addElement(xml.nextText());
                }
                // Four slots are reserved after the XML paths. With 3 paths the array has length
                // 7: indices 0 to 2 come from the XML and 3 to 6 are the fixed paths.
                menuImages = new String[imgPaths.size() + 4];
                for (int i = 0; i < imgPaths.size(); i++) {
                    menuImages[i] = (String) imgPaths.elementAt(i);
                }
                menuImages[menuImages.length - 4] = "/res/facebook.png";
                menuImages[menuImages.length - 3] = "/res/twitter.png";
                menuImages[menuImages.length - 2] = "/res/vk.png";
                menuImages[menuImages.length - 1] = "/res/rennolix.png";
            } else if (tag.equals("pause_images")) {
                while (xml.next() != 3) {
                    pauseImgPaths.addElement(xml.nextText());
                }
                pauseImages = new String[pauseImgPaths.size()];
                for (int i = 0; i < pauseImgPaths.size(); i++) {
                    pauseImages[i] = (String) pauseImgPaths.elementAt(i);
                }
            } else if (tag.equals("bgColor")) {
                bg_color = Integer.parseInt(xml.nextText(), 16);
            }
            // bg_color persists across iterations, so the canvas ends with the parsed colour, or 0
            // if no bgColor tag appears.
            EMidlet.getInstance().canvas.backgroundColor = bg_color;
        }
        xml.next(); // GOTO Next Tag
    }

    /**
     * Collects the text of each sound child until the container's end tag, then replaces the
     * static sounds array and steps past the end tag.
     */
    private static void parseSounds(KXmlParser xml) throws IOException, XmlPullParserException {
        String tag = null;
        Vector sndPaths = new Vector();
        while (xml.next() != 3) {
            tag = xml.getName();
            if (tag.equals("sound")) {
                sndPaths.addElement(xml.nextText());
            }
        }
        // An empty sounds container gives a zero-length array, not null.
        sounds = new String[sndPaths.size()];
        for (int i = 0; i < sndPaths.size(); i++) {
            sounds[i] = (String) sndPaths.elementAt(i);
        }
        xml.next();
    }

    /**
     * Works the same way as parseSounds, but for video children, and fills the instance field
     * videos.
     */
    private void parseVideos(KXmlParser xml) throws IOException, XmlPullParserException {
        String tag = null;
        Vector videoPaths = new Vector();
        while (xml.next() != 3) {
            tag = xml.getName();
            if (tag.equals("video")) {
                videoPaths.addElement(xml.nextText());
            }
        }
        videos = new String[videoPaths.size()];
        for (int i = 0; i < videoPaths.size(); i++) {
            videos[i] = (String) videoPaths.elementAt(i);
        }
        xml.next();
    }

    /**
     * Builds a Dialog from the element's first two attributes. Then come an attributes block and a
     * properties block, as in parseButton.
     */
    private Dialog parseLabel(KXmlParser xml) throws IOException, XmlPullParserException {
        Dialog label = new Dialog(xml.getAttributeValue(0), xml.getAttributeValue(1));


        xml.next();
        parseAttributes(label, xml);
        String tag = null;
        String value = "";
        while (xml.next() != 3) {
            tag = xml.getName();
            if (tag.equals("alignment")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    // Label alignment codes: left 0, center 1, right 2.
                    if (value.equals("center")) {
                        label.setAlignment(1);
                    } else if (value.equals("left")) {
                        label.setAlignment(0);
                    } else if (value.equals("right")) {
                        label.setAlignment(2);
                    }
                }
            } else if (tag.equals("vertical_offset")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    label.setPaddingY(Integer.parseInt(value));
                }
            } else if (tag.equals("horizontal_offset")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    label.setPaddingX(Integer.parseInt(value));
                }
            } else if (tag.equals("selectedborder_color")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    // selectedborder_color is decimal here, unlike the hexadecimal border colours
                    // in parseAttributes.
                    label.setSelectedBorderColor(Integer.parseInt(value));
                }
            } else if (tag.equals("selectedborder_size")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    label.setSelectedBorderWidth(Integer.parseInt(value));
                }
            } else if (tag.equals("automatic_shift")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    // These flags accept only "true". Unlike parseAttributes, "1" counts as false.
                    label.setAutomaticShift(value.equals("true"));
                }
            } else if (tag.equals("scrollBar_visibility")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    label.setScrollBarVisible(value.equals("true"));
                }
            } else if (tag.equals("scrollBar_velocity")) {
                value = xml.nextText();
                if (!value.equals("")) {
                    label.setScrollBarVelocity(Integer.parseInt(value));
                }
            }

        }
        // Steps past the properties end tag so the screen loop continues after the label.
        xml.next();
        return label;
    }

    /**
     * After the attributes block, each property child is read with nextText before its name is
     * tested. An unknown tag is therefore consumed harmlessly.
     */
    private ProgressBar parseProgressBar(KXmlParser xml) throws IOException, XmlPullParserException {
        ProgressBar bar = new ProgressBar(xml.getAttributeValue(0));
        xml.next();
        parseAttributes(bar, xml);
        String tag = null;
        String value = "";
        while (xml.next() != 3) {
            tag = xml.getName();
            value = xml.nextText();
            if (tag.equals("value") && !value.equals("")) {
                bar.setValue(Integer.parseInt(value));

            } else if (tag.equals("type")) {
                if (value.equals("BOX_FILL")) {
                    // Bar types map to codes: ANIMATION 10, BOX_FILL 11, CIRCULAR_FILL 12,
                    // CIRCULAR_LINE 13. Any other name leaves the type unchanged.
                    bar.setType(11);
                } else if (value.equals("ANIMATION")) {
                    bar.setType(10);
                } else if (value.equals("CIRCULAR_FILL")) {
                    bar.setType(12);
                } else if (value.equals("CIRCULAR_LINE")) {
                    bar.setType(13);
                }

            } else if (tag.equals("color_mode")) {
                if (value.equals("BOX_FILL")) {
                    // Colour modes: BOX_FILL 11, FADE 101, GRADIENT 102.
                    bar.setColorMode(11);
                } else if (value.equals("FADE")) {
                    bar.setColorMode(101);
                } else if (value.equals("GRADIENT")) {
                    bar.setColorMode(102);
                }

            } else if (tag.equals("margin") && !value.equals("")) {
                bar.setMargin(Integer.parseInt(value));
            } else if (tag.equals("fill_offset_x") && !value.equals("")) {
                // Each offset tag replaces one axis and keeps the other from the bar, so
                // fill_offset_x 3 then fill_offset_y 5 gives (3, 5).
                bar.setFillOffset(Integer.parseInt(value), bar.getFillOffsetY());
            } else if (tag.equals("fill_offset_y") && !value.equals("")) {
                bar.setFillOffset(bar.getFillOffsetX(), Integer.parseInt(value));
            } else if (tag.equals("trans_color") && !value.equals("")) {
                // The transparent colour is hexadecimal. margin and the offsets are decimal.
                bar.setTransparentColor(Integer.parseInt(value, 16));
            }

        }
        xml.next();
        return bar;
    }

    /**
     * The constructor depends on the attribute count. Two attributes, with the second named
     * imageId, give id and image id. Four give id, image and two integers. Any other count returns
     * null before any event is consumed.
     */
    private TiledImage parseImageView(KXmlParser xml) throws IOException, XmlPullParserException {
        TiledImage imageView = null;
        int attributeCount = xml.getAttributeCount();
        if (attributeCount == 2) {
            if (xml.getAttributeName(1).equals("imageId")) {
                imageView = new TiledImage(xml.getAttributeValue(0), xml.getAttributeValue(1));

            }
        } else if (attributeCount == 4) {
            imageView = new TiledImage(xml.getAttributeValue(0), xml.getAttributeValue(1), Integer.parseInt(xml.getAttributeValue(2)), Integer.parseInt(xml.getAttributeValue(3)));

        } else {
            return null;
        }
        xml.next();
        parseAttributes(imageView, xml);
        // skip the remaining child tags
        while (xml.next() != 3) {
        }
        // Steps past the closing tag of the skipped block, leaving the cursor for the screen loop.
        xml.next();
        return imageView;
    }

    /**
     * Builds an AdPanel from attribute 0 and its attributes block. The properties block that
     * follows is consumed with nextText without using its values.
     */
    private AdPanel parseAdPanel(KXmlParser xml) throws IOException, XmlPullParserException {
        AdPanel adPanel = new AdPanel(xml.getAttributeValue(0));
        xml.next();
        parseAttributes(adPanel, xml);

        while (xml.next() != 3) {
            xml.nextText();


        }
        xml.next();
        return adPanel;
    }

    /**
     * Reads /res/config.xml: a settings block of scalar tags, then a fonts block. The screen sizes
     * default to 240x320 when their tags are absent.
     */
    public final void loadConfig(EMidlet gMidlet) throws IOException, XmlPullParserException {
        int defaultWidth = 240;
        int defaultHeight = 320;
        int currentWidth = 240;
        int currentHeight = 320;
        String tag = null;
        String value = "";
        Vector fontNames = new Vector();
        Vector fontTypes = new Vector();
        Vector fontPaths = new Vector();
        Vector fontIndexes = new Vector();
        KXmlParser xml = new KXmlParser();
        InputStreamReader reader = new InputStreamReader(this.getClass().getResourceAsStream("/res/config.xml"));
        xml.setInput(reader);
        xml.next();
        // Two steps reach the settings block's start tag, so the loop below walks that block's
        // children until its end tag.
        xml.next();
        while (xml.next() != 3) {
            tag = xml.getName();
            // Every settings child is read as text before its name is tested, so unknown tags are
            // consumed without effect.
            value = xml.nextText();
            if (tag.equals("demo_duration")) {
                // the demo duration is parsed but not used
                Integer.parseInt(value);
            } else if (tag.equals("game_id")) {
                gMidlet.gameId = Integer.parseInt(value);
            } else if (tag.equals("efw_version")) {
                gMidlet.efwVersion = value;
            } else if (tag.equals("game_version")) {
                gMidlet.gameVersion = value;
            } else if (tag.equals("orientation")) {
                // the orientation is read but not applied
                if (value.equals("vertical")) {
                } else if (value.equals("horizontal")) {
                }
            } else if (tag.equals("default_width")) {
                defaultWidth = Integer.parseInt(value);
            } else if (tag.equals("default_height")) {
                defaultHeight = Integer.parseInt(value);
            } else if (tag.equals("current_width")) {
                currentWidth = Integer.parseInt(value);
            } else if (tag.equals("current_height")) {
                currentHeight = Integer.parseInt(value);
            } else if (tag.equals("menu_xml_path")) {
                menuXmlPath = value;
            } else if (tag.equals("game_xml_path")) {
                gameXmlPath = value;
            } else if (tag.equals("default_language_path")) {
                defaultLanguagePath = value;
                // Localizer.languagePath is static, so the new path applies to all later
                // localisation.
                Localizer.languagePath = defaultLanguagePath;
            }

        }
        // Sizes are applied only after the whole settings block has been read, so tag order inside
        // it does not matter.
        ScreenInfo.getInstance().setCurrentSize(currentWidth, currentHeight);
        ScreenInfo.getInstance().setDefaultSize(defaultWidth, defaultHeight);
        // Moves past the settings end tag to the fonts block's start tag. The loop then walks font
        // elements until the fonts end tag causes the break.
        xml.next();
        while (xml.next() != 1) {
            tag = xml.getName();
            if (tag.equals("fonts")) {
                break;
            } else if (tag.equals("font")) {
            } else {
                value = xml.nextText();
                if (tag.equals("name")) {
                    fontNames.addElement(value);
                } else if (tag.equals("type")) {
                    fontTypes.addElement(value);
                } else if (tag.equals("png_file")) {
                    fontPaths.addElement(value);
                } else if (tag.equals("index_file")) {
                    fontIndexes.addElement(value);
                }
            }
        }

        // The four vectors are parallel and matched by index i. Each font element must supply
        // name, type, png_file and index_file for the entries to line up; their order inside a
        // font does not matter.
        for (int i = 0; i < fontNames.size(); i++) {
            SpriteFont font = null;
            // HEX and WEX build the same SpriteFont from name, image path and index path.
            if (((String) fontTypes.elementAt(i)).equals("HEX")) {
                font = new SpriteFont((String) fontNames.elementAt(i), (String) fontPaths.elementAt(i), (String) fontIndexes.elementAt(i));
            } else if (((String) fontTypes.elementAt(i)).equals("WEX")) {
                font = new SpriteFont((String) fontNames.elementAt(i), (String) fontPaths.elementAt(i), (String) fontIndexes.elementAt(i));
            }
            FontRenderer.getInstance().addFont(font);
        }
        reader.close();

    }

    /**
     * Reads the game XML at gameXmlPath. Each level element yields one Level, registered with
     * GameProgress in document order.
     */
    public final void loadLevels() throws IOException, XmlPullParserException {
        Vector levelImages = null;
        Vector levelSounds = null;
        String mainTag, levelName = null;
        KXmlParser xml = new KXmlParser();
        InputStreamReader reader = new InputStreamReader(this.getClass().getResourceAsStream(gameXmlPath));
        xml.setInput(reader);

        // Steps onto the document's first element. The loop then stops at the first "levels" event
        // it meets after that.
        xml.next();
        while (xml.next() != 1) {
            mainTag = xml.getName();
            if (mainTag.equals("levels")) {
                break;
            } else if (mainTag.equals("level") && xml.getEventType() == 2) {
                // Attribute 0 is the level name. Fresh lists are made per level, so image and
                // sound tags must sit inside a level element.
                levelName = xml.getAttributeValue(0);
                levelImages = new Vector();
                levelSounds = new Vector();
            } else if (mainTag.equals("level") && xml.getEventType() == 3) {
                String[] levelImgDirs = new String[levelImages.size()];
                for (int i = 0; i < levelImages.size(); i++) {
                    levelImgDirs[i] = (String) levelImages.elementAt(i);
                }
                String[] levelSndDirs = new String[levelSounds.size()];
                for (int i = 0; i < levelSounds.size(); i++) {
                    levelSndDirs[i] = (String) levelSounds.elementAt(i);
                }
                // level images followed by the pause menu images
                String[] allImages = new String[levelImgDirs.length + pauseImages.length];
                System.arraycopy(levelImgDirs, 0, allImages, 0, levelImgDirs.length);
                System.arraycopy(pauseImages, 0, allImages, levelImgDirs.length, pauseImages.length);
                Level level = new Level(levelName, allImages, levelSndDirs);
                // The level is added only at its end tag, once all of its image and sound tags
                // have been collected.
                GameProgress.getInstance().addLevel(level);
            } else if (mainTag.equals("image")) {
                levelImages.addElement(xml.nextText());
            } else if (mainTag.equals("sound")) {
                levelSounds.addElement(xml.nextText());
            }
        }
        reader.close();

    }

    /**
     * Returns the static array itself, so a caller that changes it changes the array used by every
     * loader.
     */
    public static String[] getMenuImages() {
        return menuImages;
    }

    /**
     * Returns the static sounds array built by the latest parseSounds call.
     */
    public static String[] getSounds() {
        return sounds;
    }

    /**
     * Static, but it takes a loader so it can call the instance parsers. It walks the screens
     * container until its end tag and builds one screen per child. screen, mainmenuscreen and
     * videoscreen are added with the flag true; loadingscreen and pausemenuscreen with false.
     */
    static void parseScreens(GameConfigLoader loader, KXmlParser xml) throws IOException, XmlPullParserException {
        String tag = null;
        while (xml.next() != 3) {
            tag = xml.getName();
            if (tag.equals("screen")) {
                ScreenManager screensManager = ScreenManager.getInstance();
                BaseMenu menuScreen = null;
                // A screen has one attribute, its name, or a second attribute parsed as an integer
                // for the two-argument BaseMenu constructor.
                int paramCount = xml.getAttributeCount();
                if (paramCount == 1) {
                    menuScreen = new BaseMenu(xml.getAttributeValue(0));
                } else {
                    menuScreen = new BaseMenu(xml.getAttributeValue(0), Integer.parseInt(xml.getAttributeValue(1)));
                }
                while (xml.next() != 3) {
                    tag = xml.getName();

                    if (tag.equals("font")) {
                        menuScreen.setFont(xml.nextText());

                    } else if (tag.equals("text_orientation")) {
                        String orientation = xml.nextText();

                        // Orientation codes: none 0, rot180 3, rot90 5, rot270 6. Writer types:
                        // hex 0, wex 1, string 2.
                        if (orientation.equals("none")) {
                            menuScreen.setTextOrientation(0);

                        } else if (orientation.equals("rot90")) {
                            menuScreen.setTextOrientation(5);

                        } else if (orientation.equals("rot180")) {
                            menuScreen.setTextOrientation(3);

                        } else if (orientation.equals("rot270")) {
                            menuScreen.setTextOrientation(6);
                        }

                    } else if (tag.equals("writer_type")) {
                        String formatter = xml.nextText();
                        if (formatter.equals("hex")) {
                            menuScreen.setWriterType(0);
                        } else if (formatter.equals("wex")) {
                            menuScreen.setWriterType(1);
                        } else if (formatter.equals("string")) {
                            menuScreen.setWriterType(2);
                        }
                    } else if (tag.equals("layout")) {
                        // Each widget tag is handed to its parser and added in document order, so
                        // the XML order is the widget order within the screen.
                        menuScreen.setLayout(loader.parseLayout(xml));
                    } else if (tag.equals("button")) {
                        menuScreen.addWidget(loader.parseButton(xml, "button"));
                    } else if (tag.equals("optionbutton")) {
                        menuScreen.addWidget(loader.parseButton(xml, "optionbutton"));
                    } else if (tag.equals("sharebutton")) {
                        menuScreen.addWidget(loader.parseButton(xml, "sharebutton"));
                    } else if (tag.equals("adpanel")) {
                        menuScreen.addWidget(loader.parseAdPanel(xml));
                    } else if (tag.equals("imageview")) {
                        menuScreen.addWidget(loader.parseImageView(xml));
                    } else if (tag.equals("label")) {
                        menuScreen.addWidget(loader.parseLabel(xml));
                    } else if (tag.equals("progressbar")) {
                        menuScreen.addWidget(loader.parseProgressBar(xml));
                    } else if (tag.equals("textbox")) {
                        // The text box is parsed inline: attribute 0 is its id, then an attributes
                        // block, then a properties block read with nextText.
                        TextBox textBox = new TextBox(xml.getAttributeValue(0));
                        xml.next();
                        loader.parseAttributes(textBox, xml);
                        String value = null;
                        while (xml.next() != 3) {
                            tag = xml.getName();
                            value = xml.nextText();
                            if (tag.equals("char_offset_x")) {
                                textBox.setCharOffsetX(Integer.parseInt(value));
                            } else if (tag.equals("char_offset_y")) {
                                textBox.setCharOffsetY(Integer.parseInt(value));
                            } else if (tag.equals("text_char_offset_y")) {
                                textBox.setTextCharOffsetY(Integer.parseInt(value));
                            } else if (tag.equals("max_text_size")) {
                                textBox.setMaxTextSize(Integer.parseInt(value));
                            } else if (tag.equals("initial_text")) {
                                textBox.setInitialText(value);
                            }

                        }
                        xml.next(); //GOTO Next Tag
                        // initialize() runs only after every property setter, so it sees the final
                        // offsets, size limit and initial text.
                        textBox.initialize();
                        menuScreen.addWidget(textBox);
                    } else if (tag.equals("actions")) {
                        // The event handler is attached before parseActions registers commands on
                        // this screen.
                        loader.attachListener(menuScreen);
                        parseActions(menuScreen, xml);
                    } else if (tag.equals("animations")) {
                        loader.parseAnimations(menuScreen, xml);
                    }
                }

                screensManager.addScreen(menuScreen, true);

            } else if (tag.equals("mainmenuscreen")) {
                ScreenManager screensManager = ScreenManager.getInstance();
                BaseMenu menuScreen = null;

                // This screen's name is fixed. It accepts fewer child types than a general screen:
                // no adpanel, progressbar or textbox.
                menuScreen = new BaseMenu("mainmenuscreen");

                while (xml.next() != 3) {
                    tag = xml.getName();
                    if (tag.equals("font")) {
                        menuScreen.setFont(xml.nextText());

                    } else if (tag.equals("text_orientation")) {
                        String orientation = xml.nextText();

                        if (orientation.equals("none")) {
                            menuScreen.setTextOrientation(0);

                        } else if (orientation.equals("rot90")) {
                            menuScreen.setTextOrientation(5);

                        } else if (orientation.equals("rot180")) {
                            menuScreen.setTextOrientation(3);

                        } else if (orientation.equals("rot270")) {
                            menuScreen.setTextOrientation(6);
                        }

                    } else if (tag.equals("writer_type")) {
                        String formatter = xml.nextText();

                        if (formatter.equals("hex")) {
                            menuScreen.setWriterType(0);

                        } else if (formatter.equals("wex")) {
                            menuScreen.setWriterType(1);

                        } else if (formatter.equals("string")) {
                            menuScreen.setWriterType(2);
                        }
                    } else if (tag.equals("layout")) {
                        menuScreen.setLayout(loader.parseLayout(xml));
                    } else if (tag.equals("button")) {
                        menuScreen.addWidget(loader.parseButton(xml, "button"));
                    } else if (tag.equals("optionbutton")) {
                        menuScreen.addWidget(loader.parseButton(xml, "optionbutton"));
                    } else if (tag.equals("sharebutton")) {
                        menuScreen.addWidget(loader.parseButton(xml, "sharebutton"));
                    } else if (tag.equals("imageview")) {
                        menuScreen.addWidget(loader.parseImageView(xml));
                    } else if (tag.equals("label")) {
                        menuScreen.addWidget(loader.parseLabel(xml));
                    } else if (tag.equals("animations")) {
                        loader.parseAnimations(menuScreen, xml);
                    } else if (tag.equals("actions")) {
                        loader.attachListener(menuScreen);
                        parseActions(menuScreen, xml);
                    }
                }

                screensManager.addScreen(menuScreen, true);
            } else if (tag.equals("loadingscreen")) {
                ScreenManager screensManager = ScreenManager.getInstance();
                BaseMenu menuScreen = null;
                // The loading screen takes only font, orientation, layout, progressbar, imageview
                // and label. There is no writer_type or actions here.
                menuScreen = new BaseMenu("loadingscreen");
                while (xml.next() != 3) {
                    tag = xml.getName();

                    if (tag.equals("font")) {

                        menuScreen.setFont(xml.nextText());

                    } else if (tag.equals("text_orientation")) {
                        String orientation = xml.nextText();

                        if (orientation.equals("none")) {
                            menuScreen.setTextOrientation(0);

                        } else if (orientation.equals("rot90")) {
                            menuScreen.setTextOrientation(5);

                        } else if (orientation.equals("rot180")) {
                            menuScreen.setTextOrientation(3);

                        } else if (orientation.equals("rot270")) {
                            menuScreen.setTextOrientation(6);
                        }
                    }
                    // This separate if chain is tested after the font and orientation branch.
                    // Those two tag names match none of its conditions.
                    if (tag.equals("layout")) {
                        menuScreen.setLayout(loader.parseLayout(xml));
                    } else if (tag.equals("progressbar")) {
                        menuScreen.addWidget(loader.parseProgressBar(xml));
                    } else if (tag.equals("imageview")) {
                        menuScreen.addWidget(loader.parseImageView(xml));
                    } else if (tag.equals("label")) {
                        menuScreen.addWidget(loader.parseLabel(xml));
                    }

                }
                screensManager.addScreen(menuScreen, false);

            } else if (tag.equals("pausemenuscreen")) {

                ScreenManager screensManager = ScreenManager.getInstance();
                BaseMenu menuScreen = null;
                // The pause screen accepts the same tags as the main menu, plus adpanel.
                menuScreen = new BaseMenu("pausemenuscreen");
                while (xml.next() != 3) {
                    tag = xml.getName();
                    if (tag.equals("font")) {
                        menuScreen.setFont(xml.nextText());

                    } else if (tag.equals("text_orientation")) {
                        String orientation = xml.nextText();

                        if (orientation.equals("none")) {
                            menuScreen.setTextOrientation(0);

                        } else if (orientation.equals("rot90")) {
                            menuScreen.setTextOrientation(5);

                        } else if (orientation.equals("rot180")) {
                            menuScreen.setTextOrientation(3);

                        } else if (orientation.equals("rot270")) {
                            menuScreen.setTextOrientation(6);
                        }
                    } else if (tag.equals("writer_type")) {
                        String formatter = xml.nextText();

                        if (formatter.equals("hex")) {
                            menuScreen.setWriterType(0);

                        } else if (formatter.equals("wex")) {
                            menuScreen.setWriterType(1);

                        } else if (formatter.equals("string")) {
                            menuScreen.setWriterType(2);
                        }
                    } else if (tag.equals("layout")) {
                        menuScreen.setLayout(loader.parseLayout(xml));
                    } else if (tag.equals("button")) {
                        menuScreen.addWidget(loader.parseButton(xml, "button"));

                    } else if (tag.equals("optionbutton")) {
                        menuScreen.addWidget(loader.parseButton(xml, "optionbutton"));
                    } else if (tag.equals("sharebutton")) {
                        menuScreen.addWidget(loader.parseButton(xml, "sharebutton"));
                    } else if (tag.equals("imageview")) {
                        menuScreen.addWidget(loader.parseImageView(xml));
                    } else if (tag.equals("label")) {
                        menuScreen.addWidget(loader.parseLabel(xml));
                    } else if (tag.equals("adpanel")) {
                        menuScreen.addWidget(loader.parseAdPanel(xml));
                    } else if (tag.equals("actions")) {
                        loader.attachListener(menuScreen);
                        parseActions(menuScreen, xml);

                    }
                }

                screensManager.addScreen(menuScreen, false);
            } else if (tag.equals("videoscreen")) {
                ScreenManager screensManager = ScreenManager.getInstance();
                // A video screen is a Menu built from the element's first two attributes and
                // EMidlet's canvas, not a BaseMenu.
                Menu videoScreen = new Menu(xml.getAttributeValue(0), xml.getAttributeValue(1), EMidlet.getInstance().canvas);
                while (xml.next() != 3) {
                    tag = xml.getName();
                    if (tag.equals("fullscreen")) {
                        String value = xml.nextText();
                        // "true" or "1" make the screen fullscreen. Any other value turns
                        // fullscreen off.
                        boolean isFullscreen = (value.equals("true") || value.equals("1"));
                        videoScreen.setFullscreen(isFullscreen);

                    } else if (tag.equals("actions")) {
                        // A video screen gets a MenuEvents handler before its actions are
                        // registered, whereas the other screens get GameEvents.
                        videoScreen.setEventHandler(new MenuEvents(loader));
                        parseActions(videoScreen, xml);

                    }
                }

                screensManager.addScreen(videoScreen, true);
            }
        }
    }
}
