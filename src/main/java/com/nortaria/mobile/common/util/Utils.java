package com.nortaria.mobile.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class Utils {
    @SuppressWarnings("JavadocReference")
    private static final char SEP = '-';

    /**
     * Joins strings with the given separator.
     */
    public static String join(Set<String> strings, String separator) {
        String combined = null;

        if(strings != null) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = strings.iterator();
            if(iterator.hasNext()) {
                sb.append(iterator.next());
            }

            while(iterator.hasNext()) {
                sb.append(separator).append(iterator.next());
            }

            combined = sb.toString();
        }

        return combined;
    }

    /**
     * Uses Java serialization into an app-private file, replacing any earlier content. Failures,
     * including a non-Serializable object, are logged, not thrown.
     */
    public static void saveObject(Context context, String fileName, Object object) {
        try (FileOutputStream is = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(is)) {
            oos.writeObject(object);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    public static void saveBitmap(Context context, String fileName, Bitmap bitmapImage) {
        try (FileOutputStream is = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, is);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static Bitmap loadBitmap(Context context, String fileName) {
        FileInputStream is = null;
        Bitmap image = null;
        try {
            is = context.openFileInput(fileName);
            image = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Timber.e(e);
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Timber.e(e);
                image = null;
            }
        }

        return image;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static Object loadObject(Context context, String fileName) {
        Object object = null;

        try(FileInputStream is = context.openFileInput(fileName);
            ObjectInputStream ois = new ObjectInputStream(is);
        ) {
            object = ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Timber.e(e);
        }

        return object;
    }

    /** Converts <ul> lists to paragraphs of bullet lines. */
    private static String convertUnorderedList(String html) {
        StringBuilder sb = new StringBuilder(html);
        // Find all ul groups
        Pattern p2 = Pattern.compile("<ul[^>]*>(.*?)</ul>", Pattern.DOTALL);
        Matcher m2 = p2.matcher(html);

        if (m2.find()) {
            if(m2.groupCount() == 1){
                String group = m2.group(1);
                // Find all li items in the group
                Pattern p3 = Pattern.compile("<li[^>]*>([^<]*)</li>");
                Matcher m3 = p3.matcher(group);

                // Replace li items with bullets
                if (m3.find()) {
                    group = m3.replaceAll("\u2022 $1<br/>");
                    group = group.endsWith("<br/>") ? group.substring(0, group.length() - 5) : group;
                }

                // Replace old ul group with new ul group
                sb = sb.replace(m2.start(0),m2.end(0), "<p>" + group + "</p>");

                // m2 still scans the original text. A second match means another list remains, so
                // the method recurses on the rewritten text, whose offsets differ.
                if (m2.find()) {
                    return convertUnorderedList(sb.toString());
                }
            }
        }
        return sb.toString();
    }

    /** Converts <ol> lists to paragraphs of numbered lines. */
    private static String convertOrderedList(String html) {
        StringBuilder sb = new StringBuilder(html);
        // With DOTALL, lists with line breaks between the tags also match.
        Pattern p2 = Pattern.compile("<ol[^>]*>(.*?)</ol>", Pattern.DOTALL);
        Matcher m2 = p2.matcher(html);

        if (m2.find()) {
            if(m2.groupCount()== 1) {
                StringBuilder li = new StringBuilder();
                String group = m2.group(1);
                int counter = 1;

                // Find all li items in the group
                Pattern p3 = Pattern.compile("<li[^>]*>([^<]*)</li>", Pattern.DOTALL);
                Matcher m3 = p3.matcher(group);

                // Replace li items with numbers
                while(m3.find()) {
                    if(m3.groupCount()== 1) {
                        li.append(counter++).append(". ").append(m3.group(1)).append("<br/>");
                    }
                }

                String lis = li.toString();
                lis = lis.endsWith("<br/>") ? lis.substring(0, lis.length() - 5) : lis;

                // Replace old ol group with new ol group
                sb = sb.replace(m2.start(0),m2.end(0), "<p>" + lis + "</p>");

                if (m2.find()) {
                    return convertOrderedList(sb.toString());
                }
            }
        }
        return sb.toString();
    }

    /** Replaces <ul><li> and <ol><li> items with bullets and numbers which actually show up in the html view. */
    public static String convertToSpannableHtml(String html) {
        // Unordered lists are converted first, then ordered lists.
        String ulConverted = convertUnorderedList(html);
        return convertOrderedList(ulConverted);
    }

    /**
     * Returns the API-specific language tag(s) for the given locale
     * See {@link Locale#toLanguageTag()}
     *
     * Example:
     * if passed locale is English - US
     * this function will return string "en-US,en;q=0.9,*;q=0.1"
     */
    public static String getLanguageTagForAPI(Locale locale) {
        final StringBuilder languageTag = new StringBuilder(locale.toLanguageTag());

        // Append the generic language tag when the locale has a country or variant
        if (!locale.getCountry().isEmpty() || !locale.getVariant().isEmpty()) {
            languageTag.append(',').append(locale.getLanguage()).append(";q=0.9");
        }

        return languageTag.append(",*;q=0.1").toString();
    }

    public static String getValueOrDefault(Map<String, String> map, String key, String defaultValue){
        String value;
        // A key that is present with a null value returns null, not the default.
        if (map != null && !map.isEmpty() && map.containsKey(key)){
            value = map.get(key);
        } else {
            value = defaultValue;
        }
        return value;
    }

    private static final int LANGUAGE_IDENTIFIER_ENGLISH_US = 1033;
    private static final int LANGUAGE_IDENTIFIER_SPANISH_US = 21514;

    // Any Spanish default locale maps to the Spanish (US) identifier, everything else to English (US)
    public static int getLanguageIdentifier() {
        String language = Locale.getDefault().getLanguage();
        return (language != null && language.startsWith("es")) ? LANGUAGE_IDENTIFIER_SPANISH_US : LANGUAGE_IDENTIFIER_ENGLISH_US;
    }

    public static void hideKeyboard(Activity activity, View targetView){
        if(activity == null || targetView == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard without extra conditions.
        if(imm != null && imm.isActive()){
            imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
        }
    }
}
