/*
 * Abstract base for push models: holds the PushItem that a subclass displays.
 */
package mobi.norlevio.browserlibrary.push.model;

import mobi.norlevio.browserlibrary.push.model.item.PushItem;

public abstract class BasePushModel {

    public PushItem item;

}
