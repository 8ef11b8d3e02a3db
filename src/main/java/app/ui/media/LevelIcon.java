/*
 * Maps a level number from 0 to 10 onto the matching level drawable shown in an ImageView, using
 * one switch case per level.
 */
package app.ui.media;

import com.ludo.gameplay.R;
import android.widget.ImageView;


public class LevelIcon {

    /**
     * A null view returns at once. Each case returns right after setting its image, so no case
     * falls through; for example level 4 shows icon_level_4.
     */
    public static void setLevelIcon(int level, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        switch (level) {
            case 0:
                imageView.setImageResource(R.drawable.icon_level_0);
                return;
            case 1:
                imageView.setImageResource(R.drawable.icon_level_1);
                return;
            case 2:
                imageView.setImageResource(R.drawable.icon_level_2);
                return;
            case 3:
                imageView.setImageResource(R.drawable.icon_level_3);
                return;
            case 4:
                imageView.setImageResource(R.drawable.icon_level_4);
                return;
            case 5:
                imageView.setImageResource(R.drawable.icon_level_5);
                return;
            case 6:
                imageView.setImageResource(R.drawable.icon_level_6);
                return;
            case 7:
                imageView.setImageResource(R.drawable.icon_level_7);
                return;
            case 8:
                imageView.setImageResource(R.drawable.icon_level_8);
                return;
            case 9:
                imageView.setImageResource(R.drawable.icon_level_9);
                return;
            case 10:
                imageView.setImageResource(R.drawable.icon_level_10);
                return;
            // Levels below 0 or above 10 change nothing, so the view keeps whatever image it had.
            default:
                return;
        }
    }
}
