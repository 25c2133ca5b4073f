/*
 * Callback contract for update results. UpdateChecker calls only onNoticeAction and onComplete,
 * passing a map keyed by its five notice fields.
 */
package app.update;

import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of UpdateChecker, delivered on the main thread.
 */
public interface UpdateListener {
    void onNoticeList(ArrayList data);

    void onNoticeAction(HashMap data);

    void onBannerList(NodeList list);

    void onUpdateResult(boolean error, String message);

    /** Called last, after any notice and on every failure. */
    void onComplete();
}
