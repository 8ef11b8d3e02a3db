package app.home.ui;

import com.soltenor.zaya.zaya.home.data.ActivityPopBean;

/**
 * Told when the user taps the image of an ActivityPopDialog.
 */
public interface ActivityPopListener {
    void onActivityPopClick(ActivityPopBean bean);
}
