package com.dradenor.annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * The action finders generated for the app's modules (ZYBActionFinder_IMPL and one
 * ZYBActionFinder_IMPL + module suffix per module), asked in turn for the class of a page's
 * action name.
 */
public final class WebActionContainer {

    /** Maps an action name the page sends to the class name of its WebAction, or null. */
    public interface IActionFinder {
        String findAction(String flag);
    }

    private static final String FINDER_PREFIX = WebActionContainer.class.getPackage().getName() + ".ZYBActionFinder_IMPL";

    /** The app's own finder and those of the modules built into it. */
    private static final String[] MODULE_SUFFIXES = new String[]{"", "CalreVanLib", "CorrectHandwritingLib",
            "LibQiYu", "LiveCommon", "WholePageLib", "_PLAYER_UI"};

    private static IActionFinder actionFinder;

    private WebActionContainer() {
    }

    /** The finder over every module of the app. */
    public static synchronized IActionFinder getActionFinder() {
        if (actionFinder == null) {
            actionFinder = getActionFinder(MODULE_SUFFIXES);
        }
        return actionFinder;
    }

    /** A finder over the modules of the given suffixes only; suffixes with no finder are skipped. */
    public static IActionFinder getActionFinder(String[] suffixes) {
        final List<IActionFinder> finders = new ArrayList<IActionFinder>();
        for (String suffix : suffixes) {
            try {
                finders.add((IActionFinder) Class.forName(FINDER_PREFIX + suffix).newInstance());
            } catch (Exception e) {
                // this module is not in the app
            }
        }
        return new IActionFinder() {
            @Override
            public String findAction(String flag) {
                for (IActionFinder finder : finders) {
                    String name = finder.findAction(flag);
                    if (name != null && name.length() > 0) {
                        return name;
                    }
                }
                return null;
            }
        };
    }
}
