/*
 * Popup that sets a language filter. The choices come from the JSON config value "language", or
 * from a built-in list of six languages when that value is empty, plus an All button. On inflation
 * it restores the saved choice from preferences, with "ALL" meaning no filter. Picking All or a
 * label updates selectedId and selectedAcronym and calls dismissWithAnimation, which writes both
 * values back to preferences.
 */
package app.home.ui;

import com.ludo.gameplay.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.helpers.PayConfig;
import app.pref.PrefKeys;

import com.soltenor.zaya.zaya.home.data.LanguageBean;
import com.soltenor.zaya.zaya.widget.BasePopView2;
import com.soltenor.zaya.zaya.widget.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.SpUtils;

import java.util.ArrayList;

public class LanguageSelectPopup extends BasePopView2 {

    private LabelsView labelsView;
    private TextView allButton;

    public LanguageSelectPopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popview_language_select;
    }

    private String selectedId;
    private String selectedAcronym;

    @Override
    public void onViewInflated(View contentView) {
        super.onViewInflated(contentView);
        labelsView = contentView.findViewById(R.id.labelview);
        allButton = contentView.findViewById(R.id.tv_all);
        Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.popview_enter);
        Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.popview_exit);
        // dismiss runs only when the exit animation ends, so an animated close finishes playing
        // before the popup goes away.
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setAnimations(enterAnim, exitAnim);

        ArrayList<LanguageBean> languageNames = new ArrayList<>();
        String languageJson = PayConfig.getConfigValue("language");
        // The config value must be a JSON array of LanguageBean; otherwise the fixed list below is
        // used.
        if (!TextUtils.isEmpty(languageJson)) {
            Gson gson = new Gson();
            languageNames = gson.fromJson(languageJson, new TypeToken<ArrayList<LanguageBean>>() {
            }.getType());
        } else {
            languageNames.add(new LanguageBean("English", "English", "EN"));
            languageNames.add(new LanguageBean("Hindi(हिंदी)", "Hindi", "HI"));
            languageNames.add(new LanguageBean("Arabic(بالعربية)", "Arabic", "AR"));
            languageNames.add(new LanguageBean("Tamil(தமிழ்)", "Zayal", "TA"));
            languageNames.add(new LanguageBean("Malayalam(മലയാളം)", "Malayalam", "MA"));
            languageNames.add(new LanguageBean("Telugu(తెలుగు)", "Telugu", "TE"));
        }
        labelsView.setLabels(languageNames, new LabelsView.LabelTextProvider<LanguageBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LanguageBean data) {
                return data.getName();
            }
        });

        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label selection is cleared so that All is the only visible choice before the
                // popup closes and saves ALL.
                labelsView.reset();
                allButton.setSelected(true);
                selectedId = "ALL";
                selectedAcronym = "ALL";
                dismissWithAnimation(true);
            }
        });

        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A clicked label that is not selected resets the filter to ALL; a selected label
                // supplies its id and acronym.
                if (!label.isSelected()) {
                    allButton.setSelected(true);
                    selectedId = "ALL";
                    selectedAcronym = "ALL";
                } else {
                    allButton.setSelected(false);
                    selectedId = ((LanguageBean) data).getId();
                    selectedAcronym = ((LanguageBean) data).getAcronym();
                }
                dismissWithAnimation(true);
            }
        });

        // Selection is cleared before the saved choice is reapplied, so only the restored label
        // ends up selected.
        labelsView.reset();

        selectedId = SpUtils.getString(context, PrefKeys.listLanguage, "ALL");
        selectedAcronym = SpUtils.getString(context, PrefKeys.listLanguageAcronym, "ALL");
        // Matching is done by acronym only. With the built-in list, a saved "HI" selects index 1;
        // a saved acronym that matches no label leaves neither All nor any label selected.
        if (selectedAcronym.equals("ALL")) {
            allButton.setSelected(true);
        } else {
            allButton.setSelected(false);
            for (int i = 0; i < languageNames.size(); i++) {
                if (selectedAcronym.equals(languageNames.get(i).getAcronym())) {
                    labelsView.setSelects(new int[]{i});
                }
            }
        }
    }

    @Override
    public void dismissWithAnimation(boolean animate) {
        // Every call saves the current fields, so closing this way without a new pick writes back
        // the values restored at inflation. A plain dismiss, as at the end of the exit animation,
        // does not save from here.
        super.dismissWithAnimation(animate);
        SpUtils.putString(context, PrefKeys.listLanguage, selectedId);
        SpUtils.putString(context, PrefKeys.listLanguageAcronym, selectedAcronym);
    }
}
