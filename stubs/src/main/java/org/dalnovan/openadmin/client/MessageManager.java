// Stand-in for the admin console host's message manager.
package org.dalnovan.openadmin.client;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Asks every registered constants object for a key, in the order they were added; an unknown key
 * answers null.
 */
public class MessageManager {

    private final List<i18nConstants> constants = new ArrayList<i18nConstants>();

    public void addConstants(i18nConstants messages) {
        constants.add(messages);
    }

    public String getString(String key) {
        for (i18nConstants messages : constants) {
            try {
                return messages.getString(key);
            } catch (MissingResourceException e) {
                // not in this one
            }
        }
        return null;
    }
}
