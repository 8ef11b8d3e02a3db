/*
 * Groups one row's root layout, avatar image and three text views; every field stays null until
 * assigned.
 */
package app.ui.user;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class UserViewHolder {
    public ConstraintLayout root;
    public ImageView avatar;
    public TextView nameText;
    public TextView areaText;
    public TextView ageText;
}
