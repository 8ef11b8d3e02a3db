/*
 * Loads typefaces from app assets or file paths and keeps each one in a cache keyed by its path
 * string, held through a soft reference. It then applies them either to a view tree or to the
 * process-wide MONOSPACE typeface. A single lazily created instance owns the cache, so all callers
 * of getInstance share the loaded fonts. The apply paths walk ViewGroups recursively and set the
 * typeface on each TextView they reach. The system path writes Typeface's static MONOSPACE field
 * by reflection.
 */
package app.ui.media;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontManager {

    private static final String TAG = "d";
    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed object.
     */
    private static volatile FontManager instance;
    public static Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;


    /**
     * Keyed by the path string alone, so an asset path and a file path spelled the same share one
     * entry. Soft references let the garbage collector drop fonts when memory is short, and the
     * next request then rebuilds and re-caches them.
     */
    private Map<String, SoftReference<Typeface>> typefaceCache = new HashMap();

    private FontManager() {
    }

    private Typeface loadAssetTypeface(Context context, String fontPath) {
        SoftReference softReference = typefaceCache.get(fontPath);
        Typeface typeface = null;
        if (softReference != null) {
            typeface = (Typeface) softReference.get();
        }
        // A missing entry and a reference the collector has cleared both fall through to a fresh
        // load, which replaces the stale entry.
        if (typeface != null) {
            return typeface;
        }
        Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), fontPath);
        typefaceCache.put(fontPath, new SoftReference<>(createFromAsset));
        return createFromAsset;
    }

    private Typeface loadFileTypeface(String fontPath) {
        SoftReference softReference = typefaceCache.get(fontPath);
        Typeface typeface = null;
        if (softReference != null) {
            typeface = (Typeface) softReference.get();
        }
        if (typeface != null) {
            return typeface;
        }
        Typeface createFromFile = Typeface.createFromFile(fontPath);
        typefaceCache.put(fontPath, new SoftReference<>(createFromFile));
        return createFromFile;
    }

    public static FontManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, made under
        // the class lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    // Writes a Typeface field through reflection; obj is null for static fields.
    private void setTypefaceField(Object obj, String fieldName, Object value) {
        try {
            // getDeclaredField sees only fields declared on Typeface itself. A missing field or
            // refused access is printed, and nothing is written.
            Field declaredField = Typeface.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            declaredField.set(obj, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void applyTypeface(@NonNull View view, @NonNull Typeface typeface) {
        if (view != null && typeface != null) {
            // Keeps each TextView's current style: a bold view stays bold (style 1), and a view
            // whose getTypeface is null gets style 0.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface, ((TextView) view).getTypeface() != null ? ((TextView) view).getTypeface().getStyle() : 0);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Depth-first: a nested group is finished before its later siblings. Views that
                // are neither TextView nor ViewGroup are left unchanged.
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    applyTypeface(viewGroup.getChildAt(i), typeface);
                }
            }
        }
    }

    private void applyTypefaceWithStyle(@NonNull View view, @NonNull Typeface typeface, int style) {
        if (view == null || typeface == null) {
            return;
        }
        // Only the Typeface style values 0 to 3 (normal, bold, italic, bold italic) pass through;
        // for example 7 or -1 becomes 0, normal.
        if (style < 0 || style > 3) {
            style = 0;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface, style);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Children receive the already clamped style, so the range check has settled the
                // value before the recursion starts.
                applyTypefaceWithStyle(viewGroup.getChildAt(i), typeface, style);
            }
        }
    }

    // Replaces the system-wide MONOSPACE typeface.
    private void setMonospaceTypeface(@NonNull Typeface typeface) {
        // Replaces the static field's value only, so views that already hold the previous
        // MONOSPACE object keep it.
        setTypefaceField(null, "MONOSPACE", typeface);
    }

    public void applyAssetFont(@NonNull View view, @NonNull String fontPath) {
        applyTypeface(view, loadAssetTypeface(view.getContext(), fontPath));
    }

    public void applyAssetFontWithStyle(@NonNull View view, @NonNull String fontPath, int style) {
        applyTypefaceWithStyle(view, loadAssetTypeface(view.getContext(), fontPath), style);
    }

    public void applyFileFont(@NonNull View view, @NonNull String fontPath) {
        applyTypeface(view, loadFileTypeface(fontPath));
    }

    public void applyFileFontWithStyle(@NonNull View view, @NonNull String fontPath, int style) {
        applyTypefaceWithStyle(view, loadFileTypeface(fontPath), style);
    }

    /**
     * The context is used only to reach the app's assets for loading.
     */
    public void setSystemAssetTypeface(@NonNull Context context, @NonNull String fontPath) {
        setMonospaceTypeface(loadAssetTypeface(context, fontPath));
    }

    public void setSystemFileTypeface(@NonNull Context context, @NonNull String fontPath) {
        setMonospaceTypeface(loadFileTypeface(fontPath));
    }
}
